/*
 * The UI step after a url-auth request: gets the reply (null when it failed) with the request,
 * the fragment, the url and the flag. Showing the result is not part of this build.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ParentFragment;

public final class UrlAuthResultTask implements Runnable {
    public final AccountInstance2 sender;
    public final TLObject response;
    public final TLRPC.TL_messages_requestUrlAuth request;
    public final ParentFragment fragment;
    public final String url;
    public final boolean flag;
    public final int kind;

    public UrlAuthResultTask(AccountInstance2 sender, TLObject response, TLRPC.TL_messages_requestUrlAuth request, ParentFragment fragment, String url, boolean flag, int kind) {
        this.sender = sender;
        this.response = response;
        this.request = request;
        this.fragment = fragment;
        this.url = url;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
