/*
 * Hands the AI bot's reply to the waiting callback on the UI thread (type 5), for the helper that
 * asked.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class BotResponseTask implements Runnable {
    public final int type;
    public final AiBotHelper helper;
    public final TLRPC.TL_error error;
    public final TLObject response;
    public final BotResultCallback callback;

    public BotResponseTask(AiBotHelper helper, TLRPC.TL_error error, TLObject response, BotResultCallback callback, int type) {
        this.helper = helper;
        this.error = error;
        this.response = response;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onBotResult(response, error);
        }
    }
}
