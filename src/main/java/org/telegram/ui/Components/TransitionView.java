/*
 * A view that slides its content in and out by its in-out offset.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

public class TransitionView extends FrameLayout {

    public float inOutOffset;

    public TransitionView(Context context) {
        super(context);
    }

    public void setInOutOffset(float offset) {
        inOutOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(offset * getWidth());
        }
        invalidate();
    }
}
