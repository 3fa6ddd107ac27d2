/*
 * Checks that ResponseCallbackRunner, run with a response and an error, hands the response and its
 * completion to the ThemeRequest on the main looper, where the completion runs once.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackRunnerTest {

    @Test
    public void responseReachesTheThemeRequestOnTheUiThread() {
        ThemeRequest request = new ThemeRequest();
        int[] ran = new int[1];
        Runnable completion = () -> ran[0]++;
        TLObject response = new TLObject();
        new ResponseCallbackRunner(request, completion).run(response, new TLRPC.TL_error());
        // The runner's work is posted to the main looper, so the asserts hold only after it is
        // idled.
        ShadowLooper.idleMainLooper();
        assertSame(response, request.response);
        assertSame(completion, request.completion);
        assertEquals(1, ran[0]);
    }
}
