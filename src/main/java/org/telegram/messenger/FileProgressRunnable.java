/*
 * Records a file's download progress and then announces it on the UI thread, in two hops of the
 * same runnable chosen by type. Type 0 stores {loaded, total} under the file name in the loader's
 * shared progress map and reposts itself as type 1. Any other type posts the progress notification
 * for the task's account.
 */
package org.telegram.messenger;

import java.util.concurrent.ConcurrentHashMap;

public final class FileProgressRunnable implements Runnable {
    public final int type;
    public final FileProgressTask task;
    public final long loaded;
    public final long total;

    public FileProgressRunnable(FileProgressTask fileProgressTask, long loaded, long total, int type) {
        this.type = type;
        this.task = fileProgressTask;
        this.loaded = loaded;
        this.total = total;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                FileProgressTask task = this.task;
                ConcurrentHashMap map = task.loader.fileProgresses;
                String fileName = task.fileName;
                // Each update stores a new two-element array under the name, replacing the
                // previous entry instead of changing it in place.
                long[] progress = new long[2];
                progress[0] = this.loaded;
                progress[1] = this.total;
                map.put(fileName, progress);
                // The notification step is queued on the UI thread rather than run here, carrying
                // the same loaded and total values.
                AndroidUtilities.runOnUIThread(new FileProgressRunnable(task, this.loaded, this.total, 1));
                return;
            }
            default: {
                FileProgressTask task = this.task;
                NotificationCenter notificationCenter = NotificationCenter.getInstance(task.currentAccount);
                notificationCenter.postNotificationName(172, task.fileName, this.loaded, this.total);
                return;
            }
        }
    }
}
