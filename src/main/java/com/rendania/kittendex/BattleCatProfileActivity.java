/*
 * Shows one battle cat's profile: onCreate applies the saved theme, reads the cat id, binds every
 * view, attaches click listeners and starts an asynchronous detail request through the app
 * container's API. The three result launchers and the resultChanged flag decide what the caller
 * receives, because both up navigation and back report RESULT_OK only when resultChanged is true.
 * Button labels come from two sources: updateGauntletButton reads a per-cat cooldown from
 * CatPrefs, while updateBattleButton reads the loaded catDetail, so it must not run before that
 * object is set. A main-thread handler posts a delayed refresh only while the screen is resumed.
 */
package com.rendania.kittendex;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import androidx.activity.result.ActivityResultLauncher;
import unnamed.AppContainer;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.CallbackTask;
import unnamed.CatPrefs;
import unnamed.CatStatsStore;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ProfileClickListener;
import unnamed.ProfileResultCallback;
import unnamed.RefreshRunnable;

/**
 * Profile screen for a single battle cat.
 *
 * Contains:
 *   - Cat info header (avatar, name, level)
 *   - Stat bars
 *   - Personal Gauntlet + Battle Sim CTAs
 *   - In-game item inventory
 */
public class BattleCatProfileActivity extends AppCompatActivity {

    /**
     * Intent extra key holding the cat's integer id; onCreate falls back to -1 when it is absent.
     */
    public static final String EXTRA_CAT_ID = "cat_id";

    /**
     * Read only when leaving the screen; once it is true the caller receives RESULT_OK instead of
     * RESULT_CANCELED.
     */
    public boolean resultChanged = false;

    /**
     * Launchers are registered during field initialisation because registerForActivityResult must
     * be called before the activity reaches the STARTED state, and registering later throws. All
     * three use ProfileResultCallback and differ only by the integer passed with it.
     */
    public final ActivityResultLauncher gauntletLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 1));

    public final ActivityResultLauncher battleLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 2));

    public final ActivityResultLauncher customizeLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ProfileResultCallback(this, 0));
    public int catId;
    /**
     * Null until the first detail response is stored; loadCat uses that to show the spinner only
     * on the first load, and updateBattleButton dereferences it without a check.
     */
    public CatDetail catDetail;

    // -------------------------------------------------------------------------
    // Views
    // -------------------------------------------------------------------------
    public View profileContent;
    public ProgressBar loadingBar;
    public TextView catNameView;
    public TextView catLevelView;
    public CatAvatarView catAvatar;
    public CustomAvatarView customAvatar;
    public View customizeButton;

    // Stat bars
    public ProgressBar hpBar, agilityBar, floofBar, mischiefBar;
    public TextView hpValue, agilityValue, floofValue, mischiefValue;
    public TextView hpGauntlet, agilityGauntlet, floofGauntlet, mischiefGauntlet;

    public View itemsScroll;
    public LinearLayout itemsContainer;
    public TextView itemsEmpty;

    public Button gauntletButton;
    public Button battleButton;

    public CatStatsStore detailLoader;
    public CatPrefs gauntletCooldown;
    public CatPrefs catOfDayStore;

    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread where views may be
     * touched.
     */
    public final Handler refreshTicker = new Handler(Looper.getMainLooper());
    public final RefreshRunnable refreshRunnable = new RefreshRunnable(this, 2);

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Apply saved theme before setContentView so the correct palette loads from first frame.
        if (getApplicationContext().getSharedPreferences("kittendex_theme", 0).getBoolean("light_mode", false))
            setTheme(R.style.Theme_KittenDex_Light);

        setContentView(R.layout.activity_battle_cat_profile);

        catId       = getIntent().getIntExtra(EXTRA_CAT_ID, -1);
        // Two CatPrefs instances over the same context, told apart only by the integer argument;
        // the one built with 1 supplies the cooldown read in updateGauntletButton.
        gauntletCooldown = new CatPrefs(this, 1);
        catOfDayStore = new CatPrefs(this, 0);
        detailLoader = new CatStatsStore(this);

        // getSupportActionBar returns null when the theme has no action bar, so the up arrow and
        // empty title are applied only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        profileContent  = findViewById(R.id.profileContent);
        loadingBar      = findViewById(R.id.profileLoading);
        catNameView     = findViewById(R.id.profileCatName);
        catLevelView    = findViewById(R.id.profileCatLevel);
        catAvatar       = findViewById(R.id.profileAvatarView);
        customAvatar    = findViewById(R.id.profileCustomAvatarView);
        customizeButton = findViewById(R.id.profileCustomizeBtn);
        // ProfileClickListener serves three buttons, told apart by the integer: 0 for customize
        // here, 1 for gauntlet and 2 for battle below.
        customizeButton.setOnClickListener(new ProfileClickListener(this, 0));

        // Stat bars
        hpBar           = findViewById(R.id.profileStatHp);
        agilityBar      = findViewById(R.id.profileStatAgility);
        floofBar        = findViewById(R.id.profileStatFloof);
        mischiefBar     = findViewById(R.id.profileStatMischief);
        hpValue         = findViewById(R.id.profileStatHpVal);
        agilityValue    = findViewById(R.id.profileStatAgilityVal);
        floofValue      = findViewById(R.id.profileStatFloofVal);
        mischiefValue   = findViewById(R.id.profileStatMischiefVal);
        hpGauntlet      = findViewById(R.id.profileStatHpGauntlet);
        agilityGauntlet = findViewById(R.id.profileStatAgilityGauntlet);
        floofGauntlet   = findViewById(R.id.profileStatFloofGauntlet);
        mischiefGauntlet= findViewById(R.id.profileStatMischiefGauntlet);

        // Items
        itemsScroll     = findViewById(R.id.profileItemsScroll);
        itemsContainer  = findViewById(R.id.profileItemsContainer);
        itemsEmpty      = findViewById(R.id.profileItemsEmpty);

        // Buttons
        gauntletButton  = findViewById(R.id.profileBtnGauntlet);
        battleButton    = findViewById(R.id.profileBtnBattleSim);

        gauntletButton.setOnClickListener(new ProfileClickListener(this, 1));
        battleButton.setOnClickListener(new ProfileClickListener(this, 2));

        loadCat();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // setResult must come before finish for the launching screen to receive the code;
            // onBackPressed repeats the same logic so both exits agree.
            setResult(resultChanged ? RESULT_OK : RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onBackPressed() {
        // super is not called, so this setResult and finish replace the default back behaviour.
        setResult(resultChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (detailLoader != null) {
            detailLoader.refresh();
        }

        // Refresh the cooldown labels after a minute
        refreshTicker.postDelayed(refreshRunnable, 60_000);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Removing the pending runnable stops ticks while the screen is hidden and keeps onResume
        // from stacking a second post on top of one still queued.
        refreshTicker.removeCallbacks(refreshRunnable);
    }

    // -------------------------------------------------------------------------
    // Data loading
    // -------------------------------------------------------------------------

    public final void loadCat() {
        // Only the first load swaps the content for the spinner; a reload with data already
        // present keeps the current profile on screen.
        if (catDetail == null) {
            loadingBar.setVisibility(View.VISIBLE);
            profileContent.setVisibility(View.GONE);
        }

        ApiService api = AppContainer.from(this).api();
        // enqueue returns immediately and the response arrives later through the callback, so
        // nothing after this call may assume catDetail is filled.
        api.getCatDetail(catId).enqueue(new CallbackTask(1, this, this));

    }

    // -------------------------------------------------------------------------
    // Stat bar animation
    // -------------------------------------------------------------------------

    public static void animateStat(ProgressBar bar, TextView label, int value) {
        label.setText(String.valueOf(value));
        // Cancel any running animators on this bar
        Object tag = bar.getTag();
        // The running animator is kept in the bar's tag; cancelling it first stops two animators
        // writing progress to the same bar when stats reload quickly.
        if (tag instanceof ObjectAnimator) {
            ((ObjectAnimator) tag).cancel();
        }

        // Reset to zero so every call animates from empty, e.g. a value of 60 grows from 0 to 60
        // over 700 ms, slowing as it nears the end.
        bar.setProgress(0);
        ObjectAnimator anim = ObjectAnimator.ofInt(bar, "progress", 0, value);
        anim.setDuration(700);
        anim.setInterpolator(new DecelerateInterpolator());
        bar.setTag(anim);
        anim.start();
    }

    // -------------------------------------------------------------------------
    // Button states
    // -------------------------------------------------------------------------

    public final void updateGauntletButton() {
        // Cooldown is tracked per cat id; zero or a negative value means the gauntlet is
        // available.
        long msRemaining = gauntletCooldown.getRemainingCooldownMs(catId);
        if (msRemaining > 0) {
            gauntletButton.setText("⚔  " + CatPrefs.formatDuration(msRemaining));
            // The button is only dimmed, never disabled here, so it stays clickable during the
            // cooldown.
            gauntletButton.setAlpha(0.5f);
        } else {
            gauntletButton.setText(R.string.gauntlet_button);
            gauntletButton.setAlpha(1f);
        }
    }

    public final void updateBattleButton() {
        // States are checked in priority order: an unclaimed result beats a pending battle, which
        // beats the collected badge, and each branch returns before the next.
        if (catDetail.getUnclaimedBattleId() != null) {
            battleButton.setText("🏆  View Result");
            battleButton.setEnabled(true);
            battleButton.setAlpha(1f);
            return;
        }

        CatDetail.PendingBattle pending = catDetail.getPendingBattle();
        if (pending != null) {
            // Stays 0 when the timestamp is null or cannot be parsed; msRemaining is then negative
            // and the button shows the ready-to-resolve label instead of a countdown.
            long resolveTime = 0L;

            try {

                String resolvesAt = pending.getResolvesAt();

                if (resolvesAt != null) {
                    // Timestamp is UTC, parsed as "yyyy-MM-dd'T'HH:mm:ss"
                    String iso = resolvesAt.trim()
                    // Replace space separator with T
                            .replace(" ", "T")
                    // Strip fractional seconds e.g. ".738"
                            .split("\\.")[0];

                    SimpleDateFormat sdf =
                            new SimpleDateFormat(
                                    "yyyy-MM-dd'T'HH:mm:ss",
                                    Locale.getDefault()
                            );

                    // Reading the text as UTC gives the same epoch millis on any device; with the
                    // device zone the countdown would be off by that zone's UTC offset.
                    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

                    // parse reads from the start and ignores text left after the seconds, so a
                    // trailing zone marker does not fail; text that does not fit the pattern
                    // throws and is swallowed by the catch.
                    Date date = sdf.parse(iso);

                    if (date != null) {
                        resolveTime = date.getTime();
                    }
                }

            } catch (Exception ignored) {
            }

            long msRemaining =
                    resolveTime - System.currentTimeMillis();
            battleButton.setText(
                    msRemaining > 0L
                            ? "🛡  Battling… " +
                            CatPrefs.formatDuration(msRemaining)
                            : "🛡  Battle ready to resolve…"
            );
            // Disabled under both pending labels, so a second battle cannot be entered while one
            // is running.
            battleButton.setEnabled(false);
            battleButton.setAlpha(0.5f);

            return;
        }

        // Collected badge – cannot start a new battle
        if (catDetail.isSharedBadge()) {
            battleButton.setText("🛡  Collected cats can't battle");
            battleButton.setEnabled(false);
            battleButton.setAlpha(0.5f);
            return;
        }

        // Fallback when none of the states above apply.
        battleButton.setText("🛡  Enter Battle");
        battleButton.setEnabled(true);
        battleButton.setAlpha(1f);
    }

}
