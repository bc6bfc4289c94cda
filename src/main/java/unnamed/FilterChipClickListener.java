package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import com.rendania.kittendex.MainActivity;

/**
 * A chip of the Dex filter/sort dialog. Tapping it picks its value into selected[0] and redraws
 * the row; tapping the picked chip again sets a filter back to "all" (a sort stays picked). The
 * dialog's Apply stores the picks.
 */
public final class FilterChipClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final boolean isSelected;
    public final boolean isSort;
    public final String[] selected;
    public final String value;
    public final LinearLayout container;
    public final String[] values;
    public final String[] labels;

    public FilterChipClickListener(MainActivity activity, boolean isSelected, boolean isSort, String[] selected,
                                   String value, LinearLayout container, String[] values, String[] labels) {
        this.activity = activity;
        this.isSelected = isSelected;
        this.isSort = isSort;
        this.selected = selected;
        this.value = value;
        this.container = container;
        this.values = values;
        this.labels = labels;
    }

    @Override
    public void onClick(View view) {
        if (isSelected && isSort) {
            return;
        }
        selected[0] = isSelected ? "all" : value;
        activity.buildFilterChips(container, values, labels, selected, isSort);
    }
}
