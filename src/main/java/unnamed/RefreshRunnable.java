package unnamed;

import com.rendania.kittendex.BattleCatProfileActivity;

/**
 * Ticks the battle cat profile's countdowns (Gauntlet rest, running battle) once a minute while
 * the screen is in front.
 */
public final class RefreshRunnable implements Runnable {
    public final BattleCatProfileActivity activity;
    public final int kind;

    public RefreshRunnable(BattleCatProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.catDetail != null) {
            activity.updateGauntletButton();
            activity.updateBattleButton();
        }
        activity.refreshTicker.postDelayed(this, 60_000);
    }
}
