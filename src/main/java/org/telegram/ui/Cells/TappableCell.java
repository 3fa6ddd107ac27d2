/*
 * A row whose tap runs its onTap action.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Holds an optional onTap action that the static handleClick runs for a given cell; a null onTap
 * makes the click do nothing.
 */
public class TappableCell extends FrameLayout {
    public Runnable onTap;

    public TappableCell(Context context) {
        super(context);
        // Taps are handed to a DispatchingClickListener built with this cell and the code 3.
        setOnClickListener(new DispatchingClickListener(this, 3));
    }

    public static void handleClick(TappableCell cell) {
        if (cell.onTap != null) {
            cell.onTap.run();
        }
    }
}
