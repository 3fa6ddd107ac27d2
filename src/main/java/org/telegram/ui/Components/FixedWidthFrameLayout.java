/*
 * A FrameLayout whose width is always measured as exactly the size its parent offers, while the
 * height spec is passed through unchanged.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class FixedWidthFrameLayout extends FrameLayout {
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1073741824 is MeasureSpec.EXACTLY, so an AT_MOST or UNSPECIFIED width becomes exact at
        // the offered size.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), 1073741824), heightMeasureSpec);
    }

    public FixedWidthFrameLayout(Context context) {
        super(context);
    }
}
