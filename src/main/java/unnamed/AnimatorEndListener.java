package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.rendania.kittendex.BattleVsRevealView;

/** Runs the VS reveal's end action (its BattleTheme) once its animation has finished. */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final BattleVsRevealView view;
    public final int kind;

    public AnimatorEndListener(BattleVsRevealView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (view.theme != null) view.theme.run();
    }
}
