package unnamed;

import android.app.Activity;
import android.view.View;

import com.rendania.kittendex.GauntletActivity;
import com.rendania.kittendex.R;
import com.rendania.kittendex.RequestCallback;

/**
 * The outcome of a Gauntlet roll (1 win, 2 narrow, 3 loss), shown once the die has landed on the
 * scene. A narrow pass costs the room's stat (the boss: the weakest) 2 points for 12 hours; a loss
 * offers the room's one reroll or taking the loss; passing the boss claims the reward.
 */
public final class RollAnimationCallback implements Runnable {
    /** Points a narrow pass costs. */
    public static final int NARROW_LOSS = 2;

    public final GauntletActivity activity;
    public final GauntletRoom room;
    public final int outcome;
    public final boolean fumble;

    public RollAnimationCallback(GauntletActivity activity, GauntletRoom room, int outcome, boolean fumble) {
        this.activity = activity;
        this.room = room;
        this.outcome = outcome;
        this.fumble = fumble;
    }

    /** The shown name of a stat key. */
    public static String statLabel(Activity activity, String stat) {
        if ("hp".equals(stat)) return activity.getString(R.string.stat_hp);
        if ("agility".equals(stat)) return activity.getString(R.string.stat_agility);
        if ("floofiness".equals(stat)) return activity.getString(R.string.stat_floofiness);
        return activity.getString(R.string.stat_mischief);
    }

    @Override
    public void run() {
        GauntletActivity a = activity;
        if (a.isFinishing() || a.isDestroyed()) return;
        a.rolling = false;
        a.phase = outcome;
        a.setResult(Activity.RESULT_OK);
        if (outcome == 3) {
            a.sceneView.setBar2("LOSS", a.formatRandomLine(room.lossLinesRes));
            a.resultText.setText(fumble ? R.string.gauntlet_result_fumble : R.string.gauntlet_result_loss);
            a.actionButton.setText(R.string.gauntlet_accept_button);
            a.rerollButton.setVisibility(View.VISIBLE);
        } else {
            if (outcome == 2) {
                a.applyStatLoss(room, NARROW_LOSS);
                a.sceneView.setBar2("CLOSE CALL", a.formatRandomLine(room.narrowLinesRes));
                a.resultText.setText(a.getString(R.string.gauntlet_result_narrow, a.lastDelta, statLabel(a, a.lastStat)));
            } else {
                a.sceneView.setBar2("WIN", a.formatRandomLine(room.winLinesRes));
                a.resultText.setText(R.string.gauntlet_result_win);
            }
            a.rerollButton.setVisibility(View.GONE);
            if (room.isBoss) {
                a.resultText.setText(R.string.gauntlet_victory_claiming);
                AppContainer.from(a).api().claimGauntletReward(a.catId).enqueue(new RequestCallback(a, a, a.resultText, 1));
            }
            a.actionButton.setText(room.isBoss ? R.string.gauntlet_finish_button : R.string.gauntlet_next_button);
        }
        a.resultText.setVisibility(View.VISIBLE);
        a.actionButton.setEnabled(true);
    }
}
