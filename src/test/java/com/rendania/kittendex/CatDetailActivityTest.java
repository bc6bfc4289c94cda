/*
 * Tests the cat detail screen end to end against the test server. open builds the screen for a
 * cat_id and waits until the cat has loaded or the screen is finishing, so the load-failure case
 * returns too. click performs a click and idles the main looper. sightDaysAgo moves the server
 * clock back and forth to log dated sightings, and waitForToast polls the latest toast text. The
 * tests seed the server and two CatPrefs stores, then check stats, the missing banner, the
 * sighting list, the buttons, the spinners, the dialogs and what reaches the server.
 */
package com.rendania.kittendex;

import static com.rendania.kittendex.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.rendania.kittendex.server.KittenDexServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import unnamed.CatPrefs;

/**
 * me and server, used throughout, are inherited from SignedInScreen.
 */
@RunWith(RobolectricTestRunner.class)
public class CatDetailActivityTest extends SignedInScreen {
    private CatDetailActivity open(int catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CatDetailActivity.class).putExtra("cat_id", catId);
        CatDetailActivity a = Robolectric.buildActivity(CatDetailActivity.class, intent).setup().get();
        // Returns either once the cat has loaded or once the screen has given up and is finishing,
        // as happens for an unknown id.
        TestEnv.waitFor(() -> a.catDetail != null || a.isFinishing());
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sightings of the cat at the server's clock minus each of daysAgo, oldest first. */
    private void sightDaysAgo(int catId, int... daysAgo) {
        // back is how many days the clock currently sits behind its start. For 5, 4 it advances by
        // 0 − 5 = −5 days and logs, then by 5 − 4 = +1 day and logs, and the final advance of 4
        // days restores the clock. daysAgo must therefore descend, and each sighting's latitude is
        // 51.5 + d/1000, so 2 days ago gives 51.502.
        int back = 0;
        for (int d : daysAgo) {
            server.advance(Duration.ofDays(back - d));
            TestEnv.sight(me, catId, 51.5 + d / 1000.0, -0.12);
            back = d;
        }
        server.advance(Duration.ofDays(back));
    }

    private void waitForToast(String text) {
        TestEnv.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void viewShowsTheCatWithAdjustedStatsAndNewestSightingsFirst() {
        JsonObject body = new JsonObject();
        body.addProperty("name", "Mittens");
        body.addProperty("notes", "Sleeps on the red car");
        // The cat is created through the API so that its notes are set; as the first cat of the
        // test it is #001.
        int id = TestEnv.call(me, "POST", "cats", body).getAsJsonObject().get("id").getAsInt();
        // This logs four sightings, 5, 4, 3 and 2 days ago; the newest carries latitude 51.502,
        // shown below as 51.5020.
        sightDaysAgo(id, 5, 4, 3, 2);
        // The hp penalty of 5 has a cooldown that never ends, so shown hp is adjustStat(max(0, hp
        // − 5)); the max keeps it from going below zero. Agility has no penalty and only passes
        // through adjustStat.
        new CatPrefs(RuntimeEnvironment.getApplication(), 1).prefs.edit()
                .putLong(CatPrefs.cooldownKey("hp", id), Long.MAX_VALUE).putInt(CatPrefs.penaltyKey("hp", id), 5).commit();
        new CatPrefs(RuntimeEnvironment.getApplication(), 0).prefs.edit().putInt("catd_cat_id", id)
                .putString("catd_date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date())).commit();
        KittenDexServer.Cat cat = server.cats.get(id);

        CatDetailActivity a = open(id);

        assertEquals("Mittens", text(a, R.id.detailName));
        assertEquals("#001", text(a, R.id.detailDexNumber));
        // Four sightings still rate as the first tier, one filled pip out of five; a fifth moves
        // the cat to the second, as the level-up test shows.
        assertEquals("Stray  ◆◇◇◇◇", text(a, R.id.detailLevel));
        assertEquals("Sleeps on the red car", text(a, R.id.detailNotes));
        assertEquals(String.valueOf(CatPrefs.adjustStat(Math.max(0, cat.hp - 5))), text(a, R.id.detailHpValue));
        assertEquals(String.valueOf(CatPrefs.adjustStat(cat.agility)), text(a, R.id.detailAgilityValue));
        assertEquals(View.VISIBLE, a.hpGauntletView.getVisibility());
        assertEquals(View.INVISIBLE, a.agilityGauntletView.getVisibility());
        assertEquals(View.GONE, a.missingBanner.getVisibility());
        // Sighting ids count from 1 in logging order, so id 1 is the oldest sighting and id 4 the
        // newest.
        assertEquals(CatDetailActivity.formatTimestamp(server.sightings.get(1).seenAt), text(a, R.id.detailFirstSeen));
        String newest = server.sightings.get(4).seenAt;
        assertEquals(CatDetailActivity.formatTimestamp(newest), text(a, R.id.detailLastSeen));

        // The list holds all four rows but hides those past the third, and the toggle counts the
        // hidden ones.
        assertEquals("4 sightings", text(a, R.id.detailSightingCount));
        View first = a.sightingListLayout.getChildAt(0);
        assertEquals(CatDetailActivity.formatTimestamp(newest), ((TextView) first.findViewById(R.id.sightingDate)).getText().toString());
        // The location is latitude, then longitude, each to four decimals.
        assertEquals("51.5020, -0.1200", ((TextView) first.findViewById(R.id.sightingLocation)).getText().toString());
        View oldest = a.sightingListLayout.getChildAt(3);
        assertEquals(View.GONE, oldest.getVisibility());
        assertEquals("Show 1 more ▾", text(a, R.id.detailSightingToggle));
        click(a, R.id.detailSightingToggle);
        assertEquals(View.VISIBLE, oldest.getVisibility());
        assertEquals("Show fewer ▴", text(a, R.id.detailSightingToggle));
    }

    @Test
    public void missingBannerFollowsLastSeen() {
        // Ghost is never seen; Wanderer is last seen 14 days ago and Blur 1 day ago.
        int never = TestEnv.createCat(me, "Ghost");
        int missing = TestEnv.createCat(me, "Wanderer");
        sightDaysAgo(missing, 14);
        int unreadable = TestEnv.createCat(me, "Blur");
        sightDaysAgo(unreadable, 1);

        CatDetailActivity a = open(never);
        assertEquals("Ghost has never been spotted — log a sighting!", text(a, R.id.detailMissingText));

        a = open(missing);
        KittenDexServer.Cat cat = server.cats.get(missing);
        assertEquals(View.VISIBLE, a.missingBanner.getVisibility());
        // At 14 days the stats are scaled to 92%, so hp shows round(hp × 0.92), for example 50
        // gives 46, while the base card keeps the full value.
        assertEquals("Missing for 14 days · Stats at 92%", text(a, R.id.detailMissingText));
        assertEquals(String.valueOf(Math.round(cat.hp * 0.92)), text(a, R.id.detailHpValue));
        assertEquals(View.VISIBLE, a.findViewById(R.id.detailBaseStatsCard).getVisibility());
        assertEquals("Full: " + cat.hp, text(a, R.id.detailBaseHp));

        // An unreadable last_seen counts as no date: no "Missing for -1 days".
        String seenAt = server.sightings.get(2).seenAt;
        // The bad value is restored right after open, which already waited for the load to finish.
        server.sightings.get(2).seenAt = "yesterday-ish";
        a = open(unreadable);
        server.sightings.get(2).seenAt = seenAt;
        assertEquals(View.GONE, a.missingBanner.getVisibility());
    }

    @Test
    public void loadFailureClosesTheScreen() {
        // No cat has id 999, so the load fails.
        CatDetailActivity a = open(999);
        assertEquals("Couldn't load cat", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void seenLogsASightingThenTooSoon() {
        int id = TestEnv.createCat(me, "Mittens");
        CatDetailActivity a = open(id);

        click(a, R.id.detailBtnSighting);
        waitForToast("Mittens spotted!");
        TestEnv.waitFor(() -> "1 sightings".equals(text(a, R.id.detailSightingCount)));
        assertEquals(1, server.sightings.size());
        // Logging a sighting starts a cooldown, and the label then shows the time left, beginning
        // at two hours.
        assertTrue(text(a, R.id.detailBtnSighting).startsWith("👁  Seen  (2h "));

        // A second tap within the cooldown is refused: no sighting is added, and the label changes
        // to "Seen!".
        click(a, R.id.detailBtnSighting);
        waitForToast("Too soon! Come back later to log another sighting.");
        assertEquals("👁  Seen!", text(a, R.id.detailBtnSighting));
        assertEquals(1, server.sightings.size());
    }

    @Test
    public void levelUpShowsTheOverlayThenReloads() {
        int id = TestEnv.createCat(me, "Mittens");
        // Four sightings leave the cat one short of the next level, so the tap below levels it up.
        sightDaysAgo(id, 4, 3, 2, 1);
        CatDetailActivity a = open(id);
        // The toast count is noted so the check below can prove the level-up shows its overlay
        // instead of a toast.
        int toasts = ShadowToast.shownToastCount();

        click(a, R.id.detailBtnSighting);
        TestEnv.waitFor(() -> a.findViewById(R.id.levelUpName) != null);
        assertEquals("Mittens", text(a, R.id.levelUpName));
        assertEquals("◆◆◇◇◇", text(a, R.id.levelUpPips));
        assertEquals("All stats +5!", text(a, R.id.levelUpStats));
        assertEquals(toasts, ShadowToast.shownToastCount());

        // Dismissed by itself after 4 s, then the cat is loaded again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TestEnv.waitFor(() -> "Familiar  ◆◆◇◇◇".equals(text(a, R.id.detailLevel)));
        // An extra second of idling passes before the overlay view is checked to be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(a.findViewById(R.id.levelUpName));
    }

    @Test
    public void shareAndUnshare() {
        int id = TestEnv.createCat(me, "Mittens");
        CatDetailActivity a = open(id);

        click(a, R.id.detailBtnShare);
        waitForToast("Mittens is now on the community feed");
        assertEquals("🌍  Unshare", text(a, R.id.detailBtnShare));
        assertTrue(server.cats.get(id).shared);

        click(a, R.id.detailBtnShare);
        waitForToast("Mittens removed from feed");
        assertEquals("🌍  Share", text(a, R.id.detailBtnShare));
        assertFalse(server.cats.get(id).shared);

        // With sharedBadge set the cat counts as collected, so re-sharing is refused.
        server.cats.get(id).sharedBadge = true;
        click(a, R.id.detailBtnShare);
        waitForToast("Collected cats can't be re-shared");

        // A success with no body (as Retrofit hands a 204) leaves the button as it was.
        new RequestCallback2(3, a, a).onResponse(null, Response.success(null));
        assertEquals("🌍  Share", text(a, R.id.detailBtnShare));
    }

    @Test
    public void openingSendsNoUpdateAndAChoiceSetsGenderSpayNeuterAndItsDate() {
        int id = TestEnv.createCat(me, "Mittens");
        // The starting values are male and no, so the spinners open at Male and No.
        server.cats.get(id).gender = "male";
        server.cats.get(id).spayNeuter = "no";
        // The server refuses gender and spay/neuter updates of a collected cat with a toast.
        server.cats.get(id).sharedBadge = true;
        CatDetailActivity a = open(id);
        // Lets the spinners lay out (and report their first position) as on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestEnv.idleFor(300);
        // Since any update is refused with a toast, the absence of a toast shows that the
        // spinners' first positions sent nothing.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("Male", a.genderSpinner.getSelectedItem());

        // Position 2 is Female, as the server value checked after the badge is cleared confirms.
        a.genderSpinner.setSelection(2);
        waitForToast("Couldn't update gender");
        // After the refusal the spinner returns to position 1, Male. The further idling with still
        // one toast shows that this reset did not send a second update.
        TestEnv.waitFor(() -> a.genderSpinner.getSelectedItemPosition() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestEnv.idleFor(300);
        assertEquals(1, ShadowToast.shownToastCount());

        server.cats.get(id).sharedBadge = false;
        a.genderSpinner.setSelection(2);
        TestEnv.waitFor(() -> "female".equals(server.cats.get(id).gender));
        // Position 1 of spay/neuter maps to yes and reveals the date row.
        a.spayNeuterSpinner.setSelection(1);
        TestEnv.waitFor(() -> "yes".equals(server.cats.get(id).spayNeuter));
        assertEquals(View.VISIBLE, a.spayNeuterDateRow.getVisibility());

        click(a, R.id.detailSpayNeuterDateRow);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 2 is March, stored as month 03 and shown as
        // Mar.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(() -> "2024-03-05".equals(server.cats.get(id).spayNeuterDate));
        TestEnv.waitFor(() -> "Mar 5, 2024".equals(text(a, R.id.detailSpayNeuterDate)));
    }

    @Test
    public void editNameAndNotes() {
        int id = TestEnv.createCat(me, "Mittens");
        CatDetailActivity a = open(id);

        click(a, R.id.detailBtnEdit);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editCatName);
        assertEquals("Mittens", name.getText().toString());
        // A blank name fails validation: the error is set, and the positive button leaves the
        // dialog open.
        name.setText("  ");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Name can't be empty", name.getError().toString());
        assertTrue(dialog.isShowing());

        name.setText("Whiskers");
        ((EditText) dialog.findViewById(R.id.editCatNotes)).setText("Loves boxes");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("Updated!");
        assertEquals("Loves boxes", server.cats.get(id).notes);
        TestEnv.waitFor(() -> "Whiskers".equals(text(a, R.id.detailName)));
        // Editing sets RESULT_OK, as deleting does.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void deleteAfterConfirmReturnsToTheList() {
        int id = TestEnv.createCat(me, "Mittens");
        CatDetailActivity a = open(id);

        click(a, R.id.detailBtnDelete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes the cat on the server, then the screen finishes with RESULT_OK.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestEnv.waitFor(a::isFinishing);
        assertEquals("Mittens deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(server.cats.containsKey(id));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void photosOpensTheGallery() {
        int id = TestEnv.createCat(me, "Mittens");
        CatDetailActivity a = open(id);

        // The gallery intent carries both the cat's id and its name.
        click(a, R.id.detailBtnPhotos);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(PhotoGalleryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(id, started.getIntExtra("cat_id", -1));
        assertEquals("Mittens", started.getStringExtra("cat_name"));
    }
}
