/*
 * A paint entity that holds text, edited in its EditText.
 */
package org.telegram.ui.Components.Paint.Views;

import android.widget.EditText;

public class PaintTextView extends PaintEntityView {
    public EditText editText;

    public EditText getEditText() {
        return editText;
    }
}
