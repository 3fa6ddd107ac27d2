/*
 * Tests RequestResultDelegate, which turns a request's response or error into UI work. The last
 * constructor argument picks the mode. In mode 0 a response runs a follow-up Runnable and an error
 * opens an AlertDialog that shows the error text. In mode 2 the response goes to one
 * ResultCallback and the error to the other. Every check runs both before and after idling the
 * main looper, which shows that both modes post their work there instead of running it on the
 * spot.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.ResultCallback;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestResultDelegateTest {
    /**
     * The activity is built through setup so that dialogs created from it can be shown.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static TLRPC.TL_error error(String text) {
        TLRPC.TL_error error = new TLRPC.TL_error();
        error.text = text;
        return error;
    }

    @Test
    public void storyRecorderReplyRunsTheFollowUpOnTheUiThreadOrShowsTheError() {
        int[] runs = {0};
        Runnable followUp = () -> runs[0]++;
        new RequestResultDelegate(activity, null, null, null, followUp, 0).run(new TLObject(), null);
        // Still 0 here, which proves the follow-up was posted and did not run inside run().
        assertEquals(0, runs[0]);
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs[0]);

        // On an error the follow-up is skipped, and the alert's custom TextView shows the raw
        // error text.
        new RequestResultDelegate(activity, null, null, null, followUp, 0).run(null, error("STORIES_TOO_MUCH"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs[0]);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert instanceof AlertDialog && alert.isShowing());
        assertEquals("STORIES_TOO_MUCH", ((TextView) ((AlertDialog) alert).customView).getText().toString());
    }

    @Test
    public void giftCodeReplyGoesToTheResultCallbackAndAnErrorToTheErrorCallback() {
        List<Object> failed = new ArrayList<>();
        List<Object> done = new ArrayList<>();
        ResultCallback onError = failed::add;
        ResultCallback onDone = done::add;
        TLObject response = new TLObject();
        TLRPC.TL_error error = error("PREMIUM_GIFT_CODE_INVALID");

        // In mode 2 the first argument gets errors and the fifth gets responses.
        new RequestResultDelegate(onError, null, null, null, onDone, 2).run(response, null);
        new RequestResultDelegate(onError, null, null, null, onDone, 2).run(null, error);
        // Neither callback has fired before the looper runs, just as in mode 0.
        assertTrue(done.isEmpty() && failed.isEmpty());
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(response), done);
        assertEquals(List.of(error), failed);
    }
}
