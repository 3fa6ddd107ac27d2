/*
 * The accounts' UserConfigs seen together: selectedAccount and getInstance are UserConfig's;
 * getAccountCount and getAccountAt walk the account slots, and configLoaded tells whether every
 * slot's config has been loaded (loading one again does nothing).
 */
package org.telegram.messenger;

public final class AccountConfig extends UserConfig {

    public static volatile boolean configLoaded;

    private AccountConfig() {
        super(0);
    }

    public static int getAccountCount() {
        return MAX_ACCOUNT_COUNT;
    }

    public static int getAccountAt(int index) {
        return index;
    }
}
