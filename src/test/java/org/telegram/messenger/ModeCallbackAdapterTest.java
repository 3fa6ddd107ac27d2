/*
 * Exercises ModeCallbackAdapter as the slider callback behind several controls. These are a
 * StepSliderCell with a min/max range or a table of values, the theme screen's auto-night
 * brightness slider, and the story editor's contrast and item-alpha setters. Slider tests put a
 * real cell on screen through a fragment and drive it either with touch events or directly through
 * adapter.onSliderChanged. The brightness test changes the static Theme.autoNightBrightness, so it
 * is reset after every test.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.InfoTextCell;
import org.telegram.ui.Cells.SeekBarView;
import org.telegram.ui.Cells.SliderOptions;
import org.telegram.ui.Cells.StepSliderCell;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.ThemeActivity;
import org.telegram.ui.ThemeBrightnessCell;
import org.telegram.ui.Stories.recorder.EditEntry;
import org.telegram.ui.Stories.recorder.RecorderContainer;
import org.telegram.ui.Stories.recorder.RecorderPreview;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ModeCallbackAdapterTest {

    /**
     * Collects every value the slider listener receives, in order. JUnit makes a new instance per
     * test, so the list starts empty each time.
     */
    private final List<Integer> changes = new ArrayList<>();

    @After
    public void resetBrightness() {
        // Restores the 0.25 threshold that the theme test expects to see as "25%" when it starts.
        Theme.autoNightBrightness = 0.25f;
    }

    /**
     * Presents a fragment whose view holds one StepSliderCell, set to the options' minimum and the
     * given listener. It then idles the looper so the cell is laid out and has a width to drag
     * over.
     */
    private StepSliderCell showSlider(SliderOptions options, ValueChangedListener listener) {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // A one-element array lets the anonymous createView hand the cell back to the caller.
        StepSliderCell[] cell = new StepSliderCell[1];
        activity.presentFragment(new BaseFragment() {
            @Override
            public View createView(Context context) {
                FrameLayout frame = new FrameLayout(context);
                cell[0] = new StepSliderCell(context);
                cell[0].set("Title", options, options.getMin(), listener);
                frame.addView(cell[0], new FrameLayout.LayoutParams(-1, -2));
                return frame;
            }
        });
        ShadowLooper.idleMainLooper();
        return cell[0];
    }

    /**
     * Taps at a fraction of the seek bar's width: a down event and an up event at the same x, 10
     * ms apart.
     */
    private static void drag(SeekBarView seekBar, float progress) {
        long now = SystemClock.uptimeMillis();
        float x = progress * seekBar.getWidth();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, 5, 0));
    }

    private static SliderOptions range(int min, int max) {
        SliderOptions options = new SliderOptions();
        options.min = min;
        options.max = max;
        // Formats values as plain numbers, so the text and accessibility checks can compare
        // digits.
        options.formatter = (value, which) -> String.valueOf(value);
        return options;
    }

    @Test
    public void draggingAStepSliderSetsTheValueAndDescribesIt() {
        StepSliderCell cell = showSlider(range(10, 50), changes::add);
        assertTrue(cell.seekBarView.getWidth() > 0);

        // A quarter of the way along 10..50 is 10 + 0.25 × 40 = 20.
        drag(cell.seekBarView, 0.25f);

        assertEquals(20, cell.value);
        assertEquals(List.of(20), changes);
        assertEquals("20", cell.valueTextView.getText().toString());
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        cell.seekBarView.getSeekBarAccessibilityDelegate().onInitializeAccessibilityNodeInfo(cell, info);
        // The accessibility description joins the title, the current value and the range, with an
        // en dash between min and max.
        assertEquals("Title, 20, 10 \u2013 50", info.getContentDescription().toString());
    }

    @Test
    public void aValuesTableSnapsToSubstepsBetweenItsValuesAndKeepsTheLowerBound() {
        // With a values table the min and max of 0 are set aside. The three entries give two gaps
        // of 4 substeps each, 8 steps in all, which getProgressValue reports.
        SliderOptions options = range(0, 0);
        options.values = new int[] {1, 5, 10};
        options.substeps = 4;
        StepSliderCell cell = showSlider(options, changes::add);
        ModeCallbackAdapter adapter = new ModeCallbackAdapter(cell, 0);
        assertEquals(8, adapter.getProgressValue());

        // Positions between table entries are expected to land on values between them: 0.75 gives
        // 8 and 0.3 gives 3, not only 1, 5 or 10.
        adapter.onSliderChanged(0.75f, true);
        assertEquals(8, cell.value);
        adapter.onSliderChanged(0.3f, true);
        assertEquals(3, cell.value);

        // Raising minValue to 5 makes position 0 give 5 instead of the table's first entry, 1.
        cell.minValue = 5;
        adapter.onSliderChanged(0f, true);
        assertEquals(5, cell.value);
        assertEquals(List.of(8, 3, 5), changes);
    }

    @Test
    public void aMoveWithoutListenerOrOptionsIsIgnored() {
        // With no listener, the drag leaves the value at its starting minimum of 10.
        StepSliderCell cell = showSlider(range(10, 50), null);
        drag(cell.seekBarView, 0.5f);
        assertEquals(10, cell.value);

        // With the options removed and a listener present, the adapter call must change nothing
        // and must not call the listener.
        cell.options = null;
        cell.listener = changes::add;
        new ModeCallbackAdapter(cell, 0).onSliderChanged(0.5f, true);
        assertEquals(10, cell.value);
        assertTrue(changes.isEmpty());
    }

    @Test
    public void theThemeScreensBrightnessSliderSetsTheAutoNightThreshold() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ThemeActivity screen = new ThemeActivity(0, -1);
        activity.presentFragment(screen);
        ShadowLooper.idleMainLooper();
        // The brightness slider is at adapter position 0 and the info text that shows the
        // percentage is at position 1.
        ThemeBrightnessCell cell = (ThemeBrightnessCell) ThemeActivity.getListView(screen).findViewHolderForAdapterPosition(0).itemView;
        InfoTextCell info = (InfoTextCell) ThemeActivity.getListView(screen).findViewHolderForAdapterPosition(1).itemView;
        assertTrue(info.textView.getText().toString().contains("25%"));

        drag(cell.seekBarView, 0.4f);

        // The tolerance of 0.02 allows for the rounding between the touch x and the slider
        // position.
        assertEquals(0.4f, Theme.autoNightBrightness, 0.02f);
        String text = info.textView.getText().toString();
        // The info text must be refreshed to the new threshold, truncated to a whole percent.
        assertTrue(text, text.contains((int) (Theme.autoNightBrightness * 100) + "%"));

        assertEquals(AndroidUtilities.dp(48), cell.getMeasuredHeight());
        float before = Theme.autoNightBrightness;
        // An accessibility scroll-forward raises the threshold by one step of 0.01.
        assertTrue(cell.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null));
        assertEquals(before + 0.01f, Theme.autoNightBrightness, 0.001f);
    }

    @Test
    public void storyEditorSlidersWriteTheEntryAndReapplyTheVideo() {
        int[] applied = new int[1];
        // Counts calls to applyVideoChanges instead of doing real video work.
        RecorderPreview preview = new RecorderPreview(new RecorderContainer()) {
            @Override
            public void applyVideoChanges(boolean seek) {
                applied[0]++;
            }
        };
        preview.entry = new EditEntry();
        preview.entry.items = new ArrayList<>(List.of(new EditEntry()));
        ModeCallbackAdapter adapter = new ModeCallbackAdapter(preview, 12);

        // Contrast is written to the entry and marks it edited. Across the three setter calls,
        // applyVideoChanges is counted only once.
        adapter.setContrast(0.5f);
        // Index 0 addresses the entry's single item, whose itemAlpha takes the value. The call
        // with index 1 has no item to address.
        adapter.setItemAlpha(0.3f, 0);
        adapter.setItemAlpha(0.9f, 1);

        assertEquals(0.5f, preview.entry.contrast, 0f);
        assertTrue(preview.entry.edited);
        assertEquals(1, applied[0]);
        assertEquals(0.3f, preview.entry.items.get(0).itemAlpha, 0f);
    }
}
