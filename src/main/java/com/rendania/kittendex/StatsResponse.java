/*
 * Gson model of a user's statistics reply. Top-level counts and streaks sit beside nested objects
 * for averages, per-stat records, level counts, sharing, achievements and notable cats. Nested
 * objects map to the static classes below and stay null when their key is absent, as do
 * accountCreatedAt, busiestDay and the boxed dexAgeDays. Missing primitives default to zero or
 * false.
 */
package com.rendania.kittendex;

import com.google.gson.annotations.SerializedName;

public class StatsResponse {
    @SerializedName("total_cats")
    public int totalCats;

    @SerializedName("cats_with_photos")
    public int catsWithPhotos;

    @SerializedName("cats_without_photos")
    public int catsWithoutPhotos;

    @SerializedName("total_sightings")
    public int totalSightings;

    @SerializedName("sightings_this_week")
    public int sightingsThisWeek;

    @SerializedName("sightings_this_month")
    public int sightingsThisMonth;

    @SerializedName("total_photos")
    public int totalPhotos;

    @SerializedName("account_created_at")
    public String accountCreatedAt;

    /**
     * A boxed Integer, so an absent value stays null and is distinct from an age of zero.
     */
    @SerializedName("dex_age_days")
    public Integer dexAgeDays;

    @SerializedName("busiest_day_of_week")
    public String busiestDay;

    @SerializedName("current_streak_days")
    public int currentStreakDays;

    @SerializedName("longest_streak_days")
    public int longestStreakDays;

    @SerializedName("dex_completion_pct")
    public float dexCompletionPct;

    @SerializedName("avg_stats")
    public AvgStats avgStats;

    @SerializedName("highest_stats")
    public HighestStats highestStats;

    @SerializedName("level_breakdown")
    public LevelBreakdown levelBreakdown;

    /**
     * No annotation, so this maps from the JSON key "sharing"; achievements below likewise maps
     * from "achievements".
     */
    public SharingStats sharing;

    public Achievements achievements;

    @SerializedName("most_recent_sighting")
    public RecentSighting mostRecentSighting;

    @SerializedName("most_seen_cat")
    public NotableCat mostSeenCat;

    @SerializedName("most_photos_cat")
    public NotableCat mostPhotosCat;

    // ── Sub-objects ───────────────────────────────────────────────────────

    public static class AvgStats {
        /**
         * Averages are floats, so fractional means survive deserialization.
         */
        public float hp;
        public float agility;
        public float floofiness;
        public float mischief;
    }

    public static class HighestStats {
        /**
         * Each record pairs the top value for one stat with the name of the cat holding it.
         */
        public StatRecord hp;
        public StatRecord agility;
        public StatRecord floofiness;
        public StatRecord mischief;
    }

    public static class StatRecord {
        @SerializedName("cat_name")
        public String catName;
        public int value;
    }

    public static class LevelBreakdown {
        /**
         * The level counts arrive keyed by level numbers as strings, "1" to "5", and map onto
         * named fields; Gson ignores any other key in that object.
         */
        @SerializedName("1") public int stray;
        @SerializedName("2") public int familiar;
        @SerializedName("3") public int companion;
        @SerializedName("4") public int bonded;
        @SerializedName("5") public int legend;
    }

    public static class SharingStats {
        /**
         * Two separate counts, one for cats this user shared and one for cats shared with this
         * user.
         */
        @SerializedName("shared_by_me")
        public int sharedByMe;
        @SerializedName("shared_with_me")
        public int sharedWithMe;
    }

    public static class Achievements {
        /**
         * Each achievement key maps to its own field; Gson drops a key that has no matching field
         * here.
         */
        @SerializedName("cat_collector")
        public Achievement catCollector;
        @SerializedName("full_workup")
        public Achievement fullWorkup;
        @SerializedName("gauntlet_runner")
        public Achievement gauntletRunner;
        @SerializedName("legend_maker")
        public Achievement legendMaker;
        @SerializedName("battle_ready")
        public Achievement battleReady;
        @SerializedName("battle_champion")
        public Achievement battleChampion;
        @SerializedName("fully_geared")
        public Achievement fullyGeared;
        @SerializedName("neighborhood_watch")
        public Achievement neighborhoodWatch;
        @SerializedName("tnr_advocate")
        public Achievement tnrAdvocate;
        @SerializedName("paparazzi")
        public Achievement paparazzi;
        @SerializedName("first_fix")
        public Achievement firstFix;
        @SerializedName("first_cat_logged")
        public Achievement firstCatLogged;
        @SerializedName("crazy_cat_person")
        public Achievement crazyCatPerson;
        @SerializedName("colony_guardian")
        public Achievement colonyGuardian;
        @SerializedName("trophy_case")
        public Achievement trophyCase;
        @SerializedName("gauntlet_veteran")
        public Achievement gauntletVeteran;
    }

    public static class Achievement {
        /**
         * earnedAt is kept as the raw string from the server; parsing is left to whoever displays
         * it.
         */
        @SerializedName("earned_at")
        public String earnedAt;
        @SerializedName("cat_name")
        public String catName;
        public boolean unlocked;
    }

    public static class RecentSighting {
        @SerializedName("cat_name")
        public String catName;
        /**
         * seenAt is kept as the raw timestamp string.
         */
        @SerializedName("seen_at")
        public String seenAt;
        public String notes;
    }

    public static class NotableCat {
        /**
         * Used for both the most-seen and the most-photographed cat; only photo_count needs an
         * annotation, the rest map by name.
         */
        public String name;
        public int id;
        public int sightings;
        @SerializedName("photo_count")
        public int photoCount;
    }
}
