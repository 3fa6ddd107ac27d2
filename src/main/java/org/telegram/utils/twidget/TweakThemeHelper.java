/*
 * The colours an embedded widget is drawn with, taken from the app's theme (or the cell's
 * resources provider): the bubble side (1 for outgoing), the text colour and the link colour.
 * The colour scheme is one number for those values, so a change of any of them shows.
 */
package org.telegram.utils.twidget;

import java.util.Arrays;

import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;

public final class TweakThemeHelper {
    private TweakThemeHelper() {
    }

    public static int[] getTheme(boolean outgoing, ActionBarDelegate resourcesProvider) {
        return new int[]{outgoing ? 1 : 0, Theme.getColor(Theme.key_pageText, resourcesProvider), Theme.getColor(Theme.key_pageLink, resourcesProvider)};
    }

    public static int getColorScheme(boolean outgoing, ActionBarDelegate resourcesProvider) {
        return Arrays.hashCode(getTheme(outgoing, resourcesProvider));
    }
}
