/*
 * The app's number and text helpers (filed by the shrinker under androidx.car.app.utils): c gives
 * a value's share of a total on a scale (percent with 100), cut to an int; u appends a label, a
 * separator, a count and a suffix.
 */
package androidx.car.app.utils;

public final class com1_2 {

    public static int c(int value, int total, float scale) {
        if (total == 0) {
            return 0;
        }
        return (int) (value / (float) total * scale);
    }

    public static void u(StringBuilder sb, String label, String separator, int count, String suffix) {
        sb.append(label).append(separator).append(count).append(suffix);
    }

    /** The text, the number and the suffix joined. */
    public static String m(long value, String text, String suffix) {
        return text + value + suffix;
    }
}
