/*
 * Handles Retrofit responses for several screens through one ApiCallback, picking the screen by
 * the kind given at construction and casting target to match: 0 battle list, 1 cat profile, 2 dex
 * map, 3 gauntlet, 4 photo viewer, 5 feed, any other value stats. onSuccess copies the body into
 * the target's fields and views, while onHttpError and onFailure show a toast, stop a spinner or
 * close the screen. The stats kind in onHttpError and every kind but 0 and 5 in onFailure defer to
 * ApiCallback. Most success branches first check that the activity is alive or the fragment still
 * added.
 */
package unnamed;

import retrofit2.Response;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.kittendex.BattleActivity;
import com.rendania.kittendex.BattleCatProfileActivity;
import com.rendania.kittendex.CatDetail;
import com.rendania.kittendex.DexMapActivity;
import com.rendania.kittendex.GauntletActivity;
import com.rendania.kittendex.GauntletSceneView;
import com.rendania.kittendex.PhotoFullscreenActivity;
import com.rendania.kittendex.R;
import com.rendania.kittendex.StatsAchievementsFragment;
import com.rendania.kittendex.StatsActivityFragment;
import com.rendania.kittendex.StatsOverviewFragment;
import com.rendania.kittendex.StatsResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CallbackTask extends ApiCallback {

    /**
     * Selects the branch in every callback; it must agree with target's runtime class or the casts
     * throw ClassCastException.
     */
    public final int kind;
    /**
     * An activity for kinds 0 to 4, a FeedFragment for 5, a StatsFragment for any other kind.
     */
    public final Object target;

    public CallbackTask(int kind, Context context, Object target) {
        super(context);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Response response) {
        switch (this.kind) {
            case 0: {
                BattleActivity battleActivity = (BattleActivity) target;
                // Alias of the activity's own list, so the clear and refill below change its data
                // in place.
                final ArrayList arrayList = battleActivity.allCats;
                // A response arriving after the activity is finishing or destroyed is dropped so
                // its views are not touched.
                if (battleActivity.isFinishing() || battleActivity.isDestroyed()) return;
                battleActivity.swipeRefresh.setRefreshing(false);
                // Cleared even when the body is null, so an empty response leaves no stale cats.
                arrayList.clear();
                if (response.body() != null) arrayList.addAll((Collection) response.body());
                battleActivity.applyFilters();
                return;
            }
            case 1: {
                BattleCatProfileActivity catProfileActivity = (BattleCatProfileActivity) target;
                if (catProfileActivity.isFinishing() || catProfileActivity.isDestroyed()) return;
                final CatDetail catDetail = (CatDetail) response.body();
                // Stored before the null check, so the field reflects this response even when the
                // screen then closes.
                catProfileActivity.catDetail = catDetail;
                // A null body leaves nothing to show, so the profile closes.
                if (catDetail == null) { catProfileActivity.finish(); return; }
                catProfileActivity.loadingBar.setVisibility(View.GONE);
                catProfileActivity.profileContent.setVisibility(View.VISIBLE);
                if (catProfileActivity.getSupportActionBar() != null) catProfileActivity.getSupportActionBar().setTitle(catProfileActivity.catDetail.getName());
                catProfileActivity.catNameView.setText(catProfileActivity.catDetail.getName());
                catProfileActivity.catLevelView.setText(catProfileActivity.catDetail.getLevelNameOrDefault() + "  " + catProfileActivity.catDetail.getLevelStars());
                // A non-null avatar color picks the custom avatar with its expression and
                // accessories; otherwise the bundled cat SVG is loaded into the plain avatar view.
                boolean hasCustomAvatar = catProfileActivity.catDetail.getAvatarColor() != null;
                catProfileActivity.catAvatar.setVisibility(hasCustomAvatar ? View.GONE : View.VISIBLE);
                catProfileActivity.customAvatar.setVisibility(hasCustomAvatar ? View.VISIBLE : View.GONE);
                if (hasCustomAvatar) {
                    catProfileActivity.customAvatar.setAvatar(catProfileActivity.catDetail.getAvatarColor(), catProfileActivity.catDetail.getAvatarExpression(), catProfileActivity.catDetail.getAccessoryHead(), catProfileActivity.catDetail.getAccessoryEyes(), catProfileActivity.catDetail.getAccessoryNeck());
                } else {
                    catProfileActivity.catAvatar.loadUrl("file:///android_asset/gauntlet/cat.svg");
                }
                // Each stat's cooldown is read once and used twice: subtracted from the stat and
                // deciding whether its gauntlet marker shows.
                int hpCd = catProfileActivity.gauntletCooldown.getCooldown("hp", catProfileActivity.catId);
                int agiCd = catProfileActivity.gauntletCooldown.getCooldown("agility", catProfileActivity.catId);
                int floofCd = catProfileActivity.gauntletCooldown.getCooldown("floofiness", catProfileActivity.catId);
                int misCd = catProfileActivity.gauntletCooldown.getCooldown("mischief", catProfileActivity.catId);
                boolean catOfDay = catProfileActivity.catOfDayStore.isCatOfDay(catProfileActivity.catId);
                // Shown value is decayed stat minus cooldown, floored at 0, then adjusted for the
                // cat of the day; e.g. decayed HP 40 with cooldown 55 gives 0 before any
                // adjustment.
                int hp = Math.max(0, catProfileActivity.catDetail.getDecayedHp() - hpCd);
                if (catOfDay) hp = CatPrefs.adjustStat(hp);
                BattleCatProfileActivity.animateStat(catProfileActivity.hpBar, catProfileActivity.hpValue, hp);
                int agi = Math.max(0, catProfileActivity.catDetail.getDecayedAgility() - agiCd);
                if (catOfDay) agi = CatPrefs.adjustStat(agi);
                BattleCatProfileActivity.animateStat(catProfileActivity.agilityBar, catProfileActivity.agilityValue, agi);
                int floof = Math.max(0, catProfileActivity.catDetail.getDecayedFloofiness() - floofCd);
                if (catOfDay) floof = CatPrefs.adjustStat(floof);
                BattleCatProfileActivity.animateStat(catProfileActivity.floofBar, catProfileActivity.floofValue, floof);
                int mis = Math.max(0, catProfileActivity.catDetail.getDecayedMischief() - misCd);
                if (catOfDay) mis = CatPrefs.adjustStat(mis);
                BattleCatProfileActivity.animateStat(catProfileActivity.mischiefBar, catProfileActivity.mischiefValue, mis);
                // INVISIBLE, not GONE, so the marker keeps its layout space when no cooldown is
                // active.
                catProfileActivity.hpGauntlet.setVisibility(hpCd > 0 ? View.VISIBLE : View.INVISIBLE);
                catProfileActivity.agilityGauntlet.setVisibility(agiCd > 0 ? View.VISIBLE : View.INVISIBLE);
                catProfileActivity.floofGauntlet.setVisibility(floofCd > 0 ? View.VISIBLE : View.INVISIBLE);
                catProfileActivity.mischiefGauntlet.setVisibility(misCd > 0 ? View.VISIBLE : View.INVISIBLE);
                catProfileActivity.updateGauntletButton();
                // Cleared first so a repeated response does not append a second set of item views.
                catProfileActivity.itemsContainer.removeAllViews();
                List<CatDetail.CatItem> items = catProfileActivity.catDetail.getItems();
                // Null and empty item lists both show the empty-state view.
                boolean hasItems = items != null && !items.isEmpty();
                catProfileActivity.itemsScroll.setVisibility(hasItems ? View.VISIBLE : View.GONE);
                catProfileActivity.itemsEmpty.setVisibility(hasItems ? View.GONE : View.VISIBLE);
                if (hasItems) {
                    // Items are grouped by icon, or by name when the icon is null; insertion order
                    // fixes display order and firstInstance keeps each group's first item. E.g.
                    // icons yarn, yarn, fish give yarn with 2 then fish with 1.
                    Map<String, Integer> counts = new LinkedHashMap<>();
                    Map<String, CatDetail.CatItem> firstInstance = new HashMap<>();
                    for (CatDetail.CatItem item : items) {
                        String key = item.getItemIcon() != null ? item.getItemIcon() : item.getItemName();
                        counts.merge(key, 1, Integer::sum);
                        firstInstance.putIfAbsent(key, item);
                    }
                    for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                        CatDetail.CatItem item = firstInstance.get(entry.getKey());
                        int count = entry.getValue();
                        View view = LayoutInflater.from(catProfileActivity)
                                .inflate(R.layout.item_battle_prize, catProfileActivity.itemsContainer, false);
                        ImageView icon = view.findViewById(R.id.prizeIcon);
                        TextView countView = view.findViewById(R.id.prizeCount);
                        // Icons missing from ItemIconMap fall back to the mouse-toy drawable.
                        Integer iconRes = (Integer) ItemIconMap.ICONS.get(item.getItemIcon());
                        icon.setImageResource(iconRes != null ? iconRes : R.drawable.item_mouse_toy);
                        // The count is joined to the name with nothing between, e.g. "Ball" with 3
                        // gives "Ball3".
                        icon.setContentDescription(count > 1 ? item.getItemName() + "" + count : item.getItemName());
                        // The count badge shows only for groups of more than one item.
                        if (count > 1) { countView.setText("" + count); countView.setVisibility(View.VISIBLE); }
                        else { countView.setVisibility(View.GONE); }
                        catProfileActivity.itemsContainer.addView(view);
                    }
                }
                catProfileActivity.updateBattleButton();
                return;
            }
            case 2: {
                DexMapActivity dexMapActivity = (DexMapActivity) target;
                if (dexMapActivity.isFinishing() || dexMapActivity.isDestroyed()) return;
                // A null body becomes an empty list, so refreshMarkers is never handed a null pins
                // list from here.
                dexMapActivity.pins = response.body() != null ? (List) response.body() : new ArrayList<>();
                DexMapActivity.refreshMarkers(dexMapActivity);
                return;
            }
            case 3: {
                GauntletActivity gauntletActivity = (GauntletActivity) target;
                if (gauntletActivity.isFinishing() || gauntletActivity.isDestroyed()) return;
                gauntletActivity.cat = (CatDetail) response.body();
                // A null body closes the gauntlet before any stat is read.
                if (gauntletActivity.cat == null) { gauntletActivity.finish(); return; }
                boolean catOfDay = gauntletActivity.catOfDayStore.isCatOfDay(gauntletActivity.catId);
                // The activity's shared map receives hp, agility, floofiness and mischief, each
                // decayed value minus rest cooldown, floored at 0, with the cat-of-day adjustment
                // last.
                HashMap<String, Integer> statValues = gauntletActivity.statValues;
                int hp = Math.max(0, gauntletActivity.cat.getDecayedHp() - gauntletActivity.restCooldowns.getCooldown("hp", gauntletActivity.catId));
                if (catOfDay) hp = CatPrefs.adjustStat(hp);
                statValues.put("hp", hp);
                int agi = Math.max(0, gauntletActivity.cat.getDecayedAgility() - gauntletActivity.restCooldowns.getCooldown("agility", gauntletActivity.catId));
                if (catOfDay) agi = CatPrefs.adjustStat(agi);
                statValues.put("agility", agi);
                int floof = Math.max(0, gauntletActivity.cat.getDecayedFloofiness() - gauntletActivity.restCooldowns.getCooldown("floofiness", gauntletActivity.catId));
                if (catOfDay) floof = CatPrefs.adjustStat(floof);
                statValues.put("floofiness", floof);
                int mis = Math.max(0, gauntletActivity.cat.getDecayedMischief() - gauntletActivity.restCooldowns.getCooldown("mischief", gauntletActivity.catId));
                if (catOfDay) mis = CatPrefs.adjustStat(mis);
                statValues.put("mischief", mis);
                View sceneView = gauntletActivity.sceneView;
                CatSceneParams sceneParams = new CatSceneParams(gauntletActivity.cat.getAvatarColor(), gauntletActivity.cat.getAvatarExpression(), gauntletActivity.cat.getAccessoryHead(), gauntletActivity.cat.getAccessoryEyes(), gauntletActivity.cat.getAccessoryNeck(), 1);
                // Render the cat into the scene off the main thread
                GauntletSceneView.executor.execute(new DispatchRunnable(sceneView, sceneView.getContext(), sceneParams, 6));
                // Shown straight after the render is queued, without waiting for it to finish.
                gauntletActivity.showRoom(GauntletActivity.FIRST_ROOM);
                return;
            }
            case 4: {
                PhotoFullscreenActivity photoActivity = (PhotoFullscreenActivity) target;
                // No lifecycle check and no body read: a successful response alone marks the photo
                // as primary.
                photoActivity.isPrimary = true;
                photoActivity.primaryBadge.setVisibility(View.VISIBLE);
                // isPrimary was just set, so the button ends up hidden.
                photoActivity.setPrimaryButton.setVisibility(photoActivity.isPrimary ? View.GONE : View.VISIBLE);
                Toast.makeText(photoActivity, "Main photo updated!", Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the calling activity that the primary photo changed.
                photoActivity.setResult(Activity.RESULT_OK);
                return;
            }
            case 5: {
                final FeedFragment feedFragment = (FeedFragment) target;
                // Alias of the fragment's list; the adapter is notified after the in-place refill.
                final ArrayList all = feedFragment.feedItems;
                // Skips a response that arrives once the fragment is no longer added, when its
                // views cannot be used.
                if (!feedFragment.isAdded()) return;
                feedFragment.swipeRefresh.setRefreshing(false);
                all.clear();
                if (response.body() != null) {
                    all.addAll((Collection) response.body());
                    // Shuffled on each load, so the feed order differs between refreshes.
                    Collections.shuffle(all);
                }
                feedFragment.feedAdapter.notifyDataSetChanged();
                // Empty after a null body or an empty list; the counter reads e.g. "12 cats on the
                // feed".
                boolean empty = all.isEmpty();
                feedFragment.feedList.setVisibility(empty ? View.GONE : View.VISIBLE);
                feedFragment.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
                feedFragment.countText.setText(all.size() + " cats on the feed");
                return;
            }
            default: {
                StatsFragment statsFragment = (StatsFragment) target;
                // A context is also required, since the error toast below uses it.
                if (!statsFragment.isAdded() || statsFragment.getContext() == null) return;
                final StatsResponse result = (StatsResponse) response.body();
                if (result == null) { Toast.makeText(statsFragment.getContext(), "Couldn't load stats", Toast.LENGTH_SHORT).show(); return; }
                StatsPagerAdapter pagerAdapter = statsFragment.pagerAdapter;
                // The adapter keeps the result as well as the tabs that already exist.
                pagerAdapter.stats = result;
                // Tabs are looked up by tags f0, f1 and f2; a tab not yet created is null, fails
                // instanceof and is skipped.
                FragmentManager fragmentManager = pagerAdapter.hostFragment.getChildFragmentManager();
                Fragment overviewTab = fragmentManager.findFragmentByTag("f0");
                Fragment activityTab = fragmentManager.findFragmentByTag("f1");
                Fragment achievementsTab = fragmentManager.findFragmentByTag("f2");
                // Each tab always gets the stats field, but binds to views only when its view
                // already exists.
                if (overviewTab instanceof StatsOverviewFragment) { StatsOverviewFragment fragment = (StatsOverviewFragment) overviewTab; fragment.stats = result; if (fragment.getView() != null) fragment.bindStats(fragment.getView()); }
                if (activityTab instanceof StatsActivityFragment) { StatsActivityFragment fragment = (StatsActivityFragment) activityTab; fragment.stats = result; if (fragment.getView() != null) fragment.bindStats(fragment.getView()); }
                if (achievementsTab instanceof StatsAchievementsFragment) { StatsAchievementsFragment fragment = (StatsAchievementsFragment) achievementsTab; fragment.stats = result; if (fragment.getView() != null) fragment.bindAllAchievements(fragment.getView()); }
                return;
            }
        }
    }

    /**
     * Per-kind handling of error responses; the status code is only used when passed on in the
     * stats case.
     */
    @Override
    public void onHttpError(int statusCode) {
        switch (this.kind) {
            case 0: { BattleActivity b = (BattleActivity) target; b.swipeRefresh.setRefreshing(false); Toast.makeText(b, "Couldn't load cats", Toast.LENGTH_SHORT).show(); return; }
            case 1: { BattleCatProfileActivity b = (BattleCatProfileActivity) target; if (!b.isFinishing() && !b.isDestroyed()) { b.loadingBar.setVisibility(View.GONE); Toast.makeText(b, "Couldn't load cat", Toast.LENGTH_SHORT).show(); b.finish(); } return; }
            // The map redraws its markers from the pins it already holds.
            case 2: { DexMapActivity.refreshMarkers((DexMapActivity) target); return; }
            case 3: { GauntletActivity b = (GauntletActivity) target; Toast.makeText(b, "Couldn't load cat", Toast.LENGTH_SHORT).show(); b.finish(); return; }
            case 4: { Toast.makeText((PhotoFullscreenActivity) target, "Failed to update", Toast.LENGTH_SHORT).show(); return; }
            case 5: { FeedFragment f = (FeedFragment) target; if (f.isAdded()) { f.swipeRefresh.setRefreshing(false); Toast.makeText(f.requireContext(), "Couldn't load feed", Toast.LENGTH_SHORT).show(); } return; }
            default: super.onHttpError(statusCode); return;
        }
    }

    /**
     * Only the battle list and the feed handle failures themselves: behind a lifecycle check they
     * stop the spinner and ask the user to check the connection.
     */
    @Override
    public void onFailure() {
        switch (this.kind) {
            case 0: { BattleActivity b = (BattleActivity) target; if (!b.isFinishing() && !b.isDestroyed()) { b.swipeRefresh.setRefreshing(false); Toast.makeText(b, "Check your connection", Toast.LENGTH_SHORT).show(); } return; }
            case 5: { FeedFragment f = (FeedFragment) target; if (f.isAdded()) { f.swipeRefresh.setRefreshing(false); Toast.makeText(f.requireContext(), "Check your connection", Toast.LENGTH_SHORT).show(); } return; }
            default: super.onFailure(); return;
        }
    }
}
