/*
 * A chooser row: the option's title with a radio button that shows whether it is chosen.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.SelectableOption;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeBinder;
import org.telegram.ui.Components.LayoutHelper;
import org.telegram.ui.Components.RadioButton;

public class OptionCell extends FrameLayout {

    public final TextView textView;
    public final RadioButton radioButton;
    public SelectableOption option;

    /**
     * The title takes 21 on the left and leaves 60 on the right. The radio button is 22 wide with
     * a 21 right margin, so it fills 43 of those 60 and leaves a 17 gap between text and button
     * (units as LayoutHelper takes them).
     */
    public OptionCell(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        // The text colour is bound through ThemeBinder to the key, not set once.
        ThemeBinder.text(textView, Theme.key_windowBackgroundWhiteBlackText, null);
        addView(textView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL, 21, 0, 60, 0));
        radioButton = new RadioButton(context);
        addView(radioButton, LayoutHelper.createFrame(22, 22, Gravity.RIGHT | Gravity.CENTER_VERTICAL, 0, 0, 21, 0));
    }

    /**
     * The option must not be null, since its title is read at once.
     */
    public void setOption(SelectableOption option, boolean checked) {
        this.option = option;
        textView.setText(option.title);
        // Unanimated, so binding the row shows its state at once instead of animating from the
        // option it showed before.
        radioButton.setChecked(checked, false);
    }
}
