/*
 * Covers two more kinds of DialogCancelDispatcher. Kind 2 clears a view's tag. Kind 3 cancels a
 * CancellableTask's request, dismisses its progress dialog and passes the task's current result to
 * its callback.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogCancelDispatcherTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void cancelClearsTheViewTag() {
        View view = new View(activity);
        view.setTag("pending");

        // The dialog passed in is unrelated to the view; only the view's tag is checked.
        new DialogCancelDispatcher(view, 2).onCancel(new Dialog(activity));

        assertNull(view.getTag());
    }

    @Test
    public void cancelStopsTheTaskAndHandsOnItsResult() {
        Dialog progress = new Dialog(activity);
        progress.show();
        List<Object> results = new ArrayList<>();
        CancellableTask task = new CancellableTask(progress, results::add);
        // The result is set before cancelling, so the callback gets this partial value.
        task.result = "partial";

        new DialogCancelDispatcher(task, 3).onCancel(progress);

        assertTrue(task.request.canceled);
        assertFalse(progress.isShowing());
        assertEquals(List.of("partial"), results);
    }
}
