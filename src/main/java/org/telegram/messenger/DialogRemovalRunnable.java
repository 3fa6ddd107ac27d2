/*
 * Runnable that completes one pending removal in a RemovalTracker. It drops the item from the
 * pending list and its key from pendingByKey, calls RemovalTracker.onAllRemoved when the list
 * becomes empty, and posts global notification 327. The type value chooses a branch, but all three
 * branches do the same steps, so the result never depends on it.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public final class DialogRemovalRunnable implements Runnable {

    public final int type;
    public final RemovalTracker owner;
    public final RemovalEntry item;

    public DialogRemovalRunnable(RemovalTracker owner, RemovalEntry item, int type) {
        this.type = type;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                RemovalTracker owner = this.owner;
                ArrayList pending = owner.pending;
                // The list and the key index are updated together so they keep describing the same
                // set of items.
                pending.remove(item);
                owner.pendingByKey.remove(item.key);
                // Fires on any run that leaves the list empty, including one whose item was
                // already gone.
                if (pending.isEmpty()) {
                    RemovalTracker.onAllRemoved();
                }
                // Posted on every run, whether or not other removals are still pending.
                NotificationCenter.getGlobalInstance().postNotification(327);
                return;
            }
            case 1: {
                RemovalTracker owner = this.owner;
                ArrayList pending = owner.pending;
                pending.remove(item);
                owner.pendingByKey.remove(item.key);
                if (pending.isEmpty()) {
                    RemovalTracker.onAllRemoved();
                }
                NotificationCenter.getGlobalInstance().postNotification(327);
                return;
            }
            default: {
                RemovalTracker owner = this.owner;
                ArrayList pending = owner.pending;
                pending.remove(item);
                owner.pendingByKey.remove(item.key);
                if (pending.isEmpty()) {
                    RemovalTracker.onAllRemoved();
                }
                NotificationCenter.getGlobalInstance().postNotification(327);
                return;
            }
        }
    }
}
