/*
 * Observes content changes for a ContactsController and collapses bursts of callbacks into one
 * reload task on the global queue. Changes are ignored while the owner has paused observing.
 */
package org.telegram.messenger;

import android.database.ContentObserver;

public final class UserObserver extends ContentObserver {
    public final ContactsController userObject;
    public final BackgroundTasks.TaskRunnable reloadTask = new BackgroundTasks.TaskRunnable(22);

    public UserObserver(ContactsController userObject) {
        // With a null handler, onChange is delivered directly on the binder thread.
        super(null);
        this.userObject = userObject;
    }

    @Override // android.database.ContentObserver
    public final boolean deliverSelfNotifications() {
        return false;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        super.onChange(z);
        // The paused flag is read under the lock that ContactsController shares. The scheduling
        // below runs outside that lock.
        synchronized (this.userObject.observerLock) {
            if (this.userObject.observerPaused) {
                return;
            }
        }
        // debounce: restart the delayed reload on every change
        Utilities.globalQueue.cancelRunnable(this.reloadTask);
        Utilities.globalQueue.postRunnable(this.reloadTask, 500L);
    }
}
