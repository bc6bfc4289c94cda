/*
 * Moves through onboarding from its two buttons, with kind choosing the action: any kind other
 * than 0 acts as Next.
 */
package unnamed;

import android.view.View;

import com.rendania.kittendex.OnboardingActivity;

/** Onboarding buttons: 0 Skip finishes at once, 1 Next turns the page, or finishes on the last one. */
public final class OnboardingClickListener implements View.OnClickListener {
    public final OnboardingActivity activity;
    public final int kind;

    public OnboardingClickListener(OnboardingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.completeOnboarding();
                break;
            default:
                // With 3 slides on the last page, index 2, next is 3, which is not below 3, so
                // onboarding completes instead of paging.
                int next = activity.viewPager.getCurrentItem() + 1;
                if (next < activity.slides.size()) {
                    activity.viewPager.setCurrentItem(next);
                } else {
                    activity.completeOnboarding();
                }
                break;
        }
    }
}
