/*
 * Stand-in for the desugared Java library's j$.time.Instant, which the app's shrinker put in place
 * of java.time.Instant: parses ISO-8601 instants and gives their epoch milliseconds through
 * java.time.Instant.
 */
package j$.time;

public final class Instant {
    private final java.time.Instant instant;

    private Instant(java.time.Instant instant) {
        this.instant = instant;
    }

    public static Instant parse(CharSequence text) {
        return new Instant(java.time.Instant.parse(text));
    }

    public long toEpochMilli() {
        return instant.toEpochMilli();
    }
}
