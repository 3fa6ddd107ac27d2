/*
 * The app's own small helpers, filed by its shrinker under this outside package name.
 */
package com.google.android.gms.measurement.internal;

import org.telegram.messenger.AndroidUtilities;

public class aux_2 {
    /** The room left after reserving dp(reserve), never below min. */
    public static int c(float reserve, int room, int min) {
        return Math.max(min, room - AndroidUtilities.dp(reserve));
    }
}
