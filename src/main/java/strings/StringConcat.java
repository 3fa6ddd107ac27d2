/*
 * The app's string-joining helpers (filed by the shrinker in their own package): a prefix with a
 * number after it, two strings, or a builder with two more strings appended.
 */
package strings;

public final class StringConcat {

    public static String withNumber(long number, String prefix) {
        return prefix + number;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
