package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Runs when an achievement popup has faded out: removes it, then shows the popup for the next
 * badge in the list, or after the last one runs the caller's next step.
 */
public final class FadeOutEndAction implements Runnable {
    public final int position;
    public final Activity activity;
    public final View view;
    public final ViewGroup container;
    public final Runnable endAction;
    public final ArrayList items;

    public FadeOutEndAction(
            int position, Activity activity, View view, ViewGroup container, Runnable endAction, ArrayList items) {
        this.position = position;
        this.activity = activity;
        this.view = view;
        this.container = container;
        this.endAction = endAction;
        this.items = items;
    }

    @Override
    public void run() {
        container.removeView(view);
        if (position + 1 < items.size()) {
            AppContainer.showUnlockPopups(activity, items, position + 1, endAction);
        } else if (endAction != null) {
            endAction.run();
        }
    }
}
