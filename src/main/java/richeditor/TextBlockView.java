/*
 * The row of a text block: one text field.
 */
package richeditor;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Wraps a single BlockEditText in the row, which callers reach through getEditText or focus
 * through focusEditText.
 */
public class TextBlockView extends FrameLayout {
    private final BlockEditText editText;

    public TextBlockView(Context context) {
        super(context);
        editText = new BlockEditText(context);
        addView(editText);
    }

    /**
     * Delegates to BlockEditText.requestEditFocus, which calls requestFocus.
     */
    public void focusEditText() {
        editText.requestEditFocus();
    }

    public BlockEditText getEditText() {
        return editText;
    }
}
