/*
 * The interpolators that animations share.
 */
package org.telegram.ui.Components;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

public class AnimationCurves {
    /**
     * Decelerates as 1 - (1 - t)^3, so halfway through (t = 0.5) it has covered 0.875.
     */
    public static final TimeInterpolator SMOOTH_OUT = new DecelerateInterpolator(1.5f);
}
