package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;
import com.rendania.kittendex.AddCatActivity;
import com.rendania.kittendex.BattleActivity;
import com.rendania.kittendex.FeedActivity;
import com.rendania.kittendex.MainActivity;
import com.rendania.kittendex.R;
import com.rendania.kittendex.StatsActivity;

/**
 * Bottom navigation of a tab screen, by kind: 3 the Feed tab, 11 the Stats tab. Add Cat opens on
 * top of the tab (and Stats on top of the Feed); the other tabs replace it without a transition.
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
        if (id == R.id.nav_add_cat) {
            activity.startActivity(new Intent(activity, AddCatActivity.class));
            return true;
        }
        switch (kind) {
            case 3:
                if (id == R.id.nav_feed) return true;
                if (id == R.id.nav_stats) {
                    activity.startActivity(new Intent(activity, StatsActivity.class));
                    return true;
                }
                if (id == R.id.nav_dex) return switchTo(activity, MainActivity.class);
                if (id == R.id.nav_battle) return switchTo(activity, BattleActivity.class);
                return false;
            default:
                if (id == R.id.nav_stats) return true;
                if (id == R.id.nav_dex) return switchTo(activity, MainActivity.class);
                if (id == R.id.nav_feed) return switchTo(activity, FeedActivity.class);
                if (id == R.id.nav_battle) return switchTo(activity, BattleActivity.class);
                return false;
        }
    }

    /** Opens target in place of the current tab: back on top of the stack, no animation, this tab closes. */
    static boolean switchTo(Activity activity, Class<?> target) {
        Intent intent = new Intent(activity, target);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(0, 0);
        return true;
    }
}
