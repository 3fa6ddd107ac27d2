/*
 * A row that takes taps (so they don't reach the list behind it) and does nothing with them.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class StaticCell extends FrameLayout {
    public StaticCell(Context context) {
        super(context);
        setOnClickListener(new DispatchingClickListener(this, 4));
    }
}
