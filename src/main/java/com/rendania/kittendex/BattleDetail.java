/*
 * Holds one battle as Gson fills it from JSON: most fields take snake_case keys through
 * SerializedName, while id and status map by their own names. Both cats' names, avatar colours,
 * expressions and three accessory slots sit side by side, with the winner, deciding stat, reward
 * and timestamps. Three checks derive state from raw fields, and each returns false when the field
 * it reads is missing.
 */
package com.rendania.kittendex;

import com.google.gson.annotations.SerializedName;

/**
 * Full detail of a single battle, shown on the result screen.
 */
class BattleDetail {

    private int id;

    @SerializedName("my_cat_id")
    private int myCatId;

    @SerializedName("cat_id")
    private int catId;

    @SerializedName("opponent_cat_id")
    private int opponentCatId;

    @SerializedName("cat_name")
    private String catName;

    @SerializedName("cat_avatar_color")
    private String catAvatarColor;

    @SerializedName("cat_avatar_expression")
    private String catAvatarExpression;

    @SerializedName("cat_accessory_head")
    private String catAccessoryHead;

    @SerializedName("cat_accessory_neck")
    private String catAccessoryNeck;

    @SerializedName("cat_accessory_eyes")
    private String catAccessoryEyes;

    @SerializedName("opponent_name")
    private String opponentName;

    @SerializedName("opponent_avatar_color")
    private String opponentAvatarColor;

    @SerializedName("opponent_avatar_expression")
    private String opponentAvatarExpression;

    @SerializedName("opponent_accessory_head")
    private String opponentAccessoryHead;

    @SerializedName("opponent_accessory_neck")
    private String opponentAccessoryNeck;

    @SerializedName("opponent_accessory_eyes")
    private String opponentAccessoryEyes;

    private String status;

    @SerializedName("winner_cat_id")
    private Integer winnerCatId;

    @SerializedName("deciding_stat")
    private String decidingStat;

    @SerializedName("reward_type")
    private String rewardType;
    @SerializedName("reward_item_name")
    private String rewardItemName;
    @SerializedName("reward_item_icon")
    private String rewardItemIcon;
    @SerializedName("reward_item_emoji")
    private String rewardItemEmoji;

    @SerializedName("resolves_at")
    private String resolvesAt;

    @SerializedName("resolved_at")
    private String resolvedAt;

    /**
     * Explicit no-argument constructor, which Gson uses to create the object before setting its
     * fields.
     */
    public BattleDetail() {}

    public final boolean isWinner() {
        // winnerCatId is nullable and null-checked first; == then unboxes it and compares numbers,
        // so winner 7 against myCatId 7 is true, and a battle with no winner yet is false rather
        // than throwing.
        return winnerCatId != null && winnerCatId == myCatId;
    }

    public final boolean isAccessoryReward() {
        // Calling equals on the literal keeps a null rewardType from throwing; only the exact
        // lowercase "accessory" matches.
        return "accessory".equals(rewardType);
    }

    public final boolean isResolved() {
        return "resolved".equals(status);
    }

    /**
     * getCatId and getMyCatId read separate keys, cat_id and my_cat_id; isWinner compares against
     * my_cat_id only.
     */
    public final int getCatId()       { return catId; }
    public final String getCatName()        { return catName; }
    public final String getCatAvatarColor() { return catAvatarColor; }
    public final String getCatAvatarExpression() { return catAvatarExpression; }
    public final String getCatAccessoryHead() { return catAccessoryHead; }
    public final String getCatAccessoryNeck() { return catAccessoryNeck; }
    public final String getCatAccessoryEyes() { return catAccessoryEyes; }
    public final String getOpponentName()   { return opponentName; }
    public final String getOpponentAvatarColor() { return opponentAvatarColor; }
    public final String getOpponentAvatarExpression() { return opponentAvatarExpression; }
    public final String getOpponentAccessoryHead() { return opponentAccessoryHead; }
    public final String getOpponentAccessoryNeck() { return opponentAccessoryNeck; }
    public final String getOpponentAccessoryEyes() { return opponentAccessoryEyes; }
    public final String getDecidingStat()   { return decidingStat; }
    public final String getRewardItemName()  { return rewardItemName; }
    public final String getRewardItemIcon() { return rewardItemIcon; }
    public final int getMyCatId() { return myCatId; }
}
