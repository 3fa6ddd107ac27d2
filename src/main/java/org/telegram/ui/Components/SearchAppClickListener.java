/*
 * The show more / show less action of the app search: 0 the found apps, 1 the own apps.
 */
package org.telegram.ui.Components;

import android.view.View;

public final class SearchAppClickListener implements View.OnClickListener {

    public final AppSearchState state;
    public final int which;

    public SearchAppClickListener(AppSearchState state, int which) {
        this.state = state;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 0) {
            state.appsExpanded = !state.appsExpanded;
        } else {
            state.myAppsExpanded = !state.myAppsExpanded;
        }
    }
}
