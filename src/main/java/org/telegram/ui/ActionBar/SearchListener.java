/*
 * Hears the action bar's search: expanding, collapsing, typing, the search key and the caption.
 * Each can* answer may refuse the change; by default all are allowed.
 */
package org.telegram.ui.ActionBar;

import android.widget.EditText;

public abstract class SearchListener {
    public boolean canExpand() {
        return true;
    }

    public void onSearchExpand() {
    }

    public boolean canCollapse() {
        return true;
    }

    public void onSearchCollapse() {
    }

    public void onTextChanged(EditText editText) {
    }

    public void onSearchPressed(EditText editText) {
    }

    public boolean canClearCaption() {
        return true;
    }

    public void onCaptionCleared() {
    }

    public boolean keepClearWithCaption() {
        return true;
    }

    public boolean forceShowClear() {
        return false;
    }
}
