/*
 * Checks that SavePositionRunnable, when run, writes the position 12.5 as a float under the key
 * "song_1" in the "media_saved_pos" preferences.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavePositionRunnableTest {

    @Test
    public void storesThePlaybackPosition() {
        new SavePositionRunnable(0, "song_1", 12.5f).run();
        assertEquals(12.5f, ApplicationContextHolder.applicationContext
                .getSharedPreferences("media_saved_pos", 0).getFloat("song_1", 0f), 0f);
    }
}
