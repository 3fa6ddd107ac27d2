/*
 * The size slider of the auto-download screen, with the option rows that follow the size and
 * an info text for the preload type.
 */
package org.telegram.ui;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.TextView;

import org.telegram.messenger.MultiTypeDelegate;
import org.telegram.ui.Cells.SliderCell;
import org.telegram.ui.Cells.ToggleOptionCell;

public class AutoDownloadSizeCell extends SliderCell {
    public final DataAutoDownloadActivity parentActivity;
    public final int type;
    public final ToggleOptionCell[] toggleCells;
    public final AnimatorSet[] animators = new AnimatorSet[1];
    public final TextView infoTextView;
    public final MultiTypeDelegate sliderDelegate = new MultiTypeDelegate(this, 0);

    public AutoDownloadSizeCell(Context context, DataAutoDownloadActivity parentActivity, int type) {
        super(context);
        this.parentActivity = parentActivity;
        this.type = type;
        toggleCells = new ToggleOptionCell[] {new ToggleOptionCell(context)};
        addView(toggleCells[0]);
        infoTextView = new TextView(context);
        addView(infoTextView);
    }
}
