package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.rendania.kittendex.AchievementChecker;
import com.rendania.kittendex.CatDetailActivity;

/**
 * Dismisses the level-up overlay of the cat detail screen (a tap, or OverlayRemover after 4 s):
 * fades it out, then reloads the cat and runs the achievement check that the level-up path of
 * SightingCallback left for later.
 */
public final class LevelUpOverlayClickListener implements View.OnClickListener {
    public final CatDetailActivity activity;
    public final View overlay;
    public final ViewGroup root;
    public final String catName;

    public LevelUpOverlayClickListener(CatDetailActivity activity, View overlay, ViewGroup root, String catName) {
        this.activity = activity;
        this.overlay = overlay;
        this.root = root;
        this.catName = catName;
    }

    @Override
    public void onClick(View view) {
        // Runs once: the listener is taken off, so the timed dismissal finds nothing to do.
        if (overlay.getParent() != root) return;
        overlay.setOnClickListener(null);
        overlay.animate().alpha(0f).setDuration(250L).withEndAction(new OverlayRemover(overlay, 0)).start();
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.loadCat();
        AchievementChecker.checkAndShowUnlocks(activity, null);
    }
}
