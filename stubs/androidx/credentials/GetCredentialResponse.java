/*
 * Stand-in for androidx.credentials' GetCredentialResponse: the credential data a provider gave.
 */
package androidx.credentials;

public class GetCredentialResponse {
    public final String data;

    public GetCredentialResponse(String data) {
        this.data = data;
    }
}
