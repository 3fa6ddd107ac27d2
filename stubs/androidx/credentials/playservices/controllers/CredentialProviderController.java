/*
 * Stand-in for androidx.credentials' play-services CredentialProviderController (sign-in; not
 * rebuilt): a hands the result to the caller's callback.
 */
package androidx.credentials.playservices.controllers;

import androidx.credentials.CredentialManagerCallback;

public class CredentialProviderController {
    public static void a(CredentialManagerCallback callback, Object result) {
        callback.onResult(result);
    }
}
