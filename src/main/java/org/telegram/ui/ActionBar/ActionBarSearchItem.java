/*
 * The menu item that opens the action bar's search; it carries the search listener.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;

public class ActionBarSearchItem extends ActionBarMenuItem {
    public SearchListener searchListener;

    public ActionBarSearchItem(Context context, int icon, SearchListener listener) {
        super(context, icon);
        searchListener = listener;
    }

    public SearchListener getSearchListener() {
        return searchListener;
    }
}
