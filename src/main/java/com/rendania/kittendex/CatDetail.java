/*
 * Holds the full record of one cat as mapped from snake_case JSON keys, including nested lists of
 * items, photos and sightings and an optional pending battle. It applies the same decay rule as
 * Cat: getDaysSinceLastSeen turns last_seen into calendar days, getDecayFactor maps that to a
 * multiplier between DECAY_FLOOR and 1.0, and the getDecayed methods scale raw stats by it. Unlike
 * Cat, the day count is not cached, so each decayed getter parses last_seen again, and the result
 * is neither reduced nor clamped. getPrimaryPhotoUrl picks the photo to show.
 */
package com.rendania.kittendex;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.google.gson.annotations.SerializedName;

public class CatDetail {
    /**
     * These constants are declared separately from the ones in Cat, so changing one class's decay
     * values leaves the other unchanged.
     */
    public static final int MISSING_THRESHOLD_DAYS = 10;
    public static final double DECAY_RATE_PER_DAY = 0.02; // 2% per day after grace period
    public static final double DECAY_FLOOR = 0.20;          // Never below 20%
    // Basic info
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
    @SerializedName("accessory_head")
    private String accessoryHead;
    @SerializedName("accessory_eyes")
    private String accessoryEyes;
    @SerializedName("accessory_neck")
    private String accessoryNeck;

    // Support info
    @SerializedName("spay_neuter")
    private String spayNeuter;
    @SerializedName("spay_neuter_date")
    private String spayNeuterDate;
    private String gender;

    // Notes
    private String notes;

    // Collection info
    @SerializedName("first_seen")
    private String firstSeen;
    @SerializedName("last_seen")
    private String lastSeen;

    @SerializedName("is_shared")
    private boolean isShared;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("shared_badge")
    private boolean sharedBadge;
    /**
     * Gson leaves these lists null when the JSON lacks the key; getPrimaryPhotoUrl checks for
     * that, while getItems and getSightings return them as they are.
     */
    private List<CatItem> items;
    private List<CatPhoto> photos;
    private List<CatSighting> sightings;
    @SerializedName("pending_battle")
    private PendingBattle pendingBattle;
    @SerializedName("unclaimed_battle_id")
    private Integer unclaimedBattleId;


    /**
     * Get the primary photo URL, falling back to the first photo; null if there are none.
     */
    public final String getPrimaryPhotoUrl() {
        // No photo list, or an empty one, gives null rather than a URL.
        if (photos == null || photos.isEmpty()) {
            return null;
        }
        // The first photo marked primary wins if more than one is marked.
        for (CatPhoto photo : photos) {
            if (photo.isPrimary()) {
                return photo.getUrl();
            }
        }
        // Fall back to first photo
        return photos.get(0).getUrl();
    }

    /**
     * Check if last_seen date is missing/empty.
     */
    public final boolean isLastSeenEmpty() {
        return lastSeen == null || lastSeen.isEmpty();
    }

    public final boolean isShared() {
        return isShared;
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

    /**
     * Get days since last seen, or -1 if unknown.
     */
    public final int getDaysSinceLastSeen() {
        // Nothing is cached here, so every call, including each one made through getDecayFactor,
        // reparses the string.
        if (lastSeen == null || lastSeen.isEmpty()) {
            return -1;
        }
        try {
            String trimmed = lastSeen.trim();
            // A space separator is turned into the 'T' the pattern expects, and the split drops
            // any fractional seconds after the first dot.
            trimmed = trimmed.replace(" ", "T");
            String[] dotParts = trimmed.split("\\.");
            String cleanDate = dotParts[0];
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            // The text is read as UTC, while the calendars below use the device's default zone, so
            // days are counted between local midnights.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date lastSeenDate = sdf.parse(cleanDate);
            // Kept as its own exit so a null parse result is treated the same as an unknown date.
            if (lastSeenDate == null) return -1;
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
            // Rounded, so that a 23- or 25-hour day across a daylight-saving change counts as one.
            long days = Math.round(diffMillis / (24 * 60 * 60 * 1000.0));
            // The rounded day count is narrowed from long to int; a future last_seen gives 0 or a
            // negative number.
            return (int) days;
        } catch (Exception e) {
            // Any parse or runtime failure is reported as an unknown date.
            return -1;
        }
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
        // -1 for an unknown date is below the threshold, so such a cat keeps full stats.
        int daysSince = getDaysSinceLastSeen();
        // Grace period
        if (daysSince < MISSING_THRESHOLD_DAYS) {
            return 1.0;
        }
        // Calculate decay
        int daysMissing = daysSince - MISSING_THRESHOLD_DAYS;
        // Example: 30 days since last seen gives 20 missing days and 1.0 - 20 * 0.02 = 0.60, above
        // the 0.20 floor.
        double decay = 1.0 - (daysMissing * DECAY_RATE_PER_DAY);
        return Math.max(decay, DECAY_FLOOR);
    }

    /**
     * Get decayed agility value.
     */
    public final int getDecayedAgility() {
        // Example: agility 40 at 30 days gives 40 * 0.60 = 24.0, rounded to 24. There is no
        // reduction and no clamp, so the result keeps the sign of the raw stat.
        return (int) Math.round(agility * getDecayFactor());
    }

    /**
     * Get decayed floofiness value.
     */
    public final int getDecayedFloofiness() {
        return (int) Math.round(floofiness * getDecayFactor());
    }

    /**
     * Get decayed HP value.
     */
    public final int getDecayedHp() {
        return (int) Math.round(hp * getDecayFactor());
    }

    /**
     * Get decayed mischief value.
     */
    public final int getDecayedMischief() {
        return (int) Math.round(mischief * getDecayFactor());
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

    public final String getGender() {
        return gender;
    }

    public final int getHp() {
        return hp;
    }

    public final int getId() {
        return id;
    }

    public final List getItems() {
        return items;
    }

    public final String getLastSeen() {
        return lastSeen;
    }

    public final String getLevelNameOrDefault() {
        // Only null falls back to "Stray"; an empty name is returned unchanged.
        return levelName != null ? levelName : "Stray";
    }

    public final String getLevelStars() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            // Level 2 gives ◆◆◇◇◇; levels above 5 still show only five filled diamonds.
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

    public final PendingBattle getPendingBattle() {
        return pendingBattle;
    }

    public final List getSightings() {
        return sightings;
    }

    public final String getSpayNeuter() {
        return spayNeuter;
    }

    public final String getSpayNeuterDate() {
        return spayNeuterDate;
    }

    public final Integer getUnclaimedBattleId() {
        return unclaimedBattleId;
    }

    public final boolean isSharedBadge() {
        return sharedBadge;
    }

    /**
     * One entry of the items list, with fields read from snake_case keys; only the icon and name
     * have getters.
     */
    public static class CatItem {
        @SerializedName("item_emoji")
        private String itemEmoji;
        @SerializedName("item_icon")
        private String itemIcon;
        @SerializedName("item_name")
        private String itemName;
        @SerializedName("won_at")
        private String wonAt;
        private int id;

        public final String getItemIcon() {
            return itemIcon;
        }

        public final String getItemName() {
            return itemName;
        }
    }

    /**
     * A photo entry; is_primary decides which URL getPrimaryPhotoUrl returns.
     */
    public static class CatPhoto {
        private int id;
        private String url;
        @SerializedName("is_primary")
        private boolean isPrimary;

        public final String getUrl() {
            return url;
        }

        public final boolean isPrimary() {
            return isPrimary;
        }
    }

    public static class CatSighting {
        private int id;
        /**
         * Boxed so that a missing coordinate stays null and can be told apart from 0.0.
         */
        private Double latitude;
        private Double longitude;
        private String notes;
        @SerializedName("seen_at")
        private String seenAt;

        public final Double getLatitude() {
            return latitude;
        }

        public final Double getLongitude() {
            return longitude;
        }

        public final String getNotes() {
            return notes;
        }

        public final String getSeenAt() {
            return seenAt;
        }

        public final boolean hasLocation() {
            // Both coordinates must be present; a sighting with only one of them counts as having
            // no location.
            return latitude != null && longitude != null;
        }
    }

    /**
     * The resolves_at time is kept as the raw string from the JSON and is not parsed here.
     */
    public static class PendingBattle {
        @SerializedName("resolves_at")
        private String resolvesAt;
        private int id;

        public final String getResolvesAt() {
            return resolvesAt;
        }
    }
}
