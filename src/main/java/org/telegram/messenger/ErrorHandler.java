/*
 * The UI step that shows a request's error in a fragment. Showing it is not part of this build.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

public final class ErrorHandler implements Runnable {
    public final AccountInstance2 sender;
    public final TLRPC.TL_error error;
    public final BaseFragment fragment;
    public final TLObject request;
    public final int kind;

    public ErrorHandler(AccountInstance2 sender, TLRPC.TL_error error, BaseFragment fragment, TLObject request, int kind) {
        this.sender = sender;
        this.error = error;
        this.fragment = fragment;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
