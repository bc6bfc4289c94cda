/*
 * Message type with five data fields whose presence is tracked in the bit field zzc, written
 * through static helpers that set or clear a bit with each value. A single default instance is
 * built in the static initializer and passed to fh4.k; newBuilder and dynamicMethod hand out
 * builders, new instances, that default instance and a parser made on first use.
 */
package unnamed;

public final class ProtoRecord extends fh4 {
  public ProtoRecord() {
    zzd = "";
    zze = "";
    zzg = "";
  }
  private static final ProtoRecord DEFAULT_INSTANCE;
  static {
    ProtoRecord defaultInstance = new ProtoRecord();
    DEFAULT_INSTANCE = defaultInstance;
    fh4.k(
        ProtoRecord.class, defaultInstance);
  }

  // Field names are looked up reflectively by the message schema.
  private int zzc;
  private long zzf;
  private String zzd;
  private String zzg;
  private String zze;
  private long zzh;
  public static ProtoRecordBuilder newBuilder() {
    return (ProtoRecordBuilder) DEFAULT_INSTANCE.g();
  }

  public static void setCreatedAt(ProtoRecord instance, long value) {
      // Each setter ORs its own bit: title 2, createdAt 4, subtitle 8, updatedAt 16; e.g. setTitle
      // then setCreatedAt leaves zzc at 6.
      instance.zzc |= 4;
      instance.zzf = value;
  }

  public static void setUpdatedAt(ProtoRecord instance, long value) {
      instance.zzc |= 16;
      instance.zzh = value;
  }

  public static void clearLabel(ProtoRecord instance) {
    // -2 has every bit set except the lowest, so only bit 1 is cleared.
    instance.zzc &= -2;
      instance.zzd = "";
  }

  public static void setTitle(ProtoRecord instance, String value) {
    // Throws NullPointerException on null before any state changes.
    value.getClass();
    instance.zzc |= 2;
      instance.zze = value;
  }

  public static void setSubtitle(ProtoRecord instance, String value) {
    value.getClass();
    instance.zzc |= 8;
      instance.zzg = value;
  }

  @Override
  public final Object dynamicMethod(int methodToInvoke, fh4 arg1) {
    switch (EnumUtil.ordinalOf(methodToInvoke)) {
      case 0: return (byte) 1;
      case 2: {
        Object[] objects = new Object[] {
          "",
          "",
          "",
          "",
          "",
          "",
        };
        return new hi4(
            DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new ProtoRecord();
      }
      case 4: {
        return new ProtoRecordBuilder(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      case 6: {
        di4 parser = PARSER;
        if (parser == null) {
          // Rechecking the volatile PARSER under the class lock means concurrent first calls share
          // one parser.
          synchronized (ProtoRecord.class) {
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
    // Ordinals without a case, such as 1, end here with a NullPointerException.
    throw null;
  }

  private static volatile di4 PARSER;
}
