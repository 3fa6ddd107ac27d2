/*
 * Stand-in for the desugaring library's j$.time.Instant (the build tool's backport of java.time,
 * not served by Maven Central): the members the code calls, answered by java.time.Instant.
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
