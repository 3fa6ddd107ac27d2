/*
 * Robolectric tests for AutoDownloadSizeCell, built inside a real Activity with a
 * DataAutoDownloadActivity screen. They check how slider input becomes a byte limit, its label and
 * whether the toggle rows stay enabled. One test drives the seek bar with a real touch event after
 * layout; the other calls the slider delegate directly, so it needs no layout.
 */
package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AutoDownloadSizeCellTest {

    /**
     * Builds a fresh Activity on each call; the type argument and the screen's preloadType are
     * passed through unchanged, and both tests use the same preloadType.
     */
    private static AutoDownloadSizeCell cell(int type) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataAutoDownloadActivity screen = new DataAutoDownloadActivity();
        screen.preloadType = 2;
        return new AutoDownloadSizeCell(activity, screen, type);
    }

    @Test
    public void draggingTheSliderSetsTheSizeLimitAndItsLabel() {
        AutoDownloadSizeCell cell = cell(1);
        ((Activity) cell.getContext()).setContentView(cell);
        // Running the main looper finishes the layout pass, so the seek bar has a non-zero width
        // before the touch is aimed at its middle.
        ShadowLooper.idleMainLooper();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_UP at half the bar's width counts as a release at the midpoint, which
        // must give 10485760 bytes, shown as 10.0 MB with no info text.
        cell.seekBarView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, cell.seekBarView.getWidth() / 2f, 1, 0));

        assertEquals(10485760L, cell.sizeLimit);
        assertEquals("Up to 10.0 MB", cell.valueView.getText().toString());
        assertEquals("", cell.infoTextView.getText().toString());
    }

    @Test
    public void preloadSizeBelowTheThresholdDisablesTheOption() {
        AutoDownloadSizeCell cell = cell(2);
        // Moving to 0.1 through the delegate gives a limit of 726630 bytes, which fills the info
        // text, disables the first toggle row and starts its animator.
        cell.sliderDelegate.onSliderMoved(0.1f, false);

        assertEquals(726630L, cell.sizeLimit);
        assertTrue(cell.infoTextView.getText().length() > 0);
        assertFalse(cell.toggleCells[0].isEnabled());
        assertNotNull(cell.animators[0]);
    }
}
