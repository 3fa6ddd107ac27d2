/*
 * The app's number helpers (filed by the shrinker under androidx.media3.common.util): a maps a
 * fraction of a step onto a range, x / div * range + base.
 */
package androidx.media3.common.util;

public final class nul_2 {

    public static float a(float x, float div, float range, float base) {
        return x / div * range + base;
    }
}
