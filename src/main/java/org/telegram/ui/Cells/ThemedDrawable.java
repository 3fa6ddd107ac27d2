/*
 * A plain colour drawable that a cell hands to ThemeBinder to keep in the theme's colour.
 */
package org.telegram.ui.Cells;

import android.graphics.drawable.ColorDrawable;

public class ThemedDrawable extends ColorDrawable {

    public ThemedDrawable(int color) {
        super(color);
    }
}
