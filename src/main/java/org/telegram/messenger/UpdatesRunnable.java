/*
 * Defers MessagesController.processUpdates. Mode 0 processes the updates on the current thread;
 * any other mode posts a mode-0 copy onto Utilities.stageQueue, so a non-zero instance moves the
 * work onto the stage queue first.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public final class UpdatesRunnable implements Runnable {
    public final int mode;
    public final MessagesController manager;
    public final TLRPC.Updates updates;
    public final boolean sendFlag;

    public UpdatesRunnable(MessagesController manager, TLRPC.Updates updates, boolean sendFlag, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.updates = updates;
        this.sendFlag = sendFlag;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> manager.processUpdates(updates, sendFlag);
            default -> {
                MessagesController manager = this.manager;
                TLRPC.Updates updates = this.updates;
                boolean sendFlag = this.sendFlag;
                // The copy uses mode 0, so it processes once and does not post again.
                Utilities.stageQueue.postRunnable(new UpdatesRunnable(manager, updates, sendFlag, 0));
            }
        }
    }
}
