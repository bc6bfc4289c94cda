package com.rendania.kittendex;

import unnamed.JsonFieldName;

/**
 * Dashboard statistics reply. The nested classes mirror nested JSON objects.
 */
public class StatsResponse {
    @JsonFieldName("total_cats")
    public int totalCats;

    @JsonFieldName("cats_with_photos")
    public int catsWithPhotos;

    @JsonFieldName("cats_without_photos")
    public int catsWithoutPhotos;

    @JsonFieldName("total_sightings")
    public int totalSightings;

    @JsonFieldName("sightings_this_week")
    public int sightingsThisWeek;

    @JsonFieldName("sightings_this_month")
    public int sightingsThisMonth;

    @JsonFieldName("total_photos")
    public int totalPhotos;

    @JsonFieldName("account_created_at")
    public String accountCreatedAt;

    /**
     * This is a boxed Integer, so an absent value is null. The int counters read 0 instead.
     */
    @JsonFieldName("dex_age_days")
    public Integer dexAgeDays;

    @JsonFieldName("busiest_day_of_week")
    public String busiestDay;

    @JsonFieldName("current_streak_days")
    public int currentStreakDays;

    @JsonFieldName("longest_streak_days")
    public int longestStreakDays;

    @JsonFieldName("dex_completion_pct")
    public float dexCompletionPct;

    @JsonFieldName("avg_stats")
    public AvgStats avgStats;

    @JsonFieldName("highest_stats")
    public HighestStats highestStats;

    @JsonFieldName("level_breakdown")
    public LevelBreakdown levelBreakdown;

    /**
     * sharing and achievements carry no annotation, so their JSON keys are the field names
     * themselves.
     */
    public SharingStats sharing;

    public Achievements achievements;

    @JsonFieldName("most_recent_sighting")
    public RecentSighting mostRecentSighting;

    @JsonFieldName("most_seen_cat")
    public NotableCat mostSeenCat;

    @JsonFieldName("most_photos_cat")
    public NotableCat mostPhotosCat;

    // ── Sub-objects ───────────────────────────────────────────────────────

    public static class AvgStats {
        /**
         * Floats, because averages across cats can be fractional.
         */
        public float hp;
        public float agility;
        public float floofiness;
        public float mischief;
    }

    /**
     * One record per stat, naming the cat that holds the highest value.
     */
    public static class HighestStats {
        public StatRecord hp;
        public StatRecord agility;
        public StatRecord floofiness;
        public StatRecord mischief;
    }

    public static class StatRecord {
        @JsonFieldName("cat_name")
        public String catName;
        public int value;
    }

    /**
     * The JSON keys are the level numbers "1" to "5". Key 1 is stray and 5 is legend, the same end
     * names the onboarding text uses.
     */
    public static class LevelBreakdown {
        @JsonFieldName("1") public int stray;
        @JsonFieldName("2") public int familiar;
        @JsonFieldName("3") public int companion;
        @JsonFieldName("4") public int bonded;
        @JsonFieldName("5") public int legend;
    }

    public static class SharingStats {
        @JsonFieldName("shared_by_me")
        public int sharedByMe;
        @JsonFieldName("shared_with_me")
        public int sharedWithMe;
    }

    public static class Achievements {
        @JsonFieldName("cat_collector")
        public Achievement catCollector;
        @JsonFieldName("full_workup")
        public Achievement fullWorkup;
        @JsonFieldName("gauntlet_runner")
        public Achievement gauntletRunner;
        @JsonFieldName("legend_maker")
        public Achievement legendMaker;
        @JsonFieldName("battle_ready")
        public Achievement battleReady;
        @JsonFieldName("battle_champion")
        public Achievement battleChampion;
        @JsonFieldName("fully_geared")
        public Achievement fullyGeared;
        @JsonFieldName("neighborhood_watch")
        public Achievement neighborhoodWatch;
        @JsonFieldName("tnr_advocate")
        public Achievement tnrAdvocate;
        @JsonFieldName("paparazzi")
        public Achievement paparazzi;
        @JsonFieldName("first_fix")
        public Achievement firstFix;
        @JsonFieldName("first_cat_logged")
        public Achievement firstCatLogged;
        @JsonFieldName("crazy_cat_person")
        public Achievement crazyCatPerson;
        @JsonFieldName("colony_guardian")
        public Achievement colonyGuardian;
        @JsonFieldName("trophy_case")
        public Achievement trophyCase;
        @JsonFieldName("gauntlet_veteran")
        public Achievement gauntletVeteran;
    }

    /**
     * unlocked is false unless the reply sets it.
     */
    public static class Achievement {
        @JsonFieldName("earned_at")
        public String earnedAt;
        @JsonFieldName("cat_name")
        public String catName;
        public boolean unlocked;
    }

    /**
     * seenAt stays a raw string and is not parsed here.
     */
    public static class RecentSighting {
        @JsonFieldName("cat_name")
        public String catName;
        @JsonFieldName("seen_at")
        public String seenAt;
        public String notes;
    }

    /**
     * Shared by the most-seen and the most-photos entries, so each one carries both counts.
     */
    public static class NotableCat {
        public String name;
        public int id;
        public int sightings;
        @JsonFieldName("photo_count")
        public int photoCount;
    }
}
