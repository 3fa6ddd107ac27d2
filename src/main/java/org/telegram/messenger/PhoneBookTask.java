/*
 * A phone book step for the contacts controller, run on the phone book queue; kind 1 follows the
 * import of the given users. The phone book work itself is not part of this build.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public final class PhoneBookTask implements Runnable {
    public final ContactsController contactsController;
    public final ArrayList users;
    public final int kind;

    public PhoneBookTask(ContactsController contactsController, ArrayList users, int kind) {
        this.contactsController = contactsController;
        this.users = users;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
