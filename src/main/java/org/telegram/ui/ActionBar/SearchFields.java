/*
 * The action bar's search field.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.KeyEvent;

import org.telegram.ui.Components.EditTextBoldCursor;

public final class SearchFields {
    /** An EditTextBoldCursor whose BACK key (before the keyboard takes it) closes the bar's search. */
    public static class SearchEditText extends EditTextBoldCursor {
        public final int kind;
        public final SearchActionBar actionBar;

        public SearchEditText(int kind, Context context, SearchActionBar actionBar) {
            super(context);
            this.kind = kind;
            this.actionBar = actionBar;
        }

        @Override
        public boolean onKeyPreIme(int keyCode, KeyEvent event) {
            // Back is handled before the IME, so it closes an active, empty search instead of only
            // hiding the keyboard. Acting on ACTION_UP alone gives one close per press, and
            // returning true stops the key there. With text in the field, the key takes its normal
            // path.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && actionBar.searchActive && length() == 0) {
                actionBar.closeSearch(true);
                return true;
            }
            return super.onKeyPreIme(keyCode, event);
        }
    }
}
