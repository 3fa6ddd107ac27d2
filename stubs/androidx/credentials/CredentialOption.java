/*
 * Stand-in for androidx.credentials' CredentialOption: one kind of credential that a request asks
 * for. The served androidx.credentials lacks the digital credential option that the code uses.
 */
package androidx.credentials;

public abstract class CredentialOption {
}
