/*
 * Options for the formatted-date alert: the colours it is drawn with (null for the theme's).
 */
package org.telegram.ui.Components;

import org.telegram.ui.ActionBar.ActionBarDelegate;

public class DateAlertParams {
    public final ActionBarDelegate resourcesProvider;

    public DateAlertParams(ActionBarDelegate resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
    }
}
