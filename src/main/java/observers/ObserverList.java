/*
 * A list of listeners: each is added once, and iteration walks a copy, so a listener may remove
 * itself while being told. next links unused lists into a pool for reuse.
 */
package observers;

import java.util.ArrayList;
import java.util.Iterator;

public final class ObserverList {
    public final boolean weak;
    public final boolean sorted;
    public ObserverList next;
    private final ArrayList<Object> items = new ArrayList<>();

    public ObserverList(boolean weak, boolean sorted) {
        this.weak = weak;
        this.sorted = sorted;
    }

    public synchronized void add(Object listener) {
        if (!items.contains(listener)) {
            items.add(listener);
        }
    }

    public synchronized void remove(Object listener) {
        items.remove(listener);
    }

    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    public synchronized Iterator<Object> iterator() {
        return new ArrayList<>(items).iterator();
    }
}
