/*
 * Tests the battle result screen. resolvedBattle creates my cat and an opponent that differ only
 * in agility, starts a battle through the API, and advances the server clock three hours so the
 * battle is resolved. open builds the screen for that battle_id. The tests then wait for the title
 * text, check the texts, the stat reveal and the combined scene page, idle the main looper through
 * the timed reveals, and check that the claim reaches the server.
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The battle result: winner, deciding stat, both cats in the scene, the reward and the claim. */
@RunWith(RobolectricTestRunner.class)
public class BattleResultActivityTest extends SignedInScreen {
    /** A resolved battle of my cat Mia (agility 90) against Rex; returns its id. */
    private int resolvedBattle(int myAgility, int rexAgility) {
        int mia = BattleActivityTest.cat(me, "Mia", 1, 50, myAgility, 50, 50);
        int rex = BattleActivityTest.cat(TestEnv.register("bob"), "Rex", 1, 50, rexAgility, 50, 50);
        // Making Rex black gives the scene page a colour that the test searches for below.
        server.cats.get(rex).avatarColor = "black";
        int battle = TestEnv.call(me, "POST", "cats/" + mia + "/battle", null).getAsJsonObject().get("battle_id").getAsInt();
        // Three hours is past the battle's running time, so the result is final when the screen
        // loads.
        server.advance(Duration.ofHours(3));
        return battle;
    }

    private static ActivityController<BattleResultActivity> open(int battleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BattleResultActivity.class).putExtra("battle_id", battleId);
        return Robolectric.buildActivity(BattleResultActivity.class, intent).setup();
    }

    @Test
    public void showsTheWinTheSceneAndTheRewardThenClaims() {
        // Agility 90 against 10, with all other stats equal, gives Mia the win in an agility
        // contest.
        int battle = resolvedBattle(90, 10);
        BattleResultActivity a = open(battle).get();
        // The title is filled only once the result has loaded, so an empty title means the load is
        // still pending.
        TestEnv.waitFor(() -> !text(a, R.id.resultTitle).isEmpty());
        assertEquals("Mia Wins!", text(a, R.id.resultTitle));
        assertEquals("Mia beat Rex in a agility dash!", text(a, R.id.resultFlavorText));
        assertEquals("🎉 Unlocked: Wizard Hat", text(a, R.id.resultReward));
        assertEquals(2, a.statRevealView.mode);
        assertTrue(a.statRevealView.background != null && a.statRevealView.sprite != null);

        // Both cats are drawn into one page; the opponent's ids are suffixed.
        TestEnv.waitFor(() -> shadowOf(a.sceneView).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(a.sceneView).getLastLoadDataWithBaseURL();
        // Relative asset paths in the page resolve under the gauntlet asset folder.
        assertEquals("file:///android_asset/gauntlet/", page.baseUrl);
        assertTrue(page.data.contains("id=\"catBody\"") && page.data.contains("id=\"catBody_opp\""));
        assertTrue(page.data.contains("#2B2B2B"));

        // The stat reveal comes in at 1.3 s, the texts and Continue at 2.2 s; the battle is claimed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.VISIBLE, a.statRevealView.getVisibility());
        assertEquals(View.VISIBLE, a.rewardView.getVisibility());
        assertEquals(View.VISIBLE, a.continueButton.getVisibility());
        // The claim is sent without any tap, and RESULT_OK is set as well.
        TestEnv.waitFor(() -> server.battles.get(battle).claimed);
        TestEnv.waitFor(() -> shadowOf(a).getResultCode() == Activity.RESULT_OK);

        a.continueButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLostBattleShowsNoReward() {
        // With the agility values swapped, Mia loses.
        BattleResultActivity a = open(resolvedBattle(10, 90)).get();
        TestEnv.waitFor(() -> !text(a, R.id.resultTitle).isEmpty());
        assertEquals("Mia Lost", text(a, R.id.resultTitle));
        assertEquals("Mia was beaten by Rex in a agility dash.", text(a, R.id.resultFlavorText));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.VISIBLE, a.continueButton.getVisibility());
        // A lost battle leaves the reward INVISIBLE, which keeps its layout space, while Continue
        // still appears.
        assertEquals(View.INVISIBLE, a.rewardView.getVisibility());
    }

    @Test
    public void aBattleStillRunningClosesTheScreen() {
        int mia = BattleActivityTest.cat(me, "Mia", 1, 50, 50, 50, 50);
        BattleActivityTest.cat(TestEnv.register("bob"), "Rex", 1, 50, 50, 50, 50);
        // There is no clock advance, so the battle is still running when the screen asks for it.
        int battle = TestEnv.call(me, "POST", "cats/" + mia + "/battle", null).getAsJsonObject().get("battle_id").getAsInt();
        BattleResultActivity a = open(battle).get();
        TestEnv.waitFor(a::isFinishing);
        assertEquals("This battle hasn't finished yet — check back soon.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
