package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The theme choice ("kittendex_theme": light_mode), read by every screen before it inflates. */
public final class ThemePreferences {
    public final SharedPreferences prefs;

    public ThemePreferences(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("kittendex_theme", Context.MODE_PRIVATE);
    }
}
