/*
 * A row with an on/off state that a tap flips.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class ToggleCell extends FrameLayout {
    public boolean checked;

    public ToggleCell(Context context) {
        super(context);
        setOnClickListener(new DispatchingClickListener(this, 2));
    }

    public void toggle() {
        checked = !checked;
        invalidate();
    }
}
