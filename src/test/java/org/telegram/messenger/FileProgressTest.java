/*
 * Checks that file load progress is stored by the background task at once but announced to
 * observers only when the UI thread runs. The first test writes progress from the global queue and
 * reads it back as loaded and total bytes before any observer call; the second shows that a
 * dropped HTTP load removes its progress entry right away and posts its notice later.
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

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileProgressTest {

    @Test
    public void progressIsKeptThenAnnouncedOnTheUiThread() throws Exception {
        ImageLoader loader = ImageLoader.getInstance();
        ArrayList<Object[]> seen = new ArrayList<>();
        // Observes notification id 172 on account 0 and records each argument array it carries.
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> seen.add(args), 172);
        CountDownLatch stored = new CountDownLatch(1);
        Utilities.globalQueue.postRunnable(() -> {
            // 512 of 2048 bytes; getFileProgress then gives 512 / 2048 = 0.25.
            new FileProgressRunnable(new FileProgressTask(loader, "doc_5.pdf", 0), 512, 2048, 0).run();
            stored.countDown();
        });
        assertTrue(stored.await(5, TimeUnit.SECONDS));
        assertArrayEquals(new long[]{512, 2048}, loader.fileProgresses.get("doc_5.pdf"));
        assertEquals(0.25f, loader.getFileProgress("doc_5.pdf"), 0f);
        // Nothing has been delivered yet, because the notice waits on the main looper.
        assertTrue(seen.isEmpty());

        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, seen.size());
        // The notice carries the file name and both byte counts as longs.
        assertArrayEquals(new Object[]{"doc_5.pdf", 512L, 2048L}, seen.get(0));
    }

    @Test
    public void droppedHttpLoadLeavesTheProgressAndIsAnnounced() {
        ImageLoader loader = ImageLoader.getInstance();
        String url = "http://127.0.0.1/a.jpg";
        // A stale entry is planted so its removal can be checked.
        loader.fileProgresses.put(url, new long[]{1, 2});
        ArrayList<Object[]> seen = new ArrayList<>();
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> seen.add(args), NotificationCenter.httpNotificationId);

        // Runs the HTTP task's runnable with code 1 directly on the test thread; the entry is gone
        // at once while the notice still waits for the looper.
        new HttpTaskRunnable(new HttpFileTask(new HttpFileRequest(url, 0), loader), 1).run();
        assertFalse(loader.fileProgresses.containsKey(url));
        assertTrue(seen.isEmpty());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The notice holds the URL and the integer 1.
        assertArrayEquals(new Object[]{url, 1}, seen.get(0));
    }
}
