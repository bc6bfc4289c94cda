/*
 * Gson model of a sighting returned by the server. Unannotated fields map by their snake_case
 * names, and the level fields report the level result of that sighting. Only id, cat name and the
 * level fields have getters. Latitude and longitude are boxed, so missing values stay null.
 */
package com.rendania.kittendex;

import com.google.gson.annotations.SerializedName;

class Sighting {
    private int id;
    private int cat_id;
    private String seen_at;
    private String notes;
    private Double latitude;
    private Double longitude;
    @SerializedName("cat_name")
    private String catName;

    // ── Gamification fields ───────────────────────────────────────────────────
    @SerializedName("level_name")
    private String levelName;

    @SerializedName("leveled_up")
    private boolean leveledUp;

    @SerializedName("new_level")
    private int newLevel;

    @SerializedName("stat_gain")
    private int statGain;

    public Sighting() {}

    // Getters
    public int getId() { return id; }
    public String getCatName() { return catName; }
    public String getLevelName() { return levelName; }
    public boolean isLeveledUp() { return leveledUp; }
    public int getNewLevel()     { return newLevel; }
    public int getStatGain()     { return statGain; }
}
