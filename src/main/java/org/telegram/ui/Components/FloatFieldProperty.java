/*
 * One FloatPropertyCompat class serves three animatable float fields, chosen by mode. Mode 0
 * drives a TransitionView's in/out offset through its setter, mode 1 drives an ExpandArrowView's
 * secondaryProgress, and any other mode drives its progress.
 */
package org.telegram.ui.Components;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import org.telegram.ui.ExpandArrowView;

public final class FloatFieldProperty extends FloatPropertyCompat {
    public final int mode;

    public FloatFieldProperty(String name, int mode) {
        super(name);
        this.mode = mode;
    }

    @Override
    public final float getValue(Object object) {
        // The mode must match the object's class, or the cast throws ClassCastException.
        switch (this.mode) {
            case 0:
                return ((TransitionView) object).inOutOffset;
            case 1:
                return ((ExpandArrowView) object).secondaryProgress;
            // Every mode other than 0 and 1 falls through to progress.
            default:
                return ((ExpandArrowView) object).progress;
        }
    }

    @Override
    public final void setValue(Object object, float value) {
        switch (this.mode) {
            case 0:
                ((TransitionView) object).setInOutOffset(value);
                break;
            case 1:
                // Fields are written directly, so invalidate() is needed for the arrow to redraw
                // at the new value.
                ExpandArrowView expandArrowView = (ExpandArrowView) object;
                expandArrowView.secondaryProgress = value;
                expandArrowView.invalidate();
                break;
            default:
                ExpandArrowView expandArrowView2 = (ExpandArrowView) object;
                expandArrowView2.progress = value;
                expandArrowView2.invalidate();
                break;
        }
    }
}
