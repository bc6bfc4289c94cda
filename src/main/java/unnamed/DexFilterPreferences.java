package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Dex list's filter and sort choices (SharedPreferences "kittendex_dex_filters"): sort_mode,
 * filter_ownership, filter_status, filter_gender, filter_spay_neuter.
 */
public final class PreferenceStore2 {
    public final SharedPreferences prefs;

    public PreferenceStore2(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("kittendex_dex_filters", Context.MODE_PRIVATE);
    }
}
