/*
 * A row whose inner button passes its taps on to the row itself.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ForwardingClickCell extends FrameLayout {
    public final TextView button;

    public ForwardingClickCell(Context context) {
        super(context);
        button = new TextView(context);
        button.setOnClickListener(new DispatchingClickListener(this, 6));
        addView(button);
    }
}
