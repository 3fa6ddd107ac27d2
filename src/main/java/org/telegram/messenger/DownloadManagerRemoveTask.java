/*
 * Takes messages out of a download queue on the storage queue: their rows in the account's
 * download_manager_messages table go, and the queue's new count is handed to the UI thread.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLitePreparedStatement;

/**
 * Deletes each message's row for this queue with one reused statement, counts what the queue still
 * holds, and posts that count to the UI thread as QueueCountRunnable kind 0.
 */
public final class DownloadManagerRemoveTask implements Runnable {

    public final DownloadManager manager;
    public final ArrayList messages;
    public final int queueId;
    public final int kind;

    public DownloadManagerRemoveTask(DownloadManager manager, ArrayList messages, int queueId, int kind) {
        this.manager = manager;
        this.messages = messages;
        this.queueId = queueId;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Stays 0 unless the count query returns a row.
        int count = 0;
        SQLitePreparedStatement state = null;
        try {
            // All three keys must match, so the same message held in another queue keeps its row.
            state = manager.getMessagesStorage().database.executeFast("DELETE FROM download_manager_messages WHERE mid = ? AND uid = ? AND queue_id = ?");
            for (Object item : messages) {
                MessageObject messageObject = (MessageObject) item;
                state.requery();
                state.bindInteger(1, messageObject.getId());
                state.bindLong(2, messageObject.getDialogId());
                state.bindInteger(3, queueId);
                state.step();
            }
            // Counted after the deletes and over the whole queue: a queue of 5 rows losing 2 of
            // them posts 3.
            SQLiteCursor cursor = manager.getMessagesStorage().database.queryFinalized("SELECT COUNT(mid) FROM download_manager_messages WHERE queue_id = ?", queueId);
            if (cursor.next()) {
                count = cursor.intValue(0);
            }
            cursor.dispose();
        } catch (Exception e) {
            // On failure nothing is posted, so the UI keeps its old count.
            FileLog.e(e);
            return;
        } finally {
            if (state != null) {
                state.dispose();
            }
        }
        AndroidUtilities.runOnUIThread(new QueueCountRunnable(manager, queueId, count, 0));
    }
}
