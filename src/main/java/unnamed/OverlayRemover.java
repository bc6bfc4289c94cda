package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Takes an overlay view down if it is still on screen. Kind 0 removes it from its parent; kind 1
 * (the level-up overlay's timeout) dismisses it as a tap would, through its click listener.
 */
public final class OverlayRemover implements Runnable {
    public final View view;
    public final int kind;

    public OverlayRemover(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (view.getParent() == null) return;
        if (kind == 0) {
            ((ViewGroup) view.getParent()).removeView(view);
        } else if (view.hasOnClickListeners()) {
            view.performClick();
        }
    }
}
