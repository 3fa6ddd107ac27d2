/*
 * The answer to a gift's upgrade attributes request, handed to the callback (null on an error).
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class UpgradeAttributesRequestCallback implements RequestDelegate {
    public final int kind;
    public final AiResultCallback callback;

    public UpgradeAttributesRequestCallback(int kind, AiResultCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        callback.onResult(error == null ? response : null);
    }
}
