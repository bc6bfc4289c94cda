package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LazyIterableList extends AbstractList {
    public static final Logger logger = Logger.getLogger(LazyIterableList.class);
    public final List buffer;
    public final Iterator source;


    public LazyIterableList(ArrayList buffer, Iterator source) {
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
                EventContext.noSuchElement();
                return null;
            }
        }
    }

    @Override
    public final Iterator iterator() {
        return new LazyIterator(this);
    }

    /**
     * Drains the whole source into the buffer. After that, size and get never read the source
     * again.
     */
    @Override
    public final int size() {
        logger.logDebug("potentially expensive size() call");

        logger.logDebug("blowup running");
        while (source.hasNext()) {
            buffer.add(source.next());
        }
        return buffer.size();
    }

}
