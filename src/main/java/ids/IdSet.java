/*
 * A set of ids in the order they were added; its iterator is stepped under the set's lock.
 */
package ids;

import java.util.LinkedHashSet;

public class IdSet {
    private final LinkedHashSet<Long> ids = new LinkedHashSet<>();

    public synchronized void add(long id) {
        ids.add(id);
    }

    public synchronized IdIterator iterator() {
        return new IdIterator(ids.iterator());
    }
}
