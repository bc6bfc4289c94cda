/*
 * Lists the cats available for battle, with chips that set an ownership filter and a sort order
 * stored in SortFilterPreferences. refresh requests the cat list over the network and hands the
 * response to CallbackTask. applyFilters derives the visible list from allCats and the stored
 * preferences, then updates the adapter, the count and the empty-state texts. The chips are
 * rebuilt from the stored values, and onResume reloads when the last request started more than ten
 * seconds earlier.
 */
package com.rendania.kittendex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AppContainer;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationBarView;
import unnamed.CallbackTask;
import unnamed.CatActionListener;
import unnamed.CatBattleAdapter;
import unnamed.CatClickListener;
import unnamed.CatComparator;
import unnamed.FilterClickListener;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.SortFilterPreferences;

public class BattleActivity extends AppCompatActivity {
    /**
     * Keys and labels are parallel arrays: the chip at index i shows the label at i and carries
     * the key at i, so each pair must keep the same length and order.
     */
    public static final String[] SORT_KEYS = {"dex_number", "name", "level", "last_seen", "power"};
    public static final String[] SORT_LABELS = {"Dex #", "Name", "Level", "Last Seen", "Power"};
    public static final String[] FILTER_KEYS = {"all", "mine", "collected"};
    public static final String[] FILTER_LABELS = {"All", "My Cats", "Collected"};

    /**
     * Unfiltered cat list; applyFilters only reads it and builds a separate filtered list for the
     * adapter.
     */
    public final ArrayList allCats;
    /**
     * Set at the end of onCreate; onResume only considers reloading once it is true.
     */
    public boolean initialized;
    public long lastRefreshTime;
    public SortFilterPreferences prefs;
    public CatBattleAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public View emptyView;
    public TextView emptyTitle;
    public TextView emptySubtitle;
    public TextView catCount;
    public final ActivityResultLauncher launcher;

    public BattleActivity() {
        this.allCats = new ArrayList();
        this.initialized = false;
        this.lastRefreshTime = 0L;

        CatActionListener catListener = new CatActionListener(this);
        ActivityResultContracts.StartActivityForResult options = new ActivityResultContracts.StartActivityForResult();
        // Registered in the constructor, because registerForActivityResult must be called before
        // the activity reaches the started state.
        this.launcher = registerForActivityResult(options, catListener);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        SharedPreferences prefs =
            getApplicationContext().getSharedPreferences("kittendex_theme", Context.MODE_PRIVATE);
        if (prefs.getBoolean("light_mode", false)) {
            setTheme(R.style.Theme_KittenDex_Light);
        }

        setContentView(R.layout.activity_battle);
        // Must exist before buildSortChips, buildFilterChips and refresh run, because the chip
        // builders read the stored sort and filter through it.
        this.prefs = new SortFilterPreferences(this);

        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.battleSwipeRefresh);
        this.emptyView = findViewById(R.id.battleEmpty);
        this.emptyTitle = (TextView) findViewById(R.id.battleEmptyTitle);
        this.emptySubtitle = (TextView) findViewById(R.id.battleEmptySubtitle);
        this.catCount = (TextView) findViewById(R.id.battleCatCount);

        this.swipeRefresh.setOnRefreshListener(new CatActionListener(this));

        RecyclerView recycler = (RecyclerView) findViewById(R.id.battleRecycler);
        // The adapter starts with an empty list, and applyFilters later replaces its cats list.
        this.adapter = new CatBattleAdapter(new ArrayList(), new CatActionListener(this));
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(this.adapter);

        NavigationBarView bottomNav = (BottomNavigationView) findViewById(R.id.battleBottomNav);
        bottomNav.setSelectedItemId(R.id.nav_battle);
        bottomNav.setOnItemSelectedListener(new CatActionListener(this));

        buildSortChips();
        buildFilterChips();
        // Only this first load asks for the spinner; initialized is set afterwards so later
        // onResume calls may reload.
        refresh(true);
        this.initialized = true;
    }

    @Override
    public final void onResume() {
        super.onResume();

        NavigationBarView bottomNav = (BottomNavigationView) findViewById(R.id.battleBottomNav);
        if (bottomNav != null) {
            bottomNav.setSelectedItemId(R.id.nav_battle);
        }

        // Reload only if the last load is more than 10 seconds old
        if (this.initialized && System.currentTimeMillis() - this.lastRefreshTime > 10000) {
            // Example: coming back 12 seconds after the last request started reloads without
            // forcing the spinner, while coming back after 8 seconds keeps the current list.
            refresh(false);
        }
    }

    /**
     * The filter and the sort are read from preferences on every call, so a stored change takes
     * effect the next time this runs.
     */
    public final void applyFilters() {
        String filter = this.prefs.preferences.getString("ownership_filter", "all");
        ArrayList filtered = new ArrayList();

        for (Object o : this.allCats) {
            Cat cat = (Cat) o;
            // Cats with the shared badge count as collected: "mine" drops them, "collected" keeps
            // only them, and "all" or any unrecognized filter keeps every cat.
            boolean isAdmin = cat.isSharedBadge();

            if ("mine".equals(filter) && isAdmin) continue;
            if ("collected".equals(filter) && !isAdmin) continue;

            filtered.add(cat);
        }

        String sort = this.prefs.preferences.getString("sort_mode", "dex_number");
        // "dex_number" and any unrecognized mode skip sorting and keep the allCats order;
        // Collections.sort is stable, so cats with equal keys also keep that order.
        if ("name".equals(sort)) {
            Collections.sort(filtered, new CatComparator(0));
        } else if ("level".equals(sort)) {
            Collections.sort(filtered, new CatComparator(1));
        } else if ("last_seen".equals(sort)) {
            Collections.sort(filtered, new CatComparator(this, 2));
        } else if ("power".equals(sort)) {
            Collections.sort(filtered, new CatComparator(this, 3));
        }

        this.adapter.cats = filtered;
        this.adapter.notifyDataSetChanged();

        boolean isEmpty = filtered.size() == 0;
        findViewById(R.id.battleRecycler).setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        this.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // The noun is pluralized by count: 1 gives "1 cat ready to battle", and 0 gives "0 cats
        // ready to battle".
        this.catCount.setText(
            filtered.size() + " cat" + (filtered.size() == 1 ? "" : "s") + " ready to battle");

        if (isEmpty) {
            String currentFilter = this.prefs.preferences.getString("ownership_filter", "all");
            // An empty source list takes priority over the filter-specific messages. With "all" or
            // an unrecognized filter, a non-empty allCats never gives an empty result, so these
            // branches cover every empty case.
            if (this.allCats.isEmpty()) {
                this.emptyTitle.setText("No cats to battle with yet.");
                this.emptySubtitle.setText("Catalogue a cat first, then send them into the Gauntlet.");
            } else if ("mine".equals(currentFilter)) {
                this.emptyTitle.setText("No cats of your own yet.");
                this.emptySubtitle.setText("Catalogue a cat, or clear this filter to see collected cats.");
            } else if ("collected".equals(currentFilter)) {
                this.emptyTitle.setText("No collected cats yet.");
                this.emptySubtitle.setText("Collect cats from the Community Feed to see them here.");
            }
        }
    }

    public final void refresh(boolean forceReload) {
        // Stamped when the request starts, so the ten-second window in onResume counts from the
        // request rather than from its response.
        this.lastRefreshTime = System.currentTimeMillis();
        if (forceReload) {
            // When false, the spinner state is left unchanged, so reloads from onResume happen
            // without forcing it on.
            this.swipeRefresh.setRefreshing(true);
        }

        ApiService apiClient = AppContainer.from(this).api();
        apiClient.getCats().enqueue(new CallbackTask(0, this, this));
    }

    /**
     * Rebuilds the filter chips from the stored filter and highlights the matching one; each
     * listener receives the chip's key and whether that chip was already selected.
     */
    public final void buildFilterChips() {
        LinearLayout row = (LinearLayout) findViewById(R.id.battleFilterRow);
        row.removeAllViews();
        String current = this.prefs.preferences.getString("ownership_filter", "all");

        for (int i = 0; i < FILTER_KEYS.length; i++) {
            String key = FILTER_KEYS[i];
            boolean selected = key.equals(current);

            View chip = LayoutInflater.from(this).inflate(R.layout.item_filter_chip, row, false);
            TextView label = (TextView) chip.findViewById(R.id.chipLabel);
            label.setText(FILTER_LABELS[i]);
            label.setBackgroundResource(selected ? R.drawable.bg_avatar_picker_selected : R.drawable.bg_achievement_badge);

            chip.setOnClickListener(new FilterClickListener(this, key, selected));
            row.addView(chip);
        }
    }

    /**
     * Uses the same chip layout and highlighting as the filter row, but each chip gets a
     * CatClickListener that carries its sort key.
     */
    public final void buildSortChips() {
        LinearLayout row = (LinearLayout) findViewById(R.id.battleSortRow);
        row.removeAllViews();
        String current = this.prefs.preferences.getString("sort_mode", "dex_number");

        for (int i = 0; i < SORT_KEYS.length; i++) {
            String key = SORT_KEYS[i];
            boolean selected = key.equals(current);

            View chip = LayoutInflater.from(this).inflate(R.layout.item_filter_chip, row, false);
            TextView label = (TextView) chip.findViewById(R.id.chipLabel);
            label.setText(SORT_LABELS[i]);
            label.setBackgroundResource(selected ? R.drawable.bg_avatar_picker_selected : R.drawable.bg_achievement_badge);

            chip.setOnClickListener(new CatClickListener(this, 1, key));
            row.addView(chip);
        }
    }
}
