/*
 * The interpolators the app's animations share.
 */
package org.telegram.ui.Components;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public class Interpolators {

    /** Ease in and out, slower at the end. */
    public static final Interpolator DEFAULT = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);

    public static final Interpolator standard = new PathInterpolator(0.4f, 0f, 0.2f, 1f);

    public static final class Presets {
        /** Smooth scrolls of lists: fast start, easing out. */
        public static final Interpolator SCROLL = new DecelerateInterpolator(1.5f);

        private Presets() {
        }
    }
}
