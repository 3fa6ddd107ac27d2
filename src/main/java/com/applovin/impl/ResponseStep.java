/*
 * The app's own UI-thread step, which its shrinker filed under an outside package name. Kind 5
 * hands a rendered formula bitmap (result, or null) and whether it is the error placeholder
 * (failed) to the response callback.
 */
package com.applovin.impl;

import org.telegram.messenger.ResponseCallback;

public final class ResponseStep implements Runnable {
    public final int kind;
    public final Object callback;
    public final Object result;
    public final boolean failed;

    public ResponseStep(Object callback, Object result, boolean failed, int kind) {
        this.callback = callback;
        this.result = result;
        this.failed = failed;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((ResponseCallback) callback).onResponse(result, failed);
        }
    }
}
