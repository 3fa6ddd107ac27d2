/*
 * One app theme: isDark tells a night theme from a day one. Theme.currentTheme is the theme in
 * use.
 */
package org.telegram.ui.ActionBar;

public class ThemeInfo {

    public boolean dark;

    public boolean isDark() {
        return dark;
    }
}
