/*
 * The account the screens work on now.
 */
package org.telegram.messenger;

public final class AccountState {

    public static int currentAccount = UserConfig.selectedAccount;
}
