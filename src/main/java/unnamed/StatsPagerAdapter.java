package unnamed;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.rendania.kittendex.StatsAchievementsFragment;
import com.rendania.kittendex.StatsActivityFragment;
import com.rendania.kittendex.StatsOverviewFragment;
import com.rendania.kittendex.StatsResponse;

/**
 * The Stats pager's adapter: Overview, Activity, Achievements and Leaderboard. It is built on the
 * hosting fragment, so the pages live in that fragment's child fragment manager under the tags
 * "f0" to "f3"; a page created after the stats arrived gets them at once.
 */
public final class StatsPagerAdapter extends FragmentStateAdapter {
    public final Fragment hostFragment;
    public StatsResponse stats;

    public StatsPagerAdapter(Fragment hostFragment) {
        super(hostFragment);
        this.hostFragment = hostFragment;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0: {
                StatsOverviewFragment page = new StatsOverviewFragment();
                page.stats = stats;
                return page;
            }
            case 1: {
                StatsActivityFragment page = new StatsActivityFragment();
                page.stats = stats;
                return page;
            }
            case 2: {
                StatsAchievementsFragment page = new StatsAchievementsFragment();
                page.stats = stats;
                return page;
            }
            default:
                return new LeaderboardFragment();
        }
    }

    @Override
    public int getItemCount() {
        return 4;
    }
}
