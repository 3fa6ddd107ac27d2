/*
 * The list of an account's active sessions and connected business bots. Its items point back to it
 * for the account their requests are sent on.
 */
package org.telegram.messenger;

public class SessionList {

    public final int currentAccount;

    public SessionList(int currentAccount) {
        this.currentAccount = currentAccount;
    }
}
