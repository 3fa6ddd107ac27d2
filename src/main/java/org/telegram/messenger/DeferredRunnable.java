/*
 * A response step moved onto the UI thread, picked by kind; kind 8 hands a ResponseCallbackRunner's
 * response and completion runnable to its ThemeRequest.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;

public final class DeferredRunnable implements Runnable {
    public final ResponseCallbackRunner runner;
    public final TLObject response;
    public final Runnable completion;
    public final int kind;

    public DeferredRunnable(ResponseCallbackRunner runner, TLObject response, Runnable completion, int kind) {
        this.runner = runner;
        this.response = response;
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            runner.callbackHolder.onResponse(response, completion);
        }
    }
}
