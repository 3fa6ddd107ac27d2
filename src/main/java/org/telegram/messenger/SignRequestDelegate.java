/*
 * The reply to the AI bot's sign query (MultiTaskRunnable kind 0): on the UI thread the helper's
 * pending request is cleared and the callback told that no sign came (status 1). Reading a sign
 * out of a reply is BackgroundTask kind 5's, which is not in the build yet.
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
        AndroidUtilities.runOnUIThread(() -> {
            helper.signRequestId = 0;
            callback.onResult(1, null);
        });
    }
}
