package unnamed;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.rendania.kittendex.BattleCatProfileActivity;

/**
 * Result of a screen opened from the battle cat profile (tag 0 customiser, 1 Gauntlet, 2 battle
 * result). A screen that changed the cat marks the profile changed; the cat reloads when the
 * profile comes back to the front (CatStatsStore.refresh).
 */
public final class ProfileResultCallback implements ActivityResultCallback<ActivityResult> {
    public final BattleCatProfileActivity activity;
    public final int tag;

    public ProfileResultCallback(BattleCatProfileActivity activity, int tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) return;
        activity.resultChanged = true;
    }
}
