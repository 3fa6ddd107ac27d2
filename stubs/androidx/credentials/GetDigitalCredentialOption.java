/*
 * Stand-in for androidx.credentials' GetDigitalCredentialOption: asks for a digital credential
 * described by a JSON request.
 */
package androidx.credentials;

public class GetDigitalCredentialOption extends CredentialOption {
    public final String requestJson;

    public GetDigitalCredentialOption(String requestJson) {
        this.requestJson = requestJson;
    }
}
