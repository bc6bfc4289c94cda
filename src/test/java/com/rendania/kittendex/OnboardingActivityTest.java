/*
 * Tests the onboarding pager, which needs no server: a fresh activity shows four slides with one
 * dot view for each, and the next button steps through them. slideTitle idles the main looper so
 * the pager's inner RecyclerView has bound the page before its title is read. Finishing, whether
 * through the last button or through skip, must finish the activity, set onboarding_seen in the
 * onboarding preferences, and open MainActivity as a new, cleared task, and assertOpensTheDex
 * checks all of these.
 */
package com.rendania.kittendex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Button;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    private static SharedPreferences onboarding() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("kittendex_onboarding", 0);
    }

    /** The title on the pager's page for slide i (laid out once the looper has run its frames). */
    private static String slideTitle(OnboardingActivity a, int i) {
        // 100 ms lets the queued layout frames run; without them, the holder for the slide can
        // still be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The pager's first child is the RecyclerView that holds its pages.
        RecyclerView pages = (RecyclerView) a.viewPager.getChildAt(0);
        return ((TextView) pages.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.slideTitle)).getText().toString();
    }

    private static void assertOpensTheDex(OnboardingActivity a) {
        assertTrue(a.isFinishing());
        assertTrue(onboarding().getBoolean("onboarding_seen", false));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void nextThroughFourSlidesThenGetStarted() {
        OnboardingActivity a = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        Button next = a.findViewById(R.id.onboardingNextBtn);
        assertEquals(4, a.viewPager.getAdapter().getItemCount());
        assertEquals(4, a.dotViews.size());

        assertEquals("Welcome to Kitten-Dex", slideTitle(a, 0));

        for (int page = 1; page <= 3; page++) {
            next.performClick();
            // A full second of idling lets the scroll to the next page settle before the current
            // item and the dots are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(page, a.viewPager.getCurrentItem());
            // The dot for the current page uses the active drawable, while the one just left goes
            // back to inactive.
            assertEquals(R.drawable.dot_indicator_active, shadowOf(a.dotViews.get(page).getBackground()).getCreatedFromResId());
            assertEquals(R.drawable.dot_indicator_inactive, shadowOf(a.dotViews.get(page - 1).getBackground()).getCreatedFromResId());
        }
        // On the last slide the button text changes to Get Started, and the next press finishes
        // instead of paging.
        assertEquals("Get Started", next.getText().toString());
        assertEquals("Share & Collect", slideTitle(a, 3));
        // Reaching the last slide is not enough; the flag is saved only once the user finishes.
        assertFalse(onboarding().getBoolean("onboarding_seen", false));

        next.performClick();
        assertOpensTheDex(a);
    }

    @Test
    public void skipFinishesAtOnce() {
        OnboardingActivity a = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // Skipping from the first slide has the same result as finishing from the last one.
        a.findViewById(R.id.onboardingSkip).performClick();
        assertOpensTheDex(a);
    }
}
