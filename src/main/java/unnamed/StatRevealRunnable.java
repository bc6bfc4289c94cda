package unnamed;

import android.view.View;

import com.rendania.kittendex.BattleResultActivity;
import com.rendania.kittendex.BattleStatRevealView;

/**
 * Brings in the battle result's deciding-stat overlay (statMode 1 strength, 2 agility, 3 charm,
 * 4 cunning), whose animation is already running, with a short fade.
 */
public final class StatRevealRunnable implements Runnable {
    public final int statMode;
    public final int kind;
    public final BattleResultActivity activity;

    public StatRevealRunnable(int statMode, int kind, BattleResultActivity activity) {
        this.statMode = statMode;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        BattleStatRevealView view = activity.statRevealView;
        view.mode = statMode;
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(400L).start();
    }
}
