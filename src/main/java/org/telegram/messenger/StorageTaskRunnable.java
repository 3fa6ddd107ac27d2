/*
 * Work on the account's cache database, run on its storage queue. Kind 3 drops a forum topic's
 * cached row.
 */
package org.telegram.messenger;

public final class StorageTaskRunnable implements Runnable {
    public final int kind;
    public final long dialogId;
    public final long topicId;
    public final MessagesStorage storage;

    public StorageTaskRunnable(int kind, long dialogId, long topicId, MessagesStorage storage) {
        this.kind = kind;
        this.dialogId = dialogId;
        this.topicId = topicId;
        this.storage = storage;
    }

    @Override
    public void run() {
        try {
            org.telegram.SQLite.SQLitePreparedStatement state = storage.database.executeFast("DELETE FROM topics WHERE did = ? AND topic_id = ?");
            state.bindLong(1, dialogId);
            state.bindInteger(2, (int) topicId);
            state.stepThis().dispose();
        } catch (Exception e) {
            FileLog.e(e);
        }
    }
}
