/*
 * Reports messages the server has confirmed. For each entry of the sparse array it tells the send
 * helper the message was sent, then posts two notifications with identical arguments. Keys are int
 * ids, and each value is a long[] whose index 1 holds an id narrowed to int and whose index 0
 * holds a long passed through unchanged. Both kinds run the same loop.
 */
package org.telegram.messenger;

import android.util.SparseArray;

public final class SendStatusRunnable implements Runnable {
    public final int kind;
    public final MessagesController controller;
    /**
     * Every value must be a long[] of length at least 2, or the cast or the index in run throws.
     */
    public final SparseArray entries;

    public SendStatusRunnable(MessagesController controller, SparseArray entries, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.entries = entries;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        SparseArray sparseArray = entries;
        BaseController baseController = controller;
        switch (kind) {
            case 0: {
                baseController.getClass();
                // size() is re-read on each pass, and entries are handled in ascending key order.
                for (int i = 0; i < sparseArray.size(); i++) {
                    int keyAt = sparseArray.keyAt(i);
                    long[] ids = (long[]) sparseArray.valueAt(i);
                    // ids[1] is narrowed to int, so only its low 32 bits survive; for example,
                    // 4294967297L becomes 1.
                    baseController.getSendMessagesHelper().processSentMessage((int) ids[1]);
                    // The arguments are the narrowed id, the key, null, ids[0] as a Long, 0L, -1
                    // and false. messageReceivedByServer2 below receives the same list, after the
                    // helper call and after messageReceivedByServer.
                    baseController.getNotificationCenter().postNotificationName(NotificationCenter.messageReceivedByServer, Integer.valueOf((int) ids[1]), Integer.valueOf(keyAt), null, Long.valueOf(ids[0]), 0L, -1, Boolean.FALSE);
                    baseController.getNotificationCenter().postNotificationName(NotificationCenter.messageReceivedByServer2, Integer.valueOf((int) ids[1]), Integer.valueOf(keyAt), null, Long.valueOf(ids[0]), 0L, -1, Boolean.FALSE);
                }
                return;
            }
            default: {
                baseController.getClass();
                for (int i = 0; i < sparseArray.size(); i++) {
                    int keyAt = sparseArray.keyAt(i);
                    long[] ids = (long[]) sparseArray.valueAt(i);
                    baseController.getSendMessagesHelper().processSentMessage((int) ids[1]);
                    baseController.getNotificationCenter().postNotificationName(NotificationCenter.messageReceivedByServer, Integer.valueOf((int) ids[1]), Integer.valueOf(keyAt), null, Long.valueOf(ids[0]), 0L, -1, Boolean.FALSE);
                    baseController.getNotificationCenter().postNotificationName(NotificationCenter.messageReceivedByServer2, Integer.valueOf((int) ids[1]), Integer.valueOf(keyAt), null, Long.valueOf(ids[0]), 0L, -1, Boolean.FALSE);
                }
                return;
            }
        }
    }
}
