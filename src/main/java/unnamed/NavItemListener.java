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

/**
 * Bottom navigation of a tab screen; kind 11 is the Stats tab. Another tab replaces this screen
 * without a transition, Add Cat opens on top of it.
 */
public final class NavItemListener implements NavigationBarView.OnItemSelectedListener {
    public final Activity activity;
    public final int kind;

    public NavItemListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (kind) {
            default: {
                if (id == R.id.nav_stats) return true;
                if (id == R.id.nav_add_cat) {
                    activity.startActivity(new Intent(activity, AddCatActivity.class));
                    return true;
                }
                Class<?> target;
                if (id == R.id.nav_dex) target = MainActivity.class;
                else if (id == R.id.nav_feed) target = FeedActivity.class;
                else if (id == R.id.nav_battle) target = BattleActivity.class;
                else return false;
                Intent intent = new Intent(activity, target);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(0, 0);
                return true;
            }
        }
    }
}
