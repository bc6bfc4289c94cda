/*
 * Message type whose class-level behaviour is reached through dynamicMethod. One default instance
 * is registered with fh4 when the class loads, and one parser object is built lazily and then
 * shared by every caller.
 */
package unnamed;

public final class ProtoEntry extends fh4 {
    /**
     * volatile so a thread that reads a non-null value also sees the fully built eh4.
     */
    private static volatile di4 parser;
    private static final ProtoEntry DEFAULT_INSTANCE;
    private int bitField;
    private String name;
    private String label;

    private long timestamp;
    private kj4 nested;

    public ProtoEntry() {
        this.name = "";
        this.label = "";
    }

    static {
        DEFAULT_INSTANCE = new ProtoEntry();
        fh4.k(ProtoEntry.class, DEFAULT_INSTANCE);
    }


    @Override
    public final Object dynamicMethod(int i, fh4 mutabilityOracle) {
        // Ordinal 0 gives byte 1, 2 a hi4 built on the default instance, 3 a new empty instance, 4
        // a kn2 wrapping the default, 5 the default itself and 6 the shared parser. Ordinal 1 and
        // any other value throw a NullPointerException.
        switch (EnumUtil.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[5];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                objects[4] = "";
                return new hi4(
                        DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new ProtoEntry();
            case 4:
                kn2 defaultProtoGroupingObj =
                        new kn2(DEFAULT_INSTANCE);
                return defaultProtoGroupingObj;
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: two threads that both see null take turns on the class
                // lock, and the second re-reads the field and reuses the first one's parser.
                di4 parserProtoSupplierObj = parser;
                if (parserProtoSupplierObj == null) {
                    synchronized (ProtoEntry.class) {
                        parserProtoSupplierObj = parser;
                        if (parserProtoSupplierObj == null) {
                            parserProtoSupplierObj = new eh4();
                            parser = parserProtoSupplierObj;
                        }
                    }
                }
                return parserProtoSupplierObj;
            default:
                throw null;
        }
    }
}
