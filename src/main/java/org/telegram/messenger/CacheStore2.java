/*
 * An in-memory cache of values under (Pair) keys. CacheResultCallback finishes each lookup: it
 * stamps access times in timestamps, hands loaded values to onCacheLoaded and fresh ones to
 * saveValue, and on the UI thread passes the value to whoever waits for the key (onResult).
 */
package org.telegram.messenger;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.Consumer;

public class CacheStore2 {
    public HashMap timestamps;
    public final HashMap<Pair, Object> values = new HashMap<>();
    public final HashMap<Pair, ArrayList<Consumer<Object>>> waiting = new HashMap<>();

    /** Database-backed stores persist the access time; the in-memory store keeps only timestamps. */
    public void updateTimestamp(int keyHash, long time) {
    }

    public void onCacheLoaded(Object value, Pair key) {
        values.put(key, value);
    }

    /** Database-backed stores write the fresh value; the in-memory store has it in values already. */
    public void saveValue(int index, Object extra, Object value) {
    }

    public void waitFor(Pair key, Consumer<Object> callback) {
        waiting.computeIfAbsent(key, k -> new ArrayList<>()).add(callback);
    }

    /** Runs on the UI thread: hands the value (null when nothing loaded) to those waiting for key. */
    public void onResult(Pair key, Object value) {
        ArrayList<Consumer<Object>> callbacks = waiting.remove(key);
        if (callbacks != null) {
            for (Consumer<Object> callback : callbacks) {
                callback.accept(value);
            }
        }
    }
}
