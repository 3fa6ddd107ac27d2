/*
 * The action bar row's height: 56dp, or 48dp in landscape.
 */
package org.telegram.ui.ActionBar;

import android.content.res.Configuration;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationContextHolder;

public final class ActionBarMetrics {
    public static int getCurrentActionBarHeight() {
        // Without an application context the check fails and the portrait height is used; e.g. at
        // density 2.0 a landscape bar is 96px and a portrait one 112px.
        boolean landscape = ApplicationContextHolder.applicationContext != null
                && ApplicationContextHolder.applicationContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return AndroidUtilities.dp(landscape ? 48 : 56);
    }
}
