/*
 * What a popup layout looked like before ActionBarMenuContainer stripped it: its background, its
 * own background drawable and colour, and its padding.
 */
package org.telegram.ui.ActionBar;

import android.graphics.drawable.Drawable;

public final class PopupLayoutSnapshot {
    public final ActionBarPopupWindow.ActionBarPopupWindowLayout layout;
    public final Drawable background;
    public final Drawable backgroundDrawable;
    public final int backgroundColor;
    public final int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public PopupLayoutSnapshot(ActionBarPopupWindow.ActionBarPopupWindowLayout layout) {
        this.layout = layout;
        background = layout.getBackground();
        backgroundDrawable = layout.backgroundDrawable;
        backgroundColor = layout.backgroundColor;
        paddingLeft = layout.getPaddingLeft();
        paddingTop = layout.getPaddingTop();
        paddingRight = layout.getPaddingRight();
        paddingBottom = layout.getPaddingBottom();
    }
}
