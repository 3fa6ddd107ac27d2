/*
 * The interpolators that page animations share.
 */
package org.telegram.ui.Components;

import android.animation.TimeInterpolator;
import android.view.animation.PathInterpolator;

public class Interpolators {
    public static final TimeInterpolator standard = new PathInterpolator(0.4f, 0f, 0.2f, 1f);
}
