/*
 * Exercises the Battle tab against the test server. The cat helper creates a cat, logs one
 * sighting, then writes level and stats straight onto the server's record. names reads the
 * adapter's order. clickChip clicks one chip of a row and idles the main looper so the click's
 * posted work runs. rowText lays the list out at a fixed 1080×1920 size so view holders exist
 * before a row is read. The single test walks through filtering, refresh, row content, sorting,
 * choices kept across a new activity, opening a profile and the bottom nav.
 */
package com.rendania.kittendex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.rendania.kittendex.server.KittenDexServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The Battle tab: my cats with their stats, sort and ownership chips, opening a cat's profile. */
@RunWith(RobolectricTestRunner.class)
public class BattleActivityTest extends SignedInScreen {
    /** A cat of account a, seen just now, with the given level and stats. */
    static int cat(TestEnv.Account a, String name, int level, int hp, int agility, int floofiness, int mischief) {
        int id = TestEnv.createCat(a, name);
        TestEnv.sight(a, id, null, null);
        // The stats are written onto the server object after creation, so the app only sees them
        // on its next fetch.
        KittenDexServer.Cat c = TestEnv.server.cats.get(id);
        c.level = level;
        c.hp = hp;
        c.agility = agility;
        c.floofiness = floofiness;
        c.mischief = mischief;
        return id;
    }

    private static List<String> names(BattleActivity a) {
        List<String> names = new ArrayList<>();
        // adapter.cats holds plain Objects, so each one is cast to Cat to read its name.
        for (Object cat : a.adapter.cats) names.add(((Cat) cat).getName());
        return names;
    }

    private static void clickChip(BattleActivity a, int rowId, int index) {
        ((ViewGroup) a.findViewById(rowId)).getChildAt(index).performClick();
        // Idling runs whatever the click posted to the main thread before the test reads the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // A RecyclerView only creates view holders during layout; without this,
        // findViewHolderForAdapterPosition returns null.
        layOut(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void listsCatsSortsFiltersRefreshesAndOpensAProfile() {
        int zed = cat(me, "Zed", 3, 60, 60, 60, 60);
        cat(me, "Amy", 1, 20, 20, 20, 20);
        int bea = TestEnv.sharedCat("bob", "Bea");

        BattleActivity a = Robolectric.buildActivity(BattleActivity.class).setup().get();
        // Only the two cats of my own load at first, because Bea belongs to bob until it is
        // collected.
        TestEnv.waitFor(() -> a.adapter.cats.size() == 2);
        // Filter chip 2 shows collected cats only; with none collected yet, the empty state
        // appears. Clicking the same chip again clears the filter.
        clickChip(a, R.id.battleFilterRow, 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.battleEmpty).getVisibility());
        assertEquals("No collected cats yet.", ((TextView) a.findViewById(R.id.battleEmptyTitle)).getText().toString());
        clickChip(a, R.id.battleFilterRow, 2);
        assertEquals(List.of("Zed", "Amy"), names(a));

        // Pull to refresh picks up a cat collected meanwhile.
        TestEnv.call(me, "POST", "feed/" + bea + "/collect", null);
        // The collected copy is found as the cat of mine with sharedBadge set, and its collectedAt
        // is overwritten so the row's date text is predictable.
        server.cats.values().stream().filter(c -> c.userId == me.id && c.sharedBadge).findFirst().get().collectedAt = "2024-03-05 10:20:30.123";
        // The refresh listener is called directly instead of a swipe gesture.
        new unnamed.CatActionListener(a).onRefresh();
        // The wait also requires the spinner to stop, so the count text reflects the finished
        // refresh.
        TestEnv.waitFor(() -> a.adapter.cats.size() == 3 && !a.swipeRefresh.isRefreshing());
        assertEquals("3 cats ready to battle", ((TextView) a.findViewById(R.id.battleCatCount)).getText().toString());

        // The rows: dex number, level or the collected date, stats.
        RecyclerView list = a.findViewById(R.id.battleRecycler);
        // Rows keep the order Zed, Amy, collected copy until a sort chip is used. Zed was created
        // first, hence #001.
        assertEquals("#001", rowText(list, 0, R.id.catId));
        assertEquals("60", rowText(list, 0, R.id.statHpValue));
        // A collected cat's row shows its collected date in place of a level.
        assertEquals("✦ Collected on:\nMar 5, 2024", rowText(list, 2, R.id.catLevel));

        // Sort chip 1 orders by name: Amy, Bea, Zed.
        clickChip(a, R.id.battleSortRow, 1);
        assertEquals(List.of("Amy", "Bea", "Zed"), names(a));
        clickChip(a, R.id.battleFilterRow, 2);
        assertEquals(List.of("Bea"), names(a));
        clickChip(a, R.id.battleFilterRow, 1);
        assertEquals(List.of("Amy", "Zed"), names(a));

        // The choices are kept for the next visit.
        BattleActivity again = Robolectric.buildActivity(BattleActivity.class).setup().get();
        TestEnv.waitFor(() -> again.adapter.cats.size() == 2);
        assertEquals(List.of("Amy", "Zed"), names(again));

        RecyclerView rows = again.findViewById(R.id.battleRecycler);
        layOut(rows);
        // Under name order, position 1 is Zed, whose id must travel in the cat_id extra.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(again).getNextStartedActivity();
        assertEquals(BattleCatProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(zed, opened.getIntExtra("cat_id", -1));

        // The bottom nav switches to another tab in place of this one.
        ((BottomNavigationView) again.findViewById(R.id.battleBottomNav)).setSelectedItemId(R.id.nav_stats);
        assertEquals(StatsActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // The tab finishes itself after starting the Stats screen.
        assertTrue(again.isFinishing());
    }
}
