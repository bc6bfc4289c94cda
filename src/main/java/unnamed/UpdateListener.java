package unnamed;

import androidx.appcompat.widget.SearchView;

import com.rendania.kittendex.MainActivity;

/** The Dex list's search box: every change of the text re-filters the list. */
public final class UpdateListener implements SearchView.OnQueryTextListener {
    public final MainActivity activity;

    public UpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        activity.applyFilters();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        activity.applyFilters();
        return true;
    }
}
