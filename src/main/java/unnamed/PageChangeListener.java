/*
 * Keeps the onboarding pager's dots and button label in step with the selected page; each call
 * reads the activity's current dotViews and slides lists, so nothing is cached here.
 */
package unnamed;

import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import com.rendania.kittendex.OnboardingActivity;
import com.rendania.kittendex.R;

/** Follows the onboarding pager: lights the current page's dot, and the last page's button says "Get Started". */
public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final OnboardingActivity activity;
    public final Button nextButton;

    public PageChangeListener(OnboardingActivity activity, Button nextButton) {
        this.activity = activity;
        this.nextButton = nextButton;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.dotViews.size(); i++) {
            // Every dot is restyled, so the previously active one turns inactive without being
            // tracked.
            activity.dotViews.get(i).setBackgroundResource(i == position ? R.drawable.dot_indicator_active : R.drawable.dot_indicator_inactive);
        }
        // With three slides, position 2 shows "Get Started"; an empty slides list gives -1, so
        // "Next" shows.
        nextButton.setText(position == activity.slides.size() - 1 ? "Get Started" : "Next");
    }
}
