/*
 * Maps long keys to int values, keys kept sorted.
 */
package org.telegram.messenger.support;

import java.util.Arrays;

public class LongSparseIntArray {

    /**
     * Parallel arrays. Only the first size entries are live, and within them the keys stay sorted
     * ascending so that binarySearch works.
     */
    private long[] keys = new long[10];
    private int[] values = new int[10];
    private int size;

    public int indexOfKey(long key) {
        return Arrays.binarySearch(keys, 0, size, key);
    }

    public int get(long key, int valueIfKeyNotFound) {
        // A negative index means the key is absent, so the caller's default is returned.
        int i = indexOfKey(key);
        return i < 0 ? valueIfKeyNotFound : values[i];
    }

    public void put(long key, int value) {
        int i = indexOfKey(key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        // A missed search returns -(insertion point) - 1, and ~ turns that back into the insertion
        // point. Putting 5 into keys {3, 7} searches to -2, so i becomes 1 and 7 moves to index 2.
        i = ~i;
        // Both arrays double only when full, for example 10 to 20.
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        System.arraycopy(keys, i, keys, i + 1, size - i);
        System.arraycopy(values, i, values, i + 1, size - i);
        keys[i] = key;
        values[i] = value;
        size++;
    }

    public void append(long key, int value) {
        // Goes through put, so keys given out of order still end up sorted.
        put(key, value);
    }

    public int size() {
        return size;
    }

    public LongSparseIntArray() {
    }

    public LongSparseIntArray(int initialCapacity) {
        // A capacity below 1 is raised to 1, because doubling in put would never grow a
        // zero-length array.
        keys = new long[Math.max(initialCapacity, 1)];
        values = new int[keys.length];
    }

    /**
     * The index is a position in sorted key order and should lie in 0..size-1.
     */
    public long keyAt(int index) {
        return keys[index];
    }
}
