/*
 * Tests the battle cat profile screen against the test server. open builds the screen for a cat_id
 * and waits until catDetail is loaded, so every assertion sees fetched data. The first test seeds
 * two identical prize items and an hp Gauntlet penalty in CatPrefs, then checks the shown stats,
 * prize grouping and where the buttons lead. The second drives a battle entry through the VS
 * reveal dialog, its timed close, the in-progress label and, after advancing the server clock, the
 * result button. The third covers entering a battle with no opponent.
 */
package com.rendania.kittendex;

import static com.rendania.kittendex.TestEnv.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.CatPrefs;

/** The battle cat profile: stats with Gauntlet penalties, prizes, its buttons, entering a battle. */
@RunWith(RobolectricTestRunner.class)
public class BattleCatProfileActivityTest extends SignedInScreen {
    static BattleCatProfileActivity open(int catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BattleCatProfileActivity.class).putExtra("cat_id", catId);
        BattleCatProfileActivity a = Robolectric.buildActivity(BattleCatProfileActivity.class, intent).setup().get();
        TestEnv.waitFor(() -> a.catDetail != null);
        return a;
    }

    @Test
    public void showsStatsWithPenaltiesPrizesAndOpensCustomizeAndGauntlet() {
        int mia = BattleActivityTest.cat(me, "Mia", 2, 50, 40, 30, 20);
        // The two entries share a name and icon, so the screen shows them as one prize row with a
        // count of 2.
        Map<String, Object> yarn = Map.of("item_name", "Yarn Ball", "item_icon", "yarn_ball");
        server.cats.get(mia).items.add(yarn);
        server.cats.get(mia).items.add(yarn);
        // The hp penalty's cooldown ends an hour from now, so it is still active. Shown hp is 50 −
        // 7 = 43 and the hp Gauntlet marker is visible, while agility, with no entry, stays at 40
        // and hides its marker.
        new CatPrefs(RuntimeEnvironment.getApplication(), 1).prefs.edit()
                .putLong(CatPrefs.cooldownKey("hp", mia), System.currentTimeMillis() + 3_600_000L)
                .putInt(CatPrefs.penaltyKey("hp", mia), 7).apply();

        BattleCatProfileActivity a = open(mia);
        assertEquals("Mia", text(a, R.id.profileCatName));
        assertEquals("43", text(a, R.id.profileStatHpVal));
        assertEquals("40", text(a, R.id.profileStatAgilityVal));
        assertEquals(View.VISIBLE, a.findViewById(R.id.profileStatHpGauntlet).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.profileStatAgilityGauntlet).getVisibility());
        assertEquals(1, a.itemsContainer.getChildCount());
        assertEquals("2", ((TextView) a.itemsContainer.getChildAt(0).findViewById(R.id.prizeCount)).getText().toString());
        // The label has two spaces after the emoji, and the assertions compare exact text.
        assertEquals("🛡  Enter Battle", text(a, R.id.profileBtnBattleSim));

        a.findViewById(R.id.profileCustomizeBtn).performClick();
        Intent customize = shadowOf(a).getNextStartedActivity();
        assertEquals(AvatarCustomizeActivity.class.getName(), customize.getComponent().getClassName());
        assertEquals(mia, customize.getIntExtra("cat_id", -1));
        a.findViewById(R.id.profileBtnGauntlet).performClick();
        Intent gauntlet = shadowOf(a).getNextStartedActivity();
        assertEquals(GauntletActivity.class.getName(), gauntlet.getComponent().getClassName());

        // A cat collected from the feed can't battle.
        int bea = TestEnv.sharedCat("bob", "Bea");
        int copy = TestEnv.call(me, "POST", "feed/" + bea + "/collect", null).getAsJsonObject().get("id").getAsInt();
        BattleCatProfileActivity collected = open(copy);
        assertEquals("🛡  Collected cats can't battle", text(collected, R.id.profileBtnBattleSim));
        // The collected copy gets both a different label and a disabled button.
        assertFalse(collected.battleButton.isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void enteringABattleShowsTheVsRevealThenTheCountdown() {
        int mia = BattleActivityTest.cat(me, "Mia", 1, 50, 50, 50, 50);
        // Rex, owned by another account, is the only other cat and so becomes the opponent.
        BattleActivityTest.cat(TestEnv.register("bob"), "Rex", 1, 45, 45, 45, 45);
        BattleCatProfileActivity a = open(mia);

        a.battleButton.performClick();
        TestEnv.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        BattleVsRevealView reveal = dialog.findViewById(R.id.battleVsRevealView);
        assertEquals("Mia", reveal.leftFighter.name);
        assertEquals("Rex", reveal.rightFighter.name);
        // While the claws swing in, the right one is the left one mirrored about the centre line
        // (native graphics, so the canvas keeps the real transform).
        List<float[]> claws = new ArrayList<>();
        // This Canvas subclass records, for each draw of the claw bitmap, the destination's
        // top-right corner mapped through the current matrix. It ignores every other bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
                float[] corner = {dst.right, dst.top};
                getMatrix().mapPoints(corner);
                if (bitmap == reveal.clawBitmap) claws.add(corner);
            }
        };
        // Setting progress and calling onDraw directly renders one frame without running the
        // animation.
        reveal.progress = 0.2f;
        reveal.onDraw(canvas);
        // Mirroring about x = 800·scale maps x to 1600·scale − x. For example, at scale 1 a first
        // claw at x 300 puts the second at 1300, and both share the same y.
        assertEquals(1600f * reveal.scale - claws.get(0)[0], claws.get(1)[0], 0.01f);
        assertEquals(claws.get(0)[1], claws.get(1)[1], 0.01f);

        // The reveal plays 3.2 s, then closes and the cat is off battling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertFalse(dialog.isShowing());
        assertEquals("Mia is off battling Rex! Check back in a couple hours.", ShadowToast.getTextOfLatestToast());
        // The label continues with the time remaining after "Battling…", so only its prefix is
        // compared.
        TestEnv.waitFor(() -> a.battleButton.getText().toString().startsWith("🛡  Battling… "));
        assertFalse(a.battleButton.isEnabled());

        // Once the battle has resolved the button opens the result.
        server.advance(Duration.ofHours(3));
        a.loadCat();
        TestEnv.waitFor(() -> a.battleButton.getText().toString().equals("🏆  View Result"));
        a.battleButton.performClick();
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(BattleResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen opens for the battle the cat has not claimed yet.
        assertEquals((int) a.catDetail.getUnclaimedBattleId(), result.getIntExtra("battle_id", -1));
    }

    @Test
    public void enteringABattleWithNoOpponentSaysSo() {
        // Mia is the only cat on the server, so there is no opponent.
        int mia = BattleActivityTest.cat(me, "Mia", 1, 50, 50, 50, 50);
        BattleCatProfileActivity a = open(mia);
        a.battleButton.performClick();
        // The button disables as soon as it is clicked and re-enables only after the failure
        // reply, which the following wait relies on.
        assertFalse(a.battleButton.isEnabled());
        TestEnv.waitFor(() -> a.battleButton.isEnabled());
        assertEquals("No opponents available right now — try again later.", ShadowToast.getTextOfLatestToast());
    }
}
