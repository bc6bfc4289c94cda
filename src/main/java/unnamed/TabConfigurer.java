package unnamed;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/** Names the tabs of a pager; kind 7 is the Stats pager (StatsPagerAdapter's four pages). */
public final class TabConfigurer implements TabLayoutMediator.TabConfigurationStrategy {
    public static final String[] STATS_TABS = {"Overview", "Activity", "Achievements", "Leaderboard"};

    public final int kind;

    public TabConfigurer(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        switch (kind) {
            default:
                tab.setText(STATS_TABS[position]);
        }
    }
}
