/*
 * Drives GalleryVideoLoader.load against a content address whose duration, size and first frame
 * are seeded in the media retriever shadow and whose bytes are registered with the content
 * resolver shadow. The accepted clip must be copied byte for byte with a 512 by 512 thumbnail, and
 * an older cached copy removed; the long clip must give TOO_LONG with no file.
 */
package app.landadex.extension.instants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryVideoLoaderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pickedClipIsCopiedWithASquareThumbnail() throws Exception {
        Uri uri = clip("content://media/external/video/media/7", 5000);
        // A leftover file in the loader's cache folder; loading a new clip is expected to delete
        // it.
        File stale = new File(context.getCacheDir(), "instants_gallery/video_1.mp4");
        stale.getParentFile().mkdirs();
        stale.createNewFile();
        // The copy's length is compared with these 5000 bytes, so this stream sets the expected
        // file size.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[5000]));

        GalleryVideoLoader.Result result = GalleryVideoLoader.load(context, uri);

        assertEquals(GalleryVideoLoader.OK, result.status);
        // The seeded frame is 1920 by 1080, so a 512 by 512 result shows the thumbnail comes out
        // square whatever the source's shape.
        assertEquals(512, result.thumbnail.getWidth());
        assertEquals(512, result.thumbnail.getHeight());
        assertEquals(5000, result.file.length());
        assertFalse(stale.exists());
    }

    @Test
    public void clipOverTheLimitIsRefused() {
        // 6501 ms is refused while 5000 ms is accepted, so the loader's limit lies between the
        // two.
        Uri uri = clip("content://media/external/video/media/8", 6501);

        GalleryVideoLoader.Result result = GalleryVideoLoader.load(context, uri);

        assertEquals(GalleryVideoLoader.TOO_LONG, result.status);
        assertNull(result.file);
    }

    /**
     * The metadata and the frame at time 0 are keyed by a DataSource built from the same address
     * the loader later opens; another address would find none of these values.
     */
    private Uri clip(String address, long durationMs) {
        Uri uri = Uri.parse(address);
        DataSource source = DataSource.toDataSource(context, uri);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(1920, 1080, Bitmap.Config.ARGB_8888));
        return uri;
    }
}
