/*
 * The UI step of a sponsored option's reply (MultiRpcCallback's default kind, type 3): the action,
 * the error, the callback, the password screen, the flag and the response. The callback gets the
 * response, or null when the request failed.
 */
package org.telegram.messenger.camera;

import addons.SponsoredOptionAction;
import org.telegram.messenger.AiResultCallback;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.TwoStepVerificationActivity;

public final class ResultDispatchTask implements Runnable {
    public final int type;
    public final SponsoredOptionAction action;
    public final TLRPC.TL_error error;
    public final AiResultCallback callback;
    public final TwoStepVerificationActivity activity;
    public final boolean flag;
    public final TLObject response;

    public ResultDispatchTask(SponsoredOptionAction action, TLRPC.TL_error error, AiResultCallback callback, TwoStepVerificationActivity activity, boolean flag, TLObject response, int type) {
        this.action = action;
        this.error = error;
        this.callback = callback;
        this.activity = activity;
        this.flag = flag;
        this.response = response;
        this.type = type;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResult(error == null ? response : null);
        }
    }
}
