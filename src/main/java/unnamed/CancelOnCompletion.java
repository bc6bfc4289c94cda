package unnamed;

public final class CancelOnCompletion implements ValueFunction {
   public final Cancellable target;
   public final int mode;

   public CancelOnCompletion(Cancellable cancellable, int mode) {
      this.mode = mode;
      this.target = cancellable;
   }

   @Override
   public final Object apply(Object event) {
      switch (mode) {
         case 0: {
            Throwable th = (Throwable) event;
            target.cancel();
            return VoidResult.INSTANCE;
         }
         case 1: {
            Throwable th = (Throwable) event;
            target.cancel();
            return VoidResult.INSTANCE;
         }
         default: {
            Throwable th = (Throwable) event;
            target.cancel();
            return VoidResult.INSTANCE;
         }
      }
   }
}
