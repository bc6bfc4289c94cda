/*
 * Message class holding one int value, with a shared default instance registered with
 * ExtractorFactory when the class loads. Builders come from the default instance, and the static
 * setter writes the field directly. dynamicMethod answers numbered requests for schema info, new
 * instances, builders, the default instance and a lazily created parser.
 */
package unnamed;

public final class ValueMessage extends ExtractorFactory {
    private static volatile ProtoParser PROTOBUF_FALLBACK_PARSER;
    private static final ValueMessage DEFAULT_INSTANCE;
    /**
     * Starts at 0; it is written only through setValue and read through getValue.
     */
    private int value;

    static {
        ValueMessage valueMessage = new ValueMessage();
        DEFAULT_INSTANCE = valueMessage;
        ExtractorFactory.registerDefault(ValueMessage.class, valueMessage);
    }

    /**
     * Starts from DEFAULT_INSTANCE, so the cast relies on newBuilderForType returning a
     * ValueMessageBuilder.
     */
    public static ValueMessageBuilder newBuilder() {
        return (ValueMessageBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static ValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Changes whatever instance it is given, including the shared default if that instance is
     * passed.
     */
    public static void setValue(ValueMessage message, int value) {
        message.value = value;
    }

    /**
     * Ordinal 0 returns byte 1. Ordinal 2 returns schema info with one empty entry, 3 a new
     * message, 4 a ValueMessageBuilder over the default, 5 the default and 6 the parser. Ordinal 1
     * or any other value throws a NullPointerException through throw null.
     */
    @Override
    public final Object dynamicMethod(int method, ExtractorFactory message) {
        int ordinal = EnumUtil.ordinalOf(method);
        if (ordinal != 0) {
            if (ordinal == 2) {
                ValueMessage defaultInstance = DEFAULT_INSTANCE;
                Object[] objArr = {""};
                return new ProtoInfo(defaultInstance, "", objArr);
            } else if (ordinal == 3) {
                return new ValueMessage();
            } else {
                if (ordinal == 4) {
                    return new ValueMessageBuilder(DEFAULT_INSTANCE);
                } else if (ordinal == 5) {
                    return DEFAULT_INSTANCE;
                } else {
                    if (ordinal != 6) {
                        throw null;
                    }
                    // The volatile read returns an existing parser without locking. The recheck
                    // under the class lock means only the first of several racing threads creates
                    // one.
                    ProtoParser protoParser = PROTOBUF_FALLBACK_PARSER;
                    if (protoParser != null) {
                        return protoParser;
                    }
                    synchronized (ValueMessage.class) {
                        protoParser = PROTOBUF_FALLBACK_PARSER;
                        if (protoParser == null) {
                            protoParser = new ProtoParserImpl();
                            PROTOBUF_FALLBACK_PARSER = protoParser;
                        }
                    }
                    return protoParser;
                }
            }
        } else {
            return (byte) 1;
        }
    }

    public final int getValue() {
        return this.value;
    }
}
