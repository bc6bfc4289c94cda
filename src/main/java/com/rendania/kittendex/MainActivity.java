/*
 * Shows the signed-in user's cat list and sends the user to the login screen when no session token
 * is stored. onCreate applies the saved theme, asks for notification permission, and starts a
 * messaging token fetch and a daily-cat request. It then checks the token and only after that
 * inflates views, wires listeners, queues a local load and calls refreshCats. applyFilters is the
 * single path from the unfiltered cats list to the screen: it copies the list, searches it,
 * filters by four saved preferences and sorts it, then diffs the result against the adapter's
 * current list and sends batched change events. onResume recreates the activity on a theme change
 * and reloads after ten seconds, and static helpers give the top cat for each stat a badge.
 */
package com.rendania.kittendex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.activity.result.ActivityResultLauncher;
import unnamed.AppContainer;
import unnamed.AppExecutor;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.BatchingListUpdateCallback;
import unnamed.CatListAdapter;
import unnamed.CatComparator;
import unnamed.CatFetchCallback;
import unnamed.CatPrefs;
import unnamed.ClickHandler;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import unnamed.DiffOrder;
import unnamed.DiffOutcome;
import unnamed.DiffRange;
import unnamed.DiffSnake;
import unnamed.Errors;
import unnamed.FilterChipClickListener;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.ListDiffCallback;
import unnamed.MainLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import unnamed.PendingUpdate;
import unnamed.DexFilterPreferences;
import unnamed.PreferencesHolder;
import unnamed.TaskRunnable;
import unnamed.TextHelper;
import unnamed.UpdateListener;

public class MainActivity extends AppCompatActivity {

    public PreferencesHolder session;
    public AppExecutor       catStore;

    public CatListAdapter catAdapter;
    /**
     * Unfiltered source list. applyFilters only reads it, copying it before the search and sort,
     * so the order of this list is left as it is.
     */
    public final ArrayList cats = new ArrayList<>();

    
    public CatPrefs catOfDayStore;

    
    public DexFilterPreferences prefsStore;

    public SwipeRefreshLayout swipeRefresh;
    public TextView catCountText;
    public TextView offlineBadge;
    public View emptyView;

    /**
     * Theme flag as read in onCreate; onResume compares the saved value against it to decide
     * whether to recreate.
     */
    public boolean lightMode = false;

    /**
     * Set only at the end of onCreate, so it stays false when onCreate returns early for the login
     * redirect.
     */
    public boolean loadedOnce = false;

    public Cat selectedCat = null;

    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, which the androidx result API requires before the activity starts. Results go
     * to the callback built with this activity.
     */
    public final ActivityResultLauncher permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CatFetchCallback(this, 5));

    /**
     * Stamped by refreshCats when a request is sent, not when it finishes; it stays zero until the
     * first call.
     */
    public long lastRefreshMillis = 0;

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Apply light/dark theme before inflating the layout.
        SharedPreferences themePrefs = getApplicationContext()
            .getSharedPreferences("kittendex_theme", MODE_PRIVATE);
        if (themePrefs.getBoolean("light_mode", false)) {
            setTheme(R.style.Theme_KittenDex_Light);
        }

        // Kept for onResume, which recreates the activity when the stored flag no longer matches
        // this value.
        lightMode = themePrefs.getBoolean("light_mode", false);

        // Request notification permission on Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Any result other than granted asks again; 1001 is the request code the answer
            // comes back with.
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                    new String[]{"android.permission.POST_NOTIFICATIONS"}, 1001);
            }
        }

        // Fetch the messaging token and pass it to FcmTokenListener
        FirebaseMessaging messaging;
        synchronized (FirebaseMessaging.class) {
            messaging = FirebaseMessaging.getInstance(FirebaseApp.getInstance());
        }
        Task<String> tokenTask;
        // When the token API is disabled the listener still runs, but it receives a failed task
        // carrying this exception.
        if (messaging.settings.isTokenApiDisabled()) {
            tokenTask = Tasks.forException(new IllegalStateException("API disabled. Please use {@link #register()} instead or enable this API by removing {@code <meta-data android:name=\"firebase_messaging_installation_id_enabled\" android:value=\"true\" />} from your app's manifest."));
        } else {
            // Otherwise the listener waits on this source's task, and the source is handed to the
            // runnable queued on the messaging init executor.
            TaskCompletionSource<String> source = new TaskCompletionSource<>();
            messaging.initExecutor.execute(new TaskRunnable(messaging, 18, source));
            tokenTask = source.getTask();
        }
        // addOnCompleteListener fires on both success and failure, so FcmTokenListener sees either
        // outcome.
        tokenTask.addOnCompleteListener(new FcmTokenListener(this));

        session    = new PreferencesHolder(this, 21);
        catStore   = new AppExecutor(this);
        catOfDayStore = new CatPrefs(this, 0);
        prefsStore = new DexFilterPreferences(this);

        ApiService startupApi = AppContainer.from(this).api();
        startupApi.getDailyCat()
            .enqueue(new MainLoadCallback(this, this, 1));

        // Everything above this check runs for signed-out users too, including the daily-cat
        // request.
        String token = session.store.getString("token", null);
        if (token == null) {
            Intent login = new Intent(this, LoginActivity.class);
            login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(login);
            finish();
            // Returning before setContentView leaves every view field null. Calling finish inside
            // onCreate ends the activity before onResume runs.
            return;
        }

        setContentView(R.layout.activity_main);

        swipeRefresh  = findViewById(R.id.swipeRefresh);
        catCountText  = findViewById(R.id.catCountText);
        offlineBadge  = findViewById(R.id.offlineBadge);
        emptyView     = findViewById(R.id.layoutEmpty);

        findViewById(R.id.settingsGearBtn).setOnClickListener(new ClickHandler(this, 0));

        findViewById(R.id.dexMapBtn).setOnClickListener(new ClickHandler(this, 1));

        View filterBtn = findViewById(R.id.filterSortBtn);
        filterBtn.setOnClickListener(new ClickHandler(this, 2));
        // Reads prefsStore, so it must stay after prefsStore is constructed above.
        updateSortIndicator();

        RecyclerView catRecycler = findViewById(R.id.catRecycler);
        // Starts empty; applyFilters replaces adapter.cats with each new filtered list.
        catAdapter = new CatListAdapter(
            new ArrayList<>(),
            new CatFetchCallback(this, 3),
            new CatFetchCallback(this, 4)
        );
        catRecycler.setLayoutManager(new LinearLayoutManager(this));
        catRecycler.setAdapter(catAdapter);

        SearchView search = findViewById(R.id.searchView);
        search.setIconifiedByDefault(false);
        search.setOnQueryTextListener(new UpdateListener(this));

        search.setOnCloseListener(new CatFetchCallback(this, 6));

        swipeRefresh.setOnRefreshListener(new CatFetchCallback(this, 7));

        // Bottom nav
        BottomNavigationView nav = findViewById(R.id.bottomNav);
        // Selected before the listener is attached, so this initial selection is not reported to
        // the listener.
        nav.setSelectedItemId(R.id.nav_dex);
        nav.setOnItemSelectedListener(new CatFetchCallback(this, 2));

        // Queues a task on catStore's executor, with a callback bound to this activity.
        catStore.executor.execute(new TaskRunnable(catStore, 8, new CatFetchCallback(this, 1)));

        // Shows the spinner and stamps lastRefreshMillis. Because loadedOnce is set only
        // afterwards, the onResume that follows this first onCreate sees a timestamp under ten
        // seconds old and does not reload.
        refreshCats(true);
        loadedOnce = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recreate if the theme setting changed
        boolean nowLightMode = getApplicationContext()
            .getSharedPreferences("kittendex_theme", MODE_PRIVATE)
            .getBoolean("light_mode", false);
        // recreate reruns onCreate, which reads the new flag and applies its theme. Returning
        // skips work on views that are about to be discarded.
        if (nowLightMode != lightMode) {
            lightMode = nowLightMode;
            recreate();
            return;
        }
        // Keep the Dex tab highlighted
        BottomNavigationView nav = findViewById(R.id.bottomNav);
        // Guarded in case the layout was never inflated.
        if (nav != null) nav.setSelectedItemId(R.id.nav_dex);

        // Reload if more than ten seconds have passed since the last load
        if (loadedOnce && System.currentTimeMillis() - lastRefreshMillis > 10_000) {
            refreshCats(false);
        }
    }

    // ── Highlight helpers ─────────────────────────────────────────────────────

    public static void resetHighlights(ArrayList cats) {
        if (cats.isEmpty()) return;
        // Every badge is cleared first, because applyHighlight skips any cat whose badge id is
        // non-zero.
        for (Object next : cats) {
            Cat cat = (Cat) next;
            cat.setBadgeResId(0);
        }

        // The passes run in this order and each skips cats that already have a badge, so a cat
        // gets at most one badge and earlier stats take priority. If one cat leads both HP and
        // Agility, it gets the HP badge and the Agility badge goes to the best remaining cat.
        applyHighlight(cats, "hp",          R.drawable.placeholder_tank,  "Highest HP in your Dex");
        applyHighlight(cats, "agility",     R.drawable.placeholder_zoomie,"Highest Agility in your Dex");
        applyHighlight(cats, "floofiness",  R.drawable.placeholder_floof, "Highest Floofiness in your Dex");
        applyHighlight(cats, "mischief",    R.drawable.placeholder_goblin,"Highest Mischief in your Dex");
    }

    public static void applyHighlight(List cats, String stat, int resId, String label) {
        Cat best = null;
        // Starting at -1 lets a cat whose stat is 0 still win. The strict comparison below keeps
        // the first cat in list order when values tie.
        int  bestVal = -1;
        for (Object next : cats) {
            Cat cat = (Cat) next;
            // Shared-badge cats and cats that already hold a badge are never candidates.
            if (cat.isSharedBadge() || cat.getBadgeResId() != 0) continue;
            int val = 0;
            switch (stat) {
                case "hp":         val = cat.getHp(); break;
                case "agility":    val = cat.getAgility(); break;
                case "floofiness": val = cat.getFloofiness(); break;
                case "mischief":   val = cat.getMischief(); break;
                // An unrecognised stat leaves every value at 0, so the first eligible cat wins.
                default : break;
            }
            if (val > bestVal) { bestVal = val; best = cat; }
        }
        // best stays null for an empty list or when every cat was skipped, and then nothing is
        // set.
        if (best != null) {
            best.setBadgeResId(resId);
            best.setBadgeLabel(label);
        }
    }

    // ── Filter / Sort ─────────────────────────────────────────────────────────

    public final void buildFilterChips(LinearLayout container,
                                   String[] values, String[] labels,
                                   String[] selected, boolean isSort) {
        // Clears the old chips, so calling this again rebuilds the row instead of adding to it.
        container.removeAllViews();
        // values and labels are read at the same index, so labels needs at least values.length
        // entries.
        for (int i = 0; i < values.length; i++) {
            final String val   = values[i];
            final String label = labels[i];
            // Inflated with attachToRoot false so the layout params come from container, and the
            // chip is then added explicitly below.
            View chip = LayoutInflater.from(this).inflate(
                R.layout.item_filter_chip, container, false);
            TextView tv = chip.findViewById(R.id.chipLabel);
            tv.setText(label);
            // Only selected[0] is read, and the same array object is given to every chip's
            // listener.
            boolean isSelected = val.equals(selected[0]);
            tv.setBackgroundResource(isSelected
                ? R.drawable.bg_avatar_picker_selected
                : R.drawable.bg_achievement_badge);
            chip.setOnClickListener(new FilterChipClickListener(
                this, isSelected, isSort, selected, val, container, values, labels));
            container.addView(chip);
        }
    }

    public final void updateSortIndicator() {
        View indicator = findViewById(R.id.filterSortIndicator);
        // Skipped when the layout has no indicator view.
        if (indicator != null) {
            // True when the sort or any of the four filters differs from its default. For example,
            // sort_mode name shows the indicator even when every filter is at all.
            boolean anyChanged = !"dex_number".equals(prefsStore.prefs.getString("sort_mode", "dex_number"))
                || !"all".equals(prefsStore.prefs.getString("filter_ownership", "all"))
                || !"all".equals(prefsStore.prefs.getString("filter_status", "all"))
                || !"all".equals(prefsStore.prefs.getString("filter_gender", "all"))
                || !"all".equals(prefsStore.prefs.getString("filter_spay_neuter", "all"));
            indicator.setVisibility(anyChanged ? View.VISIBLE : View.GONE);
        }
    }

    // ── Filtering & Sorting ───────────────────────────────────────────────────

    public final void applyFilters() {
        SearchView search = findViewById(R.id.searchView);
        // Without a search view the query is empty and no text filter applies.
        String query = search != null ? search.getQuery().toString() : "";

        // A copy, so searching and sorting never reorder cats itself.
        ArrayList filtered = new ArrayList<>(cats);

        // A query made only of spaces counts as empty.
        if (query != null && !query.trim().isEmpty()) {
            String lower = query.toLowerCase().trim();
            ArrayList matched = new ArrayList<>();
            for (Object next : filtered) {
                Cat cat = (Cat) next;
                // Case-insensitive substring match on the name: the query Mo matches both Momo and
                // Elmo.
                if (cat.getName().toLowerCase().contains(lower)) matched.add(cat);
            }
            filtered = matched;
        }

        String filterOwnership  = prefsStore.prefs.getString("filter_ownership",  "all");
        String filterStatus     = prefsStore.prefs.getString("filter_status",     "all");
        String filterGender     = prefsStore.prefs.getString("filter_gender",     "all");
        String filterSpayNeuter = prefsStore.prefs.getString("filter_spay_neuter", "all");

        ArrayList passed = new ArrayList<>();
        for (Object next : filtered) {
            Cat cat = (Cat) next;

            // mine keeps only non-shared cats and collected keeps only shared ones; any other
            // value filters nothing.
            if (!"all".equals(filterOwnership)) {
                boolean shared = cat.isSharedBadge();
                if ("mine".equals(filterOwnership) && shared) continue;
                if ("collected".equals(filterOwnership) && !shared) continue;
            }

            if (!"all".equals(filterStatus)) {
                int days = cat.getDaysSinceLastSeen();
                // A cat counts as missing when days is -1 or at least 10: 9 days counts as active
                // and 10 as missing.
                boolean missing = (days == -1 || days >= 10);
                if ("active".equals(filterStatus) && missing) continue;
                if ("missing".equals(filterStatus) && !missing) continue;
            }

            if (!"all".equals(filterGender)) {
                // A null gender compares as unknown, so the unknown filter also matches cats with
                // no gender value.
                String gender = cat.getGender() != null ? cat.getGender() : "unknown";
                if (!filterGender.equals(gender)) continue;
            }

            if (!"all".equals(filterSpayNeuter)) {
                // Same null-to-unknown rule as for gender.
                String spayNeuter = cat.getSpayNeuter() != null ? cat.getSpayNeuter() : "unknown";
                if (!filterSpayNeuter.equals(spayNeuter)) continue;
            }

            passed.add(cat);
        }
        filtered = passed;

        String sortMode = prefsStore.prefs.getString("sort_mode", "dex_number");
        // Any sort mode not listed, including the default dex_number, uses the comparator in the
        // last branch.
        if      ("name".equals(sortMode))
            Collections.sort(filtered, new CatComparator(10));
        else if ("level".equals(sortMode))
            Collections.sort(filtered, new CatComparator(6));
        else if ("last_seen".equals(sortMode))
            Collections.sort(filtered, new CatComparator(this, 7));
        else if ("power".equals(sortMode))
            Collections.sort(filtered, new CatComparator(this, 8));
        else
            Collections.sort(filtered, new CatComparator(9));

        // Compute the diff between the shown list and the new one,
        // then dispatch the changes to the adapter.
        CatListAdapter adapter = catAdapter;
        // The adapter's current list is the old side of the diff and filtered is the new side.
        ArrayList oldItems = adapter.cats;
        ListDiffCallback diffCallback = new ListDiffCallback(oldItems, 2, filtered);
        int oldSize = oldItems.size();
        int newSize = filtered.size();
        ArrayList diagonals = new ArrayList<>();
        ArrayList stack = new ArrayList<>();
        // The whole of both lists forms the first range. Each popped range is split around one
        // middle snake until only empty ranges remain.
        DiffRange initial = new DiffRange();
        initial.oldStart = 0;
        initial.oldEnd = oldSize;
        initial.newStart = 0;
        initial.newEnd = newSize;
        stack.add(initial);
        // Sizes both diagonal arrays so that offset + k stays in bounds for every diagonal,
        // including the delta shift in the backward search. With 3 old and 5 new items, offset is
        // 2 + 8 = 10 and each array holds 20 ints.
        int offset = Math.abs(oldSize - newSize) + (oldSize + newSize);
        int arraySize = offset * 2;
        int[] forward = new int[arraySize];
        int[] backward = new int[arraySize];
        // Finished ranges are kept here and reused as left halves instead of allocating new ones.
        ArrayList rangePool = new ArrayList<>();
        while (!stack.isEmpty()) {
            DiffRange range = (DiffRange) stack.remove(stack.size() - 1);
            int oldStart = range.oldStart;
            int oldEnd = range.oldEnd;
            int newStart = range.newStart;
            int newEnd = range.newEnd;
            int oldLen = oldEnd - oldStart;
            int newLen = newEnd - newStart;
            DiffSnake snake;
            search: {
                // A range with an empty side has no snake, so it falls through to null and returns
                // to the pool.
                if (oldLen >= 1 && newLen >= 1) {
                    // delta is the diagonal where the backward search starts, and max, half the
                    // combined length rounded up, bounds the rounds needed. 3 old and 5 new items
                    // give delta -2 and max 4.
                    int delta = oldLen - newLen;
                    int max = (oldLen + newLen + 1) / 2;
                    int fillStart = offset - max - 1;
                    int fillEnd = offset + max + 1;
                    // Only the window the search can touch is reset: forward starts at x 0 and
                    // backward at oldLen, both relative to the range.
                    Arrays.fill(forward, fillStart, fillEnd, 0);
                    Arrays.fill(backward, fillStart + delta, fillEnd + delta, oldLen);
                    // With an odd delta the two paths first meet on a forward step, and with an
                    // even delta on a backward step, so overlap is tested only in that pass.
                    boolean oddDelta = delta % 2 != 0;
                    for (int d = 0; d <= max; d++) {
                        int negD = -d;
                        for (int k = negD; k <= d; k += 2) {
                            int x;
                            boolean removal;
                            // At k = -d only diagonal k + 1 exists and at k = d only k - 1, hence
                            // the separate edge branches.
                            if (k != negD) {
                                if (k != d) {
                                    int index = offset + k;
                                    // Continues from whichever neighbouring diagonal reached
                                    // further: coming from k + 1 keeps x (an insertion step),
                                    // while coming from k - 1 adds one to x (a removal).
                                    if (forward[index - 1] < forward[index + 1]) {
                                        x = forward[offset + k + 1];
                                        removal = false;
                                    } else {
                                        x = forward[offset + k - 1] + 1;
                                        removal = true;
                                    }
                                } else {
                                    x = forward[offset + k - 1] + 1;
                                    removal = true;
                                }
                            } else {
                                x = forward[offset + k + 1];
                                removal = false;
                            }
                            int y = x - k;
                            // Slides along matching items, with each match advancing x and y
                            // together.
                            for (; x < oldLen && y < newLen && diffCallback.areItemsSame(oldStart + x, newStart + y); x++, y++) {}
                            int slot = offset + k;
                            forward[slot] = x;
                            // Overlap is possible only on diagonals the backward search reached in
                            // its earlier rounds.
                            if (oddDelta && k >= delta - d + 1 && k <= delta + d - 1) {
                                int backX = backward[slot];
                                // Once forward passes backward on the same diagonal, the span
                                // between the two x values is the middle snake.
                                if (x >= backX) {
                                    snake = new DiffSnake();
                                    snake.x = backX;
                                    snake.y = backX - k;
                                    snake.size = x - backX;
                                    snake.removal = removal;
                                    snake.reverse = false;
                                    break search;
                                }
                            }
                        }
                        for (int k = negD; k <= d; k += 2) {
                            int backK = k + delta;
                            int x;
                            boolean removal;
                            // Mirrors the forward step, moving up and left from the end of the
                            // range; the edge diagonals again have only one neighbour.
                            if (backK != d + delta) {
                                if (backK != negD + delta) {
                                    int index = offset + backK;
                                    if (backward[index - 1] < backward[index + 1]) {
                                        x = backward[offset + backK - 1];
                                        removal = false;
                                    } else {
                                        x = backward[offset + backK + 1] - 1;
                                        removal = true;
                                    }
                                } else {
                                    x = backward[offset + backK + 1] - 1;
                                    removal = true;
                                }
                            } else {
                                x = backward[offset + backK - 1];
                                removal = false;
                            }
                            int y = x - backK;
                            // Slides backward while the items just before x and y match.
                            for (; x > 0 && y > 0 && diffCallback.areItemsSame(oldStart + x - 1, newStart + y - 1); x--, y--) {}
                            int slot = offset + backK;
                            backward[slot] = x;
                            // Overlap is possible only on diagonals the forward search has already
                            // covered in this round.
                            if (!oddDelta && backK >= negD && backK <= d) {
                                int forwardX = forward[slot];
                                if (forwardX >= x) {
                                    snake = new DiffSnake();
                                    snake.x = x;
                                    snake.y = x - backK;
                                    snake.size = forwardX - x;
                                    snake.removal = removal;
                                    snake.reverse = true;
                                    break search;
                                }
                            }
                        }
                    }
                    // Reached only when no overlap was found within max rounds.
                    Errors.fail("DiffUtil hit an unexpected case while trying to calculate the optimal path. Please make sure your data is not changing during the diff calculation.");
                    return;
                }
                snake = null;
            }
            if (snake != null) {
                // Zero-length snakes still split the range but are not recorded.
                if (snake.size > 0) {
                    diagonals.add(snake);
                }
                // The snake object was already added to diagonals, so shifting its fields here
                // makes the recorded diagonal absolute too.
                snake.x += range.oldStart;
                snake.y += range.newStart;
                DiffRange left;
                if (rangePool.isEmpty()) {
                    left = new DiffRange();
                } else {
                    left = (DiffRange) rangePool.remove(rangePool.size() - 1);
                }
                left.oldStart = range.oldStart;
                left.newStart = range.newStart;
                // The left half ends where the snake starts, minus the single removal or insertion
                // step a forward snake came through; a reverse snake's step lies after it instead.
                if (snake.reverse) {
                    left.oldEnd = snake.x;
                    left.newEnd = snake.y;
                } else if (snake.removal) {
                    left.oldEnd = snake.x - 1;
                    left.newEnd = snake.y;
                } else {
                    left.oldEnd = snake.x;
                    left.newEnd = snake.y - 1;
                }
                stack.add(left);
                // The right half starts after the snake, skipping a reverse snake's trailing
                // removal or insertion.
                if (snake.reverse) {
                    if (snake.removal) {
                        range.oldStart = snake.x + snake.size + 1;
                        range.newStart = snake.y + snake.size;
                    } else {
                        range.oldStart = snake.x + snake.size;
                        range.newStart = snake.y + snake.size + 1;
                    }
                } else {
                    range.oldStart = snake.x + snake.size;
                    range.newStart = snake.y + snake.size;
                }
                // Pushed last, so the right half is processed next, reusing the popped range
                // object.
                stack.add(range);
            } else {
                rangePool.add(range);
            }
        }
        // Diagonals are found out of order, so they are sorted by position before the changes are
        // walked.
        Collections.sort(diagonals, DiffOrder.BY_POSITION);
        DiffOutcome result = new DiffOutcome(diffCallback, diagonals, forward, backward);
        // The new list is installed before any event is dispatched, so the adapter reads the new
        // contents when it is notified.
        adapter.cats = filtered;
        AdapterListUpdateCallback adapterCallback = new AdapterListUpdateCallback(adapter);
        // The batching callback merges consecutive events of the same kind into one adapter
        // notification.
        BatchingListUpdateCallback batching = new BatchingListUpdateCallback(adapterCallback);
        ArrayList pending = new ArrayList<>();
        // Walks the diagonals from the last one back, so edits near the end never shift positions
        // that are still to be handled earlier in the list.
        int posX = result.oldSize;
        int posY = result.newSize;
        for (int i = diagonals.size() - 1; i >= 0; i--) {
            DiffSnake diagonal = (DiffSnake) diagonals.get(i);
            int size = diagonal.size;
            int endX = diagonal.x + size;
            int endY = diagonal.y + size;
            boolean detectMoves = result.detectMoves;
            // Old items between this diagonal's end and posX are gone from the new list. For
            // example, a diagonal ending at 3 with posX at 5 gives a removal of two items at
            // position 3.
            if (endX < posX) {
                int count = posX - endX;
                if (!detectMoves) {
                    batching.onRemoved(endX, count);
                } else {
                    // When moves are detected, each item is checked from the highest position
                    // down, using the low five bits of its status.
                    count--;
                    for (; count >= 0; count--) {
                        int pos = endX + count;
                        int status = forward[pos];
                        int flag = status & 0x1f;
                        if (flag != 0) {
                            if (flag != 4 && flag != 8) {
                                if (flag != 16) {
                                    throw new IllegalStateException(TextHelper.builder(pos, "unknown flag for pos ", " ")
                                            .append(Long.toBinaryString(flag)).toString());
                                }
                                // The other end of this move has not been reached yet, so its
                                // position is kept as pending.
                                pending.add(new PendingUpdate(pos, pos, true));
                            } else {
                                // The bits above the low five select the pending entry for the
                                // other end. Flag 4 also reports the moved item as changed.
                                PendingUpdate update = DiffOutcome.takePending(status >> 5, pending, false);
                                batching.onMoved(pos, update.currentPos - 1);
                                if (flag == 4) {
                                    batching.onChanged(update.currentPos - 1, 1, null);
                                }
                            }
                        } else {
                            // A plain removal shifts every pending position down by one.
                            batching.onRemoved(pos, 1);
                            for (Object next : pending) {
                                ((PendingUpdate) next).currentPos--;
                            }
                        }
                    }
                }
            }
            // New items in the gap are inserted at endX, the old-list position just after the
            // diagonal.
            if (endY < posY) {
                int count = posY - endY;
                if (!detectMoves) {
                    batching.onInserted(endX, count);
                } else {
                    count--;
                    for (; count >= 0; count--) {
                        int pos = endY + count;
                        int status = result.newStatuses[pos];
                        int flag = status & 0x1f;
                        if (flag != 0) {
                            if (flag != 4 && flag != 8) {
                                if (flag != 16) {
                                    throw new IllegalStateException(TextHelper.builder(pos, "unknown flag for pos ", " ")
                                            .append(Long.toBinaryString(flag)).toString());
                                }
                                pending.add(new PendingUpdate(pos, endX, false));
                            } else {
                                batching.onMoved(DiffOutcome.takePending(status >> 5, pending, true).currentPos, endX);
                                if (flag == 4) {
                                    batching.onChanged(endX, 1, null);
                                }
                            }
                        } else {
                            // Each plain insertion shifts pending positions up by one.
                            batching.onInserted(endX, 1);
                            for (Object next : pending) {
                                ((PendingUpdate) next).currentPos++;
                            }
                        }
                    }
                }
            }
            // Items on the diagonal stay in place, and those whose status has flag 2 are reported
            // as changed.
            posX = diagonal.x;
            for (int j = size - 1; j >= 0; j--) {
                int pos = posX + j;
                if ((forward[pos] & 0x1f) == 2) {
                    batching.onChanged(pos, 1, null);
                }
            }
            posY = diagonal.y;
        }
        // Sends the last merged event still held by the batching callback.
        batching.dispatchLastEvent();

        int displayed = filtered.size();
        // Counts what is shown after filtering, not the full cats list: 12 cats with 4 matches
        // shows 4 cats catalogued.
        catCountText.setText(displayed + " cats catalogued");
        if (emptyView != null) {
            emptyView.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public final void refreshCats(boolean showSpinner) {
        // Stamped when the request is sent, which is the time onResume's ten-second check compares
        // against.
        lastRefreshMillis = System.currentTimeMillis();
        // onResume passes false, so its reloads show no spinner.
        if (showSpinner) swipeRefresh.setRefreshing(true);
        ApiService api = AppContainer.from(this).api();
        api.getCats()
                .enqueue(new MainLoadCallback(this, this, 0));
    }

}
