/*
 * Protocol-buffer-style message with a name, an item list and three limits, whose dynamicMethod
 * answers the runtime's requests by ordinal. Those requests cover the initialization byte, schema
 * info, new instances, builders, the shared default instance and a lazily created parser. The
 * default instance is built and registered with ExtractorFactory when the class loads.
 */
package unnamed;

public final class ModelMessage extends ExtractorFactory {

   /**
    * New instances start with the shared empty item list and every limit at 1000.
    */
   public ModelMessage() {
      this.name = "";
      this.items = ProtoArrayList.EMPTY;
      this.limitA = 1000;
      this.limitB = 1000;
      this.limitC = 1000;
   }

   private int bitField;

   public static final int MODE_ONE = 1;

   public static final int MODE_TWO = 2;

   public static final int MODE_THREE = 3;

   public static final int MODE_FOUR = 4;

   public static final int MODE_FIVE = 5;

   private int limitA;

   public static void setName(ModelMessage message, String value) {
	   message.getClass();
       value.getClass();
       message.name = value;
       // Bit 0 of bitField records that the name has been set explicitly.
       message.bitField |= 1;
   }
   
   private String name;

   private int limitB;

   private int limitC;

   private ProtoList items;

   public static ModelMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object dynamicMethod(int i, ExtractorFactory obj) {
      // Ordinals other than 0 and 2 to 6, including 1, reach the default branch and throw
      // NullPointerException.
      switch (EnumUtil.methodOrdinal(i)) {
         case 0: {
            return Byte.valueOf((byte) 1);
         }
         case 2: {
            return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ModelItemMessage.class, "", ValueVerifiers.DEFAULT_VERIFIER, "", ValueVerifiers.DEFAULT_VERIFIER, "", ValueVerifiers.DEFAULT_VERIFIER});
         }
         case 3: {
            return new ModelMessage();
         }
         case 4: {
            return new ModelMessageBuilder(DEFAULT_INSTANCE);
         }
         case 5: {
            return DEFAULT_INSTANCE;
         }
         // Double-checked locking: the volatile PARSER is re-read under the class lock, so only
         // one parser is ever published.
         case 6: {
            ProtoParser parser = PARSER;
            if (parser == null) {
               synchronized (ModelMessage.class) {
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

   private static final ModelMessage DEFAULT_INSTANCE;

   static {
      // Registering the default instance lets the runtime find it by class.
      ModelMessage defaultInstance = new ModelMessage();
      DEFAULT_INSTANCE = defaultInstance;
      ExtractorFactory.registerDefaultInstance(ModelMessage.class, defaultInstance);
   }

   private static volatile ProtoParser PARSER;
}
