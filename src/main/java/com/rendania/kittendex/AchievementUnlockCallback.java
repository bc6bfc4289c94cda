/*
 * Handles the result of the stats request started by AchievementChecker and decides which unlock
 * popups to show. Each AchievementBadge is matched to its field in the returned achievements, and
 * unlocked badges whose name is not yet in the "seen_achievements" set are recorded there and
 * queued. Any queued badges go to AppContainer.showUnlockPopups starting at index 0. An HTTP
 * error, a network failure, a missing body or a result with nothing new each run onDone directly
 * instead. The seen set lives in the "kittendex_achievements" preferences, so it carries over
 * between checks.
 */
package com.rendania.kittendex;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import retrofit2.Response;
import unnamed.AppContainer;
import unnamed.ApiCallback;

public final class AchievementUnlockCallback extends ApiCallback {
    public final Activity activity;
    public final Runnable onDone;

    /**
     * context goes to ApiCallback while activity is kept for the UI work; AchievementChecker
     * passes the same Activity for both.
     */
    public AchievementUnlockCallback(Activity context, Activity activity, Runnable runnable) {
        super(context);
        this.activity = activity;
        this.onDone = runnable;
    }

    /**
     * An error status shows no popups and only continues the caller's flow; the status code itself
     * is not used.
     */
    @Override
    public final void onHttpError(int i) {
        Runnable runnable = this.onDone;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void onFailure() {
        Runnable runnable = this.onDone;
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public final void onSuccess(Response response) {
        Activity activity = this.activity;
        // A result that arrives after the activity is finishing or destroyed is dropped here,
        // before preferences are read or written, and onDone is not run on this path.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        List<AchievementBadge> newlyUnlocked;
        StatsResponse statsResponse = (StatsResponse) response.body();
        if (statsResponse != null && statsResponse.achievements != null) {
            // Mode 0 is Context.MODE_PRIVATE; the application context is used so the preferences
            // don't hold on to this activity.
            SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("kittendex_achievements", 0);
            StatsResponse.Achievements achievements = statsResponse.achievements;
            newlyUnlocked = new ArrayList<>();
            // On the very first check nothing is shown; the current unlocks are only recorded as seen.
            boolean hasSeenSet = sharedPreferences.contains("seen_achievements");
            // The stored set is copied into a new HashSet before anything is added, because
            // SharedPreferences does not allow the instance returned by getStringSet to be
            // modified.
            HashSet<String> seen = new HashSet<>(sharedPreferences.getStringSet("seen_achievements", new HashSet<>()));
            for (AchievementBadge badge : AchievementBadge.values()) {
                StatsResponse.Achievement achievement;
                // Each badge reads its own response field; a badge with no case here, or a field
                // the server left null, yields null and is skipped, so a new badge needs a new
                // case.
                switch (badge) {
                    case FIRST_CAT_LOGGED:
                        achievement = achievements.firstCatLogged;
                        break;
                    case CAT_COLLECTOR:
                        achievement = achievements.catCollector;
                        break;
                    case CRAZY_CAT_PERSON:
                        achievement = achievements.crazyCatPerson;
                        break;
                    case PAPARAZZI:
                        achievement = achievements.paparazzi;
                        break;
                    case NEIGHBORHOOD_WATCH:
                        achievement = achievements.neighborhoodWatch;
                        break;
                    case LEGEND_MAKER:
                        achievement = achievements.legendMaker;
                        break;
                    case FIRST_FIX:
                        achievement = achievements.firstFix;
                        break;
                    case TNR_ADVOCATE:
                        achievement = achievements.tnrAdvocate;
                        break;
                    case COLONY_GUARDIAN:
                        achievement = achievements.colonyGuardian;
                        break;
                    case FULL_WORKUP:
                        achievement = achievements.fullWorkup;
                        break;
                    case BATTLE_READY:
                        achievement = achievements.battleReady;
                        break;
                    case BATTLE_CHAMPION:
                        achievement = achievements.battleChampion;
                        break;
                    case TROPHY_CASE:
                        achievement = achievements.trophyCase;
                        break;
                    case FULLY_GEARED:
                        achievement = achievements.fullyGeared;
                        break;
                    case GAUNTLET_RUNNER:
                        achievement = achievements.gauntletRunner;
                        break;
                    case GAUNTLET_VETERAN:
                        achievement = achievements.gauntletVeteran;
                        break;
                    default:
                        achievement = null;
                        break;
                }
                // Example: the stored set holds FIRST_CAT_LOGGED and the server marks it and
                // PAPARAZZI unlocked; only PAPARAZZI is added to seen and queued. If the key did
                // not exist yet, both would be recorded and neither queued.
                if (achievement != null && achievement.unlocked && !seen.contains(badge.name())) {
                    seen.add(badge.name());
                    if (hasSeenSet) {
                        newlyUnlocked.add(badge);
                    }
                }
            }
            // Written back even when nothing changed, which also creates the key on the first run
            // so that later checks begin queuing popups; apply() saves asynchronously.
            sharedPreferences.edit().putStringSet("seen_achievements", seen).apply();
        } else {
            // A missing body or achievements object leaves the preferences untouched and falls
            // through to running onDone.
            newlyUnlocked = new ArrayList<>();
        }
        if (newlyUnlocked.isEmpty()) {
            Runnable runnable = this.onDone;
            if (runnable != null) {
                runnable.run();
                return;
            }
            return;
        }
        // onDone is handed on rather than run here, so the caller's continuation is left to the
        // popup sequence.
        AppContainer.showUnlockPopups(activity, newlyUnlocked, 0, this.onDone);
    }
}
