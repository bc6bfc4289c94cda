/*
 * Custom-tabs service connection that warms up the service on connect and opens a new session
 * whose callback points back to this connector. A disconnect clears both the client and the
 * session.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ServiceConnector extends TabServiceConnection {
   public Context context;
   public final AtomicBoolean isBound = new AtomicBoolean(false);
   public ConnectionListener binder;
   public TabClient serviceInfo;
   public TabSession callback;

   @Override
   public final void onServiceConnected(TabClient info) {
      this.serviceInfo = info;

      // A RemoteException from warmup is swallowed so that session creation still runs.
      try {
         ((TabServiceBinder) info.service).warmup();
      } catch (RemoteException e) {
      }

      this.callback = info.newSession(new SessionCallback(this));
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      this.serviceInfo = null;
      this.callback = null;
   }
}
