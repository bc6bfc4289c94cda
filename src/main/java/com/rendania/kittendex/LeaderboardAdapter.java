/*
 * Shows leaderboard entries in a RecyclerView, one row per entry in the list given at
 * construction. Each bound row shows a rank label, the username and a cat count. The current
 * user's row gets a "(You)" suffix and the theme's accent color. The list is held by reference, so
 * changes to it show only after the adapter is notified.
 */
package com.rendania.kittendex;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import unnamed.LeaderboardHolder;

public final class LeaderboardAdapter extends RecyclerView.Adapter {
    public final List entries;

    public LeaderboardAdapter(ArrayList entries) {this.entries = entries;}

    @Override
    public final void onBindViewHolder(ViewHolder holder, int position) {
        LeaderboardHolder h = (LeaderboardHolder)holder;
        LeaderboardEntry e = (LeaderboardEntry)this.entries.get(position);
        TextView rank = h.rankText;
        TextView username = h.usernameText;
        int rankValue = e.getRank();
        String rankText;
        // The top three ranks show a medal instead of a number.
        if (rankValue != 1) {
            if (rankValue != 2) {
                // Ranks past the top three show a number label, for example rank 7 gives "#7".
                rankText = rankValue != 3 ? "#" + rankValue : "\ud83e\udd49";
            } else {
                rankText = "\ud83e\udd48";
            }
        } else {
            rankText = "\ud83e\udd47";
        }

        rank.setText(rankText);
        // Only a count of 1 is singular; every other count, including 0, gives forms such as "0
        // cats" or "12 cats".
        h.catCountText.setText(e.getCatCount() == 1 ? "1 cat" : e.getCatCount() + " cats");
        Context ctx = h.itemView.getContext();
        // The color comes from a theme attribute instead of a fixed resource, so it follows the
        // active theme. resolveAttribute with resolveRefs true leaves the final color in tv.data.
        TypedValue tv = new TypedValue();
        if (e.isYou()) {
            username.setText(e.getUsername() + " (You)");
            ctx.getTheme().resolveAttribute(R.attr.kdAccent, tv, true);
        } else {
            username.setText(e.getUsername());
            ctx.getTheme().resolveAttribute(R.attr.kdTextPrimary, tv, true);
        }

        // The color is set on every bind in both branches because holders are recycled. Otherwise
        // a row that once showed the current user would keep the accent color.
        username.setTextColor(tv.data);
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_leaderboard_entry, parent, false);
        final LeaderboardHolder vh = new LeaderboardHolder(v);
        vh.rankText = (TextView)v.findViewById(R.id.leaderboardRank);
        vh.usernameText = (TextView)v.findViewById(R.id.leaderboardUsername);
        vh.catCountText = (TextView)v.findViewById(R.id.leaderboardCatCount);
        return vh;
    }

    @Override
    public final int getItemCount() {
        return this.entries.size();
    }
}
