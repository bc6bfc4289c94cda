/*
 * Settings screen. onCreate applies the saved theme through ThemePreferences and builds the
 * PreferencesHolder, a ProfileStatsRepository and a CacheHelper. The repository gets the database,
 * a single-thread executor and a main-thread Handler. Seven rows are then wired to one listener
 * type, told apart by codes 0 to 6. onCreate also primes the theme switch, fetches the current
 * user for the notifications switch, shows the app version and saved username, and starts a
 * SettingsLoader thread. bindProfileStats is a static helper that fills the three profile counters
 * in any view holding those ids.
 */
package com.rendania.kittendex;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Switch;
import android.widget.TextView;

import java.util.concurrent.Executors;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.PreferencesHolder;
import unnamed.AppContainer;
import unnamed.CacheHelper;
import unnamed.ThemePreferences;
import unnamed.SettingsClickListener;
import unnamed.ThemeToggleListener;
import unnamed.SettingsLoader;
import unnamed.ProfileStatsRepository;

public class SettingsActivity extends AppCompatActivity {

    public PreferencesHolder dataStore;

    public CacheHelper cacheHelper;
    public ProfileStatsRepository backgroundExecutor;
    public ThemePreferences themePrefs;

    /**
     * Start at zero and locked for each new activity instance, so tap progress is lost whenever
     * the screen is recreated.
     */
    public int debugTapCount = 0;
    public long lastDebugTapTime = 0;
    public boolean debugModeUnlocked = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themePrefs = new ThemePreferences(this);
        if (themePrefs.prefs.getBoolean("light_mode", false)) setTheme(R.style.Theme_KittenDex_Light);
        setContentView(R.layout.activity_settings);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Settings");
        }

        dataStore = new PreferencesHolder(this, 21);
        // Gets one background thread plus a Handler on the main looper: the usual pair for running
        // database work off the UI thread and posting results back.
        backgroundExecutor = new ProfileStatsRepository(AppDatabase.getInstance(this),
                Executors.newSingleThreadExecutor(),
                new Handler(Looper.getMainLooper()));
        cacheHelper = new CacheHelper(this);

        findViewById(R.id.settingsDeveloperLink).setOnClickListener(new SettingsClickListener(this, 5));

        findViewById(R.id.settingsProfile).setOnClickListener(new SettingsClickListener(this, 6));
        findViewById(R.id.settingsLogout).setOnClickListener(new SettingsClickListener(this, 0));
        findViewById(R.id.settingsClearCache).setOnClickListener(new SettingsClickListener(this, 1));
        findViewById(R.id.settingsVersion).setOnClickListener(new SettingsClickListener(this, 2));
        findViewById(R.id.settingsTerms).setOnClickListener(new SettingsClickListener(this, 3));
        findViewById(R.id.settingsViewTutorial).setOnClickListener(new SettingsClickListener(this, 4));

        Switch themeSwitch = findViewById(R.id.settingsThemeSwitch);
        TextView themeLabel = findViewById(R.id.settingsThemeLabel);

        // The listener is removed before setChecked, so setting the stored state does not fire a
        // toggle; the real listener is attached only afterwards.
        themeSwitch.setOnCheckedChangeListener(null);
        themeSwitch.setChecked(themePrefs.prefs.getBoolean("light_mode", false));
        themeLabel.setText(themePrefs.prefs.getBoolean("light_mode", false) ? "Light mode" : "Dark mode");
        themeSwitch.setOnCheckedChangeListener(new ThemeToggleListener(this, themeLabel));

        android.widget.Switch notifSwitch = findViewById(R.id.settingsNotifSwitch);
        notifSwitch.setEnabled(true);
        ApiService api = AppContainer.from(this).api();
        // The callback receives the switch, so the server's reply for the current user can update
        // it when it arrives.
        api.getCurrentUser().enqueue(new RequestCallback(this, this, notifSwitch, 2));

        // Any failure to read package info, not just a missing package, shows a dash instead of a
        // version.
        try {
            android.content.pm.PackageInfo pInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            ((TextView) findViewById(R.id.settingsVersionNumber)).setText(pInfo.versionName);
        } catch (Exception e) {
            ((TextView) findViewById(R.id.settingsVersionNumber)).setText("—");
        }

        // When no username is stored, the row keeps whatever text the layout gives it.
        String username = dataStore.store.getString("username", null);
        if (username != null) {
            ((TextView) findViewById(R.id.settingsUsername)).setText(username);
        }

        // SettingsLoader runs on a plain new thread, not on the repository's executor.
        new Thread(new SettingsLoader(this, 1)).start();
    }
    public static void bindProfileStats(android.view.View view, String accountCreated, int catCount, int sightingsCount) {
        int dexAge = 0;
        // Null, empty or unparsable timestamps all leave dexAge at 0; the two counts are shown
        // exactly as passed in.
        if (accountCreated != null && !accountCreated.isEmpty()) {
            try {
                // Drop fractional seconds before parsing
                String clean = accountCreated.trim()
                        .replace(" ", "T")
                        .split("\\.")[0]; // drop everything after the dot
                java.text.DateFormat fmt = new java.text.SimpleDateFormat(
                        "yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.getDefault());
                // The string is read as UTC; the Calendar below then works in the device's default
                // zone, so the day counted is the local calendar day of creation.
                fmt.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
                java.util.Date created = fmt.parse(clean);
                if (created != null) {
                    // Both calendars are cut to local midnight, so the time of day cancels out:
                    // created at 23:00 and viewed at 01:00 the next morning still gives a one-day
                    // difference.
                    java.util.Calendar c1 = java.util.Calendar.getInstance();
                    c1.setTime(created);
                    c1.set(java.util.Calendar.HOUR_OF_DAY, 0);
                    c1.set(java.util.Calendar.MINUTE, 0);
                    c1.set(java.util.Calendar.SECOND, 0);
                    c1.set(java.util.Calendar.MILLISECOND, 0);
                    java.util.Calendar c2 = java.util.Calendar.getInstance();
                    c2.set(java.util.Calendar.HOUR_OF_DAY, 0);
                    c2.set(java.util.Calendar.MINUTE, 0);
                    c2.set(java.util.Calendar.SECOND, 0);
                    c2.set(java.util.Calendar.MILLISECOND, 0);
                    // 86400000 ms is one day, rounded so that a 23- or 25-hour day across a
                    // daylight-saving change counts as one. The +1 counts the creation day itself:
                    // created today gives 1, created yesterday gives 2.
                    dexAge = (int) Math.round((c2.getTimeInMillis() - c1.getTimeInMillis()) / 86400000.0) + 1;
                }
            } catch (Exception e) { /* leave as 0 */ }
        }
        ((TextView) view.findViewById(R.id.profileDexAge)).setText(String.valueOf(dexAge));
        ((TextView) view.findViewById(R.id.profileCatCount)).setText(String.valueOf(catCount));
        ((TextView) view.findViewById(R.id.profileSightings)).setText(String.valueOf(sightingsCount));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow just finishes the activity, returning to whatever screen launched it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
