/*
 * A row of setting options, one button each (tagged with its option's index); a tap applies the
 * option through the delegate's settings screen.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.SettingValue;

public class OptionsCell extends LinearLayout {
    public final SettingValue[] options;
    public OptionsCellDelegate delegate;

    public OptionsCell(Context context, SettingValue[] options, OptionsCellDelegate delegate) {
        super(context);
        this.options = options;
        this.delegate = delegate;
        for (int i = 0; i < options.length; i++) {
            TextView button = new TextView(context);
            button.setText(String.valueOf(options[i].value));
            button.setTag(i);
            button.setOnClickListener(new DispatchingClickListener(this, 9));
            addView(button);
        }
    }
}
