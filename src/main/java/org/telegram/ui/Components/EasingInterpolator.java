/*
 * The app's standard animation curve: slow start, fast middle, slow end (cubic ease in-out).
 */
package org.telegram.ui.Components;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {

    public static final EasingInterpolator DEFAULT = new EasingInterpolator();

    @Override
    public float getInterpolation(float t) {
        return t < 0.5f ? 4 * t * t * t : 1 - (float) Math.pow(-2 * t + 2, 3) / 2;
    }
}
