/*
 * A row that performs one action when tapped.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class ActionButtonCell extends FrameLayout {
    public Runnable action;

    public ActionButtonCell(Context context) {
        super(context);
        // Every cell type hands DispatchingClickListener its own code; this one uses 0.
        setOnClickListener(new DispatchingClickListener(this, 0));
    }

    public void performAction(boolean byUser) {
        // With no action set, a tap does nothing, so the cell can be shown before one is assigned.
        if (action != null) {
            action.run();
        }
    }
}
