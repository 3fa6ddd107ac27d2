/*
 * The app's small helpers that its shrinker filed under this name (not the analytics SDK).
 */
package com.google.android.gms.measurement.internal;

import org.telegram.ui.Components.ViewCapture;

public final class aux_2 {

    /** A live-drawn part: its snapshot can't be reused. */
    public static void a(ViewCapture.CaptureKey key) {
        key.cacheable = false;
    }
}
