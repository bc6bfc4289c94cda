/*
 * Gson model for the reply to entering a battle, mapping battle_id, the opponent's name and
 * colour, and resolves_at; only the opponent name and colour have getters.
 */
package com.rendania.kittendex;

import com.google.gson.annotations.SerializedName;

/**
 * Response returned when a cat enters a battle.
 */
class BattleEntryResult {

    @SerializedName("battle_id")
    private int battleId;

    @SerializedName("opponent_name")
    private String opponentName;

    @SerializedName("opponent_avatar_color")
    private String opponentAvatarColor;

    @SerializedName("resolves_at")
    private String resolvesAt;

    public BattleEntryResult() {}

    public final String getOpponentName()        { return opponentName; }
    public final String getOpponentAvatarColor() { return opponentAvatarColor; }
}
