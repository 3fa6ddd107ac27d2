/*
 * Runs CallbackRunnable with codes 0, 1 and 2. Every run calls the callback, code 2 passes 0 to
 * it, and only code 2 shows the file-too-large toast.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CallbackRunnableTest {

    @Test
    public void importEndReachesTheCallbackAndATooLargeFileIsTold() {
        ArrayList<Long> calls = new ArrayList<>();
        new CallbackRunnable(calls::add, 0).run();
        new CallbackRunnable(calls::add, 1).run();
        // Codes 0 and 1 have produced no toast at this point.
        assertNull(ShadowToast.getTextOfLatestToast());
        new CallbackRunnable(calls::add, 2).run();
        assertEquals(3, calls.size());
        // The third call, made with code 2, delivered 0.
        assertEquals(0L, (long) calls.get(2));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ImportFileTooLarge), ShadowToast.getTextOfLatestToast());
    }
}
