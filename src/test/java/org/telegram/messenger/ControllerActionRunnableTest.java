/*
 * Checks ControllerActionRunnable on a shown ActionBarDialog inside a Robolectric LaunchActivity.
 * The second argument sets the dialog's progress bar, and with the third argument 1 the dialog is
 * also dismissed.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class ControllerActionRunnableTest {

    /**
     * Depth-first search of the view tree. Returns the first ProgressBar found, or null when there
     * is none.
     */
    private static ProgressBar bar(android.view.View view) {
        if (view instanceof ProgressBar) {
            return (ProgressBar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ProgressBar found = bar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void saveProgressIsShownThenTheDialogGoes() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ActionBarDialog dialog = new ActionBarDialog(activity, 2, null);
        dialog.show();

        // This one is posted to the UI thread, so the looper must be idled before progress 40 can
        // be read. The later run with 100 and 1 is called directly.
        AndroidUtilities.runOnUIThread(new ControllerActionRunnable(dialog, 40, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, bar(dialog.getWindow().getDecorView()).getProgress());
        assertTrue(dialog.isShowing());

        new ControllerActionRunnable(dialog, 100, 1).run();
        assertEquals(100, bar(dialog.getWindow().getDecorView()).getProgress());
        assertFalse(dialog.isShowing());
    }
}
