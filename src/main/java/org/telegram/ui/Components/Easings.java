/*
 * Named animation curves.
 */
package org.telegram.ui.Components;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Named animation curves shared as constants, where EASE_OUT slows toward the end, as
 * DecelerateInterpolator does.
 */
public final class Easings {

    public static final Interpolator EASE_OUT = new DecelerateInterpolator();

    private Easings() {
    }
}
