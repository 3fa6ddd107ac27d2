/*
 * Hands a loaded page of the contact change log (mode 1) or the contact tracker log (mode 2) to the
 * UI thread: the users go into the account's MessagesController and listeners get
 * userChangesLoaded (dialog id, the entries, the tag, whether the log ended).
 */
package contacts;

import java.util.ArrayList;

import org.telegram.messenger.BaseController;
import org.telegram.messenger.NotificationCenter;

public final class ContactsLoadedRunnable implements Runnable {

    public final BaseController controller;
    public final ArrayList users;
    public final long dialogId;
    public final ArrayList entries;
    public final int tag;
    public final boolean endReached;
    public final int mode;

    public ContactsLoadedRunnable(BaseController controller, ArrayList users, long dialogId, ArrayList entries, int tag, boolean endReached, int mode) {
        this.controller = controller;
        this.users = users;
        this.dialogId = dialogId;
        this.entries = entries;
        this.tag = tag;
        this.endReached = endReached;
        this.mode = mode;
    }

    @Override
    public void run() {
        controller.getMessagesController().putUsers(users, true);
        controller.getNotificationCenter().postNotificationName(NotificationCenter.userChangesLoaded, dialogId, entries, tag, endReached);
    }
}
