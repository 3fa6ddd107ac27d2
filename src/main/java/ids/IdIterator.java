/*
 * Steps through the ids of an IdSet.
 */
package ids;

import java.util.Iterator;

public class IdIterator {
    private final Iterator<Long> iterator;

    IdIterator(Iterator<Long> iterator) {
        this.iterator = iterator;
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public Object next() {
        return iterator.next();
    }
}
