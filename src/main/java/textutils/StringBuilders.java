/*
 * StringBuilder helpers: newBuilder starts a builder that already holds the given text.
 */
package textutils;

public final class StringBuilders {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
