/*
 * Checks a path store that writes on its own dispatch queue, caches each path under a key built
 * from three of its ids, and is read back by fresh instances for the same account. Writes are
 * asynchronous, so each write is followed by drain before anything is read.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FilePathDatabaseTest {

    /**
     * Blocks until tasks posted to the database's queue before the marker have run, failing after
     * 5 s; this holds when the queue runs tasks in the order posted.
     */
    private static void drain(FilePathDatabase database) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        database.dispatchQueue.postRunnable(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void pathIsStoredCachedAndLookedUp() throws Exception {
        FilePathDatabase writer = new FilePathDatabase(0);
        writer.putPath(42, 2, 1, 0, "/x/a.jpg");
        drain(writer);
        // Key "42_2_1" joins the first three putPath arguments with underscores; the fourth is not
        // part of it.
        assertEquals("/x/a.jpg", writer.pathCache.get("42_2_1"));

        FilePathDatabase reader = new FilePathDatabase(0);
        // A new instance finds the stored row, while a third id of 2 instead of 1 finds nothing.
        assertEquals("/x/a.jpg", reader.getPath(42, 2, 1));
        assertNull(reader.getPath(42, 2, 2));

        // the same file stored under another document moves there
        writer.putPath(43, 2, 1, 0, "/x/a.jpg");
        drain(writer);
        // A fresh reader no longer finds the old key, so the row was moved to document 43 rather
        // than copied.
        assertNull(new FilePathDatabase(0).getPath(42, 2, 1));

        writer.putPath(43, 2, 1, 0, null);
        drain(writer);
        // A null path is cached as the "~null~" marker yet read back as null, both from this cache
        // and from a fresh instance.
        assertEquals("~null~", writer.pathCache.get("43_2_1"));
        assertNull(writer.getPath(43, 2, 1));
        assertNull(new FilePathDatabase(0).getPath(43, 2, 1));
    }

    @Test
    public void writeIsDroppedWhenTheDatabaseCannotOpen() throws Exception {
        File blocked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "file_to_path.db");
        // A directory placed at the database file's path makes opening fail.
        assertTrue(blocked.mkdirs());
        FilePathDatabase database = new FilePathDatabase(0);
        database.putPath(42, 2, 1, 0, "/x/a.jpg");
        drain(database);
        assertNull(database.database);
        // The failed open leaves no database handle, and the dropped write never reaches the
        // cache.
        assertTrue(database.pathCache.isEmpty());
    }
}
