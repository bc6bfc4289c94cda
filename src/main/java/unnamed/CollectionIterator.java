/*
 * Fail-fast iterator over the slots of a CompactMap that yields keys, entries or values depending
 * on mode. It walks indexes from 0 up to the map's endIndex, and remove() deletes the last
 * returned key through the map itself. Any change made to the map other than through this iterator
 * makes the next call throw ConcurrentModificationException.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class CollectionIterator implements Iterator {
    public final int mode;
    public final CompactMap source;
    /**
     * Holds the same map as source; modCount and endIndex are read through this field and elements
     * through source.
     */
    public final CompactMap collection;
    public int expectedModCount;
    public int nextIndex;
    public int lastIndex;

    public CollectionIterator(CompactMap map, int mode) {
        this.mode = mode;
        this.source = map;
        this.collection = map;
        this.expectedModCount = map.modCount;
        // -1 marks an exhausted iterator, so an empty map reports no next element from the start.
        this.nextIndex = map.isEmpty() ? -1 : 0;
        this.lastIndex = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.nextIndex >= 0;
    }

    @Override
    public final Object next() {
        CompactMap map = this.collection;
        if (map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        } else if (hasNext()) {
            int i = this.nextIndex;
            this.lastIndex = i;
            int i2 = this.mode;
            CompactMap sourceMap = this.source;
            Object obj = null;
            // mode 0 yields keys, 1 entries, otherwise values
            switch (i2) {
                case 0:
                    obj = sourceMap.keyArray()[i];
                    break;
                case 1:
                    // Each entry is a new CompactEntry bound to the slot index, not a copy of the
                    // key and value.
                    obj = new CompactEntry(sourceMap, i);
                    break;
                default:
                    obj = sourceMap.valueArray()[i];
                    break;
            }
            int i3 = this.nextIndex + 1;
            // When the next slot reaches endIndex, the cursor becomes -1, which ends iteration.
            this.nextIndex = i3 >= map.endIndex ? -1 : i3;
            return obj;
        } else {
            EventContext.noSuchElement();
            return null;
        }
    }

    @Override
    public final void remove() {
        CompactMap map = this.collection;
        if (map.modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        Preconditions.checkState("no calls to next() since the last call to remove()", this.lastIndex >= 0);
        // The expected count is raised by 32 before the removal, so later checks pass only if
        // map.remove raises modCount by that same amount.
        this.expectedModCount += 32;
        map.remove(map.keyArray()[this.lastIndex]);
        // Steps back so the next call to next() reads the slot just vacated; a cursor already at
        // -1 becomes -2, which still reports no next element.
        this.nextIndex--;
        // Resetting this makes a second remove() without a next() in between fail the state check.
        this.lastIndex = -1;
    }
}
