/*
 * Checks the stats screen's pages at tabs 0 to 3, signed in as alice through the base class. Test
 * data is arranged directly on the server's cat records and clock. Tests that print dates move the
 * device to Tokyo and the server clock to 20:00 UTC, where the UTC date and the local date differ,
 * and restoreTimeZone puts the default zone back after each test. Expected dates come from utc()
 * applied to the server's own timestamps. Most checks poll with waitFor because replies arrive
 * asynchronously.
 */
package com.rendania.kittendex;

import static com.rendania.kittendex.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.rendania.kittendex.server.KittenDexServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.LeaderboardFragment;

@RunWith(RobolectricTestRunner.class)
public class StatsActivityTest extends SignedInScreen {
    /**
     * The default zone is captured when the test instance is built, before any test changes it, so
     * the After method can restore it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(zone);
    }

    /** Opens Stats on page tab (a jump: Robolectric does not lay out pages reached by a smooth scroll). */
    private StatsActivity open(int tab) {
        StatsActivity a = Robolectric.buildActivity(StatsActivity.class).setup().get();
        // Lets the setup's posted work run before the pager is moved.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager2) a.findViewById(R.id.statsViewPager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The tab bar must follow the pager's jump.
        assertEquals(tab, ((TabLayout) a.findViewById(R.id.statsTabLayout)).getSelectedTabPosition());
        return a;
    }

    /** Device in Tokyo, server clock at 20:00 UTC: the UTC date and the local date differ. */
    private void tokyoEvening() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        Instant now = server.now();
        // Worked example: at 09:00 UTC the target is 20:00 the same day, an 11-hour advance. At
        // 22:00 UTC it is 20:00 the next day, a 22-hour advance. At 20:00 UTC it is already 05:00
        // of the next day in Tokyo.
        Instant evening = now.truncatedTo(ChronoUnit.DAYS).plus(Duration.ofHours(20));
        server.advance(Duration.between(now, evening.isBefore(now) ? evening.plus(Duration.ofDays(1)) : evening));
    }

    private static String utc(String serverTime, String pattern) throws Exception {
        // The server time carries no zone suffix and is read as UTC, then formatted in the
        // device's default zone. In Tokyo, 20:00 UTC therefore prints as 5:00 AM of the next day.
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(in.parse(serverTime));
    }

    @Test
    public void overviewShowsTotalsLevelsAveragesAndRecords() {
        int mittens = TestEnv.createCat(me, "Mittens");
        int tom = TestEnv.createCat(me, "Tom");
        KittenDexServer.Cat m = server.cats.get(mittens), t = server.cats.get(tom);
        // The stats make the averages exact once Luna is added: HP is (40+60+50)/3 = 50 and
        // mischief is (10+30+20)/3 = 20. Tom's 60 is the HP record.
        m.hp = 40; m.agility = 20; m.floofiness = 30; m.mischief = 10;
        t.hp = 60; t.agility = 40; t.floofiness = 50; t.mischief = 30;
        TestEnv.sight(me, mittens, null, null);
        // Four hours apart, Mittens gets two separate sightings. With one for Tom, the total is 3
        // and Mittens is the most spotted.
        server.advance(Duration.ofHours(4));
        TestEnv.sight(me, mittens, null, null);
        TestEnv.sight(me, tom, null, null);

        ActivityController<StatsActivity> c = Robolectric.buildActivity(StatsActivity.class).setup();
        TestEnv.waitFor(() -> {
            // Each poll advances the main looper 20 ms so posted UI updates run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return text(c.get(), R.id.ovTotalCats).equals("2");
        });
        // Recreated, the pager restores its pages before the new reply: the reply finds them by tag.
        KittenDexServer.Cat l = server.cats.get(TestEnv.createCat(me, "Luna"));
        l.hp = 50; l.agility = 30; l.floofiness = 40; l.mischief = 20;
        // Luna exists only on the server when the screen is recreated, so a total of 3 proves the
        // restored pages received the new reply.
        c.recreate();
        StatsActivity a = c.get();
        TestEnv.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return text(a, R.id.ovTotalCats).equals("3");
        });
        assertEquals("3", text(a, R.id.ovTotalSightings));
        assertEquals("1", text(a, R.id.ovDexAge));
        assertEquals("100%", text(a, R.id.ovCompletionPct));
        // All three cats are expected at the stray level and none at legend.
        assertEquals("3", text(a, R.id.ovLevelStray));
        assertEquals("0", text(a, R.id.ovLevelLegend));
        assertEquals("50", text(a, R.id.ovAvgHp));
        assertEquals("20", text(a, R.id.ovAvgMischief));
        assertEquals("HP: Tom — 60", text(a, R.id.ovRecordHp));
        assertEquals("Most spotted: Mittens (2 sightings)", text(a, R.id.ovMostSeen));
    }

    @Test
    public void activityShowsStreaksAndTheLatestSightingInLocalTime() throws Exception {
        tokyoEvening();
        int id = TestEnv.createCat(me, "Mittens");
        TestEnv.sight(me, id, null, null);
        // Sightings on three consecutive server days give a current streak of 3, which leaves 4
        // days to the 7-day reward.
        server.advance(Duration.ofDays(1));
        TestEnv.sight(me, id, null, null);
        server.advance(Duration.ofDays(1));
        JsonObject body = new JsonObject();
        body.addProperty("cat_id", id);
        body.addProperty("notes", "By the bins");
        // The third sighting is posted directly so its notes and returned seen_at can be compared
        // with the recent-sighting card.
        String seenAt = TestEnv.call(me, "POST", "sightings", body).getAsJsonObject().get("seen_at").getAsString();
        JsonObject stats = TestEnv.call(me, "GET", "stats", null).getAsJsonObject();

        StatsActivity a = open(1);
        TestEnv.waitFor(() -> text(a, R.id.actRecentCatName).equals("Mittens"));
        assertEquals("By the bins", text(a, R.id.actRecentNotes));
        assertEquals(utc(seenAt, "MMM d, yyyy 'at' h:mm a"), text(a, R.id.actRecentDate));
        // The week count and busiest day depend on the server's calendar, so they are compared
        // with its stats reply instead of literals.
        assertEquals(stats.get("sightings_this_week").getAsString(), text(a, R.id.actSightingsWeek));
        assertEquals(stats.get("busiest_day_of_week").getAsString(), text(a, R.id.actBusiestDay));
        assertEquals("3", text(a, R.id.actCurrentStreak));
        assertEquals("3 days", text(a, R.id.actStreak));
        assertEquals("4 days until your 7-day streak reward 🔥", text(a, R.id.actStreakHint));
    }

    @Test
    public void achievementsShowEarnedCardsWithLocalDatesAndLockedOnesDimmed() throws Exception {
        tokyoEvening();
        int id = TestEnv.createCat(me, "Mittens");
        // Level 5 on the server record is expected to count as Legend for the achievement card.
        server.cats.get(id).level = 5;
        String earned = TestEnv.call(me, "GET", "stats", null).getAsJsonObject()
                .getAsJsonObject("achievements").getAsJsonObject("first_cat_logged").get("earned_at").getAsString();

        StatsActivity a = open(2);
        TestEnv.waitFor(() -> text(a, R.id.achFirstCatCheck).equals("✅"));
        assertEquals("Earned " + utc(earned, "MMM d, yyyy"), text(a, R.id.achFirstCatDate));
        // Earned cards are fully opaque; locked ones use alpha 0.45 and hide their date.
        assertEquals(1f, a.findViewById(R.id.achFirstCatCard).getAlpha(), 0f);
        assertEquals("✅", text(a, R.id.achLegendCheck));
        assertEquals("Mittens reached Legend!", text(a, R.id.achLegendCatName));
        assertEquals("🔒", text(a, R.id.achCollectorCheck));
        assertEquals(0.45f, a.findViewById(R.id.achCollectorCard).getAlpha(), 0f);
        assertEquals(View.GONE, a.findViewById(R.id.achCollectorDate).getVisibility());
    }

    @Test
    public void leaderboardRanksPlayersAndMarksYou() {
        // bob with two cats must outrank alice with one, so alice is expected at #2 with a silver
        // medal.
        TestEnv.Account bob = TestEnv.register("bob");
        TestEnv.createCat(bob, "Tom");
        TestEnv.createCat(bob, "Jerry");
        TestEnv.createCat(me, "Mittens");

        StatsActivity a = open(3);
        assertEquals("Leaderboard", ((TabLayout) a.findViewById(R.id.statsTabLayout)).getTabAt(3).getText().toString());
        TestEnv.waitFor(() -> text(a, R.id.leaderboardYourRank).equals("#2"));
        assertEquals("1 cat catalogued", text(a, R.id.leaderboardYourCount));
        RecyclerView list = a.findViewById(R.id.leaderboardRecycler);
        TestEnv.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Polls until the second row has a view holder, advancing the looper 50 ms each time.
            return list.findViewHolderForAdapterPosition(1) != null;
        });
        View first = list.findViewHolderForAdapterPosition(0).itemView, second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("🥇", ((TextView) first.findViewById(R.id.leaderboardRank)).getText().toString());
        assertEquals("bob", ((TextView) first.findViewById(R.id.leaderboardUsername)).getText().toString());
        assertEquals("2 cats", ((TextView) first.findViewById(R.id.leaderboardCatCount)).getText().toString());
        assertEquals("🥈", ((TextView) second.findViewById(R.id.leaderboardRank)).getText().toString());
        assertEquals("alice (You)", ((TextView) second.findViewById(R.id.leaderboardUsername)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.leaderboardEmpty).getVisibility());
    }

    @Test
    public void leaderboardWithoutCatsPromptsAndOfflineRefreshSaysSo() {
        StatsActivity a = open(3);
        TestEnv.waitFor(() -> text(a, R.id.leaderboardYourCount).equals("Log your first cat to get ranked!"));
        assertEquals("—", text(a, R.id.leaderboardYourRank));
        // With no cats there is no rank, shown as a dash, and the empty view appears.
        assertEquals(View.VISIBLE, a.findViewById(R.id.leaderboardEmpty).getVisibility());

        TestEnv.stop();
        // The page is found by the "f3" tag ViewPager2's state adapter gives position 3. It is
        // refreshed by hand after the server is stopped.
        LeaderboardFragment page = (LeaderboardFragment) a.getSupportFragmentManager()
                .findFragmentById(R.id.statsFragmentContainer).getChildFragmentManager().findFragmentByTag("f3");
        page.refreshLayout.setRefreshing(true);
        page.onRefresh();
        TestEnv.waitFor(() -> "Check your connection".equals(ShadowToast.getTextOfLatestToast()));
        // A failed refresh must still stop the spinner.
        assertTrue(!page.refreshLayout.isRefreshing());
    }

    @Test
    public void bottomNavSwitchesTabs() {
        StatsActivity a = open(0);
        // Tapping the current tab starts nothing. Another tab starts its activity and finishes
        // this one.
        a.findViewById(R.id.nav_stats).performClick();
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.nav_feed).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(FeedActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
