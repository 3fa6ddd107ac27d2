/*
 * A settings row with a title and a slider over whole values: its seek bar reports to a
 * ModeCallbackAdapter built with this cell, which works out the value from the options and tells
 * the listener. A move into another tick (a table value, or the range's tenths) gives a haptic
 * tick.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.ModeCallbackAdapter;
import org.telegram.messenger.ValueChangedListener;
import org.telegram.ui.Components.LayoutHelper;

public class StepSliderCell extends FrameLayout {

    public final SeekBarView seekBarView;
    public final TextView valueTextView;
    public final FrameLayout hapticView;
    public SliderOptions options;
    public ValueChangedListener listener;
    public CharSequence title;
    public int value;
    /** The lowest value a move may give; Integer.MIN_VALUE for none. */
    public int minValue = Integer.MIN_VALUE;

    public StepSliderCell(Context context) {
        super(context);
        hapticView = this;
        valueTextView = new TextView(context);
        addView(valueTextView, LayoutHelper.createFrame(-2, -2, Gravity.TOP | Gravity.RIGHT, 0, 8, 21, 0));
        seekBarView = new SeekBarView(context, 0, null, false);
        seekBarView.setReportChanges(true);
        seekBarView.setDelegate(new ModeCallbackAdapter(this, 0));
        addView(seekBarView, LayoutHelper.createFrame(-1, 38, Gravity.TOP | Gravity.LEFT, 6, 30, 6, 0));
    }

    public void set(CharSequence title, SliderOptions options, int value, ValueChangedListener listener) {
        this.title = title;
        this.options = options;
        this.listener = listener;
        setValue(value, false);
        this.value = value;
    }

    /** Which tick a value lies in: its index in the table, or its tenth of the range. */
    public int getTick(int value) {
        if (options == null) {
            return 0;
        }
        if (options.values != null) {
            int tick = 0;
            while (tick < options.values.length - 1 && options.values[tick + 1] <= value) {
                tick++;
            }
            return tick;
        }
        int range = Math.max(1, options.getMax() - options.getMin());
        return (value - options.getMin()) * 10 / range;
    }

    /** Shows the value in the label and puts the slider where it lies. */
    public void setValue(int value, boolean fromSlider) {
        valueTextView.setText(options != null && options.formatter != null ? options.formatter.format(value, 0) : String.valueOf(value));
        if (!fromSlider && options != null) {
            seekBarView.setProgress(progressOf(value));
        }
    }

    private float progressOf(int value) {
        int[] values = options.values;
        if (values == null) {
            int range = options.getMax() - options.getMin();
            return range == 0 ? 0 : (value - options.getMin()) / (float) range;
        }
        for (int i = 0; i < values.length - 1; i++) {
            if (value <= values[i + 1]) {
                float part = values[i + 1] == values[i] ? 0 : (value - values[i]) / (float) (values[i + 1] - values[i]);
                return (i + Math.max(0, part)) / (values.length - 1);
            }
        }
        return 1;
    }
}
