package com.rendania.kittendex;

import android.app.Activity;

import unnamed.TaskRunner;
import unnamed.AppContainer;

/**
 * Fetches the user's achievement stats and shows a popup for any unlocked
 * achievements that weren't previously seen. Marks all current unlocked
 * achievements as "seen" in SharedPreferences so they never show again.
 */
public abstract class AchievementChecker {

    /**
     * Fetches current stats + achievement unlock status from the API,
     * diffs against what was last seen (stored in SharedPreferences),
     * and shows a popup for the newly earned achievements.
     * If nothing new is unlocked — or if the request fails — runs onDone immediately.
     */
    public static void checkAndShowUnlocks(Activity activity, Runnable onDone) {
        AppContainer.from(activity).api()
                .getStats()
                .enqueue(new AchievementUnlockCallback(activity, activity, onDone));
    }
}
