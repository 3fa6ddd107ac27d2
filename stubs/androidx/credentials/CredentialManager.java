/*
 * Stand-in for androidx.credentials' CredentialManager, the system's sign-in credential service.
 * No credential provider exists here, so every request fails, as on a device without one.
 */
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

public class CredentialManager {

    public static CredentialManager create(Context context) {
        return new CredentialManager();
    }

    public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal, Executor executor,
                                   CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        executor.execute(() -> callback.onError(new GetCredentialException("no credential provider")));
    }
}
