/*
 * The base of every per-account controller: it keeps the account number and hands out that
 * account's other controllers.
 */
package org.telegram.messenger;

import org.telegram.tgnet.ConnectionsManager;

/**
 * Each getter passes currentAccount to the named class's getInstance on every call. A subclass
 * thereby reaches its own account's storage, messages, notifications, contacts, connections and
 * downloads without keeping references of its own. Nothing is cached here, and what getInstance
 * returns for an account is up to those classes. Every getter is final, so a subclass cannot point
 * one at another account.
 */
public class BaseController {

    /**
     * Fixed at construction, and every getter below keys its lookup on it, so one controller
     * object serves exactly one account.
     */
    public final int currentAccount;

    public BaseController(int num) {
        // num is stored as given, with no range check here.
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

    public final ConnectionsManager getConnectionsManager() {
        return ConnectionsManager.getInstance(currentAccount);
    }

    /* The account's message sender. */
    public final AccountInstance2 getSendMessagesHelper() {
        return AccountInstance2.getInstance(currentAccount);
    }

    public final ContactsController getContactsController() {
        return ContactsController.getInstance(currentAccount);
    }

    public final SpecialContactController getSpecialContactController() {
        return SpecialContactController.getInstance(currentAccount);
    }

    public final MediaDataController getMediaDataController() {
        return MediaDataController.getInstance(currentAccount);
    }

    public final NotificationsController getNotificationsController() {
        return NotificationsController.getInstance(currentAccount);
    }

    public final DownloadController getDownloadController() {
        return DownloadController.getInstance(currentAccount);
    }
}
