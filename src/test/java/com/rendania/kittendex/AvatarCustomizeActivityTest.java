/*
 * Drives the avatar customiser against the test server. open builds the screen for a cat id passed
 * as the cat_id extra. Each test seeds the server's cat and unlocked items, clicks the picker
 * rows, and checks both the screen's selected fields and what the server stored. The tests wait on
 * unlockedItems because the unlock list arrives asynchronously and the lock icons depend on it.
 * The offline test first opens the screen online to fill its cache, then stops the environment and
 * opens it again.
 */
package com.rendania.kittendex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.rendania.kittendex.server.KittenDexServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The avatar customiser: colours, expressions, accessories with locks, save, reset, offline cache. */
@RunWith(RobolectricTestRunner.class)
public class AvatarCustomizeActivityTest extends SignedInScreen {
    private static AvatarCustomizeActivity open(int catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AvatarCustomizeActivity.class).putExtra("cat_id", catId);
        // setup() runs the activity through create, start and resume, so its loading requests have
        // already been sent when this returns.
        return Robolectric.buildActivity(AvatarCustomizeActivity.class, intent).setup().get();
    }

    @Test
    public void picksPartsRefusesLockedOnesAndSaves() {
        int mia = TestEnv.createCat(me, "Mia");
        // The item is unlocked on the server before the screen opens, so the first load reports
        // it.
        server.users.get(me.id).unlocked.add("hat_wizard");
        AvatarCustomizeActivity a = open(mia);
        TestEnv.waitFor(() -> a.unlockedItems.contains("hat_wizard"));
        // Eight colours and five expressions; the head row has four children because it holds
        // "none" plus three hats.
        assertEquals(8, a.colorRow.getChildCount());
        assertEquals(5, a.expressionRow.getChildCount());
        assertEquals(4, a.headRow.getChildCount());

        // Head row: none, Wizard Hat (unlocked), Party Hat (locked), Crown (locked).
        assertEquals(View.GONE, a.headRow.getChildAt(1).findViewById(R.id.pickerLock).getVisibility());
        assertEquals(View.VISIBLE, a.headRow.getChildAt(2).findViewById(R.id.pickerLock).getVisibility());
        // Clicking a locked item only shows a toast, and selectedHead stays null as checked next.
        a.headRow.getChildAt(2).performClick();
        assertEquals("🔒 Party Hat is locked. Win battles to unlock it!", ShadowToast.getTextOfLatestToast());
        assertNull(a.selectedHead);
        a.headRow.getChildAt(1).performClick();
        // These are the second colour and the fourth expression; the server checks after saving
        // show they are black and surprised.
        a.colorRow.getChildAt(1).performClick();
        a.expressionRow.getChildAt(3).performClick();
        assertEquals("hat_wizard", a.selectedHead);
        assertTrue(a.customizePreview.head != null && a.customizePreview.face != null);

        a.saveButton.performClick();
        // Saving finishes the screen only after the server replies, so the test waits for
        // isFinishing before reading the stored avatar.
        TestEnv.waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        KittenDexServer.Cat cat = server.cats.get(mia);
        assertEquals("black", cat.avatarColor);
        assertEquals("surprised", cat.avatarExpression);
        assertEquals("hat_wizard", cat.accessoryHead);
    }

    @Test
    public void offlineShowsTheCachedAvatarAndUnlocksWithABadge() throws Exception {
        int mia = TestEnv.createCat(me, "Mia");
        server.users.get(me.id).unlocked.add("bowtie");
        JsonObject avatar = new JsonObject();
        avatar.addProperty("avatar_color", "grey");
        avatar.addProperty("avatar_expression", "smug");
        avatar.addProperty("accessory_neck", "bowtie");
        // The avatar is set through the API, so the online visit loads a grey, smug cat with a
        // bowtie and caches it.
        TestEnv.call(me, "PATCH", "cats/" + mia + "/avatar", avatar);

        AvatarCustomizeActivity online = open(mia);
        TestEnv.waitFor(() -> online.unlockedItems.contains("bowtie"));
        // The cache writes are queued on the screen's database thread: let them finish.
        online.avatarManager.executor.submit(() -> { }).get();
        assertEquals(View.GONE, online.offlineBadge.getVisibility());

        // With the environment stopped, the reopened screen can't reach the server, so the values
        // below can only come from the cache filled by the online visit.
        TestEnv.stop();
        AvatarCustomizeActivity a = open(mia);
        TestEnv.waitFor(() -> a.offlineBadge.getVisibility() == View.VISIBLE);
        assertEquals("grey", a.selectedColor);
        assertEquals("smug", a.selectedExpression);
        assertEquals("bowtie", a.selectedNeck);
        assertTrue(a.unlockedItems.contains("bowtie"));

        // Reset goes back to the plain cat.
        a.findViewById(R.id.customizeResetLink).performClick();
        // Reset clears every selection to null rather than choosing a default colour.
        assertNull(a.selectedColor);
        assertNull(a.selectedNeck);
    }
}
