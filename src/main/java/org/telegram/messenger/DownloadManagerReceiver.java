/*
 * Receives the download-queue alarms that DownloadManager.scheduleQueueAlarms sets: "startQueue<id>"
 * starts the queue and "stopQueue<id>" stops it on the selected account, and the queue's alarms are
 * set again for the next day.
 */
package org.telegram.messenger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DownloadManagerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int queueId = intent.getIntExtra("queue_id", 0);
        if (action == null || queueId == 0) {
            return;
        }
        DownloadManager manager = DownloadManager.getInstance(UserConfig.selectedAccount);
        if (action.equals("startQueue" + queueId)) {
            manager.startQueue(queueId);
        } else if (action.equals("stopQueue" + queueId)) {
            manager.stopQueue(queueId);
        } else {
            return;
        }
        DownloadQueue queue = DownloadManager.getQueue(queueId);
        if (queue != null) {
            DownloadManager.scheduleQueueAlarms(context, queue);
        }
    }
}
