/*
 * Checks that each UserFetchCallback writes its result into its own slot of the shared item list
 * and decrements the shared remaining counter. The alert dialog from the batch's fragment must
 * appear only when the last outstanding result arrives.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ParentFragment;

@RunWith(RobolectricTestRunner.class)
public class UserFetchCallbackTest {

    @Test
    public void missionResultsAreShownOnceTheLastOfTheBatchIsIn() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ParentFragment fragment = ParentFragment.of(10);
        activity.presentFragment(fragment);
        UpdateItem first = new UpdateItem(42, "d1", "m1", null);
        UpdateItem second = new UpdateItem(43, "d1", "m2", null);
        ArrayList<UpdateItem> items = new ArrayList<>(List.of(first, second));
        // A one-element array serves as a counter that every callback of the batch shares and
        // mutates; it starts at the batch size of 2.
        int[] remaining = {2};
        UpdateBatch batch = new UpdateBatch(fragment, true);

        // Index 1 answers first: the counter goes from 2 to 1, so no dialog yet, and the result is
        // stored on the second item without changing its id.
        new UserFetchCallback(items, 1, second, remaining, batch, 1).onResult(UpdateResult.SUCCESS);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(UpdateResult.SUCCESS, items.get(1).result);
        assertEquals(43, items.get(1).id);

        // This brings the counter from 1 to 0, the last result of the batch, and the dialog is
        // expected now with the mission-success text even though this call's own result is
        // NOT_ENROLLED.
        new UserFetchCallback(items, 0, first, remaining, batch, 1).onResult(UpdateResult.NOT_ENROLLED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.GraphPrizeMissionSuccess), ((AlertDialog) dialog).message.toString());
        dialog.dismiss();

        // A result past the end of the batch shows nothing more.
        new UserFetchCallback(items, 0, first, remaining, batch, 1).onResult(UpdateResult.SUCCESS);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        // The counter keeps decreasing past zero (0 to -1), and the latest dialog is still the
        // dismissed one.
        assertEquals(-1, remaining[0]);
    }
}
