/*
 * The app's own small helpers, filed by its shrinker under this outside package name: d takes an
 * element from the end of a list; c gives a value's share of a total on a scale (percent with
 * 100), cut to an int; u appends a label, a separator, a count and a suffix; m joins a text, a
 * number and a suffix.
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

    public static int c(int value, int total, float scale) {
        if (total == 0) {
            return 0;
        }
        return (int) (value / (float) total * scale);
    }

    public static void u(StringBuilder sb, String label, String separator, int count, String suffix) {
        sb.append(label).append(separator).append(count).append(suffix);
    }

    public static String m(long value, String text, String suffix) {
        return text + value + suffix;
    }
}
