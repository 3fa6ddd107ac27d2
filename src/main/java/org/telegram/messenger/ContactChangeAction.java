/*
 * Runs on the UI thread once a contact change is stored: listeners of the account get
 * userChangesUpdated with the new ContactChange.
 */
package org.telegram.messenger;

public final class ContactChangeAction implements Runnable {

    public final AccountInstance accountInstance;
    public final ContactChange change;

    public ContactChangeAction(AccountInstance accountInstance, int id, long uid, int type, int date, String oldData, Object newData, PhotoPair photo) {
        this.accountInstance = accountInstance;
        this.change = new ContactChange(id, uid, type, date, oldData, newData instanceof String ? (String) newData : null, photo);
    }

    @Override
    public void run() {
        accountInstance.getNotificationCenter().postNotificationName(NotificationCenter.userChangesUpdated, change);
    }
}
