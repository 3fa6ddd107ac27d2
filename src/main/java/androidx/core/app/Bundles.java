/*
 * The app's bundle helper (filed by the shrinker under androidx.core.app): withString builds a
 * Bundle holding one string.
 */
package androidx.core.app;

import android.os.Bundle;

public final class Bundles {

    public static Bundle withString(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
