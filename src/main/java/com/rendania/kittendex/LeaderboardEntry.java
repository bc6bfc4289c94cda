/*
 * Gson-mapped leaderboard row with a user's name, rank and cat count, plus is_you, which marks the
 * requesting user's own row.
 */
package com.rendania.kittendex;

import com.google.gson.annotations.SerializedName;

class LeaderboardEntry {
    private String username;
    private int    rank;
    @SerializedName("cat_count") private int catCount;
    @SerializedName("is_you")    private boolean isYou;

    public LeaderboardEntry() {}

    public String  getUsername() { return username; }
    public int     getRank()     { return rank;     }
    public int     getCatCount() { return catCount; }
    public boolean isYou()       { return isYou;    }
}
