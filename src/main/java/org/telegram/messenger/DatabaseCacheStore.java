/*
 * A CacheStore2 that also stores each key's access time and fresh values apart, keyed by the key's
 * hash code and the value's index.
 */
package org.telegram.messenger;

import java.util.HashMap;

public class DatabaseCacheStore extends CacheStore2 {
    public final HashMap<Integer, Long> storedTimes = new HashMap<>();
    public final HashMap<Integer, Object> storedValues = new HashMap<>();

    @Override
    public void updateTimestamp(int keyHash, long time) {
        storedTimes.put(keyHash, time);
    }

    @Override
    public void saveValue(int index, Object extra, Object value) {
        storedValues.put(index, value);
    }
}
