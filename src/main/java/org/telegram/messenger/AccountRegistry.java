/*
 * The app's account slots: count and accountIdAt walk every slot, and getAccount gives that
 * account's UserConfig, which tells whether a user is signed in there.
 */
package org.telegram.messenger;

public final class AccountRegistry {

    private AccountRegistry() {
    }

    public static int count() {
        return UserConfig.MAX_ACCOUNT_COUNT;
    }

    public static int accountIdAt(int index) {
        return index;
    }

    public static UserConfig getAccount(int account) {
        return UserConfig.getInstance(account);
    }
}
