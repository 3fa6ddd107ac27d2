/*
 * A row of radio buttons, one a value; the button tapped (tagged with its value's index) selects
 * its value and tells the listener.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.ui.Components.RadioButton;

public class RadioGroupCell extends LinearLayout {
    public final Object[] values;
    public Object selectedValue;
    public View.OnClickListener listener;

    /**
     * Button i is tagged with the boxed index i, which updateSelection reads back to find its
     * value.
     */
    public RadioGroupCell(Context context, Object[] values, Object selectedValue, View.OnClickListener listener) {
        super(context);
        this.values = values;
        this.selectedValue = selectedValue;
        this.listener = listener;
        for (int i = 0; i < values.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setTag(i);
            button.setOnClickListener(new DispatchingClickListener(this, 8));
            addView(button);
        }
        // The first state is drawn without animation.
        updateSelection(false);
    }

    /**
     * Each button is checked when its value equals selectedValue. For values {"a","b"} with "b"
     * selected, only the button tagged 1 is checked. A null selectedValue checks none, equal
     * values are all checked, and a null entry in values throws NullPointerException.
     */
    public void updateSelection(boolean animated) {
        for (int i = 0; i < getChildCount(); i++) {
            // The cast assumes every child is one of the RadioButtons added in the constructor;
            // any other child would throw ClassCastException.
            RadioButton button = (RadioButton) getChildAt(i);
            button.setChecked(values[(Integer) button.getTag()].equals(selectedValue), animated);
        }
    }
}
