/*
 * Checks that MediaStoreObserver reports any change to its MediaController as the internal images
 * content URI, whatever URI the change arrives with.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaStoreObserverTest {

    @Test
    public void anyChangeReachesTheControllerAsTheInternalImagesUri() {
        MediaController controller = new MediaController();
        // An external video URI is passed to show that the incoming URI is ignored.
        new MediaStoreObserver(controller).onChange(false, Uri.parse("content://media/external/video/media/5"));
        assertEquals(MediaStore.Images.Media.INTERNAL_CONTENT_URI, controller.lastMediaChange);
    }
}
