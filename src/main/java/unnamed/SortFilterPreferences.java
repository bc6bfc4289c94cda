package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Where the Battle tab keeps its chosen sort ("sort_mode") and ownership filter ("ownership_filter"). */
public final class SortFilterPreferences {
    public final SharedPreferences preferences;

    public SortFilterPreferences(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("kittendex_battle_list", Context.MODE_PRIVATE);
    }
}
