/*
 * Storage-queue tasks of the contact change log.
 */
package org.telegram.messenger;

import org.telegram.SQLite.SQLitePreparedStatement;

public final class Tasks {

    private Tasks() {
    }

    /*
     * Deletes a user's logged changes of one type (type 0: of every type) on the storage queue,
     * then tells the UI thread's listeners which user's log changed.
     */
    public static final class QueueOperationRunnable implements Runnable {

        public final UserChangeController controller;
        public final long userId;
        public final int type;
        public final int index;
        public final int kind;

        public QueueOperationRunnable(UserChangeController controller, long userId, int type, int index, int kind) {
            this.controller = controller;
            this.userId = userId;
            this.type = type;
            this.index = index;
            this.kind = kind;
        }

        @Override
        public void run() {
            try {
                SQLitePreparedStatement state = controller.getMessagesStorage().database.executeFast(type > 0
                        ? "DELETE FROM contact_changes WHERE uid = ? AND type = ?"
                        : "DELETE FROM contact_changes WHERE uid = ?");
                state.bindLong(1, userId);
                if (type > 0) {
                    state.bindInteger(2, type);
                }
                state.step();
                state.dispose();
                AndroidUtilities.runOnUIThread(() -> UserChangeController.notifyThreadRead(controller, userId));
            } catch (Exception e) {
                FileLog.e(e);
            }
        }
    }
}
