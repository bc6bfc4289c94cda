/*
 * Gson-mapped leaderboard page. getEntries never returns null and gives a new empty list when
 * entries is absent. your_rank is a boxed Integer so it can be null, while a missing
 * your_cat_count reads as 0.
 */
package com.rendania.kittendex;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

class LeaderboardResponse {
    private List<LeaderboardEntry> entries;
    @SerializedName("your_rank")      private Integer yourRank;
    @SerializedName("your_cat_count") private int     yourCatCount;

    public LeaderboardResponse() {}

    public List<LeaderboardEntry> getEntries() {
        return entries != null ? entries : new ArrayList<>();
    }
    public int     getYourCatCount() { return yourCatCount; }
    public Integer getYourRank()     { return yourRank;     }
}
