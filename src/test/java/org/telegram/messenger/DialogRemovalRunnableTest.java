/*
 * Checks that DialogRemovalRunnable takes a finished RemovalEntry out of both the RemovalTracker's
 * pending list and its key map. It must also post notification 327 on the global
 * NotificationCenter once per entry, whether run through the UI thread or directly.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DialogRemovalRunnableTest {

    @Test
    public void finishedRemovalsLeaveTheTrackerAndAreAnnounced() {
        RemovalTracker tracker = new RemovalTracker();
        RemovalEntry a = new RemovalEntry(5);
        RemovalEntry b = new RemovalEntry(-100);
        // The list and map are filled by hand and must agree, since the test checks that both
        // shrink together.
        tracker.pending.addAll(Arrays.asList(a, b));
        tracker.pendingByKey.put(a.key, a);
        tracker.pendingByKey.put(b.key, b);
        int[] posted = new int[1];
        NotificationCenter.getGlobalInstance().addObserver((id, account, args) -> posted[0]++, 327);

        AndroidUtilities.runOnUIThread(new DialogRemovalRunnable(tracker, a, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(b), tracker.pending);
        assertEquals(1, tracker.pendingByKey.size());
        assertEquals(1, posted[0]);

        new DialogRemovalRunnable(tracker, b, 2).run();
        assertTrue(tracker.pending.isEmpty() && tracker.pendingByKey.isEmpty());
        assertEquals(2, posted[0]);
    }
}
