/*
 * Typing in the search field: the listener hears the text and the clear button follows it.
 */
package org.telegram.ui.ActionBar;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final int kind;
    public final SearchActionBar actionBar;

    public SearchTextWatcher(int kind, SearchActionBar actionBar) {
        this.kind = kind;
        this.actionBar = actionBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener may be null. It hears text only while search is active, so text set with
        // search closed is not reported, while updateSearchEnabled runs after every change either
        // way. The other two callbacks are empty.
        SearchListener listener = SearchActionBar.searchListenerOf(actionBar);
        if (listener != null && actionBar.searchActive) listener.onTextChanged(actionBar.searchField);
        actionBar.updateSearchEnabled();
    }
}
