/*
 * Hands the number of messages waiting in a download queue to the UI thread's listeners: it posts
 * downloadQueueCountLoaded (queue id, count) on the manager's account.
 */
package org.telegram.messenger;

public final class QueueCountRunnable implements Runnable {

    public final DownloadManager manager;
    public final int queueId;
    public final int count;
    public final int kind;

    public QueueCountRunnable(DownloadManager manager, int queueId, int count, int kind) {
        this.manager = manager;
        this.queueId = queueId;
        this.count = count;
        this.kind = kind;
    }

    @Override
    public void run() {
        manager.getNotificationCenter().postNotificationName(NotificationCenter.downloadQueueCountLoaded, queueId, count);
    }
}
