/*
 * The app's own UI-thread step after a request, which its shrinker filed under an outside package
 * name. The kind picks what run does with the slots: kind 15 hands inline bot results (second),
 * the flag, the request (fourth) and the query (fifth) to the InlineResultsLoader (first).
 * Kinds 5 and 6 (url auth, link progress of a ParentFragment) and 9 (QueryView) keep their slots,
 * and run leaves them alone.
 */
package com.applovin.impl.mediation.ads;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Stories.recorder.InlineResultsLoader;

public final class RpcResultStep implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object fourth;
    public final Object fifth;
    public final Object third;
    public final boolean flag;

    public RpcResultStep(Object first, Object second, Object third, Object fourth, boolean flag, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = null;
        this.flag = flag;
        this.kind = kind;
    }

    public RpcResultStep(Object first, Object second, boolean flag, Object fourth, Object fifth, int kind) {
        this.first = first;
        this.second = second;
        this.third = null;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 15) {
            ((InlineResultsLoader) first).onResults((TLObject) second, flag, (TLRPC.TL_messages_getInlineBotResults) fourth, (String) fifth);
        }
    }
}
