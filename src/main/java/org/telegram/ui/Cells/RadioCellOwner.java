/*
 * A list row that holds a radio button and redraws with it.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class RadioCellOwner extends FrameLayout {

    public RadioCellOwner(Context context) {
        super(context);
    }
}
