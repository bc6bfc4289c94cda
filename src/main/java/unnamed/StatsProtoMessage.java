/*
 * Protocol-buffer-style message holding three int counters, with a dynamicMethod that serves the
 * runtime's requests by ordinal. Those requests are the initialization byte, schema info, new
 * instances, builders, the default instance and a lazily built parser. The default instance is
 * created and registered when the class loads.
 */
package unnamed;

public final class StatsProtoMessage extends ExtractorFactory {

   public StatsProtoMessage() {}

   private int countA;

   private int countB;

   private int countC;

   public static final int MODE_ONE = 1;

   public static final int MODE_TWO = 2;

   @Override
   public final Object dynamicMethod(int methodToInvoke, ExtractorFactory arg1) {
      // Only ordinals 0 and 2 to 6 are handled; any other value reaches the default branch and
      // throws NullPointerException.
      switch (EnumUtil.methodOrdinal(methodToInvoke)) {
         case 0: {
         return (byte)1;
      }
         case 2: {
            Object objects[] = {
                  "",
                  "",
                  "",
         };
            java.lang.String info =
               "";
            return new ProtoInfo(DEFAULT_INSTANCE, info, objects);
      }
         case 3: {
         return new StatsProtoMessage();
      }
         case 4: {
         return new StatsProtoBuilder(DEFAULT_INSTANCE);
      }
         case 5: {
         return DEFAULT_INSTANCE;
      }
         // Double-checked locking on the volatile PARSER makes all callers share a single parser
         // instance.
         case 6: {
            ProtoParser parser = PARSER;
         if (parser == null) {
            synchronized (StatsProtoMessage.class) {
				parser = PARSER;
				    if (parser == null) {
                  parser = new ProtoParserImpl();
                  PARSER = parser;
               }
			}
         }
         return parser;
      }
         default: {
         throw null;
      }
      }
   }

   private static final StatsProtoMessage DEFAULT_INSTANCE;
   static {
      // Registration makes the default instance available to the runtime by class.
      StatsProtoMessage defaultInstance = new StatsProtoMessage();
      DEFAULT_INSTANCE = defaultInstance;
      ExtractorFactory.registerDefaultInstance(
        StatsProtoMessage.class, defaultInstance);
   }

   private static volatile ProtoParser PARSER;
}
