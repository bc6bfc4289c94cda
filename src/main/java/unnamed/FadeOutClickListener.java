/*
 * Click listener that fades its view to transparent and then hands its stored position, views, end
 * action and list to a FadeOutEndAction.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Fades the view out on click and then runs the follow-up end action. */
public final class FadeOutClickListener implements View.OnClickListener {
  public final int position;
  public final Activity activity;
  public final View view;
  public final ViewGroup container;
  public final Runnable endAction;
  public final ArrayList items;

  public FadeOutClickListener(
      int position, Activity activity, View view, ViewGroup container, Runnable endAction, ArrayList items) {
    this.view = view;
    this.container = container;
    this.activity = activity;
    this.items = items;
    this.position = position;
    this.endAction = endAction;
  }

  @Override
  public final void onClick(View v) {
    // The fade lasts 300 ms, and only when it ends does FadeOutEndAction run with the same six
    // values, so any follow-up work waits for the animation.
    view.animate().alpha(0f).setDuration(300L)
        .withEndAction(new FadeOutEndAction(
                position,
                activity,
                view,
                container,
                endAction,
                items
        ))
        .start();
  }
}
