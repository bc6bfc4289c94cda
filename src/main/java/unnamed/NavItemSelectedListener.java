package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;
import com.rendania.kittendex.AddCatActivity;
import com.rendania.kittendex.BattleActivity;
import com.rendania.kittendex.MainActivity;
import com.rendania.kittendex.R;
import com.rendania.kittendex.StatsActivity;

/**
 * Bottom navigation of the Feed tab (kind 3). Add Cat and Stats open on top of the feed; the Dex
 * and Battle tabs replace it without a transition.
 */
public final class NavItemSelectedListener implements NavigationBarView.OnItemSelectedListener {
    public final Activity activity;
    public final int kind;

    public NavItemSelectedListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_feed) return true;
        if (id == R.id.nav_add_cat) {
            activity.startActivity(new Intent(activity, AddCatActivity.class));
            return true;
        }
        if (id == R.id.nav_stats) {
            activity.startActivity(new Intent(activity, StatsActivity.class));
            return true;
        }
        if (id == R.id.nav_dex) return NavItemListener.switchTo(activity, MainActivity.class);
        if (id == R.id.nav_battle) return NavItemListener.switchTo(activity, BattleActivity.class);
        return false;
    }
}
