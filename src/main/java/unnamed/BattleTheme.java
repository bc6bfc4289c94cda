package unnamed;

import androidx.appcompat.app.AlertDialog;

import com.rendania.kittendex.BattleVsRevealView;

/**
 * What happens when the VS reveal has played: its dialog closes and the follow-up task runs
 * (TaskRunnable kind 6).
 */
public final class BattleTheme implements Runnable {
    public final BattleVsRevealView view;
    public final AlertDialog dialog;
    public final TaskRunnable onDone;
    public final int kind;

    public BattleTheme(BattleVsRevealView view, AlertDialog dialog, TaskRunnable onDone, int kind) {
        this.view = view;
        this.dialog = dialog;
        this.onDone = onDone;
        this.kind = kind;
    }

    @Override
    public void run() {
        new TaskRunnable(dialog, 6, onDone).run();
    }
}
