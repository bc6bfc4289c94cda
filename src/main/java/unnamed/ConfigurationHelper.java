/*
 * Returns a Configuration's locale list through the platform getLocales call.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class ConfigurationHelper {
   public static LocaleList getLocales(Configuration configuration) {
      return configuration.getLocales();
   }
}
