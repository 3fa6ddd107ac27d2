/*
 * Owner of a ResponseCallbackRunner: handed, on the UI thread, the response of its theme request
 * and the completion runnable. It records what it is handed and runs the completion once the
 * response is taken.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;

public class ThemeRequest {
    public TLObject response;
    public Runnable completion;

    public void onResponse(TLObject response, Runnable completion) {
        this.response = response;
        this.completion = completion;
        completion.run();
    }
}
