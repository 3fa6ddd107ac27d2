/*
 * Exercises two ActionCallback constructors. One writes a session's answer into a shared results
 * array and then runs the given callback; the other finishes a PeerSearchController's loading
 * state. The search results are applied only when the peer's user is known to the messages
 * controller of account 0, and otherwise the search is reset.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.ui.Stories.PeerSearchController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActionCallbackTest {

    @Test
    public void endingASessionMarksItsSlotWithTheAnswer() {
        // Both slots start true; only slot 1, the index handed to the callback, should change.
        boolean[] results = {true, true};
        int[] done = new int[1];
        SessionItem session = new SessionItem(new SessionList(0), false, 0, 42);

        new ActionCallback(results, 1, false, session).onResult((Runnable) () -> done[0]++);

        // The request is answered on the connection thread, then handed to the UI thread.
        long until = SystemClock.uptimeMillis() + 5000;
        // Runs main-looper tasks until the callback has run or five seconds pass, since the answer
        // arrives from another thread.
        while (done[0] == 0 && SystemClock.uptimeMillis() < until) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertEquals(1, done[0]);
        assertTrue(results[0]);
        assertFalse(results[1]);
    }

    @Test
    public void aPeerSearchIsFinishedOnlyWhileThePeerIsKnown() {
        putUser(77);
        PeerSearchController known = new PeerSearchController(0, 77);
        known.loading = true;
        // User 77 was put in first, so the results apply: a count of 3, both items, and the end
        // reached.
        new ActionCallback(known, true, 3, Arrays.asList("a", "b")).onResult(5L);
        assertFalse(known.loading);
        assertEquals(3, known.resultCount);
        assertEquals(2, known.results.size());
        assertTrue(known.endReached);

        PeerSearchController gone = new PeerSearchController(0, 78);
        gone.loading = true;
        gone.resultCount = 4;
        gone.query = "x";
        // No user 78 exists, so the callback resets the search instead: the count goes from 4 to
        // 0, the query to empty, and the results stay empty.
        new ActionCallback(gone, true, 3, Arrays.asList("a")).onResult(5L);
        assertFalse(gone.loading);
        assertEquals(0, gone.resultCount);
        assertEquals("", gone.query);
        assertTrue(gone.results.isEmpty());
    }

    private static void putUser(long id) {
        org.telegram.tgnet.TLRPC.User user = new org.telegram.tgnet.TLRPC.User();
        user.id = id;
        MessagesController.getInstance(0).putUser(user, false);
    }
}
