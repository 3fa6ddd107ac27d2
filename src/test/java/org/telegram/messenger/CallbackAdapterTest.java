/*
 * Tests both forms of CallbackAdapter. The list form passes a list result to MediaDataController
 * with the query string moved to the end. The dialog form shares to the negated dialog id, or
 * reports 0 to the callback when the id is 0.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.DialogIdCallback;

@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {

    @Test
    public void listResultGoesToMediaDataController() {
        MediaDataController controller = MediaDataController.getInstance(0);
        ListQuery query = new ListQuery();
        ListQueryDelegate delegate = new ListQueryDelegate() { };
        AiResultCallback callback = result -> { };
        ArrayList<Object> list = new ArrayList<>();
        new CallbackAdapter(controller, query, delegate, callback).onListResult("q", list);
        // The recorded arguments are the query, delegate, callback, list and then "q", so the
        // string argument moves from first to last.
        assertArrayEquals(new Object[]{query, delegate, callback, list, "q"}, controller.listResults.get(0));
    }

    @Test
    public void pickedDialogIsSharedToWithItsSignFlippedAndNoneReportsZero() {
        AccountInstance2 ai = AccountInstance2.getInstance(0);
        Uri uri = Uri.parse("content://x/1");
        ArrayList<Object> items = new ArrayList<>();
        ArrayList<Long> reported = new ArrayList<>();
        DialogIdCallback callback = reported::add;
        CallbackAdapter adapter = new CallbackAdapter(ai, uri, items, callback);
        // Dialog 5 is shared as -5, and the callback is not called.
        adapter.run(5);
        assertArrayEquals(new Object[]{-5L, uri, items, callback}, ai.dialogShares.get(0));
        assertTrue(reported.isEmpty());
        // An id of 0 adds no share, so the count stays 1, and 0 is reported to the callback
        // instead.
        adapter.run(0);
        assertEquals(1, ai.dialogShares.size());
        assertEquals(Long.valueOf(0), reported.get(0));
    }
}
