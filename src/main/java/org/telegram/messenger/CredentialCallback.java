/*
 * The answer to the phone-number check's credential request: the credential completes the task,
 * a failure fails it; nothing happens once the caller gave up. Either way the request can no
 * longer be cancelled.
 */
package org.telegram.messenger;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialException;
import androidx.credentials.GetCredentialResponse;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.telegram.ui.QrBottomSheet;

public final class CredentialCallback implements CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
    public final CancellationToken cancellation;
    public final TaskCompletionSource completion;
    public final QrBottomSheet sheet;
    public final int account;
    public final Runnable[] cancelHolder;

    public CredentialCallback(CancellationToken cancellation, TaskCompletionSource completion, QrBottomSheet sheet, int account, Runnable[] cancelHolder) {
        this.cancellation = cancellation;
        this.completion = completion;
        this.sheet = sheet;
        this.account = account;
        this.cancelHolder = cancelHolder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(GetCredentialResponse response) {
        cancelHolder[0] = null;
        if (!cancellation.isCancellationRequested()) {
            completion.trySetResult(response.data);
        }
    }

    @Override
    public void onError(GetCredentialException e) {
        cancelHolder[0] = null;
        if (!cancellation.isCancellationRequested()) {
            completion.trySetException(e);
        }
    }
}
