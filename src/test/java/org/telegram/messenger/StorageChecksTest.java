/*
 * Exercises background storage tasks against the account 0 database. Each test clears and seeds
 * tables with SQL, then runs a task on the storage queue and waits on a latch for it to finish. It
 * then reads rows back, or checks the flag or callback result the task produced. Work handed to
 * the main thread is flushed by idling the Robolectric main looper before it is checked.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StorageChecksTest {

    /**
     * Runs the task on the storage queue's thread and blocks until it has run, so the test reads
     * the database only after the task's writes. The five-second wait fails the test, rather than
     * hanging it, if the queue never reaches the task.
     */
    static void runOnStorageQueue(MessagesStorage storage, Runnable task) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        storage.storageQueue.postRunnable(() -> {
            task.run();
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void dialogFilterTaskSetsTheFixedFiltersFlagsAndAnnouncesUpdates() throws Exception {
        MessagesStorage storage = MessagesStorage.getInstance(0);
        SQLiteDatabase db = storage.database;
        // Starts from an empty table so the three rows inserted next are the only ones the task
        // can see.
        db.executeFast("DELETE FROM dialog_filter").stepThis().dispose();
        db.executeFast("INSERT INTO dialog_filter(id, ord, flags, title) VALUES(10000, 0, 1, 'a'), (10001, 1, 1, 'b'), (5, 2, 1, 'c')").stepThis().dispose();

        // With argument 1 the test expects the rows with ids 10000 and 10001 to get new, different
        // flags, while row 5 keeps its flags of 1.
        runOnStorageQueue(storage, new DialogFilterTask(storage, 1));
        SQLiteCursor cursor = db.queryFinalized("SELECT id, flags FROM dialog_filter ORDER BY ord");
        // Rows are read in ord order, so rows[0] is id 10000, rows[1] is id 10001 and rows[2] is
        // id 5.
        int[][] rows = new int[3][];
        for (int i = 0; cursor.next(); i++) {
            rows[i] = new int[]{cursor.intValue(0), cursor.intValue(1)};
        }
        cursor.dispose();
        assertEquals(159, rows[0][1]);
        assertEquals(223, rows[1][1]);
        assertEquals(1, rows[2][1]);

        int[] updates = new int[1];
        // The observer is added only after the first run, so only the notifications from the run
        // with argument 0 are counted.
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> updates[0]++, NotificationCenter.dialogFiltersUpdated);
        runOnStorageQueue(storage, new DialogFilterTask(storage, 0));
        // Idling the main looper runs whatever the task posted to the main thread, so the count is
        // checked after that delivery.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates[0]);
    }

    /**
     * Serializes a TL object into a buffer sized by getObjectSize and returns its bytes for
     * storing as a blob.
     */
    private static byte[] bytes(TLObject object) {
        NativeByteBuffer data = new NativeByteBuffer(object.getObjectSize());
        object.serializeToStream(data);
        return data.toByteArray();
    }

    /**
     * SQLite parameters are numbered from 1, so each value is bound at its index plus one. Byte
     * arrays go in as blobs through a NativeByteBuffer, and every other value must be a Number and
     * is bound as a long. Any other type throws ClassCastException.
     */
    private static void insert(SQLiteDatabase db, String sql, Object... values) throws Exception {
        SQLitePreparedStatement state = db.executeFast(sql);
        for (int i = 0; i < values.length; i++) {
            if (values[i] instanceof byte[]) {
                byte[] blob = (byte[]) values[i];
                NativeByteBuffer buffer = new NativeByteBuffer(blob.length);
                buffer.writeBytes(blob);
                state.bindByteBuffer(i + 1, buffer);
            } else {
                state.bindLong(i + 1, ((Number) values[i]).longValue());
            }
        }
        state.step();
        state.dispose();
    }

    /**
     * Posts a ChatCheckTask that is given both the result array and the latch. result[0] is read
     * only after the latch opens, and a five-second timeout fails the test.
     */
    private static boolean check(MessagesStorage storage, long id, int type) throws Exception {
        boolean[] result = new boolean[1];
        CountDownLatch latch = new CountDownLatch(1);
        storage.storageQueue.postRunnable(new ChatCheckTask(storage, id, result, latch, type));
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void chatChecksAnswerFromTheAccountCache() throws Exception {
        MessagesStorage storage = MessagesStorage.getInstance(0);
        SQLiteDatabase db = storage.database;
        db.executeFast("DELETE FROM chat_settings_v2").stepThis().dispose();
        db.executeFast("DELETE FROM messages_v2").stepThis().dispose();
        db.executeFast("DELETE FROM randoms_v2").stepThis().dispose();

        TLRPC.TL_channelFull migrated = new TLRPC.TL_channelFull();
        migrated.id = 100;
        migrated.migrated_from_chat_id = 50;
        // For type 0 the test expects true for uid 100, whose stored info has
        // migrated_from_chat_id set. It expects false for uid 101, which lacks it, and false for
        // uid 102, which has no row at all.
        insert(db, "INSERT INTO chat_settings_v2(uid, info) VALUES(?, ?)", 100, bytes(migrated));
        TLRPC.TL_channelFull plain = new TLRPC.TL_channelFull();
        plain.id = 101;
        insert(db, "INSERT INTO chat_settings_v2(uid, info) VALUES(?, ?)", 101, bytes(plain));
        assertTrue(check(storage, 100, 0));
        assertFalse(check(storage, 101, 0));
        assertFalse(check(storage, 102, 0));

        // For type 1 the messages are stored under the negative uids -42 and -43 but checked with
        // positive ids. Chat 42 has an add-user message naming the client user 77. Chat 43 has
        // only one naming user 78, plus a row with no data. Only 42 is expected to give true.
        UserConfig.getInstance(0).clientUserId = 77;
        TLRPC.Message added = new TLRPC.TL_messageService();
        added.id = 3;
        added.action = new TLRPC.TL_messageActionChatAddUser();
        added.action.users.add(77L);
        insert(db, "INSERT INTO messages_v2(mid, uid, out, data) VALUES(?, ?, ?, ?)", 3, -42, 0, bytes(added));
        TLRPC.Message other = new TLRPC.TL_messageService();
        other.id = 4;
        other.action = new TLRPC.TL_messageActionChatAddUser();
        other.action.users.add(78L);
        insert(db, "INSERT INTO messages_v2(mid, uid, out, data) VALUES(?, ?, ?, ?)", 4, -43, 0, bytes(other));
        insert(db, "INSERT INTO messages_v2(mid, uid, out, data) VALUES(?, ?, ?, NULL)", 5, -43, 0);
        assertTrue(check(storage, 42, 1));
        assertFalse(check(storage, 43, 1));
        // Resets the client user id so that later tests on account 0 do not see user 77.
        UserConfig.getInstance(0).clientUserId = 0;

        // For type 2 the test expects true only when a randoms_v2 row holds the given random id.
        insert(db, "INSERT INTO randoms_v2(random_id, mid, uid) VALUES(?, ?, ?)", 9001, 1, 5);
        assertTrue(check(storage, 9001, 2));
        assertFalse(check(storage, 9002, 2));
    }

    @Test
    public void repliesCountMovesByTheDeltaAndStopsAtZero() throws Exception {
        MessagesStorage storage = MessagesStorage.getInstance(0);
        SQLiteDatabase db = storage.database;
        db.executeFast("DELETE FROM messages_v2").stepThis().dispose();
        TLRPC.MessageReplies replies = new TLRPC.MessageReplies();
        replies.replies = 1;
        replies.max_id = 10;
        // Seeds message 7 under uid -100 with one reply and max_id 10.
        insert(db, "INSERT INTO messages_v2(mid, uid, out, replies_data) VALUES(?, ?, ?, ?)", 7, -100, 0, bytes(replies));

        ArrayList<TLRPC.Peer> repliers = new ArrayList<>();
        TLRPC.Peer peer = new TLRPC.TL_peerUser();
        peer.user_id = 5;
        repliers.add(peer);
        // The test expects a delta of 2 to raise replies from 1 to 3, set max_id to 12, and store
        // peer 5 as the first recent replier.
        runOnStorageQueue(storage, new DatabaseWriteTask(storage, 7, 100, 2, repliers, 12));
        TLRPC.MessageReplies stored = readReplies(db);
        assertEquals(3, stored.replies);
        assertEquals(12, stored.max_id);
        assertEquals(5, stored.recent_repliers.get(0).user_id);

        // A delta of -5 from 3 would give -2, but the stored count stops at 0. The max id of 0
        // passed here leaves max_id at 12.
        runOnStorageQueue(storage, new DatabaseWriteTask(storage, 7, 100, -5, null, 0));
        stored = readReplies(db);
        assertEquals(0, stored.replies);
        assertEquals(12, stored.max_id);
    }

    /**
     * The first int32 of the stored blob is the constructor id, which TLdeserialize uses to pick
     * the concrete type.
     */
    private static TLRPC.MessageReplies readReplies(SQLiteDatabase db) throws Exception {
        SQLiteCursor cursor = db.queryFinalized("SELECT replies_data FROM messages_v2 WHERE mid = 7 AND uid = -100");
        assertTrue(cursor.next());
        NativeByteBuffer data = cursor.byteBufferValue(0);
        cursor.dispose();
        return TLRPC.MessageReplies.TLdeserialize(data, data.readInt32(false), false);
    }

    @Test
    public void listTaskWaitsForTheStorageQueueThenHandsTheListToTheCallback() throws Exception {
        ArrayList<ArrayList> lists = new ArrayList<>();
        // Runs the task on its own thread and expects it to end within five seconds. After the
        // main looper is idled, exactly one list must have reached the callback, and it must be
        // empty.
        Thread worker = new Thread(new DatabaseTask(AccountInfo.getInstance(0), 1, 5, 0, null, lists::add));
        worker.start();
        worker.join(5000);
        assertFalse(worker.isAlive());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lists.size());
        assertTrue(lists.get(0).isEmpty());
    }
}
