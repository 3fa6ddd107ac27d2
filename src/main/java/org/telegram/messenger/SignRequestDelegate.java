/*
 * The reply to the AI bot's sign query (MultiTaskRunnable kind 0): BackgroundTask kind 5 reads the
 * sign out of it on the UI thread, clears the helper's pending request and tells the callback.
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class SignRequestDelegate implements RequestDelegate {
    public final int kind;
    public final AiBotHelper helper;
    public final BotCallback callback;

    public SignRequestDelegate(AiBotHelper helper, BotCallback callback, int kind) {
        this.kind = kind;
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(new BackgroundTask(helper, error, response, callback, 5));
    }
}
