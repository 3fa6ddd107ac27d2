/*
 * A contacts step posted by MultiResponseDelegate. Type 26 (phone book queue) records the added
 * user as a contact of the account; type 28 (UI thread) follows a contacts reset: observers hear
 * that the contacts changed, then the reset callback runs.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public final class ContactsTask implements Runnable {
    public final int type;
    public final ContactsController controller;
    public final Object arg;

    public ContactsTask(ContactsController controller, Object arg, int type) {
        this.controller = controller;
        this.arg = arg;
        this.type = type;
    }

    @Override
    public void run() {
        if (type == 26) {
            TLRPC.User user = (TLRPC.User) arg;
            TLRPC.TL_contact contact = new TLRPC.TL_contact();
            contact.user_id = user.id;
            controller.contactsMap.put(user.id, contact);
        } else {
            controller.getNotificationCenter().postNotificationName(NotificationCenter.contactsDidLoad);
            ((Runnable) arg).run();
        }
    }
}
