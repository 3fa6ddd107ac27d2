/*
 * Colour helpers for theme bindings.
 */
package org.telegram.ui.ActionBar;

import android.graphics.Color;

public class ColorTools {

    /** The colour a fifth darker, alpha kept. */
    public static int darken(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
