/*
 * Base for Play services clients that fills in the framework's supervisor and availability
 * singletons, leaving subclasses to provide the version, callbacks, context and looper.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.BaseGmsClient.BaseConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient.BaseOnConnectionFailedListener;
import com.google.android.gms.common.internal.GmsClientSupervisor;

public abstract class ServiceClientBase extends BaseGmsClient {
  public ServiceClientBase(
      int requiredVersion, BaseConnectionCallbacks callbacks, BaseOnConnectionFailedListener connectionFailureListener, Context context, Looper looper) {
    // Both singletons are obtained for the given context, and the final constructor argument is
    // passed as null.
    super(context, looper,
        GmsClientSupervisor.getInstance(context), GoogleApiAvailabilityLight.getInstance(),
            requiredVersion,
        callbacks,
            connectionFailureListener, null);
  }
}
