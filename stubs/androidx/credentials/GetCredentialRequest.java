/*
 * Stand-in for androidx.credentials' GetCredentialRequest: the credential options asked for.
 */
package androidx.credentials;

import java.util.ArrayList;
import java.util.List;

public class GetCredentialRequest {
    public final List<CredentialOption> credentialOptions;

    private GetCredentialRequest(List<CredentialOption> options) {
        credentialOptions = options;
    }

    public static class Builder {
        private final ArrayList<CredentialOption> options = new ArrayList<>();

        public Builder addCredentialOption(CredentialOption option) {
            options.add(option);
            return this;
        }

        /**
         * An empty option list builds here; androidx.credentials rejects it.
         */
        public GetCredentialRequest build() {
            return new GetCredentialRequest(new ArrayList<>(options));
        }
    }
}
