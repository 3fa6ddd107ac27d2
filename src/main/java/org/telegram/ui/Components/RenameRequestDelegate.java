/*
 * Hands the reply to a sticker-set rename on to the caller's callback.
 */
package org.telegram.ui.Components;

import org.telegram.messenger.RequestCallback;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Passes a finished request's response and error, unchanged and in that order, to the callback
 * given at construction; with a null callback the reply is dropped and nothing else happens.
 */
public final class RenameRequestDelegate implements RequestDelegate {

    public final RequestCallback callback;
    public final int variant;

    public RenameRequestDelegate(RequestCallback callback, int variant) {
        this.callback = callback;
        this.variant = variant;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        if (callback != null) {
            callback.run(response, error);
        }
    }
}
