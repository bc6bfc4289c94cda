/*
 * Message type holding a label, fields of types jh4, nh4 and rg4, two ints and a bit field, with
 * class-level behaviour reached through dynamicMethod. A default instance is registered with fh4
 * at class load, and a single eh4 parser is built lazily and shared.
 */
package unnamed;

public final class ProtoRequest extends fh4 {
    private static volatile di4 parser;
    private static final ProtoRequest DEFAULT_INSTANCE;
    private int bitField;
    private String label;

    private jh4 items;
    private nh4 extras;
    private rg4 defaults;
    private int kind;
    private int value;

    public ProtoRequest() {
        this.label = "";
        // The three fields start from shared static values of gh4, gi4 and rg4, so none of them is
        // null on a fresh instance.
        this.items =
                gh4.n;
        this.extras =
                gi4.n;
        this.defaults = rg4.k;
    }

    static {
        // DEFAULT_INSTANCE must be assigned before the fh4.k call that receives it.
        DEFAULT_INSTANCE = new ProtoRequest();
        fh4.k(
                ProtoRequest.class, DEFAULT_INSTANCE);
    }


    @Override
    public final Object dynamicMethod(int i, fh4 mutabilityOracle) {
        // 2 returns a hi4 over an eight-slot array whose slot 6 holds jk4.class, 4 wraps the
        // default instance in kk4, and the other ordinals behave as in ProtoEntry, with any
        // unlisted value throwing a NullPointerException.
        switch (EnumUtil.ordinal(i)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[8];
                objects[0] = "";
                objects[1] = "";
                objects[2] = "";
                objects[3] = "";
                objects[4] = "";
                objects[5] = "";
                objects[6] =
                        jk4.class;
                objects[7] = "";
                return new hi4(
                        DEFAULT_INSTANCE,
                        "",
                        objects);
            case 3:
                return new ProtoRequest();
            case 4:
                kk4 defaultProtoGroupingObj =
                        new kk4(DEFAULT_INSTANCE);
                return defaultProtoGroupingObj;
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Reads the volatile field once into a local, locks only while it is null, and
                // re-checks inside the lock so at most one eh4 is ever stored.
                di4 parserProtoSupplierObj = parser;
                if (parserProtoSupplierObj == null) {
                    synchronized (
                            ProtoRequest.class) {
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
