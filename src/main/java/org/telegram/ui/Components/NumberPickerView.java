/*
 * A number picker in the theme's dialog text colour, showing labels for its positions.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.NumberPicker;

import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;

public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context, ActionBarDelegate resourcesProvider) {
        super(context);
        setTextColor(Theme.getColor(Theme.key_dialogText, resourcesProvider));
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
