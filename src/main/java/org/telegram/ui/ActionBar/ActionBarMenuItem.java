/*
 * One icon button of an action bar menu, with its icon's morph animator, if any.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;

/**
 * The icon sits centred and unscaled in a 46dp square; an icon of 0 leaves the image empty until
 * setIcon.
 */
public class ActionBarMenuItem extends FrameLayout {
    public final ImageView iconView;
    public AnimatedArrayDrawable.MenuItemAnimator iconAnimator;

    public ActionBarMenuItem(Context context, int icon) {
        super(context);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        if (icon != 0) {
            iconView.setImageResource(icon);
        }
        addView(iconView, new LayoutParams(AndroidUtilities.dp(46), AndroidUtilities.dp(46), Gravity.CENTER));
    }

    public ImageView getIconView() {
        return iconView;
    }

    public ActionBarMenuItem(Context context, ActionBarMenuContainer menu, int backgroundColor, int iconColor) {
        this(context, 0);
        // The plain-colour ImageView overload tints in SRC_ATOP mode, and the filter stays on the
        // view, so an icon set later through setIcon is tinted too.
        iconView.setColorFilter(iconColor);
    }

    public void setIcon(int resId) {
        iconView.setImageResource(resId);
    }
}
