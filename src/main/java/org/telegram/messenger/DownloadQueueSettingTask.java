/*
 * Stores a download queue's setting in the app database on the storage queue: kind 1 sets how many
 * files the queue loads at once, then listeners get downloadQueuesUpdated with the queue id.
 */
package org.telegram.messenger;

import android.content.ContentValues;

public final class DownloadQueueSettingTask implements Runnable {

    public final DownloadManager manager;
    public final int queueId;
    public final int value;
    public final int kind;

    public DownloadQueueSettingTask(DownloadManager manager, int queueId, int value, int kind) {
        this.manager = manager;
        this.queueId = queueId;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        values.put("simultaneous", value);
        try {
            MessengerDatabaseHelper.getDatabase().update("download_manager_queue", values, "id = ?", new String[]{String.valueOf(queueId)});
        } catch (Exception e) {
            FileLog.e(e);
            return;
        }
        AndroidUtilities.runOnUIThread(() -> NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.downloadQueuesUpdated, queueId));
    }
}
