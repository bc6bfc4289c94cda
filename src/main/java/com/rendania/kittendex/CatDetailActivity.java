package com.rendania.kittendex;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AppContainer;
import unnamed.CatDetailLoadTask;
import unnamed.CatPrefs;
import unnamed.ShareClickListener;

/**
 * One cat of the user's Dex (extra "cat_id"): photo, name, dex number, level, the four stats
 * (decay, Gauntlet rest penalty and Cat of the Day boost), sightings, missing banner, and the
 * actions Seen!, share, gender and spay/neuter, edit, photos and delete. CatDetailLoadTask draws
 * it; ShareClickListener holds its clicks. Returns RESULT_OK after an edit or a delete.
 */
public class CatDetailActivity extends AppCompatActivity {

    /** Server keys of the gender spinner, in the order of R.array.cat_gender_labels. */
    public static final String[] genderKeys = {"unknown", "male", "female"};

    /** Server keys of the spay/neuter spinner, in the order of R.array.cat_spay_neuter_labels. */
    public static final String[] spayNeuterKeys = {"unknown", "yes", "no"};

    public int catId;
    public CatDetail catDetail;

    /**
     * True while the spinners are set from the loaded cat, so that their listener sends nothing.
     * It starts true: the spinners report their first position before the cat has loaded.
     */
    public boolean firstLoad = true;

    /** Gauntlet rest penalties (CatPrefs kind 1) and the Cat of the Day store (kind 0). */
    public CatPrefs restCooldowns;
    public CatPrefs catOfDayStore;

    /** The sighting rows past the third, hidden while the list is collapsed. */
    public final List<View> sightings = new ArrayList<>();
    public boolean sightingsExpanded;

    /** The stored spay/neuter date (yyyy-MM-dd), or null. */
    public String cachedText;

    public ImageView photoView;
    public TextView nameView, idView, levelView, firstSeenView, lastSeenView, notesView;
    public TextView spayNeuterDateView, sightingCountView, missingBannerText;
    public ProgressBar hpBar, agilityBar, floofBar, mischiefBar;
    public TextView hpValueView, agilityValueView, floofValueView, mischiefValueView;
    public View hpGauntletView, agilityGauntletView, floofGauntletView, mischiefGauntletView;
    public View notesCard, noSightingsView, sightingToggleView, missingBanner, spayNeuterDateRow;
    public LinearLayout sightingListLayout;
    public Spinner genderSpinner, spayNeuterSpinner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplicationContext().getSharedPreferences("kittendex_theme", 0).getBoolean("light_mode", false))
            setTheme(R.style.Theme_KittenDex_Light);
        setContentView(R.layout.activity_cat_detail);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
        }

        catId = getIntent().getIntExtra("cat_id", -1);
        restCooldowns = new CatPrefs(this, 1);
        catOfDayStore = new CatPrefs(this, 0);

        photoView = findViewById(R.id.detailPhoto);
        nameView = findViewById(R.id.detailName);
        idView = findViewById(R.id.detailDexNumber);
        levelView = findViewById(R.id.detailLevel);
        firstSeenView = findViewById(R.id.detailFirstSeen);
        lastSeenView = findViewById(R.id.detailLastSeen);
        notesCard = findViewById(R.id.detailNotesCard);
        notesView = findViewById(R.id.detailNotes);
        missingBanner = findViewById(R.id.detailMissingBanner);
        missingBannerText = findViewById(R.id.detailMissingText);
        hpBar = findViewById(R.id.detailHpBar);
        agilityBar = findViewById(R.id.detailAgilityBar);
        floofBar = findViewById(R.id.detailFloofBar);
        mischiefBar = findViewById(R.id.detailMischiefBar);
        hpValueView = findViewById(R.id.detailHpValue);
        agilityValueView = findViewById(R.id.detailAgilityValue);
        floofValueView = findViewById(R.id.detailFloofValue);
        mischiefValueView = findViewById(R.id.detailMischiefValue);
        hpGauntletView = findViewById(R.id.detailHpGauntlet);
        agilityGauntletView = findViewById(R.id.detailAgilityGauntlet);
        floofGauntletView = findViewById(R.id.detailFloofGauntlet);
        mischiefGauntletView = findViewById(R.id.detailMischiefGauntlet);
        genderSpinner = findViewById(R.id.detailGenderSpinner);
        spayNeuterSpinner = findViewById(R.id.detailSpayNeuterSpinner);
        spayNeuterDateRow = findViewById(R.id.detailSpayNeuterDateRow);
        spayNeuterDateView = findViewById(R.id.detailSpayNeuterDate);
        sightingCountView = findViewById(R.id.detailSightingCount);
        noSightingsView = findViewById(R.id.detailNoSightings);
        sightingListLayout = findViewById(R.id.detailSightingList);
        sightingToggleView = findViewById(R.id.detailSightingToggle);

        ArrayAdapter<CharSequence> genders = ArrayAdapter.createFromResource(this, R.array.cat_gender_labels, android.R.layout.simple_spinner_item);
        genders.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genders);
        genderSpinner.setOnItemSelectedListener(new CatDetailSpinnerListener(this, 0));
        ArrayAdapter<CharSequence> statuses = ArrayAdapter.createFromResource(this, R.array.cat_spay_neuter_labels, android.R.layout.simple_spinner_item);
        statuses.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spayNeuterSpinner.setAdapter(statuses);
        spayNeuterSpinner.setOnItemSelectedListener(new CatDetailSpinnerListener(this, 1));

        sightingToggleView.setOnClickListener(new ShareClickListener(this, 0));
        spayNeuterDateRow.setOnClickListener(new ShareClickListener(this, 1));
        findViewById(R.id.detailBtnSighting).setOnClickListener(new ShareClickListener(this, 2));
        findViewById(R.id.detailBtnEdit).setOnClickListener(new ShareClickListener(this, 3));
        findViewById(R.id.detailBtnDelete).setOnClickListener(new ShareClickListener(this, 4));
        findViewById(R.id.detailBtnPhotos).setOnClickListener(new ShareClickListener(this, 5));
        findViewById(R.id.detailBtnShare).setOnClickListener(new ShareClickListener(this, 6));

        loadCat();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadCat() {
        AppContainer.from(this).api().getCatDetail(catId).enqueue(new CatDetailLoadTask(this, this, 1));
    }

    /** Fills a stat bar the way the battle profile does. */
    public final void animateStat(ProgressBar bar, TextView label, int value) {
        BattleCatProfileActivity.animateStat(bar, label, value);
    }

    public final void updateSightingToggle() {
        ((TextView) sightingToggleView).setText(sightingsExpanded
                ? "Show fewer ▴" : "Show " + sightings.size() + " more ▾");
    }

    /** Server time (UTC, "yyyy-MM-dd HH:mm:ss[.SSS]" or with 'T') as a local date, "—" if none. */
    public static String formatTimestamp(String timestamp) {
        if (timestamp == null || timestamp.trim().isEmpty()) return "—";
        long millis = parseUtcTimestamp(timestamp);
        return millis == 0L ? timestamp : new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(new Date(millis));
    }

    /** A stored yyyy-MM-dd date for display; null or empty asks for one. */
    public static String formatDate(String date) {
        if (date == null || date.isEmpty()) return "Tap to set";
        try {
            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(parsed);
        } catch (Exception e) {
            return date;
        }
    }

    /** Epoch millis of a server time read as UTC; 0 when missing or unreadable. */
    public static long parseUtcTimestamp(String timestamp) {
        if (timestamp == null || timestamp.trim().isEmpty()) return 0L;
        try {
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
            return parser.parse(timestamp.trim().replace(" ", "T").split("\\.")[0]).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }
}
