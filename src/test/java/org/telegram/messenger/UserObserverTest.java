/*
 * Checks that UserObserver folds a burst of onChange calls into a single delayed reload on the
 * global queue, and that no reload runs while the ContactsController's observerPaused flag is set.
 * Time is advanced with Robolectric's looper idleFor, so the delays are simulated.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UserObserverTest {

    @Test
    public void burstOfChangesRunsOneReloadAndPausedChangesNone() {
        ContactsController contacts = ContactsController.getInstance(0);
        UserObserver observer = new UserObserver(contacts);
        Looper queue = Utilities.globalQueue.getHandler().getLooper();

        observer.onChange(false);
        Shadows.shadowOf(queue).idleFor(Duration.ofMillis(300));
        observer.onChange(false);
        Shadows.shadowOf(queue).idleFor(Duration.ofMillis(300));
        // At 600 ms after the first change, and 300 ms after the second, no reload has run yet.
        assertEquals(0, observer.reloadTask.runCount);
        Shadows.shadowOf(queue).idleFor(Duration.ofMillis(300));
        // By 900 ms exactly one reload has run, so the two changes folded into one.
        assertEquals(1, observer.reloadTask.runCount);

        contacts.observerPaused = true;
        observer.onChange(false);
        // 600 ms is longer than the delay that produced a reload above, so a missing run here
        // comes from the pause, not from timing.
        Shadows.shadowOf(queue).idleFor(Duration.ofMillis(600));
        assertEquals(1, observer.reloadTask.runCount);
        // The flag is reset on the instance getInstance returned, so other code using that
        // instance is not left paused.
        contacts.observerPaused = false;
    }
}
