/*
 * Checks a load queue that keeps operations in descending priority order and, on a scheduled run,
 * starts at most its limit of them while the rest wait. Equal priorities keep the order they were
 * added in, and re-adding an operation moves it behind its equal-priority peers. Delayed runs go
 * through the given dispatch queue, so the first test posts a later marker and waits for it before
 * checking; an immediate schedule starts work inside the call.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FileLoadQueueTest {

    @Test
    public void operationsKeepPriorityOrderAndStartUpToTheLimit() throws Exception {
        DispatchQueue dispatcher = new DispatchQueue("fileLoadTest");
        // The second argument acts as the start limit here: with 2, only the two highest-priority
        // operations, a and d, start.
        FileLoadQueue queue = new FileLoadQueue(0, 2, dispatcher);
        FileLoadOperation a = new FileLoadOperation(3);
        FileLoadOperation b = new FileLoadOperation(1);
        FileLoadOperation c = new FileLoadOperation(1);
        FileLoadOperation d = new FileLoadOperation(2);
        queue.addOperation(a);
        queue.addOperation(b);
        queue.addOperation(c);
        queue.addOperation(d);
        // Priority 3, then 2, then 1; b and c share priority 1 and stay in the order they were
        // added.
        assertEquals(Arrays.asList(a, d, b, c), queue.operations);
        // Adding b again does not duplicate it but moves it after c, the other priority-1
        // operation.
        queue.addOperation(b);
        assertEquals(Arrays.asList(a, d, c, b), queue.operations);

        queue.schedule(false);
        // Two delayed schedules before the run leave the pending flag set, and the checks below
        // still see only two operations started.
        queue.schedule(false);
        assertTrue(queue.scheduled);
        CountDownLatch ran = new CountDownLatch(1);
        // The 60 ms marker is used as a barrier: once it counts down, the assertions expect the
        // delayed run to have finished and cleared the flag.
        dispatcher.postRunnable(ran::countDown, 60);
        // Advances the Robolectric main looper by 100 ms so delayed posts to it are delivered.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertFalse(queue.scheduled);
        assertTrue(a.started && d.started);
        assertFalse(c.started || b.started);
        // c and b were not started and remain waiting, in queue order.
        assertEquals(Arrays.asList(c, b), queue.waiting);
    }

    @Test
    public void immediateScheduleRunsAtOnceAndCancelsTheDelayedRun() {
        DispatchQueue dispatcher = new DispatchQueue("fileLoadTest2");
        FileLoadQueue queue = new FileLoadQueue(0, 1, dispatcher);
        FileLoadOperation a = new FileLoadOperation(0);
        queue.addOperation(a);
        queue.schedule(false);
        // The immediate call starts a within the call itself, and the flag shows the earlier
        // delayed run is no longer pending.
        queue.schedule(true);
        assertTrue(a.started);
        assertFalse(queue.scheduled);
    }
}
