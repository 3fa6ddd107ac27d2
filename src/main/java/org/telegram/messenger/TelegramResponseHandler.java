/*
 * Adapts a network RequestDelegate callback into a QueryResponseTask that is posted to the UI
 * thread. The mode set at construction picks which QueryResponseTask constructor and trailing flag
 * are used, so one class serves several request kinds of the same SessionItem.
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class TelegramResponseHandler implements RequestDelegate {

    public final int mode;
    public final SessionItem owner;
    public final SessionActionRunnable query;

    public TelegramResponseHandler(SessionItem owner, SessionActionRunnable query, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        // Mode 0 uses the constructor taking response before query; mode 1 passes flag 2, and any
        // other mode passes flag 0.
        switch (mode) {
            case 0: {
                SessionItem owner = this.owner;
                // Throws NullPointerException when owner is null, before anything is posted to the
                // UI thread.
                owner.getClass();
                AndroidUtilities.runOnUIThread(new QueryResponseTask(owner, response, query, error));
                break;
            }
            case 1: {
                SessionItem owner = this.owner;
                owner.getClass();
                AndroidUtilities.runOnUIThread(new QueryResponseTask(owner, query, response, error, 2));
                break;
            }
            default: {
                SessionItem owner = this.owner;
                owner.getClass();
                AndroidUtilities.runOnUIThread(new QueryResponseTask(owner, query, response, error, 0));
                break;
            }
        }
    }
}
