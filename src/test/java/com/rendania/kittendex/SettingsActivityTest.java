/*
 * Exercises the settings screen, signed in as dana against a freshly started server. It covers the
 * theme and push switches, the profile dialog online and offline, account deletion, logout, cache
 * clearing, the hidden debug panel, and the rows that launch other screens. Helpers press the
 * positive button of the latest alert dialog, run Room calls on a worker thread, and check the
 * return to login with the session token gone. Several tests block on an empty task submitted to
 * an activity's executor before they check local data.
 */
package com.rendania.kittendex;

import static com.rendania.kittendex.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.room.util.DBUtil;

import com.google.gson.JsonObject;
import com.rendania.kittendex.server.KittenDexServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import unnamed.CatRecord;
import unnamed.DatabaseTask;
import unnamed.ProfileStatsRecord;
import unnamed.WriteQuery;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private KittenDexServer server;
    private TestEnv.Account me;

    @Before
    public void setUp() {
        server = TestEnv.start();
        me = TestEnv.signIn("dana");
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private static SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("kittendex_session", 0);
    }

    /** Runs a database call off the main thread (Room refuses the main thread) and returns its result. */
    private static Object db(Callable<Object> call) throws Exception {
        // A new single-thread executor is created for each call. get() blocks the test until the
        // call ends and rethrows any failure wrapped in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button posted before the test checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertBackAtLogin(SettingsActivity a) {
        TestEnv.waitFor(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        // Logging out or deleting must clear the stored token as well as replace the screen.
        assertNull(session().getString("token", null));
    }

    @Test
    public void themeSwitchStoresLightModeAndTheScreenUsesIt() {
        SettingsActivity a = open();
        // getBoolean defaults to false, so with no "light_mode" stored the screen starts labelled
        // dark.
        assertEquals("Dark mode", text(a.getWindow().getDecorView(), R.id.settingsThemeLabel));
        ((Switch) a.findViewById(R.id.settingsThemeSwitch)).performClick();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("kittendex_theme", 0).getBoolean("light_mode", false));

        // A second instance must read the stored flag when it is created, not only when the switch
        // is toggled. Its resolved primary text colour must match the light colour resource.
        SettingsActivity b = open();
        assertTrue(((Switch) b.findViewById(R.id.settingsThemeSwitch)).isChecked());
        assertEquals("Light mode", text(b.getWindow().getDecorView(), R.id.settingsThemeLabel));
        TypedValue textColor = new TypedValue();
        b.getTheme().resolveAttribute(R.attr.kdTextPrimary, textColor, true);
        assertEquals(b.getColor(R.color.kd_text_light), textColor.data);
    }

    @Test
    public void pushSwitchShowsAndChangesTheServersSetting() {
        SettingsActivity a = open();
        Switch push = a.findViewById(R.id.settingsNotifSwitch);
        // The switch becoming checked shows that the server's enabled setting was loaded.
        TestEnv.waitFor(push::isChecked);

        push.performClick();
        TestEnv.waitFor(() -> "Push notifications off".equals(ShadowToast.getTextOfLatestToast()));
        // The toggle must reach the server's user record, not just the local switch.
        assertFalse(server.users.get(me.id).notificationsEnabled);
    }

    @Test
    public void profileShowsFreshStatsThenCachedOnesOffline() {
        TestEnv.sight(me, TestEnv.createCat(me, "Tom"), null, null);
        TestEnv.createCat(me, "Mitzi");
        // The expected counts come from the server's own stats reply rather than literals. The
        // test has one cat with a sighting and one without.
        JsonObject stats = TestEnv.call(me, "GET", "stats", null).getAsJsonObject();
        String cats = stats.get("total_cats").getAsString(), sightings = stats.get("total_sightings").getAsString();
        SettingsActivity a = open();

        a.findViewById(R.id.settingsProfile).performClick();
        // The dialog's root view is kept so every later lookup searches the whole dialog.
        View profile = ShadowDialog.getLatestDialog().findViewById(R.id.profileCatCount).getRootView();
        TestEnv.waitFor(() -> cats.equals(text(profile, R.id.profileCatCount)));
        assertEquals(sightings, text(profile, R.id.profileSightings));
        assertEquals("1", text(profile, R.id.profileDexAge));
        // The initials "DA" are expected from the username dana.
        assertEquals("DA", text(profile, R.id.profileInitials));
        assertEquals("dana@example.com", text(profile, R.id.profileEmail));
        // The badge stays hidden while the numbers came from the server.
        assertEquals(View.GONE, profile.findViewById(R.id.offlineBadge).getVisibility());
        profile.findViewById(R.id.profileClose).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the server stopped, reopening the profile must show the same counts saved during
        // the first open, plus the offline badge.
        TestEnv.stop();
        a.findViewById(R.id.settingsProfile).performClick();
        View offline = ShadowDialog.getLatestDialog().findViewById(R.id.profileCatCount).getRootView();
        TestEnv.waitFor(() -> offline.findViewById(R.id.offlineBadge).getVisibility() == View.VISIBLE
                && cats.equals(text(offline, R.id.profileCatCount)));
        assertEquals(sightings, text(offline, R.id.profileSightings));
    }

    @Test
    public void deleteAccountAsksThenDeletesAndLogsOut() {
        SettingsActivity a = open();
        a.findViewById(R.id.settingsProfile).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.profileDeleteAccount).performClick();
        // Tapping delete only asks: the user still exists until the dialog is confirmed.
        assertEquals(1, server.users.size());

        confirm();
        assertBackAtLogin(a);
        assertFalse(server.users.containsKey(me.id));
    }

    /** Opens the Dex list, waits until it shows only the cat name, and lets it save its cache. */
    private static void dexList(String name) throws Exception {
        MainActivity dex = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list must hold exactly one cat with this name. Blocking on an empty task submitted
        // to the store's executor gives the cache write queued before it time to finish.
        TestEnv.waitFor(() -> dex.catAdapter.cats.size() == 1 && name.equals(dex.catAdapter.cats.get(0).getName()));
        dex.catStore.executor.submit(() -> { }).get();
    }

    @Test
    public void logOutAsksThenForgetsTheSessionAndTheAccountsLocalData() throws Exception {
        TestEnv.createCat(me, "Pepper");
        dexList("Pepper");
        SharedPreferences seen = RuntimeEnvironment.getApplication().getSharedPreferences("kittendex_achievements", 0);
        // An achievement is marked as seen so the test can check that logging out clears it.
        seen.edit().putStringSet("seen_achievements", Collections.singleton("FIRST_CAT_LOGGED")).apply();
        SettingsActivity a = open();
        a.findViewById(R.id.settingsLogout).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        confirm();
        assertBackAtLogin(a);
        // Logging out, unlike deleting, keeps the account on the server.
        assertTrue(server.users.containsKey(me.id));
        // Blocking on an empty task lets the cleanup queued on the cache helper's executor finish
        // before the preferences are read.
        a.cacheHelper.executor.submit(() -> null).get();
        assertFalse(seen.contains("seen_achievements"));

        // A second account, tom, signs in and caches its own list. Offline, the Dex must show only
        // tom's Mittens, with dana's Pepper gone from the local data.
        TestEnv.createCat(TestEnv.signIn("tom"), "Mittens");
        dexList("Mittens");
        TestEnv.stop();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestEnv.waitFor(() -> offline.offlineBadge.getVisibility() == View.VISIBLE);
        assertEquals(1, offline.catAdapter.cats.size());
        assertEquals("Mittens", offline.catAdapter.cats.get(0).getName());
    }

    @Test
    public void clearCacheEmptiesTheLocalTables() throws Exception {
        AppDatabase d = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        CatRecord cat = new CatRecord();
        cat.id = 5;
        // Room rejects main-thread database calls, so the seeding goes through db(). It seeds a
        // cat row with id 5 and a profile stats row so the clear has something to remove.
        db(() -> DBUtil.performBlocking(d, false, true, new WriteQuery(d.catRecordDao(), 1, Collections.singletonList(cat))));
        db(() -> DBUtil.performBlocking(d, false, true, new WriteQuery(d.profileStatsDao(), 3, new ProfileStatsRecord())));
        SettingsActivity a = open();

        a.findViewById(R.id.settingsClearCache).performClick();
        confirm();
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        // Blocking on an empty task lets the clear queued on the cache helper's executor finish
        // before the tables are read.
        a.cacheHelper.executor.submit(() -> null).get();
        // After the clear, the two reads must come back as zero and null.
        assertEquals(0, db(() -> DBUtil.performBlocking(d, true, false, new DatabaseTask(3))));
        assertNull(db(() -> DBUtil.performBlocking(d, true, false, new DatabaseTask(9))));
    }

    @Test
    public void fiveTapsOnTheVersionOpenTheDebugPanel() {
        SettingsActivity a = open();
        View version = a.findViewById(R.id.settingsVersion);
        assertEquals("1.0", text(version, R.id.settingsVersionNumber));
        assertEquals("dana", text(a.getWindow().getDecorView(), R.id.settingsUsername));
        version.performClick();
        version.performClick();
        // The first two taps show no toast. From the third tap on, each toast counts down toward
        // the fifth.
        assertNull(ShadowToast.getTextOfLatestToast());
        version.performClick();
        assertEquals("2 taps away from debug mode", ShadowToast.getTextOfLatestToast());
        version.performClick();
        assertEquals("1 tap away from debug mode", ShadowToast.getTextOfLatestToast());
        // The panel stays hidden until the fifth tap.
        assertEquals(View.GONE, a.findViewById(R.id.settingsDebugPanel).getVisibility());
        version.performClick();
        assertEquals("\ud83d\udc1b Debug mode unlocked", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.settingsDebugPanel).getVisibility());
        // Once unlocked, the panel shows the signed-in username and the server-assigned id.
        assertEquals("User: dana (id: " + me.id + ")", text(a.getWindow().getDecorView(), R.id.debugUsername));
    }

    @Test
    public void rowsOpenTermsTutorialAndTheDeveloperPage() {
        SettingsActivity a = open();
        a.findViewById(R.id.settingsTerms).performClick();
        assertEquals(TermsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.settingsViewTutorial).performClick();
        assertEquals(OnboardingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.settingsDeveloperLink).performClick();
        // Terms and the tutorial start app screens, while the developer row sends a view intent
        // for a web address.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://games.example", web.getDataString());
    }
}
