/*
 * IndexedConsumer whose accept always throws NullPointerException through throw null.
 */
package unnamed;

public final class NoOpConsumer implements IndexedConsumer {
   @Override
   public final void accept(int i, Object obj) {
      throw null;
   }
}
