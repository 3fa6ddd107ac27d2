/*
 * Hands what a failed page load of the contact logs gathered to the UI thread, as a page that did
 * not reach the end.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import contacts.ContactsLoadedRunnable;

public final class ContactsFallbackRunnable implements Runnable {

    public final ContactsLoadedRunnable loaded;

    public ContactsFallbackRunnable(BaseController controller, ArrayList users, long dialogId, ArrayList entries, int tag, int mode) {
        loaded = new ContactsLoadedRunnable(controller, users, dialogId, entries, tag, false, mode);
    }

    @Override
    public void run() {
        loaded.run();
    }
}
