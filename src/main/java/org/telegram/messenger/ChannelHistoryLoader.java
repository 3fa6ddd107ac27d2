/*
 * Runs one of three message-loading jobs, picked by the constructor. Mode 0 asks MessagesStorage
 * to load messages, and mode 1 asks MessagesController to load channel messages for an
 * InputChannel. Mode 2 reads up to ten stored messages of a channel straight from the database,
 * loads their users and chats, and hands the list to a ChannelPreviewCell on the UI thread. The
 * payload slot is cast by mode, so it must hold an Integer, an InputChannel or the cell.
 */
package org.telegram.messenger;

import android.text.TextUtils;

import java.util.ArrayList;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;

public final class ChannelHistoryLoader implements Runnable {
    public final int mode;
    public final MessagesStorage store;
    public final long dialogId;
    public final int messageId;
    public final Object payload;
    public final int count;
    public final long offset;

    public ChannelHistoryLoader(MessagesStorage storage, long dialogId, long offset, Integer maxId, int messageId, int count) {
        this.mode = 0;
        this.store = storage;
        this.dialogId = dialogId;
        this.offset = offset;
        this.payload = maxId;
        this.messageId = messageId;
        this.count = count;
    }

    public ChannelHistoryLoader(int messageId, int count, long offset, long dialogId, MessagesStorage messageStorage, TLRPC.InputChannel inputChannel) {
        this.mode = 1;
        this.store = messageStorage;
        this.dialogId = dialogId;
        this.messageId = messageId;
        this.payload = inputChannel;
        this.count = count;
        this.offset = offset;
    }

    public ChannelHistoryLoader(org.telegram.ui.Cells.ChannelPreviewCell cell, int messageId, MessagesStorage storage, long dialogId, long offset, int count) {
        this.mode = 2;
        this.payload = cell;
        this.messageId = messageId;
        this.store = storage;
        this.dialogId = dialogId;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                Integer v = (Integer) payload;
                store.loadMessages(dialogId, offset, v, messageId, count, 0, 0);
            }
            case 1 -> {
                TLRPC.InputChannel v = (TLRPC.InputChannel) payload;
                // The channel id is passed negated to loadChannelMessages.
                store.getMessagesController().loadChannelMessages(-dialogId, messageId, v, count, offset, true);
            }
            default -> {
                org.telegram.ui.Cells.ChannelPreviewCell cell = (org.telegram.ui.Cells.ChannelPreviewCell) payload;
                long chatId = dialogId;
                long offsetPosition = offset;
                ArrayList<TLRPC.Message> messagesLocal = new ArrayList<>();
                ArrayList messagesIdLocal = new ArrayList<>();
                ArrayList solid = new ArrayList<>();
                int pendingId = messageId;
                MessagesStorage storage = store;
                long peerId = dialogId;
                SQLiteCursor cursor = null;
                try {
                    // A messageId of zero or less reads the ten newest rows; otherwise only rows
                    // with mid at or below messageId, newest first, so messageId 500 returns up to
                    // ten rows with mid at most 500.
                    if (pendingId <= 0) {
                        cursor = storage.database.queryFinalized("SELECT data, mid FROM messages_v2 WHERE uid = ? ORDER BY mid DESC LIMIT 10", -peerId);
                    } else {
                        cursor = storage.database.queryFinalized("SELECT data, mid FROM messages_v2 WHERE uid = ? AND mid <= ? ORDER BY mid DESC LIMIT 10", -peerId, pendingId);
                    }
                    ArrayList hashList = new ArrayList<>();
                    ArrayList ttlValuesTemp = new ArrayList<>();
                    while (cursor.next()) {
                        NativeByteBuffer data = cursor.byteBufferValue(0);
                        // Rows with null data are skipped. Each message takes its id from the mid
                        // column and its dialog id from the negated peer, and its user and chat
                        // ids are collected for bulk loading.
                        if (data != null) {
                            TLRPC.Message m = TLRPC.Message.TLdeserialize(data, data.readInt32(false), false);
                            m.readAttachPath(data, offsetPosition);
                            // The buffer is reused only after both deserialization and the
                            // attach-path read have used it.
                            data.reuse();
                            m.id = cursor.intValue(1);
                            m.dialog_id = -peerId;
                            MessagesStorage.addUsersAndChatsFromMessage(m, hashList, ttlValuesTemp, null);
                            messagesLocal.add(m);
                        }
                    }
                    cursor.dispose();
                    // Users and chats are fetched only when messages were found and ids were
                    // collected.
                    if (!messagesLocal.isEmpty()) {
                        if (!hashList.isEmpty()) {
                            storage.getUsersInternal(hashList, false, messagesIdLocal);
                        }
                        if (!ttlValuesTemp.isEmpty()) {
                            storage.getChatsInternal(TextUtils.join(",", ttlValuesTemp), solid);
                        }
                    }
                } catch (Exception e) {
                    // Any database or parsing error is logged, and the cell still gets whatever
                    // messages were parsed before the error.
                    FileLog.e(e);
                } finally {
                    if (cursor != null) {
                        cursor.dispose();
                    }
                }
                // Values are copied into final locals for the lambda; the cell gets the count, the
                // messages, the chat id and the anchor messageId on the UI thread.
                int count = this.count;
                int anchor = pendingId;
                AndroidUtilities.runOnUIThread(() -> org.telegram.ui.Cells.ChannelPreviewCell.onMessagesLoaded(cell, count, messagesLocal, chatId, anchor, storage));
            }
        }
    }
}
