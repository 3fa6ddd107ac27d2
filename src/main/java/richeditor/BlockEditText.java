/*
 * The text field of an editor block.
 */
package richeditor;

import android.content.Context;
import android.widget.EditText;

public class BlockEditText extends EditText {

    public BlockEditText(Context context) {
        super(context);
    }

    /** Takes the input focus for editing. */
    public void requestEditFocus() {
        requestFocus();
    }
}
