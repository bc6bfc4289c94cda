package unnamed;

import android.app.Activity;

import com.rendania.kittendex.BattleCatProfileActivity;

/**
 * Keeps a screen's cat stats current: on the battle cat profile, refresh() reloads the cat once it
 * has been shown, so stats and penalties changed elsewhere show when the screen comes back.
 */
public final class CatStatsStore {
    public final Activity activity;

    public CatStatsStore(Activity activity) {
        this.activity = activity;
    }

    public void refresh() {
        if (activity instanceof BattleCatProfileActivity && ((BattleCatProfileActivity) activity).catDetail != null) {
            ((BattleCatProfileActivity) activity).loadCat();
        }
    }
}
