/*
 * The app's small helpers that its shrinker filed under this name (not the analytics SDK).
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import org.telegram.ui.Components.ViewCapture;

public final class aux_2 {

    /** A live-drawn part: its snapshot can't be reused. */
    public static void a(ViewCapture.CaptureKey key) {
        key.cacheable = false;
    }

    /** Fragment arguments holding one id. */
    public static Bundle i(long id, String key) {
        Bundle args = new Bundle();
        args.putLong(key, id);
        return args;
    }
}
