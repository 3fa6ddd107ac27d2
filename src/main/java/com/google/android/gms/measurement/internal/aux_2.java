/*
 * One of the app's own small helpers, filed by its shrinker under this outside package name:
 * i makes fragment arguments holding one id.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public final class aux_2 {
    private aux_2() {
    }

    public static Bundle i(long id, String key) {
        Bundle args = new Bundle();
        args.putLong(key, id);
        return args;
    }
}
