/*
 * Cancel listener of PhoneNumberSubmitter's progress dialog: cancelling drops the pending
 * submission, so a late answer is not handed to the callback.
 */
package org.telegram.messenger;

import android.content.DialogInterface;

public final class PhoneNumberSubmitterListener implements DialogInterface.OnCancelListener {
    public final PhoneNumberSubmitter submitter;
    public final int kind;

    public PhoneNumberSubmitterListener(PhoneNumberSubmitter submitter, int kind) {
        this.submitter = submitter;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        submitter.pending = false;
    }
}
