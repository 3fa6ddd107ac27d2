/*
 * A controller step run on the UI thread. Kind 14 (a dialog load that failed) tells the lists to
 * show again what the controller holds (dialogsNeedReload).
 */
package org.telegram.messenger;

public final class ControllerTask implements Runnable {

    public final MessagesController controller;
    public final int kind;

    public ControllerTask(MessagesController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);
    }
}
