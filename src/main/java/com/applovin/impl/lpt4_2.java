/*
 * The app's own UI-thread step, which its shrinker filed under an outside package name. Kind 5
 * hands a rendered formula bitmap (second, or null) and whether it is the error placeholder
 * (flag) to the response callback (first).
 */
package com.applovin.impl;

import org.telegram.messenger.ResponseCallback;

public final class lpt4_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public lpt4_2(Object first, Object second, boolean flag, int kind) {
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((ResponseCallback) first).onResponse(second, flag);
        }
    }
}
