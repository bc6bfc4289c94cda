/*
 * A read-only-style list view that maps each element of a backing list through a function. It
 * keeps no copy, so size and emptiness always match the backing list, and elements are read
 * through a wrapping list iterator. Removing a range removes it from the backing list itself.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;

public final class TransformedList extends AbstractSequentialList implements Serializable {
    public final List source;
    public final Transformer function;
    public TransformedList(List example, Transformer transformer) {
        // Throws NullPointerException for a null list here rather than on first use; the
        // transformer is not checked.
        example.getClass();
        this.source = example;
        this.function = transformer;
    }
    @Override
    public final boolean isEmpty() {
        return this.source.isEmpty();
    }
    @Override
    public final ListIterator listIterator(int i) {
        // Reads start from the backing list's iterator at the same position, wrapped with mode 1.
        return new TransformingIterator(this, this.source.listIterator(i), 1);
    }
    @Override
    public final void removeRange(int from, int to) {
        // Clearing a sublist view deletes those elements from the backing list, so this view
        // shrinks with it.
        this.source.subList(from, to).clear();
    }
    @Override
    public final int size() {
        return this.source.size();
    }
}
