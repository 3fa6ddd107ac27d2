/*
 * Checks that RequestCallback2, run with a null response and error, posts to the main looper and,
 * once that is idled, sets its owner's lastKey to the key it was built with.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RequestCallback2Test {

    @Test
    public void finishedRequestTellsItsOwnerTheKeyOnTheUiThread() {
        RequestHandler owner = new RequestHandler();
        new RequestCallback2(owner, "k1").run(null, null);
        ShadowLooper.idleMainLooper();
        assertEquals("k1", owner.lastKey);
    }
}
