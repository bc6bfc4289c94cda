package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LazyIterableList extends AbstractList {
    public static final td0 logger = td0.o(LazyIterableList.class);
    public final List buffer;
    public final qk4 source;


    public LazyIterableList(ArrayList buffer, qk4 source) {
        this.buffer = buffer;
        this.source = source;
    }

    /**
     * Pulls source elements until the index is buffered or the source ends, then looks again, so
     * even a distant index recurses once. Past the end, it fails with NoSuchElementException.
     */
    @Override
    public final Object get(int index) {
        if (buffer.size() > index) {
            return buffer.get(index);
        } else {
            if (source.hasNext()) {
                while (buffer.size() <= index && source.hasNext()) buffer.add(source.next());
                return get(index);  // retry
            } else {
                bc1.l();
                return null;
            }
        }
    }

    @Override
    public final Iterator iterator() {
        return new x(this);
    }

    /**
     * Drains the whole source into the buffer. After that, size and get never read the source
     * again.
     */
    @Override
    public final int size() {
        logger.m("potentially expensive size() call");

        logger.m("blowup running");
        while (source.hasNext()) {
            buffer.add(source.next());
        }
        return buffer.size();
    }

}
