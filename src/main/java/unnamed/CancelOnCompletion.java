/*
 * Function1 callback that cancels its Retrofit Call when invoked, whatever the mode. Each of the
 * three branches casts the event to Throwable, so a non-null event of another type throws
 * ClassCastException. Each branch then cancels the call and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import retrofit2.Call;

public final class CancelOnCompletion implements Function1<Object, Object> {
   public final Call<?> target;
   public final int mode;

   public CancelOnCompletion(Call<?> call, int mode) {
      this.mode = mode;
      this.target = call;
   }

   @Override
   public final Object invoke(Object event) {
      switch (mode) {
         case 0: {
            Throwable th = (Throwable) event;
            target.cancel();
            return Unit.INSTANCE;
         }
         case 1: {
            Throwable th = (Throwable) event;
            target.cancel();
            return Unit.INSTANCE;
         }
         default: {
            Throwable th = (Throwable) event;
            target.cancel();
            return Unit.INSTANCE;
         }
      }
   }
}
