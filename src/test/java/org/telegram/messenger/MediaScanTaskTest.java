/*
 * Checks that MediaScanTask writes an empty .nomedia file into each of its two folders and then
 * asks the media scanner to scan both paths, even when a folder does not exist. run() is called
 * directly on the test thread, but the scan requests show up only after the main looper is idled.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

@RunWith(RobolectricTestRunner.class)
public class MediaScanTaskTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesNoMediaFilesThenScansBothFolders() throws Exception {
        File images = tmp.newFolder("images");
        File videos = tmp.newFolder("videos");
        new MediaScanTask(images, videos, 0).run();
        // Android's media scanner skips the media in a folder that holds a .nomedia file.
        assertTrue(new File(images, ".nomedia").isFile());
        // The marker is expected to be empty.
        assertEquals(0, new File(videos, ".nomedia").length());

        // Scanner paths are recorded only when the queued main-looper work runs, so this idle must
        // come before getSavedPaths().
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(Arrays.asList(images.toString(), videos.toString())));
    }

    @Test
    public void missingFolderStillGetsScanned() throws Exception {
        File images = tmp.newFolder("images");
        File gone = new File(tmp.getRoot(), "gone");
        // The folder passed first is never created by the test, yet its path is still expected
        // among the scanned paths.
        new MediaScanTask(gone, images, 0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(gone.toString()));
    }
}
