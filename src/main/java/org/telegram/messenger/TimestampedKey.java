package org.telegram.messenger;

/**
 * Immutable pair of a long key and its creation time in epoch milliseconds.
 */
public final class TimestampedKey {
    public final long key;
    public final long createdAtMillis;

    public TimestampedKey(long key) {
        this.key = key;
        this.createdAtMillis = System.currentTimeMillis();
    }

}
