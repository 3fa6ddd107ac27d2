/*
 * Listener lists by key: map holds a key's ObserverList, pool the emptied lists kept for reuse.
 */
package listeners;

import java.util.HashMap;

import observers.ObserverList;

public final class KeyedListenerMap {
    public final HashMap<Object, ObserverList> map = new HashMap<>();
    public Object pool;
    public final boolean sorted;

    public KeyedListenerMap() {
        this(false);
    }

    public KeyedListenerMap(boolean sorted) {
        this.sorted = sorted;
    }

    public boolean hasListeners(Object key) {
        synchronized (map) {
            ObserverList list = map.get(key);
            return list != null && !list.isEmpty();
        }
    }
}
