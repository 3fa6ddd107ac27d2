/*
 * The size slider of the auto-download screen, with the option rows that follow the size and
 * an info text for the preload type. Its seek bar reports every move to sliderDelegate.
 */
package org.telegram.ui;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.TextView;

import org.telegram.messenger.MultiTypeDelegate;
import org.telegram.ui.Cells.SeekBarView;
import org.telegram.ui.Cells.SliderCell;
import org.telegram.ui.Cells.ToggleOptionCell;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.SliderDelegate;

/**
 * A slider cell made of a seek bar, one toggle option row and an info text, added in that order.
 * The seek bar is given a delegate that passes each progress change and its stop flag on to
 * sliderDelegate and asks sliderDelegate for its content description. The delegate ignores presses
 * and always reports a progress value of 0. The fields keep the owning auto-download screen, the
 * type it was built for and a single empty animator slot.
 */
public class AutoDownloadSizeCell extends SliderCell {
    public final DataAutoDownloadActivity parentActivity;
    public final int type;
    public final ToggleOptionCell[] toggleCells;
    /**
     * A one-element array that the constructor leaves empty.
     */
    public final AnimatorSet[] animators = new AnimatorSet[1];
    public final TextView infoTextView;
    /**
     * Field initialisers run before the constructor body, so sliderDelegate already exists when
     * the seek bar's delegate, set below, forwards calls to it.
     */
    public final MultiTypeDelegate sliderDelegate = new MultiTypeDelegate(this, 0);
    public final SeekBarView seekBarView;

    public AutoDownloadSizeCell(Context context, DataAutoDownloadActivity parentActivity, int type) {
        super(context);
        this.parentActivity = parentActivity;
        this.type = type;
        seekBarView = new SeekBarView(context, 0, null, false);
        seekBarView.setReportChanges(true);
        seekBarView.setDelegate(new SliderDelegate() {
            @Override
            public void onSliderChanged(float progress, boolean stop) {
                // The value and the flag are passed on unchanged; the cell itself keeps no slider
                // state.
                sliderDelegate.onSliderMoved(progress, stop);
            }

            @Override
            public void onSliderPressed(boolean pressed) {
            }

            @Override
            public int getProgressValue() {
                // Always 0, whatever the slider's position.
                return 0;
            }

            @Override
            public CharSequence getContentDescription() {
                return sliderDelegate.getContentDescription();
            }
        });
        addView(seekBarView, LayoutHelper.createLinear(-1, 38));
        // Only one option row is made, so index 0 is the only valid index of toggleCells.
        toggleCells = new ToggleOptionCell[] {new ToggleOptionCell(context)};
        addView(toggleCells[0]);
        infoTextView = new TextView(context);
        addView(infoTextView);
    }
}
