/*
 * Answers one yes/no question about a chat from the local SQLite cache and hands the answer back
 * through a shared one-element boolean array and a CountDownLatch, so a caller can run it on the
 * storage thread and block until it finishes. The task type picks the check: 0 reads the stored
 * full chat info and reports whether it is a channel migrated from a basic group, 1 scans recent
 * incoming messages for one that added the current user, and any other value tests whether a
 * random id is recorded. Each branch writes only results[0], and the caller should read it only
 * after the latch opens.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;

public final class ChatCheckTask implements Runnable {

    public final CountDownLatch latch;
    public final MessagesStorage messagesStorage;
    /**
     * Caller-owned output: only index 0 is written, so the array must have length at least 1.
     */
    public final boolean[] results;
    public final int taskType;
    /**
     * Holds a chat id for types 0 and 1 but a message random id for every other type.
     */
    public final long peerId;

    public ChatCheckTask(MessagesStorage messagesStorage, long peerId, boolean[] results, CountDownLatch latch, int taskType) {
        this.taskType = taskType;
        this.messagesStorage = messagesStorage;
        this.peerId = peerId;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                long chatId = this.peerId;
                boolean[] results = this.results;
                CountDownLatch countDownLatch = this.latch;
                MessagesStorage messagesStorage = this.messagesStorage;
                messagesStorage.getClass();
                SQLiteCursor cursor2 = null;
                try {
                    // Only the first matching row is read; a missing row leaves chatFull null, so
                    // the result becomes false.
                    cursor2 = messagesStorage.database.queryFinalized("SELECT info FROM chat_settings_v2 WHERE uid = " + chatId);
                    TLRPC.ChatFull chatFull = null;
                    new ArrayList<>();
                    if (cursor2.next()) {
                        NativeByteBuffer buffer = cursor2.byteBufferValue(0);
                        if (buffer != null) {
                            // The leading int32 read from the buffer selects the concrete ChatFull
                            // subclass; reuse() is called once deserialization no longer needs the
                            // bytes.
                            chatFull = TLRPC.ChatFull.TLdeserialize(buffer, buffer.readInt32(false), false);
                            buffer.reuse();
                        }
                    }
                    cursor2.dispose();
                    // already disposed, keep the finally block from disposing it again
                    cursor2 = null;
                    // True only for a channel whose full info names the group it came from; for
                    // example, a TL_channelFull with migrated_from_chat_id 0 gives false.
                    results[0] = (chatFull instanceof TLRPC.TL_channelFull) && chatFull.migrated_from_chat_id != 0;
                    countDownLatch.countDown();
                } catch (Exception e) {
                    // On an error, results[0] keeps whatever value it had, and the finally block
                    // still counts the latch down.
                    messagesStorage.logError(e, true);
                } finally {
                    if (cursor2 != null) {
                        cursor2.dispose();
                    }
                    countDownLatch.countDown();
                }
                return;
            }
            case 1: {
                long chatId2 = this.peerId;
                boolean[] results2 = this.results;
                CountDownLatch countDownLatch2 = this.latch;
                MessagesStorage messagesStorage2 = this.messagesStorage;
                messagesStorage2.getClass();
                SQLiteCursor cursor = null;
                try {
                    long clientUserId = messagesStorage2.getUserConfig().getClientUserId();
                    // The uid column is queried with the negated chat id, so chatId 42 is looked
                    // up as uid -42; only the 100 newest incoming messages (out = 0), ordered by
                    // mid, are scanned.
                    cursor = messagesStorage2.database.queryFinalized("SELECT data FROM messages_v2 WHERE uid = " + (-chatId2) + " AND out = 0 ORDER BY mid DESC LIMIT 100");
                    while (cursor.next()) {
                        NativeByteBuffer buffer2 = cursor.byteBufferValue(0);
                        if (buffer2 != null) {
                            TLRPC.Message message = TLRPC.Message.TLdeserialize(buffer2, buffer2.readInt32(false), false);
                            buffer2.reuse();
                            TLRPC.MessageAction messageAction = message.action;
                            // Stops at the first service message that adds the current user; if
                            // none of the scanned rows match, results2[0] is left untouched.
                            if ((messageAction instanceof TLRPC.TL_messageActionChatAddUser) && messageAction.users.contains(clientUserId)) {
                                results2[0] = true;
                                break;
                            }
                        }
                    }
                    cursor.dispose();
                    // already disposed, keep the finally block from disposing it again
                    cursor = null;
                } catch (Exception e2) {
                    messagesStorage2.logError(e2, true);
                } finally {
                    if (cursor != null) {
                        cursor.dispose();
                    }
                    // Runs whether the scan succeeds or throws, so the waiting caller is released
                    // either way.
                    countDownLatch2.countDown();
                }
                return;
            }
            default: {
                // Here peerId carries a random id; a matching row in randoms_v2 marks that id as
                // known.
                long randomId = this.peerId;
                boolean[] results3 = this.results;
                MessagesStorage messagesStorage3 = this.messagesStorage;
                messagesStorage3.getClass();
                SQLiteCursor cursor3 = null;
                try {
                    // Locale.US makes %d print plain ASCII digits with a minus sign whatever the
                    // device locale is.
                    cursor3 = messagesStorage3.database.queryFinalized(String.format(Locale.US, "SELECT random_id FROM randoms_v2 WHERE random_id = %d", Long.valueOf(randomId)));
                    if (cursor3.next()) {
                        results3[0] = true;
                    }
                } catch (Exception e3) {
                    messagesStorage3.logError(e3, true);
                } finally {
                    if (cursor3 != null) {
                        cursor3.dispose();
                    }
                }
                // Placed after the try, which catches every Exception, so it also runs when the
                // query failed.
                this.latch.countDown();
                return;
            }
        }
    }
}
