/*
 * Keeps two class-keyed encoder maps and a shared fallback encoder. Each registration puts a class
 * in one map and removes it from the other, so in this code a class sits in at most one map.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class TypeAdapterRegistry implements EncoderConfig {

    public static final FallbackEncoder DEFAULT_ADAPTER = new FallbackEncoder(0);
    public static final ValueEncoder STRING_ADAPTER = new ValueEncoder(0);
    public static final ValueEncoder BOOLEAN_ADAPTER = new ValueEncoder(1);
    public static final TimestampEncoder DATE_ADAPTER = new TimestampEncoder();

    public final HashMap serializers = new HashMap();
    public final HashMap deserializers = new HashMap();
    public boolean nullsEnabled = false;
    public final FallbackEncoder defaultAdapter = DEFAULT_ADAPTER;

    public TypeAdapterRegistry() {
        // String, Boolean and Date start in deserializers with the shared static encoders.
        deserializers.put(String.class, STRING_ADAPTER);
        serializers.remove(String.class);
        deserializers.put(Boolean.class, BOOLEAN_ADAPTER);
        serializers.remove(Boolean.class);
        deserializers.put(Date.class, DATE_ADAPTER);
        serializers.remove(Date.class);
    }

    /**
     * Returns this so registrations can be chained; registering a class again replaces its earlier
     * encoder.
     */
    public final EncoderConfig registerEncoder(Class cls, ObjectEncoder encoder) {
        this.serializers.put(cls, encoder);
        this.deserializers.remove(cls);
        return this;
    }
}
