/*
 * Backgrounds of the app's filled buttons.
 */
package org.telegram.ui.ActionBar;

import android.graphics.drawable.Drawable;

import org.telegram.messenger.AndroidUtilities;

public class ButtonDrawables {

    /** A rounded rect (radius in dp) in the key's colour that shows a ripple when pressed. */
    public static Drawable createRoundedBackground(int colorKey, float radiusDp) {
        int radius = AndroidUtilities.dp(radiusDp);
        return Theme.createRoundSelectorDrawable(radius, Theme.getColor(colorKey), 0x33ffffff);
    }
}
