/*
 * The automatic night theme's brightness slider on the theme screen; its owner is the screen's
 * list adapter.
 */
package org.telegram.ui;

import android.content.Context;

import org.telegram.ui.Cells.BrightnessSliderCell;

public class ThemeBrightnessCell extends BrightnessSliderCell {

    public final ThemeActivity.ListAdapter owner;

    public ThemeBrightnessCell(Context context, ThemeActivity.ListAdapter owner) {
        super(context);
        this.owner = owner;
    }
}
