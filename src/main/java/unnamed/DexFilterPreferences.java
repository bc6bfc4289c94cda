package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Dex list's filter and sort choices (SharedPreferences "kittendex_dex_filters"): sort_mode,
 * filter_ownership, filter_status, filter_gender, filter_spay_neuter.
 */
public final class DexFilterPreferences {
    public final SharedPreferences prefs;

    public DexFilterPreferences(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("kittendex_dex_filters", Context.MODE_PRIVATE);
    }
}
