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

/**
 * Result of logging a sighting. seenButton and location may be null.
 */
public final class SightingCallback extends ApiCallback {
    public final CatDetailActivity activity;
    public final Button seenButton;
    public final String location;

    public SightingCallback(CatDetailActivity catDetailActivity, CatDetailActivity catDetailActivity2, Button button, String str) {
        super(catDetailActivity2);
        this.activity = catDetailActivity;
        this.seenButton = button;
        this.location = str;
    }

    @Override // unnamed.ApiCallback
    public final void onHttpError(int i) {
        Button button = this.seenButton;
        if (button != null) {
            button.setText("👁  Seen!");
        }
        // 429 is the rate-limit status. It gets a long toast with its own message; other errors
        // get a short one.
        Toast.makeText(this.activity, i == 429 ? "Too soon! Come back later to log another sighting." : "Sighting failed", i == 429 ? 1 : 0).show();
    }

    @Override // unnamed.ApiCallback
    public final void onSuccess(Response apiResponse) {
        CatDetailActivity catDetailActivity = this.activity;
        if (catDetailActivity.isFinishing() || catDetailActivity.isDestroyed()) {
            return;
        }
        Button button = this.seenButton;
        if (button != null) {
            button.setText("👁  Seen!");
        }
        Sighting sighting = (Sighting) apiResponse.body();
        if (sighting != null && sighting.isLeveledUp()) {
            String str = sighting.getCatName();
            int i = sighting.getNewLevel();
            int i2 = sighting.getStatGain();
            StringBuilder sb = new StringBuilder();
            // Five pips, filled up to the level. Level 3 gives ◆◆◆◇◇; level 5 or higher fills all
            // five.
            for (int i3 = 1; i3 <= 5; i3++) {
                sb.append(i3 <= i ? "◆" : "◇");
            }
            String sb2 = sb.toString();
            final ViewGroup viewGroup = (ViewGroup) catDetailActivity.findViewById(android.R.id.content);
            final View inflate = LayoutInflater.from(catDetailActivity).inflate(R.layout.level_up_overlay, viewGroup, false);
            ((TextView) inflate.findViewById(R.id.levelUpName)).setText(str);
            ((TextView) inflate.findViewById(R.id.levelUpPips)).setText(sb2);
            // The stat line is set only for a positive increase. Otherwise it keeps the layout's
            // text.
            if (i2 > 0) {
                ((TextView) inflate.findViewById(R.id.levelUpStats)).setText(catDetailActivity.getString(R.string.level_up_stats_increased, Integer.valueOf(i2)));
            }
            // Added to the content root so it covers the screen, then faded in over 400 ms.
            viewGroup.addView(inflate);
            inflate.setAlpha(0.0f);
            inflate.animate().alpha(1.0f).setDuration(400L).start();
            inflate.setOnClickListener(new LevelUpOverlayClickListener(catDetailActivity, inflate, viewGroup, str));
            // Removal is posted on the main looper for 4 s later.
            new Handler(Looper.getMainLooper()).postDelayed(new OverlayRemover(inflate, 1), 4000L);
            // The level-up path returns here: no toast, no reload and no achievement check.
            return;
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append(catDetailActivity.catDetail.getName());
        sb3.append(" spotted");
        String str3 = this.location;
        // For example "Mittens spotted in the park!". A null location gives "Mittens spotted!".
        sb3.append(str3 != null ? " in ".concat(str3) : "");
        sb3.append("!");
        Toast.makeText(catDetailActivity, sb3.toString(), 0).show();
        catDetailActivity.loadCat();
        AchievementChecker.checkAndShowUnlocks(catDetailActivity, null);
    }
}
