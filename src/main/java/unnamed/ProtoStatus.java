/*
 * Message type with no fields beyond its bit field zzc, read through getBitField. The static
 * initializer creates the single default instance and passes it to fh4.k; parseFrom hands that
 * instance, the input and the registry to fh4.o and casts the result. dynamicMethod returns a new
 * instance, a ProtoDefaultWrapper, the default instance or a parser created once.
 */
package unnamed;

public final class ProtoStatus extends fh4 {
  private static final ProtoStatus DEFAULT_INSTANCE;
  static {
    ProtoStatus defaultInstance = new ProtoStatus();
    DEFAULT_INSTANCE = defaultInstance;
    fh4.k(
        ProtoStatus.class, defaultInstance);
  }

  public static ProtoStatus getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Field names are looked up reflectively by the message schema.
  private int zzc;
  public static ProtoStatus parseFrom(
      rg4 input,
      zg4 extensionRegistry) throws qh4 {
    return (ProtoStatus)
        fh4.o(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public final int getBitField() {
    return zzc;
  }

  @Override
  public final Object dynamicMethod(int methodToInvoke, fh4 arg1) {
    switch (EnumUtil.ordinalOf(methodToInvoke)) {
      case 0: return (byte) 1;
      case 2: {
        Object[] objects = new Object[] {
          "",
        };
        return new hi4(
            DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new ProtoStatus();
      }
      case 4: {
        return new ProtoDefaultWrapper(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        // PARSER is volatile and rechecked under the class lock, so concurrent first calls create
        // a single parser.
        di4 parser = PARSER;
        if (parser == null) {
          synchronized (ProtoStatus.class) {
            parser = PARSER;
            if (parser == null) {
              PARSER = parser =
                  new eh4();
            }
          }
        }
        return parser;
      }
    }
    throw null;
  }

  private static volatile di4 PARSER;
}
