/*
 * Robolectric tests of the feed screen that run as the signed-in account and server set up by
 * SignedInScreen. open builds FeedActivity, finds its FeedFragment, and blocks until the count
 * label shows the expected number, so each test starts after loading has finished. names reads the
 * fragment's feedItems in their shown order, and row scrolls the list to a named cat so that its
 * view holder gets bound. The tests cover the 30-second reshuffle, pull to refresh, the empty
 * state, collecting, collecting twice, the report dialog's checks and submit, and the bottom
 * navigation.
 */
package com.rendania.kittendex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.FeedCatViewHolder;
import unnamed.FeedFragment;

@RunWith(RobolectricTestRunner.class)
public class FeedActivityTest extends SignedInScreen {
    private static FeedFragment open(int count) {
        FeedActivity a = Robolectric.buildActivity(FeedActivity.class).setup().get();
        FeedFragment f = (FeedFragment) a.getSupportFragmentManager().findFragmentById(R.id.feedFragmentContainer);
        // Loading happens asynchronously, so the wait matches the exact expected count text and
        // does not return early on a partly loaded feed.
        TestEnv.waitFor(() -> (count + " cats on the feed").equals(f.countText.getText().toString()));
        return f;
    }

    private static List<String> names(FeedFragment f) {
        List<String> names = new ArrayList<>();
        // feedItems holds plain Objects, and each one is cast to FeedCat to read its name.
        for (Object c : f.feedItems) names.add(((FeedCat) c).getName());
        return names;
    }

    private static FeedCatViewHolder row(FeedFragment f, String name) {
        int at = names(f).indexOf(name);
        // The list only binds rows that have been laid out, so the test scrolls to the row and
        // idles the looper before asking for its holder.
        f.feedList.scrollToPosition(at);
        shadowOf(Looper.getMainLooper()).idle();
        return (FeedCatViewHolder) f.feedList.findViewHolderForAdapterPosition(at);
    }

    @Test
    public void browsesTheFeedReshuffledEvery30sAndRefreshedOnPull() {
        // A set is compared because the feed order is shuffled; only the contents are expected to
        // match.
        Set<String> shared = new HashSet<>(List.of("Luna", "Tiger", "Smudge", "Pepper", "Biscuit", "Noodle"));
        // Each owner is named after its cat, so Luna is shared by "luna_owner", which the row's
        // label checks further down.
        for (String name : shared) TestEnv.sharedCat(name.toLowerCase() + "_owner", name);

        FeedFragment f = open(6);

        assertEquals(shared, new HashSet<>(names(f)));
        assertFalse(f.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, f.emptyView.getVisibility());
        FeedCatViewHolder luna = row(f, "Luna");
        assertEquals("Luna", luna.nameView.getText().toString());
        assertEquals("Shared by luna_owner", luna.sharedByView.getText().toString());
        assertEquals(View.GONE, luna.notesView.getVisibility());
        assertEquals("Collect", luna.collectButton.getText().toString());

        List<String> before = names(f);
        // Advances 30 s at a time, up to ten times, until the order changes. With six cats there
        // are 720 orders, so a reshuffle can repeat the same order by chance, roughly 1 time in
        // 720, and the loop retries instead of failing.
        for (int i = 0; i < 10 && names(f).equals(before); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        }
        assertFalse(names(f).equals(before));
        // A reshuffle changes the order but never the set of cats.
        assertEquals(shared, new HashSet<>(names(f)));

        // Ziggy is shared after the feed has loaded, so only a refresh can bring the count to
        // seven.
        TestEnv.sharedCat("zed", "Ziggy");
        // a pull: the listener the layout calls when it is dragged down
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(f.swipeRefresh, "mListener")).onRefresh();
        // The six first cats plus Ziggy make seven.
        TestEnv.waitFor(() -> f.feedItems.size() == 7);
        assertEquals("7 cats on the feed", f.countText.getText().toString());
    }

    @Test
    public void anEmptyFeedSaysSo() {
        // A cat of my own that is not shared, and the feed still shows zero cats.
        TestEnv.createCat(me, "Mine");
        FeedFragment f = open(0);
        assertEquals(View.VISIBLE, f.emptyView.getVisibility());
        assertEquals(View.GONE, f.feedList.getVisibility());
    }

    @Test
    public void collectsACatIntoMyDex() {
        TestEnv.sharedCat("bob", "Luna");
        FeedFragment f = open(1);

        row(f, "Luna").collectButton.performClick();

        TestEnv.waitFor(() -> "Luna added to your Dex!".equals(ShadowToast.getTextOfLatestToast()));
        // The row is fetched again after the reply, since a rebind can give the row a different
        // holder.
        FeedCatViewHolder luna = row(f, "Luna");
        assertEquals("In your Dex ✓", luna.collectButton.getText().toString());
        assertFalse(luna.collectButton.isEnabled());
        boolean inDex = false;
        // Lists my cats from the server to confirm that Luna is now among them.
        for (JsonElement c : TestEnv.call(me, "GET", "cats", null).getAsJsonArray()) {
            inDex |= "Luna".equals(c.getAsJsonObject().get("name").getAsString());
        }
        assertTrue(inDex);
    }

    @Test
    public void collectingACatAlreadyInMyDexSaysSo() {
        int tiger = TestEnv.sharedCat("bob", "Tiger");
        FeedFragment f = open(1);
        // The collect call goes straight to the server after the feed has loaded, so the row still
        // offers Collect when it is clicked.
        TestEnv.call(me, "POST", "feed/" + tiger + "/collect", null);

        row(f, "Tiger").collectButton.performClick();

        TestEnv.waitFor(() -> "Already in your Dex!".equals(ShadowToast.getTextOfLatestToast()));
        // The "Already in your Dex!" reply leaves the button label as it was.
        assertEquals("Collect", row(f, "Tiger").collectButton.getText().toString());
    }

    @Test
    public void reportsACatWithAReason() {
        TestEnv.sharedCat("bob", "Luna");
        FeedFragment f = open(1);

        row(f, "Luna").reportButton.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TextView error = d.findViewById(R.id.reportError);
        // A submit with no reason chosen shows an error.
        d.findViewById(R.id.reportBtnSubmit).performClick();
        assertEquals("Choose a reason", error.getText().toString());
        ((RadioGroup) d.findViewById(R.id.reportReasonGroup)).check(R.id.reportReasonOther);
        d.findViewById(R.id.reportBtnSubmit).performClick();
        assertEquals("Add a few details for \"Other\"", error.getText().toString());
        // Neither refused submit reached the server.
        assertTrue(server.reports.isEmpty());

        ((EditText) d.findViewById(R.id.reportDetails)).setText("  Looks like a fox  ");
        d.findViewById(R.id.reportBtnSubmit).performClick();

        // A successful submit closes the dialog; the wait covers the server round trip.
        TestEnv.waitFor(() -> !d.isShowing());
        assertEquals(1, server.reports.size());
        assertEquals("Other", server.reports.get(0).reason);
        assertEquals("Looks like a fox", server.reports.get(0).details);

        row(f, "Luna").reportButton.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // Cancel closes a second report dialog.
        again.findViewById(R.id.reportBtnCancel).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void bottomNavigationOpensTheOtherTabs() {
        FeedActivity a = Robolectric.buildActivity(FeedActivity.class).setup().get();
        BottomNavigationView nav = a.findViewById(R.id.feedBottomNav);
        assertEquals(R.id.nav_feed, nav.getSelectedItemId());

        // Stats opens StatsActivity on top, and the feed stays open.
        nav.setSelectedItemId(R.id.nav_stats);
        assertEquals(StatsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(a.isFinishing());

        // Dex starts MainActivity and finishes the feed.
        nav.setSelectedItemId(R.id.nav_dex);
        Intent dex = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), dex.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
