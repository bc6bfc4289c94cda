/*
 * Defines the fixed set of achievement badges, each pairing a localized title and description
 * string resource with an emoji icon. The constant names double as the keys stored in the
 * seen-achievements preference set, and AchievementUnlockCallback matches each constant to its own
 * field of the server's achievements object.
 */
package com.rendania.kittendex;

/**
 * Declaration order is the order AchievementUnlockCallback walks values(), so it sets the order in
 * which newly earned badges are queued for popups. Renaming a constant changes its name() key, so
 * an unlocked badge already recorded as seen would be treated as new again.
 */
public enum AchievementBadge {
    FIRST_CAT_LOGGED(R.string.ach_first_contact_title, R.string.ach_first_contact_desc, "🐱"),
    CAT_COLLECTOR(R.string.ach_collector_title, R.string.ach_collector_desc, "🏆"),
    CRAZY_CAT_PERSON(R.string.ach_crazy_title, R.string.ach_crazy_desc, "👑"),
    PAPARAZZI(R.string.ach_paparazzi_title, R.string.ach_paparazzi_desc, "📸"),
    NEIGHBORHOOD_WATCH(R.string.ach_watch_title, R.string.ach_watch_desc, "🔭"),
    LEGEND_MAKER(R.string.ach_legend_title, R.string.ach_legend_desc, "🌟"),
    FIRST_FIX(R.string.ach_first_fix_title, R.string.ach_first_fix_desc, "🩺"),
    TNR_ADVOCATE(R.string.ach_tnr_advocate_title, R.string.ach_tnr_advocate_desc, "🏥"),
    COLONY_GUARDIAN(R.string.ach_colony_guardian_title, R.string.ach_colony_guardian_desc, "🎗️"),
    FULL_WORKUP(R.string.ach_full_workup_title, R.string.ach_full_workup_desc, "📋"),
    BATTLE_READY(R.string.ach_battle_ready_title, R.string.ach_battle_ready_desc, "🛡️"),
    BATTLE_CHAMPION(R.string.ach_battle_champion_title, R.string.ach_battle_champion_desc, "🏅"),
    TROPHY_CASE(R.string.ach_trophy_case_title, R.string.ach_trophy_case_desc, "🎁"),
    FULLY_GEARED(R.string.ach_fully_geared_title, R.string.ach_fully_geared_desc, "🎽"),
    GAUNTLET_RUNNER(R.string.ach_gauntlet_runner_title, R.string.ach_gauntlet_runner_desc, "⚔️"),
    GAUNTLET_VETERAN(R.string.ach_gauntlet_veteran_title, R.string.ach_gauntlet_veteran_desc, "🥊");

    /**
     * Shown as-is, with no resource lookup, unlike the title and description which are resource
     * ids to resolve against a Context.
     */
    public final String icon;
    public final int titleResId;
    public final int descriptionResId;

    /**
     * Constructor for achievement badge with string resource IDs for localization.
     *
     * @param titleResId Title resource ID
     * @param descriptionResId Description resource ID
     * @param icon Icon emoji
     */
    AchievementBadge(int titleResId, int descriptionResId, String icon) {
        this.icon = icon;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
    }
}
