/*
 * The app's own UI-thread step, which its shrinker filed under an outside package name. The kind
 * picks what run does with the slots: kind 10 hands the loaded cloud themes (second) to the
 * themes callback (third); kind 8 hands a cache value (third) for its key (second) to the
 * CacheStore2 (first); kind 16 hands the error (second) to the callback (first).
 */
package com.applovin.impl.sdk;

import java.util.ArrayList;

import org.telegram.tgnet.ResultCallback;
import org.telegram.tgnet.TLRPC;

public final class UiCallbackStep implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;

    public UiCallbackStep(Object first, Object second, Object third, boolean flag, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.kind = kind;
    }

    public UiCallbackStep(Object first, Object second, int kind) {
        this(first, second, null, false, kind);
    }

    @Override
    public void run() {
        switch (kind) {
            case 10:
                ((ResultCallback) third).onComplete((ArrayList) second);
                break;
            case 8:
                ((org.telegram.messenger.CacheStore2) first).onResult((android.util.Pair) second, third);
                break;
            case 16:
                ((ResultCallback) first).onError((TLRPC.TL_error) second);
                break;
        }
    }

    /* The UI step after a contacts import (no kind of its own here, so run leaves it alone). */
    public UiCallbackStep(Object first, Object second, boolean flag, String third) {
        this(first, second, third, flag, 0);
    }
}
