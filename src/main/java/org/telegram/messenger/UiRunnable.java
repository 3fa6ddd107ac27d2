/*
 * Shows a backup's progress on the UI thread: the steps done out of the task's total, as a percent
 * on its progress dialog.
 */
package org.telegram.messenger;

public final class UiRunnable implements Runnable {

    public final BackupTask task;
    public final int completed;
    public final int kind;

    public UiRunnable(BackupTask task, int completed, int kind) {
        this.task = task;
        this.completed = completed;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (task.progressDialog != null && task.totalSteps > 0) {
            task.progressDialog.setProgress(completed * 100 / task.totalSteps);
        }
    }
}
