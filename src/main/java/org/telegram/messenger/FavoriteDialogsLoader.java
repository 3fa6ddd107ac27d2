/*
 * Loads one page of dialogs that have favorite messages from the account's local database, then
 * posts the users, chats and page to the UI thread. Mode 0 runs the database query; any other mode
 * calls AccountInstance.loadFavoriteDialogs with the same owner, offset and limit. The loader runs
 * as a Runnable, so the thread it runs on is whatever executor it is posted to.
 */
package org.telegram.messenger;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.tgnet.TLRPC;

public final class FavoriteDialogsLoader implements Runnable {

    public final int mode;
    public final org.telegram.messenger.AccountInstance owner;
    public final int offset;
    public final int limit;

    public FavoriteDialogsLoader(org.telegram.messenger.AccountInstance owner, int offset, int limit, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int offset = this.offset;
        // Mode 0 uses the offset as the SQL row offset; limit is never used in the SQL here and is
        // only passed on to the result task.
        switch (mode) {
            case 0:
                int limit = this.limit;
                org.telegram.messenger.AccountInstance owner = this.owner;
                owner.getClass();
                ArrayList<FavoriteDialog> list = new ArrayList<>();
                ArrayList<Long> usersToLoad = new ArrayList<>();
                ArrayList<Long> chatsToLoad = new ArrayList<>();
                ArrayList<TLRPC.Chat> chats = new ArrayList<>();
                ArrayList<TLRPC.User> users = new ArrayList<>();
                boolean isEnd = false;
                try {
                    try {
                        SQLiteDatabase database = owner.getMessagesStorage().database;
                        String sql;
                        // With the unread-first preference on, groups with a larger SUM(show) sort
                        // ahead of others, and newest favorite date breaks ties; otherwise only
                        // newest date counts.
                        if (AppPreferences.favoriteMessagesUnreadFirst) {
                            sql = "sum_show DESC,";
                        } else {
                            sql = "";
                        }
                        Locale locale = Locale.US;
                        Object[] objArr = new Object[2];
                        objArr[0] = offset;
                        // The page size here is fixed whatever limit is: 51 rows are asked for
                        // when 50 are shown.
                        objArr[1] = 51;
                        // Rows are grouped per dialog, giving its favorite-message count, the sum
                        // of show flags and the latest date_added; LIMIT offset,count skips offset
                        // groups.
                        SQLiteCursor cursor = database.queryFinalized(String.format(locale, "SELECT uid, COUNT(mid), SUM(show) AS sum_show, MAX(date_added) AS max_date FROM favorite_messages GROUP BY uid ORDER BY " + sql + " max_date DESC LIMIT %d,%d", objArr));
                        while (cursor.next()) {
                            long dialogId = cursor.longValue(0);
                            int messagesCount = cursor.intValue(1);
                            int sumShow = cursor.intValue(2);
                            FavoriteDialog item = new FavoriteDialog();
                            item.dialogId = dialogId;
                            item.messagesCount = messagesCount;
                            item.sumShow = sumShow;
                            list.add(item);
                            // A positive dialog id is a user; otherwise the id is negated to get
                            // the chat id, so dialog -123 loads chat 123. Each id is queued once
                            // even if rows repeat.
                            if (dialogId > 0) {
                                if (!usersToLoad.contains(dialogId)) {
                                    usersToLoad.add(dialogId);
                                }
                            } else {
                                long chatId = -dialogId;
                                if (!chatsToLoad.contains(chatId)) {
                                    chatsToLoad.add(chatId);
                                }
                            }
                        }
                        cursor.dispose();
                        if (!usersToLoad.isEmpty()) {
                            owner.getMessagesStorage().getUsersInternal(usersToLoad, false, users);
                        }
                        if (!chatsToLoad.isEmpty()) {
                            // Chat ids are joined into one comma-separated string for a single
                            // lookup.
                            owner.getMessagesStorage().getChatsInternal(TextUtils.join(",", chatsToLoad), chats);
                        }
                        // one row more than a page was requested to detect whether more pages follow
                        if (list.size() > 50) {
                            // Example: with 51 rows back, the 51st is dropped and isEnd stays
                            // false; 37 rows means the last page.
                            list.remove(list.size() - 1);
                        } else {
                            isEnd = true;
                        }
                        // Removal runs from the end so earlier indices stay valid. Hidden dialogs
                        // are removed after the page size check, so a page can hold fewer than 50
                        // items while isEnd is false.
                        for (int index = list.size() - 1; index >= 0; index--) {
                            FavoriteDialog dialog = list.get(index);
                            if (ContactsController.getInstance(owner.currentAccount).isDialogHidden(dialog.dialogId)) {
                                list.remove(index);
                            }
                        }
                    } catch (Exception e) {
                        FileLog.e(e);
                    }
                } finally {
                    // In finally, the result task is always posted, even after an exception,
                    // carrying whatever lists were filled so far; isEnd stays false in that case
                    // unless it was already set.
                    AndroidUtilities.runOnUIThread(new FavoriteDialogsResultTask(owner, users, chats, list, limit, isEnd));
                }
                return;
            default:
                // Other modes pass the same owner, offset and limit to
                // AccountInstance.loadFavoriteDialogs.
                org.telegram.messenger.AccountInstance.loadFavoriteDialogs(this.owner, offset, this.limit);
                return;
        }
    }
}
