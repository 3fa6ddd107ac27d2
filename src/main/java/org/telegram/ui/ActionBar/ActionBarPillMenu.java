/*
 * A row of menu items drawn on one pill: the action bar's menu, or its action-mode menu.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.LinearLayout;

public class ActionBarPillMenu extends LinearLayout {
    public final SearchActionBar actionBar;
    public final boolean isActionMode;

    public ActionBarPillMenu(Context context, SearchActionBar actionBar, boolean isActionMode) {
        super(context);
        this.actionBar = actionBar;
        this.isActionMode = isActionMode;
        setOrientation(HORIZONTAL);
    }

    /** The width the pill takes now: the laid-out items that are not GONE. */
    public float getPillWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) width += child.getWidth();
        }
        return width;
    }

    /** The width the pill is heading for: the measured items that are not GONE. */
    public float getTargetPillWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) width += child.getMeasuredWidth();
        }
        return width;
    }

    /** Closes a popup opened from one of this menu's items. */
    public void closeMenus() {
        ActionBarMenuContainer overlay = actionBar.openMenuOverlay;
        if (overlay != null && actionBar.overlayAnchor != null && actionBar.overlayAnchor.getParent() == this) {
            overlay.dismiss(true);
        }
    }

    public void refreshColors() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ActionBarMenuItem) {
                ((ActionBarMenuItem) child).getIconView().setColorFilter(new PorterDuffColorFilter(actionBar.titleColor, PorterDuff.Mode.SRC_IN));
            }
        }
    }
}
