/*
 * What a popup layout looked like before ActionBarMenuContainer stripped it: a the layout, b its
 * background, c its own background drawable and d its colour, e-h its padding (left, top, right,
 * bottom).
 */
package org.telegram.ui.ActionBar;

import android.graphics.drawable.Drawable;

public final class PopupLayoutSnapshot {
    public final ActionBarPopupWindow.ActionBarPopupWindowLayout a;
    public final Drawable b;
    public final Drawable c;
    public final int d;
    public final int e, f, g, h;

    public PopupLayoutSnapshot(ActionBarPopupWindow.ActionBarPopupWindowLayout layout) {
        a = layout;
        b = layout.getBackground();
        c = layout.backgroundDrawable;
        d = layout.backgroundColor;
        e = layout.getPaddingLeft();
        f = layout.getPaddingTop();
        g = layout.getPaddingRight();
        h = layout.getPaddingBottom();
    }
}
