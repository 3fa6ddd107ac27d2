package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteDatabase;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StorageChecksTest {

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
        db.executeFast("DELETE FROM dialog_filter").stepThis().dispose();
        db.executeFast("INSERT INTO dialog_filter(id, ord, flags, title) VALUES(10000, 0, 1, 'a'), (10001, 1, 1, 'b'), (5, 2, 1, 'c')").stepThis().dispose();

        runOnStorageQueue(storage, new DialogFilterTask(storage, 1));
        SQLiteCursor cursor = db.queryFinalized("SELECT id, flags FROM dialog_filter ORDER BY ord");
        int[][] rows = new int[3][];
        for (int i = 0; cursor.next(); i++) {
            rows[i] = new int[]{cursor.intValue(0), cursor.intValue(1)};
        }
        cursor.dispose();
        assertEquals(159, rows[0][1]);
        assertEquals(223, rows[1][1]);
        assertEquals(1, rows[2][1]);

        int[] updates = new int[1];
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> updates[0]++, NotificationCenter.dialogFiltersUpdated);
        runOnStorageQueue(storage, new DialogFilterTask(storage, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates[0]);
    }
}
