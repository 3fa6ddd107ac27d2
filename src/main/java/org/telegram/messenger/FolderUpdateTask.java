/*
 * A folder's storage step on the storage queue. Kind 11 writes the folder's row into
 * dialog_filter (id, place, flags, name), replacing the stored one.
 */
package org.telegram.messenger;

import org.telegram.SQLite.SQLitePreparedStatement;

public final class FolderUpdateTask implements Runnable {
    public final MessagesStorage storage;
    public final DialogSlot slot;
    public final boolean flag;
    public final int kind;

    public FolderUpdateTask(MessagesStorage storage, DialogSlot slot, boolean flag, int kind) {
        this.storage = storage;
        this.slot = slot;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            SQLitePreparedStatement state = storage.database.executeFast("REPLACE INTO dialog_filter(id, ord, unread_count, flags, title, show) VALUES(?, ?, 0, ?, ?, 1)");
            state.bindInteger(1, slot.id);
            state.bindInteger(2, slot.order);
            state.bindInteger(3, slot.flags);
            state.bindString(4, slot.name);
            state.step();
            state.dispose();
        } catch (Exception e) {
            storage.checkSQLException(e, false);
        }
    }
}
