/*
 * The UI-thread step after a TonConnect request was decoded: the callback gets the decoded request,
 * or the error text when decoding failed.
 */
package org.telegram.messenger;

import org.telegram.ui.Wallet.DecodedRequest;
import org.telegram.ui.Wallet.TonConnectController;
import org.telegram.ui.Wallet.TonConnectSession;

/**
 * A one-shot UI-thread task that holds the decode outcome together with the controller, time,
 * batch and session it belongs to, and passes the outcome to the callback.
 */
public final class TonConnectResultTask implements Runnable {
    public final TonConnectController wallet;
    public final DecodedRequest request;
    public final ResultCallback callback;
    public final String error;
    public final long time;
    public final int batch;
    public final TonConnectSession session;

    public TonConnectResultTask(TonConnectController wallet, DecodedRequest request, ResultCallback callback, String error,
                                long time, int batch, TonConnectSession session) {
        this.wallet = wallet;
        this.request = request;
        this.callback = callback;
        this.error = error;
        this.time = time;
        this.batch = batch;
        this.session = session;
    }

    @Override
    public void run() {
        // A null callback makes the task do nothing.
        if (callback != null) {
            // The error takes precedence: when both are set, the callback gets only the error
            // string, so a successful decode must leave error null, and the callback tells the two
            // apart by their type.
            callback.onResult(error != null ? error : request);
        }
    }
}
