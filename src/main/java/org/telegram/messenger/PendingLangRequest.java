/*
 * A language-pack difference request that is waiting for its reply. LocaleController keeps it in
 * pendingRequests under the pack's key; the reply's LangPackRunnable removes it again.
 */
package org.telegram.messenger;

public class PendingLangRequest {
}
