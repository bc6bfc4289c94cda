/*
 * Holds one cat record whose fields map to snake_case JSON keys through Gson's @SerializedName,
 * with getters and setters, and works out a stat penalty from how long ago the cat was last seen.
 * getDaysSinceLastSeen parses last_seen into a whole number of calendar days and caches it.
 * getDecayFactor turns that count into a multiplier between DECAY_FLOOR and 1.0, and the four
 * decay methods scale a raw stat by it and subtract a caller's reduction. setLastSeen is the only
 * method that clears the cached day count, so last_seen must be changed through it for the decay
 * to follow.
 */
package com.rendania.kittendex;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.annotations.SerializedName;

public class Cat {
    /**
     * A day count below this gives a factor of 1.0, and exactly 10 days also gives 1.0 because the
     * missing days are then 0, so decay first shows at 11 days (0.98).
     */
    public static final int MISSING_THRESHOLD_DAYS = 10;
    public static final double DECAY_RATE_PER_DAY = 0.02; // 2% per day after grace period
    /**
     * The floor is reached at 40 days past the grace period, that is 50 days since last seen: 1.0
     * - 40 * 0.02 = 0.20, and longer absences stay at 0.20.
     */
    public static final double DECAY_FLOOR = 0.20;          // Never below 20%
    // Basic Info
    private int id;
    private String name;
    private int level;
    @SerializedName("level_name")
    private String levelName;
    @SerializedName("dex_number")
    private int dexNumber;

    // Stats
    private int agility;
    private int mischief;
    private int floofiness;
    private int hp;

    // Avatar options
    @SerializedName("avatar_color")
    private String avatarColor;
    @SerializedName("avatar_expression")
    private String avatarExpression;

    // Support info
    @SerializedName("spay_neuter")
    private String spayNeuter;
    @SerializedName("gender")
    private String gender;

    // Notes
    private String notes;

    // Collection info
    @SerializedName("first_seen")
    private String firstSeen;
    @SerializedName("last_seen")
    private String lastSeen;

    // Local resource ID for the badge image
    private int badgeResId = 0;

    // Photo URL
    @SerializedName("photo_url")
    private String photoUrl;

    @SerializedName("accessory_head")
    private String accessoryHead;
    @SerializedName("accessory_eyes")
    private String accessoryEyes;
    @SerializedName("accessory_neck")
    private String accessoryNeck;
    @SerializedName("is_shared")
    private boolean isShared;
    @SerializedName("shared_badge")
    private boolean sharedBadge;
    private int sightingCount;
    private String badgeLabel;
    @SerializedName("collected_at")
    private String collectedAt;
    @SerializedName("has_unclaimed_battle")
    private boolean hasUnclaimedBattle;
    // Parsed days since last seen (cached; Integer.MIN_VALUE means not yet computed)
    private transient int cachedDaysSinceLastSeen = Integer.MIN_VALUE;


    /**
     * Check if last_seen date is missing/empty.
     */
    public final boolean isLastSeenEmpty() {
        // A whitespace-only value counts as not empty here, although getDaysSinceLastSeen will
        // fail to parse it and report -1.
        return lastSeen == null || lastSeen.isEmpty();
    }

    public final String getAccessoryEyes() {
        return accessoryEyes;
    }

    public final String getAccessoryHead() {
        return accessoryHead;
    }

    public final String getAccessoryNeck() {
        return accessoryNeck;
    }

    public final int getAgility() {
        return agility;
    }

    public final String getAvatarColor() {
        return avatarColor;
    }

    public final String getAvatarExpression() {
        return avatarExpression;
    }

    public final String getBadgeLabel() {
        return badgeLabel;
    }

    public final int getBadgeResId() {
        return badgeResId;
    }

    public final String getCollectedAt() {
        return collectedAt;
    }

    /**
     * Calculate days since last seen, or -1 if unknown.
     */
    public final int getDaysSinceLastSeen() {
        // The cache holds -1 as well, so a bad value is parsed only once. The count is not
        // refreshed if the day changes while this object is kept; only setLastSeen resets it.
        if (cachedDaysSinceLastSeen != Integer.MIN_VALUE) {
            return cachedDaysSinceLastSeen;
        }

        // Stays -1 when last_seen is null or empty, when parse returns null, or when anything in
        // the try block throws.
        int result = -1;
        if (lastSeen != null && !lastSeen.isEmpty()) {
            try {
                String trimmed = lastSeen.trim();
                // Accepts both a space and a 'T' between date and time, since the pattern expects
                // 'T'.
                trimmed = trimmed.replace(" ", "T");
                // Everything after the first dot, such as fractional seconds, is dropped because
                // the pattern has no field for it; with no dot the whole string is kept.
                String[] dotParts = trimmed.split("\\.");
                String cleanDate = dotParts[0];
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                // The timestamp text is read as UTC.
                sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date lastSeenDate = sdf.parse(cleanDate);
                if (lastSeenDate != null) {
                    // Both calendars use the device's default time zone, so the parsed instant is
                    // cut to midnight in local time and the difference counts local calendar days,
                    // not 24-hour spans.
                    Calendar lastSeenCal = Calendar.getInstance();
                    lastSeenCal.setTime(lastSeenDate);
                    Calendar todayCal = Calendar.getInstance();
                    lastSeenCal.set(Calendar.HOUR_OF_DAY, 0);
                    lastSeenCal.set(Calendar.MINUTE, 0);
                    lastSeenCal.set(Calendar.SECOND, 0);
                    lastSeenCal.set(Calendar.MILLISECOND, 0);
                    todayCal.set(Calendar.HOUR_OF_DAY, 0);
                    todayCal.set(Calendar.MINUTE, 0);
                    todayCal.set(Calendar.SECOND, 0);
                    todayCal.set(Calendar.MILLISECOND, 0);
                    long diffMillis = todayCal.getTimeInMillis() - lastSeenCal.getTimeInMillis();
                    // 86,400,000 ms per day, rounded so that a 23- or 25-hour day across a
                    // daylight-saving change still counts as one. A future last_seen gives 0 or a
                    // negative value, which falls inside the grace period.
                    result = (int) Math.round(diffMillis / (24 * 60 * 60 * 1000.0));
                }
            } catch (Exception e) {
                // Unparseable date: treated as unknown
            }
        }
        // Every outcome is stored, including -1, so the next call returns without parsing.
        cachedDaysSinceLastSeen = result;
        return result;
    }

    public final int getDexNumber() {
        return dexNumber;
    }

    public final String getFirstSeen() {
        return firstSeen;
    }

    public final int getFloofiness() {
        return floofiness;
    }

    /**
     * Get the decay factor to apply (1.0 = no decay, 0.2 = 20% floor).
     * Returns 1.0 for cats seen recently (< 10 days) or shared badges.
     */
    public final double getDecayFactor() {
        // Shared badges never decay
        if (sharedBadge) {
            return 1.0;
        }
        // An unknown date (-1) falls below the threshold, so a cat with no usable last_seen gets
        // no decay.
        int daysSince = getDaysSinceLastSeen();
        // Grace period
        if (daysSince < MISSING_THRESHOLD_DAYS) {
            return 1.0;
        }
        // Calculate decay
        int daysMissing = daysSince - MISSING_THRESHOLD_DAYS;
        // Example: 25 days since last seen gives 15 missing days and 1.0 - 15 * 0.02 = 0.70.
        double decay = 1.0 - (daysMissing * DECAY_RATE_PER_DAY);
        return Math.max(decay, DECAY_FLOOR);
    }

    /**
     * Get decayed agility value minus the given reduction, never below zero.
     */
    public final int decayAgility(int reduction) {
        // Example: agility 50 at 25 days gives factor 0.70, round(35.0) = 35, and a reduction of 5
        // leaves 30; a reduction of 40 would give -5, clamped to 0. A negative reduction raises
        // the result.
        return Math.max(0, (int)Math.round(agility * getDecayFactor()) - reduction);
    }

    /**
     * Get decayed floofiness value minus the given reduction, never below zero.
     */
    public final int decayFloofiness(int reduction) {
        // Same rule as decayAgility, applied to floofiness: round the decayed value first, then
        // subtract, then clamp at zero.
        return Math.max(0, (int)Math.round(floofiness * getDecayFactor()) - reduction);
    }

    /**
     * Get decayed HP value minus the given reduction, never below zero.
     */
    public final int decayHp(int reduction) {
        return Math.max(0, (int)Math.round(hp * getDecayFactor()) - reduction);
    }

    /**
     * Get decayed mischief value minus the given reduction, never below zero.
     */
    public final int decayMischief(int reduction) {
        return Math.max(0, (int)Math.round(mischief * getDecayFactor()) - reduction);
    }

    public final String getGender() {
        return gender;
    }

    public final int getHp() {
        return hp;
    }

    public final int getId() {
        return id;
    }

    public final String getLastSeen() {
        return lastSeen;
    }

    public final int getLevel() {
        return level;
    }

    public final String getLevelNameOrDefault() {
        // Only null falls back to "Stray"; an empty string is returned as it is.
        return levelName != null ? levelName : "Stray";
    }

    public final String getLevelStars() {
        // One filled diamond per level up to five: level 3 gives ◆◆◆◇◇, any level of 5 or more
        // gives five filled, and 0 or below gives five hollow.
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            sb.append(i <= level ? "◆" : "◇");
        }
        return sb.toString();
    }

    public final int getMischief() {
        return mischief;
    }

    public final String getName() {
        return name;
    }

    public final String getNotes() {
        return notes;
    }

    public final String getPhotoUrl() {
        return photoUrl;
    }

    public final int getSightingCount() {
        return sightingCount;
    }

    public final String getSpayNeuter() {
        return spayNeuter;
    }

    public final boolean isSharedBadge() {
        return sharedBadge;
    }

    public final boolean isHasUnclaimedBattle() {
        return hasUnclaimedBattle;
    }

    public final boolean isShared() {
        return isShared;
    }

    public final void setAgility(int agility) {
        this.agility = agility;
    }

    public final void setBadgeLabel(String badgeLabel) {
        this.badgeLabel = badgeLabel;
    }

    public final void setBadgeResId(int badgeResId) {
        this.badgeResId = badgeResId;
    }

    public final void setFirstSeen(String firstSeen) {
        this.firstSeen = firstSeen;
    }

    public final void setFloofiness(int floofiness) {
        this.floofiness = floofiness;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setHp(int hp) {
        this.hp = hp;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setLastSeen(String lastSeen) {
        this.lastSeen = lastSeen;
        // Resets the cache to its sentinel so the next getDaysSinceLastSeen parses the new value
        // instead of returning the old count.
        cachedDaysSinceLastSeen = Integer.MIN_VALUE;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public final void setMischief(int mischief) {
        this.mischief = mischief;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNotes(String notes) {
        this.notes = notes;
    }

    public final void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public final void setShared(boolean isShared) {
        this.isShared = isShared;
    }

    public final void setSharedBadge(boolean sharedBadge) {
        this.sharedBadge = sharedBadge;
    }

    public final void setSightingCount(int sightingCount) {
        this.sightingCount = sightingCount;
    }

    public final void setSpayNeuter(String spayNeuter) {
        this.spayNeuter = spayNeuter;
    }
}
