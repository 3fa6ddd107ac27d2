/*
 * Saves a chat's online count (chat_settings_v2.online) on the storage queue.
 */
package org.telegram.messenger;

/**
 * One prepared UPDATE binds onlines and chatId and is stepped once. A chat with no row in
 * chat_settings_v2 gets none, since nothing is inserted.
 */
public final class StoreOnlinesTask implements Runnable {
    public final MessagesStorage storage;
    public final int onlines;
    public final long chatId;
    public final int kind;

    public StoreOnlinesTask(MessagesStorage storage, int onlines, long chatId, int kind) {
        this.storage = storage;
        this.onlines = onlines;
        this.chatId = chatId;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            org.telegram.SQLite.SQLitePreparedStatement state = storage.database.executeFast("UPDATE chat_settings_v2 SET online = ? WHERE uid = ?");
            state.bindInteger(1, onlines);
            state.bindLong(2, chatId);
            state.step();
            state.dispose();
        } catch (Exception e) {
            // Any failure is passed to logError with false, and the task ends without retrying.
            storage.logError(e, false);
        }
    }
}
