/*
 * Tests two storage paths and one topic path. The first test writes a serialized service message
 * straight into messages_v2, then posts MultiTaskRunnable2 on the storage queue; it expects the
 * runnable to read the row for uid 10 and mid 100 into the AtomicReference and to count the latch
 * down. For a mid with no row, it expects null with the latch still released. The second test
 * round-trips a transfer action through NativeByteBuffer. The third runs MultiTaskRunnable2
 * against TopicsController and expects the wanted topic to be present before the callback reports
 * back.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class TopicsAndStoredMessagesTest {

    @Test
    public void aStoredMessageIsReadBackAndTheLatchAlwaysReleased() throws Exception {
        MessagesStorage storage = MessagesStorage.getInstance(0);
        TLRPC.Message message = new TLRPC.TL_messageService();
        message.id = 100;
        message.message = "kept";
        message.peer_id = new TLRPC.TL_peerUser();
        message.peer_id.user_id = 10;
        TLRPC.TL_messageActionChatAddUser action = new TLRPC.TL_messageActionChatAddUser();
        action.users.add(7L);
        message.action = action;
        // The buffer is sized from getObjectSize, so serializeToStream has exactly the room the
        // message needs.
        NativeByteBuffer data = new NativeByteBuffer(message.getObjectSize());
        message.serializeToStream(data);
        // INSERT OR REPLACE replaces any existing row that conflicts on a unique key rather than
        // failing, so the row read back below is always the one just written.
        SQLitePreparedStatement state = storage.database.executeFast("INSERT OR REPLACE INTO messages_v2(mid, uid, data) VALUES(100, 10, ?)");
        state.bindByteBuffer(1, data);
        state.step();
        // The statement is stepped once and then disposed, since it is not reused.
        state.dispose();

        AtomicReference<TLRPC.Message> found = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        // The runnable runs on the storage queue's thread. The AtomicReference carries its result
        // back to this thread, and the latch marks when the result is ready.
        storage.storageQueue.postRunnable(new MultiTaskRunnable2(storage, 10, 100, found, latch, 5));
        // The wait is bounded, so a runnable that never counts down fails the test instead of
        // hanging it; assertTrue checks that the count reached zero in time.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        TLRPC.Message read = found.get();
        assertNotNull(read);
        assertTrue(read instanceof TLRPC.TL_messageService);
        assertEquals("kept", read.message);
        assertEquals(10, read.peer_id.user_id);
        assertEquals(7L, (long) read.action.users.get(0));

        AtomicReference<TLRPC.Message> missing = new AtomicReference<>();
        CountDownLatch noRow = new CountDownLatch(1);
        // No row was written for mid 101, so this await only succeeds if the runnable counts down
        // on the not-found path too.
        storage.storageQueue.postRunnable(new MultiTaskRunnable2(storage, 10, 101, missing, noRow, 5));
        assertTrue(noRow.await(5, TimeUnit.SECONDS));
        assertNull(missing.get());
    }

    @Test
    public void aStoredTransferIsReadBackWithItsAction() {
        TLRPC.Message message = new TLRPC.TL_messageService();
        TLRPC.TL_messageActionGramTransfer action = new TLRPC.TL_messageActionGramTransfer();
        action.transaction_id = "tx1";
        action.amount = 500_000_000L;
        action.comment_encrypted = new byte[]{1, 2};
        message.action = action;
        NativeByteBuffer written = new NativeByteBuffer(message.getObjectSize());
        message.serializeToStream(written);
        // Reading happens from a second buffer built from the written bytes, not from the buffer
        // that was written to.
        NativeByteBuffer data = new NativeByteBuffer(written.toByteArray());

        // The leading int32 is read first and passed to TLdeserialize as the constructor to
        // dispatch on, which is why the result comes back as the transfer subclass.
        TLRPC.Message read = TLRPC.Message.TLdeserialize(data, data.readInt32(false), false);
        TLRPC.TL_messageActionGramTransfer readAction = (TLRPC.TL_messageActionGramTransfer) read.action;
        assertEquals("tx1", readAction.transaction_id);
        assertEquals(500_000_000L, readAction.amount);
        assertEquals(2, readAction.comment_encrypted.length);
        // Only the encrypted comment was set, so the plain comment must still be null after
        // reading.
        assertNull(readAction.comment);
    }

    @Test
    public void anUnknownWantedTopicIsLoadedBeforeTheFollowUp() {
        TopicsController topics = TopicsController.getInstance(0);
        boolean[] followedUp = new boolean[1];
        // This passes dialog -20, an empty list of already-known topics and wanted topic 5. run()
        // is called inline, and both assertions run right after it, so the topic must be stored
        // and the callback fired by the time run() returns.
        new MultiTaskRunnable2(topics, -20, new ArrayList<TLRPC.TL_forumTopic>(), 5, new androidx.media3.exoplayer.audio.TopicsLoadedCallback(() -> followedUp[0] = true)).run();
        assertNotNull(topics.findTopic(-20, 5));
        assertTrue(followedUp[0]);
    }
}
