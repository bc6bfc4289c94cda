/*
 * Runs a five-room dice challenge for one cat. onCreate closes the screen early if the cat is on
 * rest cooldown; otherwise it builds the room list, binds the views and stat rows, and requests
 * the cat's details. showRoom draws a room from statValues. roll works out the d20 outcome and
 * passes it, with the die face, to the scene view. applyStatLoss and applyFullLoss lower a stat,
 * save cooldowns and animate the stat row. roomIndex, statValues and the rolling, resolving and
 * lossApplied flags are state shared across these calls, and statValues must hold all four stats
 * before showRoom or roll runs.
 */
package com.rendania.kittendex;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import unnamed.ActionClickListener;
import unnamed.AppContainer;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.CallbackTask;
import unnamed.CatPrefs;
import unnamed.CatStatsStore;
import androidx.core.content.ContextCompat;
import unnamed.GauntletRoom;
import unnamed.ProtoUtil;
import unnamed.RollAnimationCallback;
import unnamed.StatRowViews;

public class GauntletActivity extends AppCompatActivity {

    public static final int FIRST_ROOM = 0;

    /**
     * Read from the launch intent, with -1 when the extra is absent; it is part of every cooldown
     * and penalty key this screen writes.
     */
    public int catId;
    public CatDetail cat;
    public CatPrefs restCooldowns;
    public CatPrefs catOfDayStore;
    public CatStatsStore catStatsStore;
    /**
     * Room order here is play order, and roomIndex selects the current entry.
     */
    public ArrayList<GauntletRoom> rooms;
    /**
     * Current stat values keyed "hp", "agility", "floofiness" and "mischief", the same keys
     * statRows uses; reads unbox directly, so a missing key throws NullPointerException.
     */
    public final HashMap<String, Integer> statValues = new HashMap<>();
    public final Random random = new Random();
    public int roomIndex = 0;
    public boolean rolling = false;
    public int phase;
    public boolean resolving = false;
    /**
     * Lets applyFullLoss take effect at most once per room; showRoom clears it.
     */
    public boolean lossApplied = false;

    // Views
    public TextView progressText, roomNameText, enemyNameText, targetText, resultText;
    public GauntletSceneView sceneView;

    public android.widget.Button actionButton;
    public android.widget.Button rerollButton;

    // Stat rows (label + bar + value + delta)
    public final HashMap<String, StatRowViews> statRows = new HashMap<>();

    /**
     * Resolved from the theme's kdTextMuted attribute and used for the labels of stats the current
     * room does not test.
     */
    public int mutedTextColor;
    /**
     * Makes releaseScene do its work at most once.
     */
    public boolean destroyed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be chosen before setContentView so the layout inflates with it.
        boolean isLightMode = getApplicationContext()
                .getSharedPreferences("kittendex_theme", MODE_PRIVATE)
                .getBoolean("light_mode", false);
        if (isLightMode) setTheme(R.style.Theme_KittenDex_Light);
        setContentView(R.layout.activity_gauntlet);

        catId = getIntent().getIntExtra("cat_id", -1);
        restCooldowns  = new CatPrefs(this, 1);
        catOfDayStore  = new CatPrefs(this, 0);
        catStatsStore  = new CatStatsStore(this);

        // A cat still on rest cooldown gets a toast and the screen closes. The return skips all
        // setup, so sceneView stays null and releaseScene must cope with that when onDestroy
        // follows.
        if (restCooldowns.getRemainingCooldownMs(catId) > 0L) {
            Toast.makeText(this, "This cat needs to rest before running the Gauntlet again.",
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        rooms = new ArrayList<>();
        rooms.add(new GauntletRoom(
                getString(R.string.gauntlet_room_alley),
                getString(R.string.gauntlet_enemy_alley),
                "agility", false, 1, 11,
                R.array.gauntlet_alley_intro, R.array.gauntlet_alley_win,
                R.array.gauntlet_alley_narrow, R.array.gauntlet_alley_loss));
        rooms.add(new GauntletRoom(
                getString(R.string.gauntlet_room_rooftop),
                getString(R.string.gauntlet_enemy_rooftop),
                "mischief", false, 2, 13,
                R.array.gauntlet_rooftop_intro, R.array.gauntlet_rooftop_win,
                R.array.gauntlet_rooftop_narrow, R.array.gauntlet_rooftop_loss));
        rooms.add(new GauntletRoom(
                getString(R.string.gauntlet_room_kitchen),
                getString(R.string.gauntlet_enemy_kitchen),
                "floofiness", false, 3, 15,
                R.array.gauntlet_kitchen_intro, R.array.gauntlet_kitchen_win,
                R.array.gauntlet_kitchen_narrow, R.array.gauntlet_kitchen_loss));
        rooms.add(new GauntletRoom(
                getString(R.string.gauntlet_room_basement),
                getString(R.string.gauntlet_enemy_basement),
                "hp", false, 4, 17,
                R.array.gauntlet_basement_intro, R.array.gauntlet_basement_win,
                R.array.gauntlet_basement_narrow, R.array.gauntlet_basement_loss));
        rooms.add(new GauntletRoom(
                getString(R.string.gauntlet_room_boss),
                getString(R.string.gauntlet_enemy_boss),
                null, true, 5, 20,
                R.array.gauntlet_boss_intro, R.array.gauntlet_boss_win,
                R.array.gauntlet_boss_narrow, R.array.gauntlet_boss_loss));

        progressText  = findViewById(R.id.gauntletProgress);
        roomNameText  = findViewById(R.id.gauntletRoomName);
        enemyNameText = findViewById(R.id.gauntletEnemyName);
        targetText    = findViewById(R.id.gauntletTarget);
        resultText    = findViewById(R.id.gauntletResultText);
        sceneView     = findViewById(R.id.gauntletSceneView);
        actionButton  = findViewById(R.id.gauntletActionButton);
        rerollButton  = findViewById(R.id.gauntletRerollButton);

        TypedValue tvMuted = new TypedValue();
        // With resolveRefs true, any reference is followed, so data holds the final color value.
        getTheme().resolveAttribute(R.attr.kdTextMuted, tvMuted, true);
        mutedTextColor = tvMuted.data;

        // Keys must match statValues and the rooms' stat keys, because showRoom and applyStatLoss
        // look rows up by those names.
        statRows.put("hp",
                new StatRowViews(findViewById(R.id.gauntletStatLabelHp),
                        findViewById(R.id.gauntletStatBarHp),
                        findViewById(R.id.gauntletStatValHp),
                        findViewById(R.id.gauntletStatDeltaHp)));
        statRows.put("agility",
                new StatRowViews(findViewById(R.id.gauntletStatLabelAgility),
                        findViewById(R.id.gauntletStatBarAgility),
                        findViewById(R.id.gauntletStatValAgility),
                        findViewById(R.id.gauntletStatDeltaAgility)));
        statRows.put("floofiness",
                new StatRowViews(findViewById(R.id.gauntletStatLabelFloof),
                        findViewById(R.id.gauntletStatBarFloof),
                        findViewById(R.id.gauntletStatValFloof),
                        findViewById(R.id.gauntletStatDeltaFloof)));
        statRows.put("mischief",
                new StatRowViews(findViewById(R.id.gauntletStatLabelMischief),
                        findViewById(R.id.gauntletStatBarMischief),
                        findViewById(R.id.gauntletStatValMischief),
                        findViewById(R.id.gauntletStatDeltaMischief)));

        actionButton.setOnClickListener(new ActionClickListener(this, 1));

        rerollButton.setOnClickListener(new ActionClickListener(this, 2));

        // The cat's details load asynchronously, and the response goes to the CallbackTask instead
        // of returning here.
        ApiService client = AppContainer.from(this).api();
        client.getCatDetail(catId).enqueue(new CallbackTask(3, this, this));
    }

    @Override public void onDestroy() { super.onDestroy(); releaseScene(); }

    /**
     * The WebView is detached from its parent before destroy(), the order the platform expects for
     * tearing down a WebView.
     */
    public final void releaseScene() {
        if (destroyed || sceneView == null) return;
        destroyed = true;
        ViewGroup parent = (ViewGroup) sceneView.getParent();
        if (parent != null) parent.removeView(sceneView);
        sceneView.destroy();
    }

    @Override
    public void onBackPressed() {
        // Backing out in phase 3 applies the full loss for the current room
        if (phase == 3) {
            // applyFullLoss returns at once if a loss was already applied in this room, so backing
            // out after a loss costs nothing extra.
            applyFullLoss(rooms.get(roomIndex));
        }
        super.onBackPressed();
    }

    /**
     * Stat and amount of the most recent loss, set only by applyStatLoss; lastDelta is the real
     * drop after clamping at zero.
     */
    public String lastStat;
    public int    lastDelta;

    /** Picks a random line from the string array and formats it with the cat's name. */
    public final String formatRandomLine(int arrayRes) {
        String[] lines = getResources().getStringArray(arrayRes);
        // Each line is a format string that takes the cat's name. cat must already be loaded, and
        // an empty array makes nextInt(0) throw.
        return String.format(lines[random.nextInt(lines.length)], cat.getName());
    }

    /** Average of the four stats, used for the boss room. */
    public final int averageStat() {
        // Integer division truncates: 50, 40, 30 and 21 sum to 141 and give 35, which is a bonus
        // of 3.
        int hp = statValues.get("hp");
        int sum = statValues.get("agility") + hp;
        sum = statValues.get("floofiness") + sum;
        return (statValues.get("mischief") + sum) / 4;
    }

    public final void roll() {
        GauntletRoom room = rooms.get(roomIndex);
        // Disabled so a second tap can't start another roll; showRoom enables it again for the
        // next room.
        actionButton.setEnabled(false);
        boolean fumble = false;
        // The bonus is a tenth of the tested stat, capped at 6. Agility 47 gives 4, and any stat
        // of 60 or more gives 6.
        int bonus = Math.min((room.isBoss ? averageStat() : statValues.get(room.statKey)) / 10, 6);
        int dieRoll;
        if (room.isBoss) {
            // boss rooms roll two dice and keep the higher one
            dieRoll = Math.max(random.nextInt(20) + 1, random.nextInt(20) + 1);
        } else {
            dieRoll = random.nextInt(20) + 1;
        }
        int total = bonus + dieRoll;
        if (dieRoll == 1) {
            fumble = true;
        }
        // For difficulty 11 and bonus 4, a total of 11 or more wins, 7 to 10 is narrow and below 7
        // loses. A die of 1 loses even when the total would pass.
        int narrowThreshold = room.difficulty - 4;
        // 1 = win, 2 = narrow, 3 = loss; a natural 1 always loses
        int outcome = 1;
        if (!fumble) {
            if (total < room.difficulty) {
                if (total >= narrowThreshold) {
                    outcome = 2;
                } else {
                    outcome = 3;
                }
            }
        } else {
            outcome = 3;
        }
        // The outcome is fixed here. The script gets only the die face, while pendingRoll holds
        // the outcome and fumble flag on the scene view for the callback.
        sceneView.pendingRoll = new RollAnimationCallback(this, room, outcome, fumble);
        sceneView.runScript("rollDie(" + dieRoll + ")");
    }

    /** Lowers a stat by the given amount and puts that stat on a 12 hour rest cooldown. */
    public final void applyStatLoss(GauntletRoom room, int amount) {
        String stat;
        if (room.isBoss) {
            // the boss hits the weakest stat
            stat = "hp";
            // Ties keep the earlier stat, because only a strictly lower value replaces it and hp
            // is checked first.
            int lowest = statValues.get("hp");
            String[] others = {"agility", "floofiness", "mischief"};
            for (int i = 0; i < 3; i++) {
                String key = others[i];
                if (statValues.get(key) < lowest) {
                    lowest = statValues.get(key);
                    stat = key;
                }
            }
        } else {
            stat = room.statKey;
        }
        // 43,200,000 ms is 12 hours. The cooldown end and the penalty amount are stored under keys
        // built from the stat and the cat id.
        long until = System.currentTimeMillis() + 43200000L;
        restCooldowns.prefs.edit()
                .putLong(CatPrefs.cooldownKey(stat, catId), until)
                .putInt(CatPrefs.penaltyKey(stat, catId), amount)
                .apply();
        int before = statValues.get(stat);
        // The stat never goes below zero: 3 minus 5 becomes 0, so lastDelta is 3 and the delta
        // label shows -3.
        int after = Math.max(0, before - amount);
        statValues.put(stat, after);
        lastStat = stat;
        lastDelta = before - after;
        StatRowViews row = statRows.get(stat);
        row.value.setText(String.valueOf(after));
        TextView delta = row.delta;
        // %+d forces a sign, so a loss shows a leading minus, or +0 when the stat was already
        // zero.
        delta.setText(String.format(Locale.getDefault(), "%+d", after - before));
        // The bar moves from the old value to the new one over 500 ms instead of jumping.
        ObjectAnimator animator = ObjectAnimator.ofInt(row.bar, "progress", before, after);
        animator.setDuration(500L);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
        delta.setVisibility(View.VISIBLE);
        // Starting transparent and 8 px lower makes the label fade in and slide up into place over
        // 700 ms.
        delta.setAlpha(0.0F);
        delta.setTranslationY(8.0F);
        delta.animate().alpha(1.0F).translationY(0.0F).setDuration(700L).start();
    }

    /** Applies the loss penalty once and starts the 3 hour gauntlet cooldown. */
    public final void applyFullLoss(GauntletRoom room) {
        if (lossApplied) return;
        lossApplied = true;
        // The full loss is a fixed penalty of 5 on the room's stat, or on the weakest stat in the
        // boss room.
        applyStatLoss(room, 5);
        // 10,800,000 ms is 3 hours, stored under a per-cat key separate from the per-stat rest
        // cooldowns.
        long until = System.currentTimeMillis() + 10800000L;
        restCooldowns.prefs.edit().putLong("gauntlet_loss_cooldown_" + catId, until).apply();
    }

    // -------------------------------------------------------------------------
    // Show a room
    // -------------------------------------------------------------------------

    public final void showRoom(int index) {
        GauntletRoom room = rooms.get(index);
        // Progress is one-based, so the first of five rooms reads 1 of 5.
        progressText.setText(getString(R.string.gauntlet_room_progress, index + 1, rooms.size()));
        roomNameText.setText(room.roomName);
        enemyNameText.setText(room.enemyName);

        int statVal = room.isBoss ? averageStat() : statValues.get(room.statKey);
        int bonus   = Math.min(statVal / 10, 6);
        // These are the die faces needed, from the same rule roll uses (total = bonus + die).
        // Difficulty 11 with bonus 4 shows 7 to win and 3 for narrow, and both are kept at 1 or
        // more.
        int winDC   = Math.max(1, room.difficulty - bonus);
        int narrowDC = Math.max(1, room.difficulty - 4 - bonus);
        targetText.setText(getString(R.string.gauntlet_target, winDC, narrowDC));

        // Every row is reset: bars scale to 100, delta labels are hidden and cleared, and the
        // tested stat, or every stat in the boss room, is shown bold in the accent color.
        for (Map.Entry<String, StatRowViews> entry : statRows.entrySet()) {
            String key = entry.getKey(); StatRowViews v = entry.getValue();
            int value = statValues.get(key);
            boolean highlight = room.isBoss || key.equals(room.statKey);
            v.bar.setMax(100); v.bar.setProgress(value);
            v.value.setText(String.valueOf(value));
            v.delta.setVisibility(View.INVISIBLE); v.delta.setText("");
            v.label.setTypeface(null, highlight ? Typeface.BOLD : Typeface.NORMAL);
            v.label.setTextColor(highlight
                    ? ContextCompat.getColor(this, R.color.kd_accent)
                    : mutedTextColor);
        }

        int tier = ProtoUtil.ordinal(room.sceneTier);
        // Tier 0 shows a pigeon, 1 a crow, 2 a mouse, 4 the boss, and any other value a rat.
        String enemy = tier != 0 ? tier != 1 ? tier != 2 ? tier != 4 ? "rat" : "boss" : "mouse" : "crow" : "pigeon";
        sceneView.runScript("fadeInScene('" + enemy + "')");
        sceneView.setBar2("ROLL", formatRandomLine(room.introLinesRes));
        resultText.setVisibility(View.INVISIBLE);
        actionButton.setText(R.string.gauntlet_roll_button);
        actionButton.setEnabled(true);
        rerollButton.setVisibility(View.GONE);
        rerollButton.setEnabled(true);
        // Clearing the flags starts each room fresh, which lets applyFullLoss take effect again in
        // a later room.
        rolling = false; resolving = false; lossApplied = false;
    }
}
