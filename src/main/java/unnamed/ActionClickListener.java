package unnamed;

import android.view.View;

import com.rendania.kittendex.GauntletActivity;
import com.rendania.kittendex.R;

/**
 * The Gauntlet's buttons. 1, the main button, by phase: 0 roll; 1 or 2 (room passed) go to the
 * next room, or leave after the boss; 3 (lost) take the loss, then leave. 2 rerolls a lost room,
 * once per room; until the new roll lands the room still counts as lost.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final GauntletActivity activity;
    public final int kind;

    public ActionClickListener(GauntletActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        GauntletActivity a = activity;
        GauntletRoom room = a.rooms.get(a.roomIndex);
        if (kind == 2) {
            a.rerollButton.setEnabled(false);
            a.rolling = true;
            a.roll();
            return;
        }
        switch (a.phase) {
            case 0:
                a.rolling = true;
                a.roll();
                return;
            case 3:
                if (a.lossApplied) {
                    a.finish();
                    return;
                }
                a.applyFullLoss(room);
                a.resultText.setText(a.getString(R.string.gauntlet_result_rest, a.lastDelta, RollAnimationCallback.statLabel(a, a.lastStat)));
                a.rerollButton.setVisibility(View.GONE);
                a.actionButton.setText(R.string.gauntlet_leave_button);
                return;
            default:
                if (room.isBoss) {
                    a.finish();
                    return;
                }
                a.phase = 0;
                a.roomIndex++;
                a.showRoom(a.roomIndex);
        }
    }
}
