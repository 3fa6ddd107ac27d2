/*
 * Network request callback that ignores both the response and the error, and posts to the UI
 * thread a RunnableTask built from this callback, its key and the constant 24.
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class RequestCallback2 implements RequestDelegate {
    public final RequestHandler owner;
    public final String key;

    public RequestCallback2(RequestHandler owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        ThreadUtils.runOnUiThread(new RunnableTask(this, key, 24));
    }
}
