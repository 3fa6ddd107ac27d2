/*
 * Glass colours taken from the theme (through a screen's resources provider).
 */
package themes;

import colors.GlassColorProvider;

import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;

public class ThemeDrawableFactory {

    public static GlassColorProvider create(ActionBarDelegate resourcesProvider) {
        return new GlassColorProvider() {
            @Override
            public int getFillColor() {
                return Theme.getColor(Theme.key_dialogBackground, resourcesProvider);
            }

            @Override
            public int getIconColor() {
                return Theme.getColor(Theme.key_sheetIcon, resourcesProvider);
            }
        };
    }
}
