/*
 * Handles taps on MainActivity's controls, choosing the action by kind. The filter dialog reads
 * the current choices from the activity's prefsStore and passes each one to buildFilterChips in a
 * one-element array. Only the Apply button writes those slots back to the preferences, then has
 * the activity update its sort indicator and re-apply its filters.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.rendania.kittendex.BattleActivity;
import com.rendania.kittendex.CatDetailActivity;
import com.rendania.kittendex.DexMapActivity;
import com.rendania.kittendex.MainActivity;
import com.rendania.kittendex.R;
import com.rendania.kittendex.SettingsActivity;

/**
 * The Dex list's buttons, by kind: 0 the gear (Settings), 1 the map (Dex map), 2 the filter/sort
 * dialog, 3 the Cat of the Day card (opens that cat).
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Each VALUES array holds what is stored and its LABELS array holds what the chip shows,
     * matched by index, so paired arrays must keep the same length and order.
     */
    public static final String[] STATUS_VALUES = {"all", "active", "missing"};
    public static final String[] STATUS_LABELS = {"All", "Active", "Missing"};
    public static final String[] GENDER_VALUES = {"all", "unknown", "male", "female"};
    public static final String[] GENDER_LABELS = {"All", "Unknown", "Male", "Female"};
    public static final String[] SPAY_NEUTER_VALUES = {"all", "unknown", "yes", "no"};
    public static final String[] SPAY_NEUTER_LABELS = {"All", "Unknown", "Yes", "No"};

    public final MainActivity activity;
    public final int kind;

    public ClickHandler(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(activity, DexMapActivity.class));
                break;
            case 2:
                showFilterDialog();
                break;
            // Kind 3 and any other kind land here. With no selected cat, the tap does nothing.
            default:
                if (activity.selectedCat != null) {
                    Intent intent = new Intent(activity, CatDetailActivity.class);
                    intent.putExtra("cat_id", activity.selectedCat.getId());
                    // Unlike kinds 0 and 1, this goes through the activity's permissionLauncher
                    // rather than startActivity.
                    activity.permissionLauncher.launch(intent);
                }
                break;
        }
    }

    /** Chips for each filter and the sort, picked from the stored choices; Apply stores the picks. */
    public void showFilterDialog() {
        SharedPreferences prefs = activity.prefsStore.prefs;
        // The choices sit in one-element arrays because the Apply lambda may capture only
        // effectively final locals. It reads element 0 when pressed, so it sees any value put in
        // the slot after the dialog opened. Missing keys fall back to "all", and to "dex_number"
        // for the sort.
        String[] ownership = {prefs.getString("filter_ownership", "all")};
        String[] status = {prefs.getString("filter_status", "all")};
        String[] gender = {prefs.getString("filter_gender", "all")};
        String[] spayNeuter = {prefs.getString("filter_spay_neuter", "all")};
        String[] sort = {prefs.getString("sort_mode", "dex_number")};

        // Inflated with no parent because the dialog attaches it through setView.
        View content = LayoutInflater.from(activity).inflate(R.layout.dialog_filter_sort, null);
        // The ownership row and the sort row reuse BattleActivity's keys and labels. The last
        // argument is true only for the sort row.
        activity.buildFilterChips((LinearLayout) content.findViewById(R.id.filterOwnershipRow),
                BattleActivity.FILTER_KEYS, BattleActivity.FILTER_LABELS, ownership, false);
        activity.buildFilterChips((LinearLayout) content.findViewById(R.id.filterStatusRow),
                STATUS_VALUES, STATUS_LABELS, status, false);
        activity.buildFilterChips((LinearLayout) content.findViewById(R.id.filterGenderRow),
                GENDER_VALUES, GENDER_LABELS, gender, false);
        activity.buildFilterChips((LinearLayout) content.findViewById(R.id.filterSpayNeuterRow),
                SPAY_NEUTER_VALUES, SPAY_NEUTER_LABELS, spayNeuter, false);
        activity.buildFilterChips((LinearLayout) content.findViewById(R.id.sortRow),
                BattleActivity.SORT_KEYS, BattleActivity.SORT_LABELS, sort, true);

        // Cancel has no listener, so it only closes the dialog and the picks are dropped. The
        // stored choices change only through Apply.
        new AlertDialog.Builder(activity, R.style.KittenDex_Dialog)
                .setTitle("Filter & Sort")
                .setView(content)
                .setPositiveButton("Apply", (dialog, which) -> {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background, so the preferences already hold the picks when the next two
                    // calls run.
                    prefs.edit()
                            .putString("filter_ownership", ownership[0])
                            .putString("filter_status", status[0])
                            .putString("filter_gender", gender[0])
                            .putString("filter_spay_neuter", spayNeuter[0])
                            .putString("sort_mode", sort[0])
                            .apply();
                    activity.updateSortIndicator();
                    activity.applyFilters();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
