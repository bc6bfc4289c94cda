package com.rendania.kittendex;

import unnamed.JsonFieldName;

/**
 * Response returned when a cat enters a battle.
 */
class BattleEntryResult {

    /**
     * Fields are filled from the JSON keys named in the annotations. Only the opponent name and
     * colour have getters.
     */
    @JsonFieldName("battle_id")
    private int battleId;

    @JsonFieldName("opponent_name")
    private String opponentName;

    @JsonFieldName("opponent_avatar_color")
    private String opponentAvatarColor;

    @JsonFieldName("resolves_at")
    private String resolvesAt;

    public BattleEntryResult() {}

    public final String getOpponentName()        { return opponentName; }
    public final String getOpponentAvatarColor() { return opponentAvatarColor; }
}
