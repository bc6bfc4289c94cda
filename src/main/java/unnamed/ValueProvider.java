/*
 * Value source that returns the stored object on every get, whatever the type code or container
 * passed.
 */
package unnamed;

public final class ValueProvider implements ValueSource {

   public final int type;
   public final Object value;

   public ValueProvider(Object obj, int i) {
	    type = i;
	    value = obj;
   }

   @Override
   public final Object get(ComponentContainer catSceneParams) {
      switch (this.type) {
         default:
            return value;
      }
   }
}
