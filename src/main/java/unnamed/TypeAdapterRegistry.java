package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class TypeAdapterRegistry implements t20 {

    public static final il0 DEFAULT_ADAPTER = new il0(0);
    public static final jl0 STRING_ADAPTER = new jl0(0);
    public static final jl0 BOOLEAN_ADAPTER = new jl0(1);
    public static final kl0 DATE_ADAPTER = new kl0();

    public final HashMap serializers = new HashMap();
    public final HashMap deserializers = new HashMap();
    public boolean nullsEnabled = false;
    public final il0 defaultAdapter = DEFAULT_ADAPTER;

    public TypeAdapterRegistry() {
        deserializers.put(String.class, STRING_ADAPTER);
        serializers.remove(String.class);
        deserializers.put(Boolean.class, BOOLEAN_ADAPTER);
        serializers.remove(Boolean.class);
        deserializers.put(Date.class, DATE_ADAPTER);
        serializers.remove(Date.class);
    }

    public final t20 a(Class cls, b11 encoder) {
        this.serializers.put(cls, encoder);
        this.deserializers.remove(cls);
        return this;
    }
}
