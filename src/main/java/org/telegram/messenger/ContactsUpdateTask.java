/*
 * A contacts step on the UI thread after a server reply (MultiResponseDelegate). Type 15 follows
 * an added contact: the user from the updates joins MessagesController's users and observers hear
 * that the contacts changed. Type 14 commits the settings that the editor holds, now that the
 * server took them.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;

import org.telegram.tgnet.TLRPC;

public final class ContactsUpdateTask implements Runnable {
    public final int type;
    public final ContactsController controller;
    public final Object first;
    public final Object second;

    public ContactsUpdateTask(ContactsController controller, Object first, Object second, int type) {
        this.controller = controller;
        this.first = first;
        this.second = second;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 15) {
            TLRPC.Updates updates = (TLRPC.Updates) first;
            controller.getMessagesController().putUsers(updates.users, false);
            controller.getNotificationCenter().postNotificationName(NotificationCenter.contactsDidLoad);
        } else {
            ((SharedPreferences.Editor) first).apply();
        }
    }
}
