/*
 * AsyncQueryHandler that catches and drops every Throwable thrown by the base handleMessage, so a
 * failing query reply does not propagate out of the handler.
 */
package org.telegram.messenger;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.os.Message;

public final class SafeQueryHandler extends AsyncQueryHandler {
    @Override
    public final void handleMessage(Message message) {
        try {
            super.handleMessage(message);
        } catch (Throwable e) {}
    }

    public SafeQueryHandler(ContentResolver cr) {
        super(cr);
    }
}
