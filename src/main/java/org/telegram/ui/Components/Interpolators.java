/*
 * Shared animation interpolators, by use.
 */
package org.telegram.ui.Components;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class Interpolators {
    private Interpolators() {
    }

    public static final class Presets {
        /** Smooth scrolls of lists: fast start, easing out. */
        public static final Interpolator SCROLL = new DecelerateInterpolator(1.5f);

        private Presets() {
        }
    }
}
