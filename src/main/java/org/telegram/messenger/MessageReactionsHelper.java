/*
 * Sends an account's message reactions; the server's answers (updates) are applied through
 * UpdatesResponseHandler.
 */
package org.telegram.messenger;

public class MessageReactionsHelper {

    public final AccountInstance accountInstance;

    public MessageReactionsHelper(AccountInstance accountInstance) {
        this.accountInstance = accountInstance;
    }
}
