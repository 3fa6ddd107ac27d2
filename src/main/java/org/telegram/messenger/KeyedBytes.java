/*
 * Mutable carrier with public fields; data stays null until a caller assigns it.
 */
package org.telegram.messenger;

// Holds a long key together with a byte array
public final class KeyedBytes {
    public long key;
    public byte[] data;
}
