/*
 * A background job with a progress dialog that the user may cancel: request.canceled is set under
 * lock, so the job sees it before it hands on its result; callback gets whatever result there is.
 */
package org.telegram.ui.Components;

import android.app.Dialog;

import org.telegram.messenger.AiResultCallback;

public class CancellableTask {
    public final Object lock = new Object();
    public final Request request = new Request();
    public final Dialog progressDialog;
    public final AiResultCallback callback;
    public Object result;

    public CancellableTask(Dialog progressDialog, AiResultCallback callback) {
        this.progressDialog = progressDialog;
        this.callback = callback;
    }

    public static class Request {
        public boolean canceled;
    }
}
