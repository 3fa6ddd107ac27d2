/*
 * A theme kept in the themes map. applyPreferences stands where the theme's saved settings would be
 * loaded; the theme settings themselves are not part of this project.
 */
package org.telegram.ui.ActionBar;

import android.content.SharedPreferences;

public class ThemeEntry {

    public static void applyPreferences(ThemeEntry theme, SharedPreferences preferences) {
    }
}
