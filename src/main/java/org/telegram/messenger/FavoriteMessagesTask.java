/*
 * Runs maintenance on the favorite_messages table for one account and then announces it. Kind 0
 * updates the show column and kind 2 deletes every row. Each then posts a new instance of kind 1
 * or 3, which posts the matching notification on that account's NotificationCenter. The follow-up
 * is posted from a finally block, so listeners are notified even when the SQL step fails and only
 * logs.
 */
package org.telegram.messenger;

import android.text.TextUtils;

import java.util.ArrayList;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;

public final class FavoriteMessagesTask implements Runnable {
    public final int kind;
    public final AccountInstance account;

    public FavoriteMessagesTask(AccountInstance account, int kind) {
        this.kind = kind;
        this.account = account;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // hide favorite messages of blocked dialogs
                AccountInstance account1 = this.account;
                SQLiteDatabase database = account1.getMessagesStorage().database;
                try {
                    try {
                        ArrayList<Long> dialogIds = new ArrayList<>();
                        // Reads each distinct uid once. Uids for which isBlockedDialog is false are
                        // skipped, so their rows are left out of the update below.
                        SQLiteCursor cursor = database.queryFinalized("SELECT uid FROM favorite_messages GROUP BY uid");
                        try {
                            while (cursor.next()) {
                                long did = cursor.longValue(0);
                                if (!ContactsController.getInstance(account1.currentAccount).isBlockedDialog(did)) continue;
                                dialogIds.add(did);
                            }
                        } finally {
                            cursor.dispose();
                        }
                        // The ids are joined into a literal comma-separated list; for example,
                        // uids 5 and -10 give IN(5,-10).
                        database.executeFast("UPDATE favorite_messages SET show = 0 WHERE uid IN(" + TextUtils.join(",", dialogIds) + ")").stepThis().dispose();
                    } catch (Exception e) {
                        FileLog.e(e);
                    }
                } finally {
                    // The follow-up carries the same account, so its notification goes to that
                    // account's NotificationCenter.
                    AndroidUtilities.runOnUIThread(new FavoriteMessagesTask(account, 1));
                }
                break;
            case 1:
                NotificationCenter notificationCenter = this.account.getNotificationCenter();
                notificationCenter.postNotificationName(10);
                break;
            case 2:
                account1 = this.account;
                database = account1.getMessagesStorage().database;
                try {
                    try {
                        // WHERE 1 matches every row.
                        database.executeFast("DELETE FROM favorite_messages WHERE 1").stepThis().dispose();
                    } catch (Exception e) {
                        FileLog.e(e);
                    }
                } finally {
                    AndroidUtilities.runOnUIThread(new FavoriteMessagesTask(account, 3));
                }
                break;
            // Kind 3, and any other value outside 0 to 2, lands here.
            default:
                NotificationCenter notificationCenter1 = this.account.getNotificationCenter();
                notificationCenter1.postNotificationName(11);
                break;
        }
    }
}
