/*
 * Runs one step for an HttpFileTask, chosen by type. Types 0 and 2 both call the loader's
 * runHttpTasks(true), and type 1 removes the request URL from fileProgresses. Any other type posts
 * a NotificationCenter event carrying that URL on the request's account.
 */
package org.telegram.messenger;

public final class HttpTaskRunnable implements Runnable {
    public final int type;
    public final HttpFileTask owner;

    public HttpTaskRunnable(final HttpFileTask owner, final int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                final NotificationCenter notificationCenter = NotificationCenter.getInstance(this.owner.request.currentAccount);
                final int id = org.telegram.messenger.NotificationCenter.httpNotificationId;
                final HttpFileRequest request = this.owner.request;
                notificationCenter.postNotificationName(id, request.url, 1);
                return;
            }
            case 2: {
                this.owner.loader.runHttpTasks(true);
                return;
            }
            case 1: {
                this.owner.loader.fileProgresses.remove(this.owner.request.url);
                // Type 1 finishes on the UI thread by scheduling a type 3 instance, which falls
                // into the default branch and posts the notification from there.
                AndroidUtilities.runOnUIThread(new HttpTaskRunnable(this.owner, 3));
                return;
            }
            case 0: {
                this.owner.loader.runHttpTasks(true);
                return;
            }
        }
    }
}
