/*
 * Stores loaded dialogs on the storage queue. Kind 0 (pinned dialogs from DialogsLoadDelegate)
 * writes each dialog's row into the dialogs table, pinned, then hands the combined response to
 * the UI thread, where DialogsResponseTask puts it into the controller.
 */
package org.telegram.messenger;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;

import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.tgnet.TLRPC;

/**
 * Writes the dialogs list to the dialogs table through storeDialogs, then posts combined to the UI
 * thread as a DialogsResponseTask of kind 14. What is stored and what the controller receives are
 * therefore two separate arguments. storeDialogs is also what DialogsResponseTask kind 17 calls,
 * so both paths write rows the same way.
 */
public final class DialogsStoreTask implements Runnable {

    public final MessagesController controller;
    public final int requestArg;
    public final ArrayList<TLRPC.Dialog> dialogs;
    public final boolean startsWithFolder;
    public final TLRPC.TL_messages_peerDialogs response;
    public final LongSparseArray<ArrayList<MessageObject>> messagesByDialog;
    public final TLRPC.TL_messages_dialogs combined;
    public final int kind;

    public DialogsStoreTask(MessagesController controller, int requestArg, ArrayList<TLRPC.Dialog> dialogs, boolean startsWithFolder, TLRPC.TL_messages_peerDialogs response, LongSparseArray<ArrayList<MessageObject>> messagesByDialog, TLRPC.TL_messages_dialogs combined, int kind) {
        this.controller = controller;
        this.requestArg = requestArg;
        this.dialogs = dialogs;
        this.startsWithFolder = startsWithFolder;
        this.response = response;
        this.messagesByDialog = messagesByDialog;
        this.combined = combined;
        this.kind = kind;
    }

    /* One REPLACE into dialogs per dialog, all in the caller's storage-queue turn. */
    static void storeDialogs(MessagesStorage storage, ArrayList<TLRPC.Dialog> dialogs) {
        try {
            // Compiled once per call and reused for each dialog; requery resets it before the next
            // set of binds.
            SQLitePreparedStatement state = storage.database.executeFast("REPLACE INTO dialogs(did, date, unread_count, last_mid, inbox_max, outbox_max, pinned, unread_mark, folder_id) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)");
            for (TLRPC.Dialog dialog : dialogs) {
                state.requery();
                state.bindLong(1, dialog.id);
                state.bindInteger(2, dialog.last_message_date);
                state.bindInteger(3, dialog.unread_count);
                state.bindInteger(4, dialog.top_message);
                state.bindInteger(5, dialog.read_inbox_max_id);
                state.bindInteger(6, dialog.read_outbox_max_id);
                // Booleans go in as 1 or 0, so a pinned, unread-marked dialog stores pinned 1 and
                // unread_mark 1.
                state.bindInteger(7, dialog.pinned ? 1 : 0);
                state.bindInteger(8, dialog.unread_mark ? 1 : 0);
                // folder_id is 0 for every row this method writes.
                state.bindInteger(9, 0);
                state.step();
            }
            state.dispose();
        } catch (Exception e) {
            storage.logError(e, false);
        }
    }

    @Override
    public void run() {
        storeDialogs(controller.getMessagesStorage(), dialogs);
        // Posted only after storeDialogs returns, so the UI merge follows the write whether it
        // succeeded or failed.
        ThreadUtils.runOnUiThread(new DialogsResponseTask(controller, combined, requestArg, 14));
    }
}
