/*
 * A list item whose tap runs its onClick action.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class ClickableItemCell extends FrameLayout {
    public Runnable onClick;

    public ClickableItemCell(Context context) {
        super(context);
        // The shared listener is told code 5 for this cell type.
        setOnClickListener(new DispatchingClickListener(this, 5));
    }

    public void handleClick(View cell) {
        // With no onClick set, the tap is ignored; the view argument does not change what runs.
        if (onClick != null) {
            onClick.run();
        }
    }
}
