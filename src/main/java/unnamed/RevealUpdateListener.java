package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import com.rendania.kittendex.BattleStatRevealView;
import com.rendania.kittendex.BattleVsRevealView;

/** Feeds an animator's value to a reveal view as its progress: 0 the stat reveal, 1 the VS reveal. */
public final class RevealUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View view;
    public final int kind;

    public RevealUpdateListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float progress = (Float) animator.getAnimatedValue();
        if (kind == 0) ((BattleStatRevealView) view).progress = progress;
        else ((BattleVsRevealView) view).progress = progress;
        view.invalidate();
    }
}
