/*
 * Message class with userId, productId and token strings and an enabled flag. Its shared default
 * instance is registered with ExtractorFactory when the class loads. dynamicMethod answers
 * numbered requests for schema info, new instances, a wrapper, the default instance or a lazily
 * created parser.
 */
package unnamed;

public final class PurchaseInfo extends ExtractorFactory {
    private static volatile ProtoParser PROTOBUF_FALLBACK_PARSER;
    private static final PurchaseInfo DEFAULT_INSTANCE;
    private int bitField0;
    private boolean enabled;
    private String userId = "";
    private String productId = "";
    private String token = "";

    static {
        // Runs once in the static initializer, before any dynamicMethod call can return
        // DEFAULT_INSTANCE.
        PurchaseInfo purchaseInfo = new PurchaseInfo();
        DEFAULT_INSTANCE = purchaseInfo;
        ExtractorFactory.registerDefault(PurchaseInfo.class, purchaseInfo);
    }

    /**
     * Ordinal 0 returns byte 1. Ordinal 2 returns ProtoInfo over the default, 3 a new empty
     * message, 4 a ProtoDefaultWrapper, 5 the default and 6 the parser. Ordinal 1 or any other
     * value throws a NullPointerException through throw null.
     */
    @Override
    public final Object dynamicMethod(int method, ExtractorFactory message) {
        int ordinal = EnumUtil.ordinalOf(method);
        if (ordinal != 0) {
            if (ordinal == 2) {
                return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            }
            if (ordinal == 3) {
                return new PurchaseInfo();
            }
            if (ordinal == 4) {
                return new ProtoDefaultWrapper(DEFAULT_INSTANCE);
            }
            if (ordinal == 5) {
                return DEFAULT_INSTANCE;
            }
            if (ordinal != 6) {
                throw null;
            }
            // The unlocked volatile read skips the lock once a parser exists. The recheck inside
            // the lock keeps racing threads from creating two parsers.
            ProtoParser parser = PROTOBUF_FALLBACK_PARSER;
            if (parser != null) {
                return parser;
            }
            synchronized (PurchaseInfo.class) {
                parser = PROTOBUF_FALLBACK_PARSER;
                if (parser == null) {
                    parser = new ProtoParserImpl();
                    PROTOBUF_FALLBACK_PARSER = parser;
                }
            }
            return parser;
        }
        return (byte) 1;
    }
}
