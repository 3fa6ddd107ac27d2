/*
 * Runs an import callback, always with 0L. Result codes 0 and 1 call it directly. Any other code
 * first shows the ImportFileTooLarge string as a toast (UiHelpers.showToast).
 */
package org.telegram.messenger;

import org.telegram.ui.ImportCallback;

public final class CallbackRunnable implements Runnable {
    public final ImportCallback callback;
    public final int resultCode;

    public CallbackRunnable(ImportCallback importCallback, int resultCode) {
        this.resultCode = resultCode;
        this.callback = importCallback;
    }

    @Override
    public final void run() {
        int i = this.resultCode;
        if (i != 0) {
            if (i != 1) {
                ImportCallback importCallback = this.callback;
                com.google.android.gms.measurement.internal.UiHelpers.showToast(ApplicationContextHolder.context, R.string.ImportFileTooLarge, 0, null);
                importCallback.run(0L);
                return;
            }
            this.callback.run(0L);
            return;
        }
        this.callback.run(0L);
    }
}
