/*
 * The search field's IME action and Enter key, handed to SearchActionBar.handleSearchKey.
 */
package org.telegram.ui.ActionBar;

import android.view.KeyEvent;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int kind;
    public final SearchActionBar actionBar;

    public EditorActionHandler(int kind, SearchActionBar actionBar) {
        this.kind = kind;
        this.actionBar = actionBar;
    }

    /**
     * Every editor action goes to handleSearchKey with its optional key event, whatever the action
     * id. Returning false leaves the action unconsumed, so the TextView still runs its default
     * handling for it.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SearchActionBar.handleSearchKey(actionBar, actionId, event);
        return false;
    }
}
