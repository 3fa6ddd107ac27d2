/*
 * A row that shows more of itself after a tap.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class ExpandableCell extends FrameLayout {
    public boolean expanded;

    public ExpandableCell(Context context) {
        super(context);
        setOnClickListener(new DispatchingClickListener(this, 12));
    }
}
