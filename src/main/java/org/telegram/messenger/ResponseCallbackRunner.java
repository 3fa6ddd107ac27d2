/*
 * RequestDelegate that moves response handling onto the UI thread by wrapping itself, the response
 * and the completion runnable in a DeferredRunnable.
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class ResponseCallbackRunner implements RequestDelegate {

    public final ThemeRequest callbackHolder;
    public final Runnable completion;

    public ResponseCallbackRunner(ThemeRequest request, Runnable completionRunnable) {
        this.callbackHolder = request;
        this.completion = completionRunnable;
    }

    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        // The error argument is not passed on; only the response reaches the runnable.
        AndroidUtilities.runOnUIThread(new DeferredRunnable(this, response, completion, 8));
    }
}
