/*
 * Tests the main Dex list screen; server and me, which this class uses without declaring them, are
 * inherited from SignedInScreen. Cats are created on the server and their stats are edited
 * directly in server.cats. open then builds the activity and polls until the adapter holds the
 * expected number of rows and the refresh has stopped. Filters and sorting are set either through
 * the dialog or by writing keys into the activity's own preferences and calling applyFilters. The
 * diff test replays the adapter's change notifications to check that they match the new list. The
 * offline tests stop the server to exercise the saved list, and navigation is read from the
 * shadow's queue of started activities.
 */
package com.rendania.kittendex;

import static com.rendania.kittendex.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonParser;
import com.rendania.kittendex.server.KittenDexServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppContainer;
import unnamed.PreferencesHolder;

/** The Dex list: load, refresh, search, filter/sort, offline cache, Cat of the Day, navigation, push token. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends SignedInScreen {
    @Before
    public void grantNotifications() {
        // Granted before each test, so the activity finds the notification permission already held
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
    }

    /** A cat of mine with the given stats; seen now unless unseen. */
    private int cat(String name, int hp, int agility, int floofiness, int mischief, boolean seen) {
        // A cat created without a sighting shows in the list as never spotted; seen adds one
        // sighting at the current time.
        int id = TestEnv.createCat(me, name);
        if (seen) TestEnv.sight(me, id, null, null);
        // The stats are changed on the server's own object after creation, so the next list fetch
        // returns them.
        KittenDexServer.Cat c = server.cats.get(id);
        c.hp = hp;
        c.agility = agility;
        c.floofiness = floofiness;
        c.mischief = mischief;
        return id;
    }

    private static MainActivity open(int rows) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the refresh to stop as well makes sure the row count comes from a finished
        // load.
        TestEnv.waitFor(() -> a.catAdapter.cats.size() == rows && !a.swipeRefresh.isRefreshing());
        return a;
    }

    private static List<String> names(MainActivity a) {
        List<String> names = new ArrayList<>();
        for (Cat c : a.catAdapter.cats) names.add(c.getName());
        return names;
    }

    private static View row(MainActivity a, int position) {
        RecyclerView list = a.findViewById(R.id.catRecycler);
        // Rows are only bound after a layout pass, so the list is measured and laid out at a fixed
        // 1080x4000 px. That is tall enough for the few rows used here; without it,
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pullToRefresh(MainActivity a) throws Exception {
        // SwipeRefreshLayout has no public way to fire its listener, so the private field is read
        // by reflection and called the way a user's pull would call it.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.swipeRefresh)).onRefresh();
    }

    private static Intent started(MainActivity a, Class<?> type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void withoutASessionGoesToLogin() {
        ((SharedPreferences) new PreferencesHolder(RuntimeEnvironment.getApplication(), 21).store).edit().clear().commit();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(a.isFinishing());
        started(a, LoginActivity.class);
    }

    @Test
    public void showsMyCatsWithCountBadgesAndRowDetails() {
        // Tank leads in HP, Zoom leads in agility, and Ghost is left without any sighting.
        int tankId = cat("Tank", 90, 10, 10, 10, true);
        int zoomId = cat("Zoom", 10, 90, 10, 10, true);
        server.cats.get(cat("Ghost", 10, 10, 10, 10, false)).notes = "Hides under cars";
        // Zoom's only sighting is moved to an old timestamp, which makes the cat missing with its
        // stats shown at 20%.
        for (KittenDexServer.Sighting s : server.sightings.values()) if (s.catId == zoomId) s.seenAt = "2024-05-01 13:45:00.123456";
        // The daily cat is looked up first because the Cat of the Day row shows HP 100 instead of
        // 90 when that cat is Tank.
        int daily = TestEnv.call(me, "GET", "cats/daily", null).getAsJsonObject().get("id").getAsInt();
        MainActivity a = open(3);

        assertEquals("3 cats catalogued", a.catCountText.getText().toString());
        assertEquals(View.GONE, a.emptyView.getVisibility());
        assertEquals(Arrays.asList("Tank", "Zoom", "Ghost"), names(a));
        // Each badge drawable follows the cat's leading stat: the HP badge for Tank and the
        // agility badge for Zoom.
        assertEquals(R.drawable.placeholder_tank, a.catAdapter.cats.get(0).getBadgeResId());
        assertEquals(R.drawable.placeholder_zoomie, a.catAdapter.cats.get(1).getBadgeResId());

        View tank = row(a, 0);
        assertEquals("Tank", text(tank, R.id.catName));
        // The dex number is shown zero-padded to three digits.
        assertEquals("#001", text(tank, R.id.catId));
        assertEquals(View.VISIBLE, tank.findViewById(R.id.catBadge).getVisibility());
        assertEquals(daily == tankId ? "100" : "90", text(tank, R.id.statHpValue));
        assertEquals(View.GONE, tank.findViewById(R.id.missingPill).getVisibility());
        View zoom = row(a, 1);
        // The server's raw timestamp, with microseconds, is shown as a short month, day and year
        // date.
        assertEquals("Last: May 1, 2024", text(zoom, R.id.catLastSeen));
        assertEquals("Missing \u00b7 Stats 20%", text(zoom, R.id.missingPill));
        View ghost = row(a, 2);
        assertEquals("Hides under cars", text(ghost, R.id.catNotes));
        assertEquals("Never Spotted", text(ghost, R.id.missingPill));
        // A cat that was never sighted also gets the overlay drawn over its row.
        assertEquals(View.VISIBLE, ghost.findViewById(R.id.missingOverlay).getVisibility());
    }

    @Test
    public void anEmptyDexShowsTheEmptyView() {
        MainActivity a = open(0);
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertEquals("0 cats catalogued", a.catCountText.getText().toString());
    }

    @Test
    public void pullToRefreshAndQuietReloadAfterTenSeconds() throws Exception {
        cat("Amy", 10, 10, 10, 10, true);
        // The controller is kept so the same activity can be paused and resumed later in the test.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        TestEnv.waitFor(() -> a.catAdapter.cats.size() == 1);

        cat("Bob", 10, 10, 10, 10, true);
        pullToRefresh(a);
        // The spinner shows as soon as the pull happens, before the load has finished.
        assertTrue(a.swipeRefresh.isRefreshing());
        TestEnv.waitFor(() -> a.catAdapter.cats.size() == 2 && !a.swipeRefresh.isRefreshing());

        cat("Cid", 10, 10, 10, 10, true);
        // A resume so soon after the last load does not reload, so Cid stays out of the list.
        controller.pause().resume();
        TestEnv.idleFor(300);
        assertEquals(2, a.catAdapter.cats.size());

        // Moving the last refresh 11 s into the past puts it over the ten-second threshold. The
        // next resume then reloads quietly, without the spinner.
        a.lastRefreshMillis -= 11_000;
        controller.pause().resume();
        assertFalse(a.swipeRefresh.isRefreshing());
        TestEnv.waitFor(() -> a.catAdapter.cats.size() == 3);
    }

    @Test
    public void searchesByNameAndFiltersAndSortsThroughTheDialog() {
        cat("Mittens", 10, 10, 10, 10, true);
        cat("Smokey", 50, 10, 10, 10, true);
        cat("Mika", 30, 10, 10, 10, false);
        MainActivity a = open(3);

        SearchView search = a.findViewById(R.id.searchView);
        // Case does not matter here: the lowercase query matches both Mittens and Mika but not
        // Smokey, and the count label follows the filtered list.
        search.setQuery("mi", false);
        assertEquals(Arrays.asList("Mittens", "Mika"), names(a));
        assertEquals("2 cats catalogued", a.catCountText.getText().toString());
        search.setQuery("", false);
        assertEquals(3, a.catAdapter.cats.size());

        assertEquals(View.GONE, a.findViewById(R.id.filterSortIndicator).getVisibility());
        a.findViewById(R.id.filterSortBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.filterStatusRow)).getChildAt(1).performClick(); // Active
        ((ViewGroup) dialog.findViewById(R.id.sortRow)).getChildAt(4).performClick(); // Power
        // Choices made in the dialog leave the list as it is until the positive button is pressed.
        assertEquals(Arrays.asList("Mittens", "Smokey", "Mika"), names(a));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.idleFor(50);
        // Active drops the unsighted Mika, and the power order puts Smokey, with HP 50, ahead of
        // Mittens, with HP 10.
        assertEquals(Arrays.asList("Smokey", "Mittens"), names(a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.filterSortIndicator).getVisibility());

        // A new activity reads the choices back from preferences, so both the order and the
        // indicator survive reopening.
        MainActivity again = open(2);
        assertEquals(Arrays.asList("Smokey", "Mittens"), names(again));
        assertEquals(View.VISIBLE, again.findViewById(R.id.filterSortIndicator).getVisibility());
    }

    @Test
    public void filterAndSortRules() {
        int tom = cat("Tom", 40, 40, 40, 40, true);
        cat("Ann", 10, 10, 10, 10, false);
        // A cat shared by another user is collected by me, and the copy comes back under a new id.
        // Setting all of its stats to 20 places its power between Ann's 10s and Tom's 40s.
        int col = TestEnv.sharedCat("bob", "Col");
        int mine = TestEnv.call(me, "POST", "feed/" + col + "/collect", null).getAsJsonObject().get("id").getAsInt();
        for (String stat : KittenDexServer.STATS) server.cats.get(mine).setStat(stat, 20);
        // Only Tom gets a gender and a spay_neuter value; the other cats keep theirs unset.
        TestEnv.call(me, "PATCH", "cats/" + tom, JsonParser.parseString("{\"gender\":\"male\",\"spay_neuter\":\"yes\"}"));
        // Level 3 makes Tom lead the level sort, since the other cats keep their default level.
        server.cats.get(tom).level = 3;
        MainActivity a = open(3);
        SharedPreferences prefs = a.prefsStore.prefs;

        // With no keys set, the list shows the cats in the order they were created.
        assertEquals(Arrays.asList("Tom", "Ann", "Col"), names(a));
        // Each row gives a key, a value and the expected names. Ann has no sighting and Col is a
        // collected copy that was never sighted, so both count as missing. Only Tom has gender and
        // spay_neuter set, so the unknown filter keeps Ann and Col.
        String[][] cases = {
                {"sort_mode", "name", "Ann,Col,Tom"},
                {"sort_mode", "level", "Tom,Ann,Col"},
                {"sort_mode", "last_seen", "Tom,Ann,Col"},
                {"sort_mode", "power", "Tom,Col,Ann"},
                {"filter_ownership", "mine", "Tom,Ann"},
                {"filter_ownership", "collected", "Col"},
                {"filter_status", "missing", "Ann,Col"},
                {"filter_gender", "male", "Tom"},
                {"filter_gender", "unknown", "Ann,Col"},
                {"filter_spay_neuter", "yes", "Tom"},
        };
        for (String[] c : cases) {
            // Clearing first means each case applies only its own key, and every other key falls
            // back to its default.
            prefs.edit().clear().putString(c[0], c[1]).commit();
            a.applyFilters();
            // The key and value lead the failure message, so a failing case names itself.
            assertEquals(c[0] + "=" + c[1], c[2], String.join(",", names(a)));
        }
    }

    @Test
    public void diffKeepsTheAdapterInStepWithTheList() {
        // Twelve cats get scrambled names, HP i*7%50 and agility i, and every third one is left
        // unsighted, so the sorts and filters both reorder and remove rows. For example, i=1 gives
        // CatH with HP 7, and i=0 gives an unsighted CatA with HP 0.
        for (int i = 0; i < 12; i++) cat("Cat" + (char) ('A' + (i * 7) % 12), i * 7 % 50, i, 10, 10, i % 3 != 0);
        MainActivity a = open(12);
        // mirror starts as the ids on screen and changes only through the adapter's range
        // notifications, as a list view tracking those events would.
        List<Integer> mirror = new ArrayList<>();
        for (Cat c : a.catAdapter.cats) mirror.add(c.getId());
        a.catAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeInserted(int start, int count) {
                // Rows that were inserted are unknown to the mirror, so they are marked -1 until
                // they are checked.
                for (int i = 0; i < count; i++) mirror.add(start, -1);
            }
            @Override public void onItemRangeRemoved(int start, int count) {
                for (int i = 0; i < count; i++) mirror.remove(start);
            }
            @Override public void onItemRangeMoved(int from, int to, int count) {
                mirror.add(to, mirror.remove(from));
            }
        });
        SharedPreferences prefs = a.prefsStore.prefs;
        String[][] steps = {{"sort_mode", "name"}, {"sort_mode", "power"}, {"filter_status", "active"},
                {"filter_status", "missing"}, {"sort_mode", "last_seen"}, {"sort_mode", "dex_number"}};
        for (String[] step : steps) {
            List<Integer> before = new ArrayList<>(mirror);
            // Keys are not cleared here, so each step stacks on the earlier ones; for example, the
            // missing filter stays in force under the last_seen and dex_number sorts.
            prefs.edit().putString(step[0], step[1]).commit();
            a.applyFilters();
            List<Integer> now = new ArrayList<>();
            for (Cat c : a.catAdapter.cats) now.add(c.getId());
            // A wrong insert or remove count would already show up here as a length mismatch.
            assertEquals(now.size(), mirror.size());
            for (int i = 0; i < now.size(); i++) {
                int id = mirror.get(i);
                // Each slot must either hold the same id as the new list or be a fresh insert of
                // an id that was not there before the step.
                assertTrue(step[1] + " at " + i, id == now.get(i) || (id == -1 && !before.contains(now.get(i))));
                // The mirror is synced to the real ids so that the next step starts from a known
                // state.
                mirror.set(i, now.get(i));
            }
        }
    }

    @Test
    public void offlineShowsTheSavedListWithTheBadge() throws Exception {
        cat("Amy", 10, 10, 10, 10, true);
        cat("Bob", 20, 10, 10, 10, true);
        MainActivity online = open(2);
        assertEquals(View.GONE, online.offlineBadge.getVisibility());
        // Blocks until a no-op task on the store's executor has run, which acts as a barrier
        // before the server is stopped.
        online.catStore.executor.submit(() -> { }).get();

        TestEnv.stop();
        // The refresh fails, yet the rows already on screen stay and the offline badge appears.
        pullToRefresh(online);
        TestEnv.waitFor(() -> !online.swipeRefresh.isRefreshing());
        assertEquals(View.VISIBLE, online.offlineBadge.getVisibility());
        assertEquals(2, online.catAdapter.cats.size());

        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitFor(() -> offline.offlineBadge.getVisibility() == View.VISIBLE);
        // The saved copy keeps each cat's stats, and here it lists Bob, with HP 20, before Amy.
        assertEquals(Arrays.asList("Bob", "Amy"), names(offline));
        assertEquals(20, offline.catAdapter.cats.get(0).getHp());
        assertEquals("2 cats catalogued", offline.catCountText.getText().toString());
    }

    @Test
    public void offlineWithNothingSavedShowsTheEmptyViewAndAToast() {
        TestEnv.stop();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no server and nothing saved, the toast is the only sign of the failure, and the
        // badge stays hidden because there is no offline list to show.
        TestEnv.waitFor(() -> ShadowToast.showedToast("No connection. Pull to retry."));
        assertEquals(View.VISIBLE, a.emptyView.getVisibility());
        assertEquals(View.GONE, a.offlineBadge.getVisibility());
    }

    @Test
    public void anExpiredSessionGetsNoOfflineFallback() {
        // The saved token is one the server does not know, so the list request is rejected instead
        // of failing to connect.
        new PreferencesHolder(RuntimeEnvironment.getApplication(), 21).saveSession(me.id, "expired", me.username, me.email);
        AppContainer.onSignedIn(null);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitFor(() -> !a.swipeRefresh.isRefreshing());
        // The extra 300 ms gives a late fallback time to show up before the test asserts that none
        // did.
        TestEnv.idleFor(300);
        assertEquals(View.GONE, a.offlineBadge.getVisibility());
        assertEquals(View.GONE, a.emptyView.getVisibility());
        assertFalse(ShadowToast.showedToast("No connection. Pull to retry."));
    }

    @Test
    public void catOfTheDayCardOpensTheCat() {
        cat("Amy", 10, 10, 10, 10, true);
        cat("Bob", 10, 10, 10, 10, true);
        int daily = TestEnv.call(me, "GET", "cats/daily", null).getAsJsonObject().get("id").getAsInt();
        MainActivity a = open(2);
        ViewGroup container = a.findViewById(R.id.catdContainer);
        // The card appears only after its own request completes, so the container is polled until
        // it holds exactly one child.
        TestEnv.waitFor(() -> container.getChildCount() == 1);
        View card = container.getChildAt(0);
        assertEquals(server.cats.get(daily).name, text(card, R.id.catdName));
        assertTrue(text(card, R.id.catdStatHp).startsWith("HP "));
        card.performClick();
        assertEquals(daily, started(a, CatDetailActivity.class).getIntExtra("cat_id", -1));
    }

    @Test
    public void rowPhotoGearMapAndBottomNavigation() {
        int id = cat("Amy", 10, 10, 10, 10, true);
        MainActivity a = open(1);
        View amy = row(a, 0);
        amy.performClick();
        Intent detail = started(a, CatDetailActivity.class);
        assertEquals(id, detail.getIntExtra("cat_id", -1));
        // The photo inside the row has its own click target, which opens the gallery with the
        // cat's id and name instead of the detail screen.
        amy.findViewById(R.id.catPhoto).performClick();
        Intent gallery = started(a, PhotoGalleryActivity.class);
        assertEquals(id, gallery.getIntExtra("cat_id", -1));
        assertEquals("Amy", gallery.getStringExtra("cat_name"));

        a.findViewById(R.id.settingsGearBtn).performClick();
        started(a, SettingsActivity.class);
        a.findViewById(R.id.dexMapBtn).performClick();
        started(a, DexMapActivity.class);

        BottomNavigationView nav = a.findViewById(R.id.bottomNav);
        int[] items = {R.id.nav_feed, R.id.nav_battle, R.id.nav_stats, R.id.nav_add_cat};
        Class<?>[] screens = {FeedActivity.class, BattleActivity.class, StatsActivity.class, AddCatActivity.class};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            started(a, screens[i]);
        }
        // Selecting the tab that is already current starts nothing.
        nav.setSelectedItemId(R.id.nav_dex);
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        // The cat screen reports a change (RESULT_OK): the list reloads.
        server.cats.get(id).name = "Bea";
        shadowOf(a).receiveResult(detail, Activity.RESULT_OK, null);
        TestEnv.waitFor(() -> names(a).equals(Arrays.asList("Bea")));
    }

    @Test
    public void registersThePushToken() {
        open(0);
        // The token the messaging library hands out must reach the server as the signed-in user's
        // device token.
        String token = FirebaseMessaging.getInstance(FirebaseApp.getInstance()).blockingGetToken();
        assertNotNull(token);
        TestEnv.waitFor(() -> token.equals(server.users.get(me.id).deviceToken));
    }
}
