/*
 * Robolectric tests of AchievementChecker.checkAndShowUnlocks against the test server inherited
 * from SignedInScreen. The checker compares earned badges with the "seen_achievements" set in
 * kittendex_achievements, shows each new one as a popup over the given activity, records it, and
 * only then calls the completion callback. Tests seed or omit that set to choose between silent
 * recording and popups, and count callback calls in done.
 */
package com.rendania.kittendex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rendania.kittendex.server.KittenDexServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** The unlock popups shown after an action, over the screen the action was taken on. */
@RunWith(RobolectricTestRunner.class)
public class AchievementUnlockTest extends SignedInScreen {
    /**
     * Counts completion callback calls; it stays 0 while any popup of the chain is still showing.
     */
    private final AtomicInteger done = new AtomicInteger();

    private static SharedPreferences seenStore() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("kittendex_achievements", Context.MODE_PRIVATE);
    }

    /**
     * Null when no popup is in the screen's view hierarchy.
     */
    private static String popupTitle(Activity a) {
        TextView title = a.findViewById(R.id.unlockTitle);
        return title == null ? null : title.getText().toString();
    }

    /** Taps the popup and lets its fade-out finish. */
    private static void dismiss(Activity a) {
        ((android.view.View) a.findViewById(R.id.unlockTitle).getParent().getParent()).performClick();
        // Advances the main looper 400 ms so the fade-out ends and the popup is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private StatsActivity checkOnStats() {
        StatsActivity a = Robolectric.buildActivity(StatsActivity.class).setup().get();
        AchievementChecker.checkAndShowUnlocks(a, done::incrementAndGet);
        return a;
    }

    @Test
    public void sightingThatEarnsABadgeShowsItsPopup() {
        // Logs 24 sightings, advancing the server clock four hours between them; the click below
        // adds the 25th, which earns "Log 25 sightings".
        int id = TestEnv.createCat(me, "Mittens");
        for (int i = 0; i < 24; i++) {
            TestEnv.sight(me, id, null, null);
            server.advance(Duration.ofHours(4));
        }
        // Marks the first-cat badge as already seen so only the new badge pops up.
        seenStore().edit().putStringSet("seen_achievements", Set.of("FIRST_CAT_LOGGED")).apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatDetailActivity.class).putExtra("cat_id", id);
        CatDetailActivity a = Robolectric.buildActivity(CatDetailActivity.class, intent).setup().get();
        // The sighting button needs the loaded detail before it is clicked.
        TestEnv.waitFor(() -> a.catDetail != null);

        a.findViewById(R.id.detailBtnSighting).performClick();
        TestEnv.waitFor(() -> popupTitle(a) != null);
        assertEquals("Neighborhood Watch", popupTitle(a));
        assertEquals("🔭", ((TextView) a.findViewById(R.id.unlockIcon)).getText().toString());
        assertEquals("Log 25 sightings", ((TextView) a.findViewById(R.id.unlockDescription)).getText().toString());
        dismiss(a);
        assertNull(popupTitle(a));
        assertEquals(Set.of("FIRST_CAT_LOGGED", "NEIGHBORHOOD_WATCH"), seenStore().getStringSet("seen_achievements", null));
    }

    @Test
    public void firstCheckOnlyRecordsWhatIsAlreadyEarned() {
        TestEnv.createCat(me, "Mittens");
        // No seen set is stored at all, so the first check only records the earned badge, shows
        // nothing and calls the callback once.
        StatsActivity a = checkOnStats();
        TestEnv.waitFor(() -> done.get() == 1);
        assertNull(popupTitle(a));
        assertEquals(Set.of("FIRST_CAT_LOGGED"), seenStore().getStringSet("seen_achievements", null));
    }

    @Test
    public void newBadgesChainInOrderThenTheNextStepRuns() {
        // An empty stored set, unlike a missing one, means nothing is seen yet, so every earned
        // badge pops up.
        seenStore().edit().putStringSet("seen_achievements", Set.of()).apply();
        int id = TestEnv.createCat(me, "Mittens");
        JsonObject fix = new JsonObject();
        fix.addProperty("spay_neuter", "yes");
        // Marking the cat fixed earns First Fix on top of First Contact.
        TestEnv.call(me, "PATCH", "cats/" + id, fix);

        StatsActivity a = checkOnStats();
        TestEnv.waitFor(() -> popupTitle(a) != null);
        assertEquals("First Contact", popupTitle(a));
        dismiss(a);
        assertEquals("First Fix", popupTitle(a));
        // The callback has not run while the second popup is still up.
        assertEquals(0, done.get());
        dismiss(a);
        assertNull(popupTitle(a));
        assertEquals(1, done.get());
    }

    @Test
    public void failedCheckStillRunsTheNextStep() {
        StatsActivity a = Robolectric.buildActivity(StatsActivity.class).setup().get();
        // The server is stopped before the check, so the request fails; the callback must still
        // run exactly once, with no popup.
        TestEnv.stop();
        AchievementChecker.checkAndShowUnlocks(a, done::incrementAndGet);
        TestEnv.waitFor(() -> done.get() == 1);
        assertNull(popupTitle(a));
    }
}
