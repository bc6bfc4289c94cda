/*
 * Fills a stats overview screen from a StatsResponse. It shows a day count since account creation,
 * totals, a completion percentage with an animated bar, per-level counts, truncated average stats
 * with animated bars, record holders, and the most spotted and most photographed cats. The stats
 * field must be set before the view is created for onViewCreated to bind it. Any optional section
 * whose object is null is skipped, and its views keep their inflated text.
 */
package com.rendania.kittendex;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import androidx.fragment.app.Fragment;

public class StatsOverviewFragment extends Fragment {
    /**
     * Set from outside; bindStats reads it without a null check, so it must be non-null whenever
     * bindStats runs.
     */
    public StatsResponse stats;

    /**
     * The running animator is kept in the bar's tag so that a second call cancels it before
     * starting, and two animators never drive the same bar. Each run starts from 0 and eases out
     * to the target over 700 ms.
     */
    public static void animateProgress(ProgressBar bar, int target) {
        Object existing = bar.getTag();
        if (existing instanceof ObjectAnimator) {
            ((ObjectAnimator)existing).cancel();
        }

        ObjectAnimator anim = ObjectAnimator.ofInt(bar, "progress", 0, target);
        anim.setDuration(700L);
        anim.setInterpolator(new DecelerateInterpolator());
        bar.setTag(anim);
        anim.start();
    }

    /**
     * A null record leaves the view's text unchanged. Otherwise the text reads as label, colon,
     * cat name, a dash and the value.
     */
    public static void setRecordText(TextView v, String label, StatsResponse.StatRecord rec) {
        if (rec != null) {
            v.setText(label + ": " + rec.catName + " \u2014 " + rec.value);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats_overview, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (this.stats != null) {
            this.bindStats(view);
        }
    }

    public final void bindStats(View v) {
        // Stays 0 when the timestamp is missing, empty, unparseable or parses to null, because the
        // catch swallows any error.
        int dexAgeDays = 0;
        TextView dexAge = (TextView) v.findViewById(R.id.ovDexAge);
        String accountCreatedAt = this.stats.accountCreatedAt;
        if (accountCreatedAt != null && !accountCreatedAt.isEmpty()) {
            try {
                // Drop fractional seconds and parse the timestamp as UTC.
                String utcClean = accountCreatedAt.trim().replace(" ", "T").split("\\.")[0];
                // parse does not need the whole string consumed, so any text after the seconds,
                // such as a zone suffix, is ignored. The pattern has no zone, so the text is read
                // as UTC.
                SimpleDateFormat sdfApi = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                sdfApi.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date utcDate = sdfApi.parse(utcClean);
                if (utcDate != null) {
                    // The UTC instant goes into a default-zone Calendar and is truncated to local
                    // midnight, like today below, so both sides count local calendar days.
                    Calendar creationCal = Calendar.getInstance();
                    creationCal.setTime(utcDate);
                    creationCal.set(Calendar.HOUR_OF_DAY, 0);
                    creationCal.set(Calendar.MINUTE, 0);
                    creationCal.set(Calendar.SECOND, 0);
                    creationCal.set(Calendar.MILLISECOND, 0);
                    Calendar today = Calendar.getInstance();
                    today.set(Calendar.HOUR_OF_DAY, 0);
                    today.set(Calendar.MINUTE, 0);
                    today.set(Calendar.SECOND, 0);
                    today.set(Calendar.MILLISECOND, 0);
                    // Both values sit at midnight, so the difference is whole days. Created
                    // earlier today gives 0 ms and shows 1, and created two local days ago gives
                    // 172800000 ms and shows 3.
                    long diff = today.getTimeInMillis() - creationCal.getTimeInMillis();
                    // Whole days since creation, counting the first day as day 1.
                    dexAgeDays = (int)(diff / 86400000L) + 1;
                }
            } catch (Exception ignored) {
            }
        } else {
            dexAgeDays = 0;
        }

        dexAge.setText(String.valueOf(dexAgeDays));
        ((TextView)v.findViewById(R.id.ovTotalCats)).setText(String.valueOf(this.stats.totalCats));
        ((TextView)v.findViewById(R.id.ovTotalSightings)).setText(String.valueOf(this.stats.totalSightings));
        ((TextView)v.findViewById(R.id.ovTotalPhotos)).setText(String.valueOf(this.stats.totalPhotos));
        // The cast drops any fraction: for example 66.7 shows as "66%" and animates the bar to 66.
        int pct = (int)this.stats.dexCompletionPct;
        ((TextView)v.findViewById(R.id.ovCompletionPct)).setText(pct + "%");
        animateProgress((ProgressBar)v.findViewById(R.id.ovCompletionBar), pct);
        // Each level count is shown as a plain number; the whole block is skipped when there is no
        // breakdown.
        if (this.stats.levelBreakdown != null) {
            ((TextView)v.findViewById(R.id.ovLevelLegend)).setText(String.valueOf(this.stats.levelBreakdown.legend));
            ((TextView)v.findViewById(R.id.ovLevelBonded)).setText(String.valueOf(this.stats.levelBreakdown.bonded));
            ((TextView)v.findViewById(R.id.ovLevelCompanion)).setText(String.valueOf(this.stats.levelBreakdown.companion));
            ((TextView)v.findViewById(R.id.ovLevelFamiliar)).setText(String.valueOf(this.stats.levelBreakdown.familiar));
            ((TextView)v.findViewById(R.id.ovLevelStray)).setText(String.valueOf(this.stats.levelBreakdown.stray));
        }

        if (this.stats.avgStats != null) {
            // Averages are truncated the same way before use as text and as bar targets, so the
            // number and the bar always agree.
            int hp = (int)this.stats.avgStats.hp;
            int agi = (int)this.stats.avgStats.agility;
            int floof = (int)this.stats.avgStats.floofiness;
            int mischief = (int)this.stats.avgStats.mischief;
            ((TextView)v.findViewById(R.id.ovAvgHp)).setText(String.valueOf(hp));
            ((TextView)v.findViewById(R.id.ovAvgAgility)).setText(String.valueOf(agi));
            ((TextView)v.findViewById(R.id.ovAvgFloof)).setText(String.valueOf(floof));
            ((TextView)v.findViewById(R.id.ovAvgMischief)).setText(String.valueOf(mischief));
            animateProgress((ProgressBar)v.findViewById(R.id.ovAvgHpBar), hp);
            animateProgress((ProgressBar)v.findViewById(R.id.ovAvgAgilityBar), agi);
            animateProgress((ProgressBar)v.findViewById(R.id.ovAvgFloofBar), floof);
            animateProgress((ProgressBar)v.findViewById(R.id.ovAvgMischiefBar), mischief);
        }

        if (this.stats.highestStats != null) {
            // Each record is checked for null inside setRecordText, so single missing records are
            // skipped one by one.
            setRecordText((TextView)v.findViewById(R.id.ovRecordHp), "HP", this.stats.highestStats.hp);
            setRecordText((TextView)v.findViewById(R.id.ovRecordAgility), "Agility", this.stats.highestStats.agility);
            setRecordText((TextView)v.findViewById(R.id.ovRecordFloofiness), "Floofiness", this.stats.highestStats.floofiness);
            setRecordText((TextView)v.findViewById(R.id.ovRecordMischief), "Mischief", this.stats.highestStats.mischief);
        }

        // Shown only when present; otherwise the view keeps the layout's own text.
        if (this.stats.mostSeenCat != null) {
            ((TextView)v.findViewById(R.id.ovMostSeen)).setText("Most spotted: " + this.stats.mostSeenCat.name + " (" + this.stats.mostSeenCat.sightings + " sightings)");
        }

        if (this.stats.mostPhotosCat != null) {
            ((TextView)v.findViewById(R.id.ovMostPhotos)).setText("Most photographed: " + this.stats.mostPhotosCat.name + " (" + this.stats.mostPhotosCat.photoCount + " photos)");
        }

    }
}
