/*
 * One of the app's own small view helpers, filed under this outside package name by the app's
 * shrinker. g makes a LinearLayout with the given orientation and gravity; n puts a number between
 * a prefix and a suffix.
 */
package com.applovin.impl.adview;

import android.content.Context;
import android.widget.LinearLayout;

public final class com2_2 {
    private com2_2() {
    }

    public static LinearLayout g(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }

    /** The number between a prefix and a suffix. */
    public static String n(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}
