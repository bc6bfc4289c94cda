/*
 * Message class for the message runtime: one static default instance is registered when the class
 * loads, and dynamicMethod answers the runtime's requests by ordinal, returning field info, new
 * instances, builders, the default instance or a shared parser. The static helpers change a
 * message's fields in place: setName sets bit 1 of bitField, and ensureListCapacity gives the int
 * list more room before each append.
 */
package unnamed;

public final class ProtoMessage extends MessageBase {
  private int bitField;
  private ProtoList list =
      ProtoIntList.EMPTY;
  private String name = "";
  private String owner = "";
  private String summary = "";

  /** Answers the message runtime's requests, selected by method index. */
  @Override
  public final Object dynamicMethod(int method, MessageBase other) {
    // The incoming method index is turned into an ordinal first, and only ordinals 0 and 2 through
    // 6 are handled.
    int i = Util.ordinalOf(method);
    switch (i) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objectFieldInfo =
            new Object[] {
              "", "", ValueVerifiers.DEFAULT_VERIFIER, "", "", "",
            };
        return new MessageInfo(DEFAULT_INSTANCE, "", objectFieldInfo);
      case 3:
        return new ProtoMessage();
      case 4:
        return new ProtoMessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        MessageParser parser = PARSER;
        // Double-checked lazy creation: the volatile read skips the lock once PARSER is set, and
        // the second check inside the lock stops two threads from each creating a parser.
        if (parser == null) {
          synchronized (ProtoMessage.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultMessageParser();
              PARSER = parser;
            }
          }
        }
        return parser;
      default:
        // Any ordinal that is not handled, including 1, throws.
        throw new NullPointerException();
    }
  }

  public static ProtoMessageBuilder newBuilder() {
    return (ProtoMessageBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  static {
    // Runs once at class load, so DEFAULT_INSTANCE exists before newBuilder or dynamicMethod can
    // use it.
    ProtoMessage defaultInstance = new ProtoMessage();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(ProtoMessage.class, defaultInstance);
  }

  public static void setName(ProtoMessage builder, String value) {
    // Throws NullPointerException on a null value before bitField or name are changed.
    value.getClass();
    builder.bitField |= 1;
    builder.name = value;
  }

  /** Makes the list mutable if needed and appends the value 2. */
  public static void ensureListCapacity(ProtoMessage builder) {
    ProtoList list;
    ProtoList shared = list = builder.list;
    if (!((AbstractProtoList) list).mutable) {
      ProtoIntList intList = (ProtoIntList) shared;
      int size = intList.size;
      // Copies the shared list into a new one with twice its size as capacity, for example size 3
      // becomes capacity 6, so the shared list itself is never changed.
      builder.list = intList.copyWithCapacity(size + size);
    }
    ((ProtoIntList) builder.list).addInt(2);
  }

  private volatile static MessageParser PARSER;
    private static final ProtoMessage DEFAULT_INSTANCE;
}
