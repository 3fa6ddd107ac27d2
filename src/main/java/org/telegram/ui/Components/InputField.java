/*
 * A caption input: its edit text, text and cursor.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

/**
 * Wraps a single EditText made from the given context; every accessor forwards to that one view,
 * so text or cursor changes made here show in the field at once.
 */
public class InputField {
    /**
     * Created once in the constructor; reading this field and calling getEditText give the same
     * view.
     */
    public final EditText editText;

    public InputField(Context context) {
        editText = new EditText(context);
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /**
     * The index must lie within the current text length, or EditText throws
     * IndexOutOfBoundsException.
     */
    public void setSelection(int index) {
        editText.setSelection(index);
    }
}
