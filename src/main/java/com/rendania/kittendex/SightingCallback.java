/*
 * Handles the reply to logging a sighting of the cat on the detail screen. An error restores the
 * seen button's text and shows a toast. A success that levels the cat up adds a level-up overlay
 * over the screen. Any other success shows a spotted toast, reloads the cat and checks for new
 * achievements.
 */
package com.rendania.kittendex;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import unnamed.ApiCallback;
import retrofit2.Response;
import unnamed.LevelUpOverlayClickListener;
import unnamed.OverlayRemover;

public final class SightingCallback extends ApiCallback {
    public final CatDetailActivity activity;
    public final Button seenButton;
    public final String location;

    public SightingCallback(CatDetailActivity activity, CatDetailActivity context, Button seenButton, String location) {
        super(context);
        this.activity = activity;
        this.seenButton = seenButton;
        this.location = location;
    }

    @Override // unnamed.ApiCallback
    public final void onHttpError(int code) {
        // The button is optional; when it is null only the toast is shown.
        if (this.seenButton != null) {
            this.seenButton.setText("👁  Seen!");
        }
        // Status 429 (Too Many Requests) gets the come-back-later message as a long toast, and
        // every other status gets the short generic one.
        Toast.makeText(this.activity, code == 429 ? "Too soon! Come back later to log another sighting." : "Sighting failed", code == 429 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    @Override // unnamed.ApiCallback
    public final void onSuccess(Response response) {
        CatDetailActivity catDetailActivity = this.activity;
        // A reply that arrives after the screen is closing does nothing, so no views or toasts are
        // touched.
        if (catDetailActivity.isFinishing() || catDetailActivity.isDestroyed()) {
            return;
        }
        if (this.seenButton != null) {
            this.seenButton.setText("👁  Seen!");
        }
        Sighting sighting = (Sighting) response.body();
        // A null body is treated like a sighting without a level-up.
        if (sighting != null && sighting.isLeveledUp()) {
            String catName = sighting.getCatName();
            int newLevel = sighting.getNewLevel();
            int statGain = sighting.getStatGain();
            StringBuilder pips = new StringBuilder();
            // Five pips, filled up to newLevel: level 3 gives ◆◆◆◇◇, a level of 5 or more fills
            // all five, and 0 or less fills none.
            for (int pip = 1; pip <= 5; pip++) {
                pips.append(pip <= newLevel ? "◆" : "◇");
            }
            final ViewGroup contentRoot = catDetailActivity.findViewById(android.R.id.content);
            final View overlay = LayoutInflater.from(catDetailActivity).inflate(R.layout.level_up_overlay, contentRoot, false);
            ((TextView) overlay.findViewById(R.id.levelUpName)).setText(catName);
            ((TextView) overlay.findViewById(R.id.levelUpPips)).setText(pips.toString());
            // With no stat gain the stats text keeps whatever the layout gives it.
            if (statGain > 0) {
                ((TextView) overlay.findViewById(R.id.levelUpStats)).setText(catDetailActivity.getString(R.string.level_up_stats_increased, statGain));
            }
            // The overlay is added to the activity's content root at alpha 0, then faded in over
            // 400 ms.
            contentRoot.addView(overlay);
            overlay.setAlpha(0.0f);
            overlay.animate().alpha(1.0f).setDuration(400L).start();
            overlay.setOnClickListener(new LevelUpOverlayClickListener(catDetailActivity, overlay, contentRoot, catName));
            // The removal is posted on the main looper 4000 ms later. A tap before then is handled
            // by LevelUpOverlayClickListener with the same overlay and root.
            new Handler(Looper.getMainLooper()).postDelayed(new OverlayRemover(overlay, 1), 4000L);
            // The level-up path ends here, so it skips the toast, loadCat and the achievement
            // check.
            return;
        }
        StringBuilder message = new StringBuilder();
        message.append(catDetailActivity.catDetail.getName());
        message.append(" spotted");
        // With location "garden" the text is "NAME spotted in garden!", and with a null location
        // it is "NAME spotted!".
        message.append(this.location != null ? " in ".concat(this.location) : "");
        message.append("!");
        Toast.makeText(catDetailActivity, message.toString(), Toast.LENGTH_SHORT).show();
        // The cat is reloaded only on the non-level-up path, after the toast is shown.
        catDetailActivity.loadCat();
        AchievementChecker.checkAndShowUnlocks(catDetailActivity, null);
    }
}
