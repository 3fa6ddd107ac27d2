/*
 * One of the app's own small view helpers, filed under this outside package name by the app's
 * shrinker. newLinearLayout makes a LinearLayout with the given orientation and gravity;
 * numberBetween puts a number between a prefix and a suffix.
 */
package com.applovin.impl.adview;

import android.content.Context;
import android.widget.LinearLayout;

public final class LayoutHelpers {
    private LayoutHelpers() {
    }

    public static LinearLayout newLinearLayout(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }

    /** The number between a prefix and a suffix. */
    public static String numberBetween(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
