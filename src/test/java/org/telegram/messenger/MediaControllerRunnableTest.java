/*
 * Checks that a MediaControllerRunnable posted to the main looper calls the MediaController method
 * matching its action code, with each call recorded in order in the controller's actions list.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MediaControllerRunnableTest {

    @Test
    public void postedActionsReachTheirHandlers() {
        MediaController controller = new MediaController();
        AndroidUtilities.runOnUIThread(new MediaControllerRunnable(controller, 2));
        AndroidUtilities.runOnUIThread(new MediaControllerRunnable(controller, 42));
        // Posted runnables run only once the Robolectric main looper is drained, so the assertion
        // must come after idle(). The order of posting fixes the order seen in actions.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("startRecordingInternal", "updateProgress"), controller.actions);
    }
}
