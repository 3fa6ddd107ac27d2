/*
 * The app's own small helpers, filed by its shrinker under this outside package name.
 */
package androidx.car.app.utils;

import java.util.List;

public final class com1_2 {
    /** The element n places from the end of the list (1 is the last). */
    public static Object d(int n, List<?> list) {
        return list.get(list.size() - n);
    }

    /** d less c for each unit that b falls short of a: d - (a - b) * c. */
    public static float D(float a, float b, float c, float d) {
        return d - (a - b) * c;
    }
}
