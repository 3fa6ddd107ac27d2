/*
 * The app's bundle helper (filed by the shrinker under androidx.core.app): c builds a Bundle
 * holding one string.
 */
package androidx.core.app;

import android.os.Bundle;

public final class nul_2 {

    public static Bundle c(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
