/*
 * Glass colours taken from the theme: the background is the theme's glass background colour.
 */
package themes;

import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.GlassColors;
import org.telegram.ui.ActionBar.Theme;

public final class ThemeDrawableFactory {
    public static GlassColors.GlassColorProvider create(ActionBarDelegate resourcesProvider) {
        return () -> Theme.getColor(Theme.key_actionBarDefaultSubmenuBackground, resourcesProvider);
    }
}
