/*
 * The two halves of PhoneNumberSubmitter's submission. Kind 0 runs on the main looper: it marks
 * the submission pending and shows the progress dialog. Kind 1 runs on the worker pool: the code
 * names no server to send the values to, so the submission ends as with no connection, and kind 2
 * is posted back to the main looper. Kind 2 dismisses the dialog and, unless it was cancelled,
 * hands the error to the callback.
 */
package org.telegram.messenger;

public final class PhoneNumberSubmitterTask implements Runnable {
    public final PhoneNumberSubmitter submitter;
    public final int kind;

    public PhoneNumberSubmitterTask(PhoneNumberSubmitter submitter, int kind) {
        this.submitter = submitter;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                submitter.pending = true;
                try {
                    submitter.progressDialog.show();
                } catch (Exception e) {
                    FileLog.e(e);
                }
                return;
            case 1:
                submitter.mainHandler.post(new PhoneNumberSubmitterTask(submitter, 2));
                return;
            default:
                if (submitter.progressDialog.isShowing()) {
                    submitter.progressDialog.dismiss();
                }
                if (submitter.pending) {
                    submitter.pending = false;
                    if (submitter.callback != null) {
                        submitter.callback.onResponse(null, "NETWORK_UNAVAILABLE");
                    }
                }
        }
    }
}
