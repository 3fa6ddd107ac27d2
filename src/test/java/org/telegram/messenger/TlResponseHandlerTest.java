/*
 * Checks how TlResponseHandler applies answers to account 0's storage and notifications. Each test
 * builds a handler from the controller, an id and a kind number, and passes a response or an error
 * to run. It then waits for the storage queue and reads the database or the notification that was
 * posted.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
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
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TlResponseHandlerTest {

    /**
     * True while a pending_tasks row with the given id still exists.
     */
    private static boolean pendingTaskExists(SQLiteDatabase db, long id) throws Exception {
        SQLiteCursor cursor = db.queryFinalized("SELECT id FROM pending_tasks WHERE id = ?", id);
        boolean exists = cursor.next();
        cursor.dispose();
        return exists;
    }

    /**
     * Posts an empty task and waits for it, so it returns once the queue has reached this point,
     * after the tasks posted before it.
     */
    private static void drain(MessagesStorage storage) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        storage.storageQueue.postRunnable(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void affectedMessagesMoveThePtsAndReleaseThePendingTask() throws Exception {
        MessagesController controller = MessagesController.getInstance(0);
        MessagesStorage storage = controller.getMessagesStorage();
        // Seeds pending tasks 5 and 6 and a stored pts of 8. With kind 1 the handler is expected
        // to move the pts and delete the pending task whose id it was given.
        storage.database.executeFast("INSERT OR REPLACE INTO pending_tasks(id, data) VALUES(5, NULL), (6, NULL)").stepThis().dispose();
        storage.setPts(8);

        TLRPC.TL_messages_affectedMessages affected = new TLRPC.TL_messages_affectedMessages();
        affected.pts = 10;
        affected.pts_count = 2;
        // A pts of 10 with pts_count 2 follows directly from the stored 8, so the stored pts is
        // expected to become 10.
        new TlResponseHandler(controller, 5, 1).run(affected, null);
        drain(storage);
        assertEquals(10, storage.ptsValue);
        assertFalse(pendingTaskExists(storage.database, 5));

        // Sent with no connection: the error leaves the pts alone, and the task is still released.
        CountDownLatch answered = new CountDownLatch(1);
        TlResponseHandler handler = new TlResponseHandler(controller, 6, 1);
        ConnectionsManager.getInstance(0).sendRequest(new TLRPC.TL_messages_getPeerDialogs(), (response, error) -> {
            handler.run(response, error);
            answered.countDown();
        });
        // The answer arrives asynchronously, so the test waits for the callback before draining
        // the queue.
        assertTrue(answered.await(5, TimeUnit.SECONDS));
        drain(storage);
        assertEquals(10, storage.ptsValue);
        assertFalse(pendingTaskExists(storage.database, 6));
    }

    @Test
    public void chatOnlinesAreStoredAndAnnounced() throws Exception {
        MessagesController controller = MessagesController.getInstance(0);
        MessagesStorage storage = controller.getMessagesStorage();
        // Row 55 starts with online 0, so a stored 7 can come only from the handler.
        storage.database.executeFast("INSERT OR REPLACE INTO chat_settings_v2(uid, online) VALUES(55, 0)").stepThis().dispose();
        Object[][] announced = new Object[1][];
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> announced[0] = args, NotificationCenter.chatOnlineCountDidLoad);

        TLRPC.TL_chatOnlines onlines = new TLRPC.TL_chatOnlines();
        onlines.onlines = 7;
        // Kind 10 takes a chatOnlines answer. The test expects 7 written to the row for id 55, and
        // chatOnlineCountDidLoad posted with the id as a long and the count.
        new TlResponseHandler(controller, 55, 10).run(onlines, null);
        drain(storage);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        SQLiteCursor cursor = storage.database.queryFinalized("SELECT online FROM chat_settings_v2 WHERE uid = 55");
        assertTrue(cursor.next());
        assertEquals(7, cursor.intValue(0));
        cursor.dispose();
        assertArrayEquals(new Object[]{55L, 7}, announced[0]);
    }
}
