/*
 * Keeps LinkedHashMap insertion order and adds a mutability flag that guards clear, put, putAll
 * and remove, while rejecting null keys and values on insert. equals and hashCode compare
 * byte-array values by content, with hashOf giving arrays a content hash, so maps holding equal
 * bytes in distinct arrays compare and hash alike. EMPTY is a shared frozen instance, and
 * mutableCopy returns a writable copy.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class MutableSafeMap extends LinkedHashMap
{
    /**
     * Shared instance whose flag is cleared in the static block, so any mutating call on it goes
     * to throwUnsupportedOperation through requireMutable.
     */
    public static final MutableSafeMap EMPTY;

    static {
        EMPTY = new MutableSafeMap();
        MutableSafeMap.EMPTY.mutable = false;
    }

    /**
     * For byte arrays the hash starts at the length and folds each byte as n*31+b, and a result of
     * 0 is returned as 1. Example: {1,2} gives (2*31+1)*31+2 = 1955, and an empty array gives 1.
     */
    public static int hashOf(final Object o) {
        if (o instanceof byte[]) {
            final byte[] array = (byte[])o;
            final int length = array.length;
            final Charset charset = ProtoInternal.DEFAULT_CHARSET;
            int n = length;
            for (int i = 0; i < length; i++) {
                n = n * 31 + array[i];
            }
            if (n == 0) {
                return 1;
            }
            return n;
        }
        // ProtoEnum values are handed to throwUnsupportedOperation; the return of 0 is reached
        // only if that call returns.
        if (o instanceof ProtoEnum) {
            LibraryErrors.throwUnsupportedOperation();
            return 0;
        }
        return o.hashCode();
    }

    /**
     * Defaults to false for instances built with the map constructor; only the no-arg constructor
     * and mutableCopy set it to true.
     */
    public boolean mutable;

    public MutableSafeMap() {
        this.mutable = true;
    }

    public MutableSafeMap(final Map map) {
        super(map);
    }

    /**
     * Both branches yield a writable map: the empty case relies on the no-arg constructor, and the
     * copy case sets the flag itself because the copying constructor leaves it false.
     */
    public final MutableSafeMap mutableCopy() {
        MutableSafeMap mutableSafeMap;
        if (this.isEmpty()) {
            mutableSafeMap = new MutableSafeMap();
        }
        else {
            mutableSafeMap = new MutableSafeMap(this);
            mutableSafeMap.mutable = true;
        }
        return mutableSafeMap;
    }

    public final void requireMutable() {
        if (this.mutable) {
            return;
        }
        LibraryErrors.throwUnsupportedOperation();
    }

    @Override
    public final void clear() {
        this.requireMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        Set set;
        // An empty map returns the shared empty set instead of a live view, and equals and
        // hashCode then see no entries.
        if (this.isEmpty()) {
            set = Collections.EMPTY_SET;
        }
        else {
            set = super.entrySet();
        }
        return set;
    }

    @Override
    public final boolean equals(final Object o) {
        boolean b = false;
        if (!(o instanceof Map)) {
            return false;
        }
        final Map map = (Map)o;
        if (this == map) {
            b = true;
            return b;
        }
        // Checking sizes first lets the loop test only this map's keys: with equal sizes, finding
        // every key in the other map means the key sets match.
        if (this.size() != map.size()) {
            return b;
        }
        for (final Map.Entry entry : (Set<Map.Entry>)this.entrySet()) {
            if (!map.containsKey(entry.getKey())) {
                return b;
            }
            final Object value = entry.getValue();
            final Object value2 = map.get(entry.getKey());
            // byte arrays are compared by content, everything else by equals
            compareValues: {
                if (value instanceof byte[]) {
                    if (value2 instanceof byte[]) {
                        b = Arrays.equals((byte[])value, (byte[])value2);
                        break compareValues;
                    }
                }
                b = value.equals(value2);
            }
            if (!b) {
                return false;
            }
        }
        b = true;
        return b;
    }

    @Override
    public final int hashCode() {
        // Sums key hash XOR value hash over the entries, the same shape as Map.hashCode, but
        // through hashOf so byte arrays hash by content and stay consistent with equals.
        final Iterator<Map.Entry> iterator = ((Set<Map.Entry>)this.entrySet()).iterator();
        int n = 0;
        while (iterator.hasNext()) {
            final Map.Entry entry = iterator.next();
            final int hashOf = hashOf(entry.getKey());
            final int hashOf2 = hashOf(entry.getValue());
            n += (hashOf ^ hashOf2);
        }
        return n;
    }

    @Override
    public final Object put(final Object o, final Object o2) {
        this.requireMutable();
        final Charset charset = ProtoInternal.DEFAULT_CHARSET;
        // null keys and values are rejected
        o.getClass();
        o2.getClass();
        return super.put(o, o2);
    }

    @Override
    public final void putAll(final Map map) {
        this.requireMutable();
        // Every entry is checked before super.putAll, so a null anywhere in the argument leaves
        // this map unchanged.
        for (final Object next : map.keySet()) {
            final Charset charset = ProtoInternal.DEFAULT_CHARSET;
            // null keys and values are rejected
            next.getClass();
            map.get(next).getClass();
        }
        super.putAll(map);
    }

    @Override
    public final Object remove(final Object o) {
        this.requireMutable();
        return super.remove(o);
    }
}
