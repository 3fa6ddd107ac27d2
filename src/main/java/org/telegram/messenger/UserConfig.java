/*
 * Which account is selected.
 */
package org.telegram.messenger;

public class UserConfig {

    public static final int MAX_ACCOUNT_COUNT = NotificationCenter.MAX_ACCOUNT_COUNT;

    public static int selectedAccount;
}
