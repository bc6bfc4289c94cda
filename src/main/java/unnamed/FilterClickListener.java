package unnamed;

import android.view.View;

import com.rendania.kittendex.BattleActivity;

/**
 * An ownership-filter chip on the Battle tab. Tapping a chip selects its filter; tapping the chip
 * that is already selected clears the filter back to "all".
 */
public final class FilterClickListener implements View.OnClickListener {
    public final BattleActivity activity;
    public final String key;
    public final boolean selected;

    public FilterClickListener(BattleActivity activity, String key, boolean selected) {
        this.activity = activity;
        this.key = key;
        this.selected = selected;
    }

    @Override
    public void onClick(View view) {
        activity.prefs.preferences.edit().putString("ownership_filter", selected ? "all" : key).apply();
        activity.buildFilterChips();
        activity.applyFilters();
    }
}
