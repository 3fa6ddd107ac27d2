/*
 * The app's own small helpers, filed by its shrinker under this outside package name: fromEnd
 * takes an element from the end of a list; shareOf gives a value's share of a total on a scale
 * (percent with 100), cut to an int; appendCount appends a label, a separator, a count and a
 * suffix; joinNumber joins a text, a number and a suffix.
 */
package androidx.car.app.utils;

import java.util.List;

public final class MiscUtils {
    /** The element n places from the end of the list (1 is the last). */
    public static Object fromEnd(int n, List<?> list) {
        return list.get(list.size() - n);
    }

    /** base less step for each unit that value falls short of full: base - (full - value) * step. */
    public static float reduceByShortfall(float full, float value, float step, float base) {
        return base - (full - value) * step;
    }

    public static int shareOf(int value, int total, float scale) {
        if (total == 0) {
            return 0;
        }
        return (int) (value / (float) total * scale);
    }

    public static void appendCount(StringBuilder sb, String label, String separator, int count, String suffix) {
        sb.append(label).append(separator).append(count).append(suffix);
    }

    public static String joinNumber(long value, String text, String suffix) {
        return text + value + suffix;
    }
}
