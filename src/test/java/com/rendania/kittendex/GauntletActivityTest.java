/*
 * Robolectric tests of the Gauntlet screen, run as the account from SignedInScreen. open launches
 * the screen for a cat id and waits until it has either loaded four stat values or closed. roll
 * seeds the activity's Random with a seed found by seedFor, clicks the action button, and then
 * land calls dieLanded on the bridge registered on the scene WebView. The roll stays pending until
 * that call, and the outcome shows only afterwards. rest reads the cooldowns stored in CatPrefs,
 * and the server's cats and users show what the run changed there.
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
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Random;

import unnamed.CatPrefs;
import unnamed.GauntletJsBridge;

/**
 * The Gauntlet: five rooms of d20 + stat bonus against a target, its scene page, the costs of narrow
 * passes and losses. The die is set by seeding the screen's Random; the test plays scene.js's part
 * by calling the GauntletBridge back when the die has "landed".
 */
@RunWith(RobolectricTestRunner.class)
public class GauntletActivityTest extends SignedInScreen {
    private static GauntletActivity open(int catId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GauntletActivity.class).putExtra("cat_id", catId);
        GauntletActivity a = Robolectric.buildActivity(GauntletActivity.class, intent).setup().get();
        // The screen closes at once for a resting cat, so the wait also stops on isFinishing.
        TestEnv.waitFor(() -> a.isFinishing() || a.statValues.size() == 4);
        return a;
    }

    /** Rolls the given die (the boss rolls two and keeps the higher), then lets the die land. */
    private static void roll(GauntletActivity a, int... dice) {
        // This works only if the activity takes its dice from this Random as nextInt(20) + 1, in
        // the same order that seedFor replays.
        a.random.setSeed(seedFor(dice));
        a.actionButton.performClick();
        land(a);
    }

    private static void land(GauntletActivity a) {
        // Landing requires a roll that is still waiting.
        assertNotNull(a.sceneView.pendingRoll);
        ((GauntletJsBridge) shadowOf(a.sceneView).getJavascriptInterface("GauntletBridge")).dieLanded();
        // Gives the UI updates posted after landing 50 ms to run.
        TestEnv.idleFor(50);
    }

    /**
     * Tries seeds from 0 upward and returns the first whose successive nextInt(20) + 1 draws equal
     * the dice. Each die matches 1 time in 20, so one die takes about 20 tries on average and two
     * dice about 400.
     */
    private static long seedFor(int... dice) {
        for (long seed = 0; ; seed++) {
            Random r = new Random(seed);
            boolean match = true;
            for (int die : dice) match &= r.nextInt(20) + 1 == die;
            if (match) return seed;
        }
    }

    private static CatPrefs rest() {
        // A new instance is made for each read, and the tests use it only through getCooldown and
        // getRemainingCooldownMs.
        return new CatPrefs(RuntimeEnvironment.getApplication(), 1);
    }

    @Test
    public void winsFiveRoomsAndClaimsTheBossReward() {
        int mia = BattleActivityTest.cat(me, "Mia", 1, 40, 50, 50, 50);
        GauntletActivity a = open(mia);
        for (int room = 1; room <= 4; room++) {
            assertEquals("Room " + room + " of 5", text(a, R.id.gauntletProgress));
            // A natural 20 clears each of the four ordinary rooms.
            roll(a, 20);
            assertEquals("Room cleared!", text(a, R.id.gauntletResultText));
            // The action button moves on to the next room.
            a.actionButton.performClick();
        }
        assertEquals(a.getString(R.string.gauntlet_room_boss), text(a, R.id.gauntletRoomName));
        // The boss adds the average (47 → +4) against 20 and keeps the better of two dice.
        assertEquals("Roll 16+ to win · 12+ to scrape through", text(a, R.id.gauntletTarget));
        // The boss keeps the higher die, 18, and 18 is at least the 16 needed to win.
        roll(a, 3, 18);
        // The reward text appears only after the server replies.
        TestEnv.waitFor(() -> text(a, R.id.gauntletResultText).startsWith("Reward"));
        assertEquals("Reward: HP +3!", text(a, R.id.gauntletResultText));
        // The HP reward of 3 brings the server's hp to 43.
        assertEquals(43, server.cats.get(mia).hp);
        assertEquals(1, server.users.get(me.id).gauntletRuns);
        // The result is set to OK for the screen that launched the Gauntlet.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        a.actionButton.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void buildsTheScenePageAndDrivesItThroughTheBridge() {
        GauntletActivity a = open(BattleActivityTest.cat(me, "Mia", 1, 50, 50, 50, 50));
        // Waits until the scene HTML has been loaded into the WebView.
        TestEnv.waitFor(() -> shadowOf(a.sceneView).getLastLoadDataWithBaseURL() != null);
        // Scripts wait for the page, then run in order.
        assertFalse(a.sceneView.ready);
        assertEquals(2, a.sceneView.pendingScripts.size());
        // Simulating the page finishing marks the scene ready and runs both queued scripts.
        shadowOf(a.sceneView).getWebViewClient().onPageFinished(a.sceneView, "file:///android_asset/gauntlet/");
        assertTrue(a.sceneView.ready);
        assertTrue(a.sceneView.pendingScripts.isEmpty());
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(a.sceneView).getLastLoadDataWithBaseURL();
        assertEquals("file:///android_asset/gauntlet/", page.baseUrl);
        for (String part : new String[]{"href=\"scene.css\"", "src=\"scene.js\"", "id=\"enemy-pigeon\"", "id=\"enemy-boss\"",
                "id=\"dieSpin\"", "id=\"dieFace\">20</text>", "id=\"catBody\"", "fill=\"url(#sc_bg)\""}) {
            assertTrue(part, page.data.contains(part));
        }
        // The last script run sets the bar to ROLL and includes the cat's name.
        String bar = shadowOf(a.sceneView).getLastEvaluatedJavascript();
        assertTrue(bar, bar.startsWith("setBar(\"ROLL\",\"\",\"") && bar.contains("Mia"));

        a.random.setSeed(seedFor(15));
        a.actionButton.performClick();
        // Clicking sends the chosen value to the page; the button stays disabled and the result
        // hidden until the die lands.
        assertEquals("rollDie(15)", shadowOf(a.sceneView).getLastEvaluatedJavascript());
        assertFalse(a.actionButton.isEnabled());
        assertEquals(View.INVISIBLE, a.resultText.getVisibility());
        land(a);
        assertNull(a.sceneView.pendingRoll);
        assertEquals(View.VISIBLE, a.resultText.getVisibility());
        // A 15 wins the first room, so the bar switches to WIN.
        assertTrue(shadowOf(a.sceneView).getLastEvaluatedJavascript().startsWith("setBar(\"WIN\""));
    }

    @Test
    public void aNarrowPassCostsTwoPointsForTwelveHours() {
        int mia = BattleActivityTest.cat(me, "Mia", 1, 50, 40, 50, 50);
        GauntletActivity a = open(mia);
        // Alley: agility 40 → +4 against 11; a 5 makes 9, within 4 of it.
        roll(a, 5);
        assertEquals("Scraped through: −2 " + a.getString(R.string.stat_agility) + " for 12 hours.", text(a, R.id.gauntletResultText));
        assertEquals("-2", text(a, R.id.gauntletStatDeltaAgility));
        // The narrow pass records a cooldown of 2 on agility but no rest timer.
        assertEquals(2, rest().getCooldown("agility", mia));
        assertEquals(0, rest().getRemainingCooldownMs(mia));
        a.actionButton.performClick();
        // After a narrow pass the run goes on to room 2.
        assertEquals("Room 2 of 5", text(a, R.id.gauntletProgress));
    }

    @Test
    public void aLossOffersOneRerollThenTakingItRestsTheCat() {
        int mia = BattleActivityTest.cat(me, "Mia", 1, 50, 40, 50, 50);
        GauntletActivity a = open(mia);
        roll(a, 2);
        assertEquals("Beaten! Reroll, or take the loss.", text(a, R.id.gauntletResultText));
        // The first loss offers a reroll.
        assertTrue(a.rerollButton.getVisibility() == View.VISIBLE && a.rerollButton.isEnabled());

        // The reroll also comes up 2; afterwards the reroll button is disabled, so only one reroll
        // is allowed, and no cooldown is recorded until the loss is taken.
        a.random.setSeed(seedFor(2));
        a.rerollButton.performClick();
        land(a);
        assertFalse(a.rerollButton.isEnabled());
        assertEquals(0, rest().getCooldown("agility", mia));

        // Taking the loss records a cooldown of 5 on agility and starts a rest of more than
        // 10,700,000 ms, just under three hours.
        a.actionButton.performClick();
        assertEquals(5, rest().getCooldown("agility", mia));
        assertTrue(rest().getRemainingCooldownMs(mia) > 10_700_000L);
        assertEquals("Leave", a.actionButton.getText().toString());
        a.actionButton.performClick();
        assertTrue(a.isFinishing());

        // While the cat rests the Gauntlet doesn't open.
        GauntletActivity again = open(mia);
        assertTrue(again.isFinishing());
        assertEquals("This cat needs to rest before running the Gauntlet again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNaturalOneLosesAndBackingOutTakesTheLoss() {
        int mia = BattleActivityTest.cat(me, "Mia", 1, 50, 90, 50, 50);
        GauntletActivity a = open(mia);
        // 1 + 6 would be a narrow pass, but a natural 1 always loses.
        roll(a, 1);
        assertEquals("A natural 1! Reroll, or take the loss.", text(a, R.id.gauntletResultText));
        // Backing out after the loss counts as taking it, so the same cooldown and rest timer are
        // recorded.
        a.onBackPressed();
        assertEquals(5, rest().getCooldown("agility", mia));
        assertTrue(rest().getRemainingCooldownMs(mia) > 0);
    }
}
