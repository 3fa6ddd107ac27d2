/*
 * A row of buttons, each with a label and a value (tagged with their index); a tap tells the
 * delegate which.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ButtonsCell extends LinearLayout {
    public final Object[] values;
    public final String[] labels;
    public Delegate delegate;

    public ButtonsCell(Context context, Object[] values, String[] labels, Delegate delegate) {
        super(context);
        this.values = values;
        this.labels = labels;
        this.delegate = delegate;
        for (int i = 0; i < labels.length; i++) {
            TextView button = new TextView(context);
            button.setText(labels[i]);
            button.setTag(i);
            button.setOnClickListener(new DispatchingClickListener(this, 10));
            addView(button);
        }
    }

    public interface Delegate {
        void onButtonClick(ButtonsCell cell, Object value, String label, int index);
    }
}
