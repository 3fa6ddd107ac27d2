/*
 * The row of a block made of several text fields, one under another.
 */
package richeditor;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class MultiFieldBlockView extends LinearLayout {
    private final ArrayList<BlockEditText> fields = new ArrayList<>();

    public MultiFieldBlockView(Context context, int fieldCount) {
        super(context);
        setOrientation(VERTICAL);
        for (int i = 0; i < fieldCount; i++) {
            BlockEditText field = new BlockEditText(context);
            fields.add(field);
            addView(field);
        }
    }

    /** The field at index, or null when the block has no such field. */
    public BlockEditText getFieldEditText(int index) {
        return index >= 0 && index < fields.size() ? fields.get(index) : null;
    }
}
