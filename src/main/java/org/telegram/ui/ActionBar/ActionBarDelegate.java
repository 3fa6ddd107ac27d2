/*
 * A screen's own colours (the resources provider): by default it answers the theme's palette.
 */
package org.telegram.ui.ActionBar;

public interface ActionBarDelegate {

    default int getColor(int key) {
        return Theme.getColor(key);
    }

    default boolean isDark() {
        return Theme.currentTheme.isDark();
    }

    /** The screen's own drawable under a theme name, or null for the theme's. */
    default android.graphics.drawable.Drawable getDrawable(String key) {
        return null;
    }
}
