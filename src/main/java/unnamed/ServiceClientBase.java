package unnamed;

import android.content.Context;
import android.os.Looper;

public abstract class ServiceClientBase extends BaseServiceClient {
  public ServiceClientBase(
      int requiredVersion, ConnectionCallbacks callbacks, ConnectionFailedListener connectionFailureListener, Context context, Looper looper) {
    super(context, looper,
        ClientSupervisor.getInstance(context), ApiAvailability.INSTANCE,
            requiredVersion,
        callbacks,
            connectionFailureListener, null);
  }
}
