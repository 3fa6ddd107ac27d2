/*
 * Clicks on SearchActionBar's buttons: 0 is the back button (item id -1 to the bar's listener),
 * 1 the search clear button (empties the text, or drops the caption when the text is empty).
 */
package org.telegram.ui.ActionBar;

import android.view.View;

public final class ActionBarClickHandler implements View.OnClickListener {
    public final SearchActionBar actionBar;
    public final int kind;

    public ActionBarClickHandler(SearchActionBar actionBar, int kind) {
        this.actionBar = actionBar;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            ActionBarMenuOnItemClick listener = actionBar.getActionBarMenuOnItemClick();
            if (listener != null) listener.onItemClick(-1);
        } else if (actionBar.searchField.length() > 0) {
            actionBar.searchField.setText("");
        } else {
            actionBar.onSearchCleared();
        }
    }
}
