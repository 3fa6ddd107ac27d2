/*
 * A list row with an info line under its content: the margin below that line is not part of
 * the section that the row closes.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

public class BottomInfoView extends FrameLayout {

    private final int bottomInfoMargin;

    public BottomInfoView(Context context, int bottomInfoMargin) {
        super(context);
        this.bottomInfoMargin = bottomInfoMargin;
    }

    public int getBottomInfoMargin() {
        return bottomInfoMargin;
    }
}
