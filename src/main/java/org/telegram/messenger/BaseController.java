/*
 * The base of every per-account controller: it keeps the account number and hands out that
 * account's other controllers.
 */
package org.telegram.messenger;

public class BaseController {

    public final int currentAccount;

    public BaseController(int num) {
        currentAccount = num;
    }

    public final AccountInstance getAccountInstance() {
        return AccountInstance.getInstance(currentAccount);
    }

    public final MessagesController getMessagesController() {
        return MessagesController.getInstance(currentAccount);
    }

    public final MessagesStorage getMessagesStorage() {
        return MessagesStorage.getInstance(currentAccount);
    }

    public final NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }

    public final UserConfig getUserConfig() {
        return UserConfig.getInstance(currentAccount);
    }
}
