/*
 * Fills the activity overview from the StatsResponse placed in the public stats field before the
 * view is created; with null stats nothing is bound. bindStats writes the weekly and monthly
 * sighting counts, the streaks, the busiest day, the most recent sighting card and the sharing
 * counts. Sections whose nested object is null are skipped. The recent sighting time is parsed as
 * UTC and shown with the time of day, and the streak hint counts the days left to a seven-day
 * streak.
 */
package com.rendania.kittendex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import androidx.fragment.app.Fragment;

/**
 * Activity overview for the StatsResponse held in {@code stats}.
 */
public class StatsActivityFragment extends Fragment {

    public StatsResponse stats;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats_activity, container, false);
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        if (stats != null) bindStats(root);
    }

    public final void bindStats(View root) {
        ((TextView) root.findViewById(R.id.actSightingsWeek)).setText(String.valueOf(stats.sightingsThisWeek));
        ((TextView) root.findViewById(R.id.actSightingsMonth)).setText(String.valueOf(stats.sightingsThisMonth));
        ((TextView) root.findViewById(R.id.actStreak)).setText(stats.longestStreakDays + " days");
        TextView tvBusiestDay = root.findViewById(R.id.actBusiestDay);
        // A null busiest day shows a dash instead of leaving the field blank.
        tvBusiestDay.setText(stats.busiestDay != null ? stats.busiestDay : "—");

        // Most recent sighting card
        StatsResponse.RecentSighting recent = stats.mostRecentSighting;
        if (recent != null) {
            ((TextView) root.findViewById(R.id.actRecentCatName)).setText(recent.catName);

            TextView tvNotes = root.findViewById(R.id.actRecentNotes);
            if (recent.notes != null && !recent.notes.isEmpty()) {
                tvNotes.setText(recent.notes);
                tvNotes.setVisibility(View.VISIBLE);
            } else {
                tvNotes.setVisibility(View.GONE);
            }

            TextView tvRecentDate = root.findViewById(R.id.actRecentDate);
            String formatted = "";
            // formatted starts as the raw value so that an unparsable timestamp is still shown; a
            // null or empty one leaves the date line blank.
            if (recent.seenAt != null && !recent.seenAt.isEmpty()) {
                formatted = recent.seenAt;
                try {
                    // Same cleanup and UTC parsing as StatsAchievementsFragment.formatDate; only
                    // the output differs, adding the time of day in the default zone.
                    String clean = recent.seenAt.trim().replace(" ", "T").split("\\.")[0];
                    SimpleDateFormat in = new SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                    in.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date d = in.parse(clean);
                    if (d != null) {
                        formatted = new SimpleDateFormat(
                                "MMM d, yyyy 'at' h:mm a", Locale.getDefault()).format(d);
                    }
                } catch (Exception ignored) {
                }
            }
            tvRecentDate.setText(formatted);
        }

        // Community sharing
        if (stats.sharing != null) {
            ((TextView) root.findViewById(R.id.actSharedByMe))
                    .setText(String.valueOf(stats.sharing.sharedByMe));
            ((TextView) root.findViewById(R.id.actSharedWithMe))
                    .setText(String.valueOf(stats.sharing.sharedWithMe));
        }

        // Streak counters
        TextView tvCurrentStreak = root.findViewById(R.id.actCurrentStreak);
        TextView tvLongestStreak = root.findViewById(R.id.actLongestStreak);
        TextView tvStreakHint = root.findViewById(R.id.actStreakHint);

        // These three views are null-checked, so this section does nothing for a layout that lacks
        // them.
        if (tvCurrentStreak != null)
            tvCurrentStreak.setText(String.valueOf(stats.currentStreakDays));
        if (tvLongestStreak != null)
            tvLongestStreak.setText(String.valueOf(stats.longestStreakDays));

        if (tvStreakHint != null) {
            int current = stats.currentStreakDays;
            // Example: current 5 gives remaining 2 and "2 days until…", and current 6 gives "1
            // day". At 0 or below the hint is left untouched, so it keeps whatever text and
            // visibility the layout gave it.
            if (current > 0 && current < 7) {
                int remaining = 7 - current;
                tvStreakHint.setText(remaining + " day" + (remaining != 1 ? "s" : "") + " until your 7-day streak reward 🔥");
                tvStreakHint.setVisibility(View.VISIBLE);
            } else if (current >= 7) {
                tvStreakHint.setText("🏆 7-day streak achieved! Keep going!");
                tvStreakHint.setVisibility(View.VISIBLE);
            }
        }
    }
}
