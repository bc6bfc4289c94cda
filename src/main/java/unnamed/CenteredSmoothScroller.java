/*
 * Smooth-scrolls a list so that a target view lands on its snap position, using the snap helper's
 * distance for that view. It keeps each linear step short, capped at 100 by timeForScrolling, and
 * stretches the final move to leave room for a decelerating finish.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class CenteredSmoothScroller extends LinearScroller {
    public final PageSnapper helper;

    public CenteredSmoothScroller(PageSnapper pageSnapper, Context context) {
        super(context);
        this.helper = pageSnapper;
    }

    @Override
    public final float speedPerPixel(DisplayMetrics displayMetrics) {
        // The value is 100 divided by screen density, so denser screens get smaller values; at 400
        // dpi it is 0.25.
        return 100.0f / ((float) displayMetrics.densityDpi);
    }

    @Override
    public final int timeForScrolling(int i) {
        // The cap applies whatever distance the parent computes.
        return Math.min(100, super.timeForScrolling(i));
    }

    @Override
    public final void onTargetFound(View view, ScrollAction action) {
        PageSnapper pageSnapper = this.helper;
        int[] distance = pageSnapper.distanceToSnap(pageSnapper.recyclerView.getLayoutManager(), view);
        int i = distance[0];
        int i2 = distance[1];
        // Stretch the linear scroll time to leave room for the deceleration
        int ceil = (int) Math.ceil(((double) timeForScrolling(Math.max(Math.abs(i), Math.abs(i2)))) / 0.3356d);
        // When the computed time is zero, the action is left unchanged.
        if (ceil > 0) {
            action.dx = i;
            action.dy = i2;
            action.duration = ceil;
            action.interpolator = decelerateInterpolator;
            action.changed = true;
        }
    }
}
