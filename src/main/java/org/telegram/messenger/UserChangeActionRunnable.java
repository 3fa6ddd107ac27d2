/*
 * An action on the contact change log, run on the storage queue: type 0 deletes the change with
 * the given id, any other type clears the log; the UI thread's listeners are told afterwards.
 */
package org.telegram.messenger;

import org.telegram.SQLite.SQLitePreparedStatement;

public final class UserChangeActionRunnable implements Runnable {

    public final UserChangeController controller;
    public final int type;
    public final int changeId;
    public final int kind;

    public UserChangeActionRunnable(UserChangeController controller, int type, int changeId, int kind) {
        this.controller = controller;
        this.type = type;
        this.changeId = changeId;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (type == 0) {
                SQLitePreparedStatement state = controller.getMessagesStorage().database.executeFast("DELETE FROM contact_changes WHERE id = ?");
                state.bindInteger(1, changeId);
                state.step();
                state.dispose();
                AndroidUtilities.runOnUIThread(() -> UserChangeController.notifyStateChanged(controller));
            } else {
                controller.getMessagesStorage().database.executeFast("DELETE FROM contact_changes WHERE 1").stepThis().dispose();
                AndroidUtilities.runOnUIThread(() -> UserChangeController.notifyMessagesCleared(controller));
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
    }
}
