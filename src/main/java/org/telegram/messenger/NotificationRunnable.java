/*
 * Posts one NotificationCenter event for each entry of the payload's dialogValues map, using the
 * controller's notification center. Kinds 0 and 1 post id 80 with the key, the value and false.
 * Every other kind posts id 32 with the same key and value, followed by false and 0. Each entry
 * produces exactly one post, and entries are visited in index order.
 */
package org.telegram.messenger;

import androidx.collection.LongSparseArray;

import org.telegram.messenger.utils.UpdateBundle;
import org.telegram.messenger.utils.UpdateData;

public final class NotificationRunnable implements Runnable {
    public final int kind;
    public final MessagesController controller;
    /**
     * Only its dialogValues map is read; the bundle is never modified here.
     */
    public final UpdateBundle payload;

    public NotificationRunnable(MessagesController controller, UpdateBundle payload, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        UpdateData updateData = payload;
        BaseController baseController = controller;
        // Throws NullPointerException before any post if the controller is null.
        baseController.getClass();
        switch (kind) {
            case 0: {
                LongSparseArray dialogValues = updateData.dialogValues;
                int size = dialogValues.size();
                // LongSparseArray keeps its keys sorted ascending, so observers receive dialogs in
                // increasing id order. An empty map posts nothing.
                for (int i = 0; i < size; i++) {
                    baseController.getNotificationCenter().postNotificationName(NotificationCenter.dialogValueChanged, dialogValues.keyAt(i), dialogValues.valueAt(i), false);
                }
                return;
            }
            case 1: {
                LongSparseArray dialogValues = updateData.dialogValues;
                int size = dialogValues.size();
                for (int i = 0; i < size; i++) {
                    baseController.getNotificationCenter().postNotificationName(NotificationCenter.dialogValueChanged, dialogValues.keyAt(i), dialogValues.valueAt(i), false);
                }
                return;
            }
            default: {
                LongSparseArray dialogValues = updateData.dialogValues;
                // The isEmpty check only skips a loop that would run zero times anyway.
                if (!dialogValues.isEmpty()) {
                    int size = dialogValues.size();
                    for (int i = 0; i < size; i++) {
                        // The Boolean false and the Integer 0 follow the key and value as extra
                        // arguments.
                        baseController.getNotificationCenter().postNotificationName(NotificationCenter.dialogCounterChanged, dialogValues.keyAt(i), dialogValues.valueAt(i), false, 0);
                    }
                    return;
                }
                return;
            }
        }
    }
}
