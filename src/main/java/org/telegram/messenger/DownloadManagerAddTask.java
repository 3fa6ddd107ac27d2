/*
 * Puts messages into a download queue on the storage queue: kind 0 adds one message, kind 1 a list.
 * Each goes into the account's download_manager_messages table (mid, uid, queue id, date, the
 * serialized message, its text); then, on the UI thread, the fragment shows that it was added.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Writes every message in its list with one reused statement, then, only if no step failed, shows
 * the added notice in the fragment on the UI thread.
 */
public final class DownloadManagerAddTask implements Runnable {

    public final DownloadManager manager;
    public final int queueId;
    public final ArrayList messages;
    public final BaseFragment fragment;
    public final int kind;

    public DownloadManagerAddTask(DownloadManager manager, int queueId, MessageObject messageObject, BaseFragment fragment, int kind) {
        this.manager = manager;
        this.queueId = queueId;
        // The one-message constructor wraps the message in a new list, so run treats both kinds
        // alike.
        this.messages = new ArrayList();
        this.messages.add(messageObject);
        this.fragment = fragment;
        this.kind = kind;
    }

    public DownloadManagerAddTask(DownloadManager manager, ArrayList messages, int queueId, BaseFragment fragment, int kind) {
        this.manager = manager;
        this.queueId = queueId;
        this.messages = messages;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        SQLitePreparedStatement state = null;
        try {
            state = manager.getMessagesStorage().database.executeFast("REPLACE INTO download_manager_messages VALUES(?, ?, ?, ?, ?, ?)");
            for (Object item : messages) {
                // Each item must be a MessageObject; any other type throws here and ends the run
                // through the catch below.
                MessageObject messageObject = (MessageObject) item;
                // Sized to the message's serialized size, then filled by serializeToStream before
                // it is bound.
                NativeByteBuffer data = new NativeByteBuffer(messageObject.messageOwner.getObjectSize());
                messageObject.messageOwner.serializeToStream(data);
                state.requery();
                state.bindInteger(1, messageObject.getId());
                state.bindLong(2, messageObject.getDialogId());
                state.bindInteger(3, queueId);
                state.bindInteger(4, messageObject.messageOwner.date);
                state.bindByteBuffer(5, data);
                state.bindString(6, messageObject.messageOwner.message);
                state.step();
                // The buffer is handed back after step, once the row holding its bytes has been
                // written.
                data.reuse();
            }
        } catch (Exception e) {
            // On failure the notice is not shown; rows stepped before the failure stay in the
            // table.
            FileLog.e(e);
            return;
        } finally {
            // Runs on both paths, the early return included, so the statement is disposed once
            // either way.
            if (state != null) {
                state.dispose();
            }
        }
        AndroidUtilities.runOnUIThread(() -> DownloadManager.showAddedDialog(fragment));
    }
}
