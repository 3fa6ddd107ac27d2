/*
 * What a theme switch animates to: the theme, its accent (-1 for the current one), whether it is
 * the night theme, whether it is only a preview, and whether the change was already applied.
 */
package org.telegram.ui.ActionBar;

public class ThemeAnimationSettings {
    public final ThemeInfo theme;
    public final int accentId;
    public final boolean nightTheme;
    public final boolean instant;
    public final boolean onlyTopFragment;

    public ThemeAnimationSettings(ThemeInfo theme, int accentId, boolean nightTheme, boolean instant, boolean onlyTopFragment) {
        this.theme = theme;
        this.accentId = accentId;
        this.nightTheme = nightTheme;
        this.instant = instant;
        this.onlyTopFragment = onlyTopFragment;
    }
}
