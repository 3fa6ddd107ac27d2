/*
 * Runs one database job for a download queue: it either counts or deletes the
 * download_manager_messages rows whose queue_id matches, then reports the result to the
 * DownloadManager.
 */
package org.telegram.messenger;

import java.util.Locale;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLitePreparedStatement;

public final class DownloadQueueTask implements Runnable {
    // 0 counts the queued messages, any other value deletes them
    public final int mode;
    public final DownloadManager manager;
    public final int queueId;

    public DownloadQueueTask(DownloadManager downloadManager, int queueId, int mode) {
        this.mode = mode;
        this.manager = downloadManager;
        this.queueId = queueId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i4 = this.queueId;
        DownloadManager downloadManager = this.manager;
        switch (this.mode) {
            case 0: {
                SQLiteDatabase database = MessagesStorage.getInstance(downloadManager.currentAccount).database;
                int count = 0;
                SQLiteCursor cursor = null;
                try {
                    Locale locale = Locale.US;
                    // queueId is an int, so concatenating it can only put digits into the SQL.
                    cursor = database.queryFinalized("SELECT COUNT(mid) FROM download_manager_messages WHERE queue_id = " + i4);
                    // With no row count stays 0; a failed query posts no count.
                    if (cursor.next()) {
                        count = cursor.intValue(0);
                    }
                } catch (Exception e) {
                    FileLog.e(e);
                    return;
                } finally {
                    // The cursor is released in finally, even when the query throws.
                    if (cursor != null) {
                        cursor.dispose();
                    }
                }
                // The count is handed to the UI thread rather than reported from the database
                // thread.
                AndroidUtilities.runOnUIThread(new QueueCountRunnable(downloadManager, i4, count, 0));
                return;
            }
            default: {
                SQLiteDatabase database = MessagesStorage.getInstance(downloadManager.currentAccount).database;
                SQLitePreparedStatement statement = null;
                try {
                    // Here the queue id is bound as a parameter instead of being concatenated into
                    // the statement.
                    statement = database.executeFast("DELETE FROM download_manager_messages WHERE queue_id = ?");
                    statement.bindInteger(1, i4);
                    statement.step();
                } catch (Exception e) {
                    FileLog.e(e);
                    return;
                } finally {
                    if (statement != null) {
                        statement.dispose();
                    }
                }
                // onQueueDeleted runs only when the delete succeeded. It runs on this thread, not
                // the UI thread.
                downloadManager.onQueueDeleted(i4);
                return;
            }
        }
    }
}
