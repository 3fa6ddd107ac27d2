/*
 * Runs one of two dialog-filter storage jobs chosen by taskType: 0 delegates to
 * MessagesStorage.updateDialogFilters, and any other value rewrites the flags column of two fixed
 * dialog_filter rows.
 */
package org.telegram.messenger;

import org.telegram.SQLite.SQLitePreparedStatement;

public final class DialogFilterTask implements Runnable {
    public final int taskType;
    public final MessagesStorage messagesStorage;

    public DialogFilterTask(MessagesStorage messagesStorage, int taskType) {
        this.taskType = taskType;
        this.messagesStorage = messagesStorage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.taskType) {
            case 0:
                this.messagesStorage.updateDialogFilters();
                return;
            default:
                MessagesStorage messagesStorage = this.messagesStorage;
                messagesStorage.getClass();
                try {
                    // The two UPDATE statements run in order; if the first throws, the second is
                    // skipped and the error is only logged.
                    SQLitePreparedStatement executeFast = messagesStorage.database.executeFast("UPDATE dialog_filter SET flags = 159 WHERE id = 10000");
                    // stepThis executes the statement and dispose then releases it.
                    executeFast.stepThis().dispose();
                    SQLitePreparedStatement executeFast2 = messagesStorage.database.executeFast("UPDATE dialog_filter SET flags = 223 WHERE id = 10001");
                    executeFast2.stepThis().dispose();
                    return;
                } catch (Exception e) {
                    FileLog.e(e);
                    return;
                }
        }
    }
}
