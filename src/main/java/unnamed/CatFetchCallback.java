package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationBarView;
import com.rendania.kittendex.AddCatActivity;
import com.rendania.kittendex.BattleActivity;
import com.rendania.kittendex.Cat;
import com.rendania.kittendex.CatDetailActivity;
import com.rendania.kittendex.FeedActivity;
import com.rendania.kittendex.MainActivity;
import com.rendania.kittendex.PhotoGalleryActivity;
import com.rendania.kittendex.R;
import com.rendania.kittendex.StatsActivity;

/**
 * The Dex list's callbacks, by kind: 0 and 1 receive the cats read from the local cache
 * (TaskRunnable 10: 0 after a failed load, 1 at start), 2 the bottom navigation, 3 a row tap
 * (opens the cat through the activity's launcher), 4 a photo tap (opens its gallery), 5 the answer
 * of the cat screen opened that way (a change reloads the list), 6 the search box's close button,
 * 7 pull to refresh.
 */
public final class CatFetchCallback implements CatClickCallback, NavigationBarView.OnItemSelectedListener,
        ActivityResultCallback<ActivityResult>, SearchView.OnCloseListener, SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;
    public final int kind;

    public CatFetchCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCatClicked(Cat cat) {
        switch (kind) {
            case 3: {
                Intent intent = new Intent(activity, CatDetailActivity.class);
                intent.putExtra("cat_id", cat.getId());
                activity.permissionLauncher.launch(intent);
                break;
            }
            default: {
                Intent intent = new Intent(activity, PhotoGalleryActivity.class);
                intent.putExtra("cat_id", cat.getId());
                intent.putExtra("cat_name", cat.getName());
                activity.startActivity(intent);
                break;
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Class<?> target;
        if (id == R.id.nav_dex) return true;
        else if (id == R.id.nav_feed) target = FeedActivity.class;
        else if (id == R.id.nav_battle) target = BattleActivity.class;
        else if (id == R.id.nav_stats) target = StatsActivity.class;
        else if (id == R.id.nav_add_cat) target = AddCatActivity.class;
        else return false;
        activity.startActivity(new Intent(activity, target));
        activity.overridePendingTransition(0, 0);
        return true;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) activity.refreshCats(false);
    }

    @Override
    public boolean onClose() {
        activity.applyFilters();
        return false;
    }

    @Override
    public void onRefresh() {
        activity.refreshCats(true);
    }
}
