/*
 * Defers one of two MediaDataController steps for a message in a dialog. The constructor's
 * argument order selects the type: (controller, message, dialog) adds the message to the dialog,
 * and (controller, dialog, message) updates the interface with it. Both steps receive the same
 * three values.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public final class MessageTaskRunnable implements Runnable {
    public final int type;
    public final MediaDataController dataController;
    public final DialogInfo dialog;
    public final TLRPC.Message message;

    public MessageTaskRunnable(MediaDataController mediaDataController, TLRPC.Message message, DialogInfo dialog) {
        this.type = 0;
        this.dataController = mediaDataController;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Any type other than 0 runs the interface update.
        switch (this.type) {
            case 0:
                MediaDataController.addMessageToDialog(this.dataController, this.dialog, this.message);
                return;
            default:
                MediaDataController.updateInterfaceWithMessages(this.dataController, this.dialog, this.message);
                return;
        }
    }

    public MessageTaskRunnable(MediaDataController mediaDataController, DialogInfo dialog, TLRPC.Message message) {
        this.type = 1;
        this.dataController = mediaDataController;
        this.dialog = dialog;
        this.message = message;
    }
}
