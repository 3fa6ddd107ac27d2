/*
 * A slider row with a title and the value it shows, and the size limit it sets.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SliderCell extends LinearLayout {
    public final TextView titleView;
    public final TextView valueView;
    public long sizeLimit;

    public SliderCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        valueView = new TextView(context);
        addView(titleView);
        addView(valueView);
    }

    public static TextView getTitleView(SliderCell cell) {
        return cell.titleView;
    }

    public static TextView getValueView(SliderCell cell) {
        return cell.valueView;
    }
}
