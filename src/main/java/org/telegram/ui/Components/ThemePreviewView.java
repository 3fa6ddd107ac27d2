/*
 * The preview of a theme being edited, in the part its editor calls: it redraws when a colour
 * changes.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

public class ThemePreviewView extends View {

    public ThemePreviewView(Context context) {
        super(context);
    }

    public void update(boolean colors, boolean background, boolean animated) {
        invalidate();
    }
}
