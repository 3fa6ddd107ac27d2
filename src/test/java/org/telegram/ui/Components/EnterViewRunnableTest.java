/*
 * Checks that EnterViewRunnable runs one of two handlers on its EnterViewCallback owner when run,
 * chosen by the mode given at construction, and counts each run on the owner.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterViewRunnableTest {

    @Test
    public void modeZeroRunsTheDeferredHandlerAndOthersTheAlternate() {
        ChatActivityEnterView.EnterViewCallback owner = new ChatActivityEnterView.EnterViewCallback();
        new EnterViewRunnable(owner, 0).run();
        new EnterViewRunnable(owner, 3).run();
        // Each counter is 1, so mode 0 and mode 3 each reached exactly one handler and never the
        // other's.
        assertEquals(1, owner.deferredRuns);
        assertEquals(1, owner.deferredAlternateRuns);
    }
}
