package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationBarView;
import com.rendania.kittendex.AddCatActivity;
import com.rendania.kittendex.BattleActivity;
import com.rendania.kittendex.FeedActivity;
import com.rendania.kittendex.MainActivity;
import com.rendania.kittendex.R;
import com.rendania.kittendex.StatsActivity;

/**
 * The Battle tab's listener: pull to refresh reloads the list, the bottom navigation switches tabs
 * (another tab replaces this screen without a transition, Add Cat opens on top), and a cat profile
 * that reports a change reloads the list. The row adapter keeps one to reach the activity.
 */
public final class CatActionListener implements SwipeRefreshLayout.OnRefreshListener,
        NavigationBarView.OnItemSelectedListener, ActivityResultCallback<ActivityResult> {
    public final BattleActivity activity;

    public CatActionListener(BattleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refresh(true);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) activity.refresh(false);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_battle) return true;
        if (id == R.id.nav_add_cat) {
            activity.startActivity(new Intent(activity, AddCatActivity.class));
            return true;
        }
        if (id == R.id.nav_dex) return NavItemSelectedListener.switchTo(activity, MainActivity.class);
        if (id == R.id.nav_feed) return NavItemSelectedListener.switchTo(activity, FeedActivity.class);
        if (id == R.id.nav_stats) return NavItemSelectedListener.switchTo(activity, StatsActivity.class);
        return false;
    }
}
