// Stand-ins for Guava internals (Optional, Function, Lists' transforming iterator, CompactHashMap) needed by the
// library fragments PresentOptional, TransformedList and CollectionIterator.
package unnamed;

import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

/** Guava Optional: PresentOptional. */
abstract class AbstractOptional {
    abstract AbstractOptional transform(Transformer function);

    abstract Object get();
}

/** Guava Function: PresentOptional, TransformedList. */
interface Transformer {
    Object apply(Object input);
}

/** Lists.TransformingSequentialList's iterator: the source iterator with the function applied. TransformedList. */
final class TransformingIterator implements ListIterator {
    final TransformedList list;
    final ListIterator backingIterator;
    final int kind;

    TransformingIterator(TransformedList list, ListIterator backingIterator, int kind) {
        this.list = list;
        this.backingIterator = backingIterator;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public Object next() {
        return list.function.apply(backingIterator.next());
    }

    @Override
    public boolean hasPrevious() {
        return backingIterator.hasPrevious();
    }

    @Override
    public Object previous() {
        return list.function.apply(backingIterator.previous());
    }

    @Override
    public int nextIndex() {
        return backingIterator.nextIndex();
    }

    @Override
    public int previousIndex() {
        return backingIterator.previousIndex();
    }

    @Override
    public void remove() {
        backingIterator.remove();
    }

    @Override
    public void set(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object element) {
        throw new UnsupportedOperationException();
    }
}

/** CompactHashMap's slots as CollectionIterator walks them: keys and values side by side, endIndex used. */
final class CompactMap {
    Object[] keys = new Object[0];
    Object[] values = new Object[0];
    int endIndex;
    int modCount;

    boolean isEmpty() {
        return endIndex == 0;
    }

    Object[] keyArray() {
        return keys;
    }

    Object[] valueArray() {
        return values;
    }

    /** Removes the key's slot, moving the later slots down; modCount grows by 32 per change. */
    Object remove(Object key) {
        for (int i = 0; i < endIndex; i++) {
            if (Objects.equals(keys[i], key)) {
                Object old = values[i];
                System.arraycopy(keys, i + 1, keys, i, endIndex - i - 1);
                System.arraycopy(values, i + 1, values, i, endIndex - i - 1);
                endIndex--;
                keys[endIndex] = null;
                values[endIndex] = null;
                modCount += 32;
                return old;
            }
        }
        return null;
    }
}

/** CompactHashMap.MapEntry: the entry at one slot. CollectionIterator. */
final class CompactEntry implements Map.Entry {
    final CompactMap map;
    final int index;

    CompactEntry(CompactMap map, int index) {
        this.map = map;
        this.index = index;
    }

    @Override
    public Object getKey() {
        return map.keys[index];
    }

    @Override
    public Object getValue() {
        return map.values[index];
    }

    @Override
    public Object setValue(Object value) {
        Object old = map.values[index];
        map.values[index] = value;
        return old;
    }
}
