/*
 * The caption field of a media being sent: a text field inside a frame.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.text.Editable;
import android.widget.FrameLayout;

public class CaptionInput extends FrameLayout {

    private final EditTextBoldCursor editText;

    public CaptionInput(Context context) {
        super(context);
        editText = new EditTextBoldCursor(context);
        addView(editText, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
    }

    public EditTextBoldCursor getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }
}
