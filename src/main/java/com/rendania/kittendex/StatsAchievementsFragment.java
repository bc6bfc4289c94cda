/*
 * Shows the achievement cards for the StatsResponse placed in the public stats field. The field
 * has to be set before the view is created, since onViewCreated binds only when stats and its
 * achievements are non-null. bindAllAchievements passes each achievement with its check, date and
 * card view ids to bindAchievementCard, which sets the lock or check mark, dims locked cards and
 * shows the earned date. Legend Maker is bound inline because its card also names a cat.
 * formatDate turns a server timestamp into a short date.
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
 * Achievement list for the StatsResponse held in {@code stats}.
 */
public class StatsAchievementsFragment extends Fragment {

    /**
     * Nothing in this class saves or restores this field, so a fragment instance created without
     * it set shows only the layout's defaults.
     */
    public StatsResponse stats;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats_achievements, container, false);
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        // With no stats or no achievements nothing is bound, and every card keeps its layout
        // state.
        if (stats != null && stats.achievements != null) {
            bindAllAchievements(root);
        }
    }

    /**
     * Any achievement field may be null, and its card is then left as laid out. A badge added to
     * AchievementBadge also needs its own call here and its own card in the layout.
     */
    public final void bindAllAchievements(View root) {
        StatsResponse.Achievements a = stats.achievements;

        // ── First Cat Logged ─────────────────────────────────────────────
        bindAchievementCard(root,
                R.id.achFirstCatCheck, R.id.achFirstCatDate, R.id.achFirstCatCard,
                a.firstCatLogged);
        // ── Cat Collector ────────────────────────────────────────────────
        bindAchievementCard(root,
                R.id.achCollectorCheck, R.id.achCollectorDate, R.id.achCollectorCard,
                a.catCollector);
        // ── Neighborhood Watch ───────────────────────────────────────────
        bindAchievementCard(root,
                R.id.achWatchCheck, R.id.achWatchDate, R.id.achWatchCard,
                a.neighborhoodWatch);
        // ── Paparazzi ────────────────────────────────────────────────────
        bindAchievementCard(root,
                R.id.achPaparazziCheck, R.id.achPaparazziDate, R.id.achPaparazziCard,
                a.paparazzi);
        // ── Crazy Cat Person ─────────────────────────────────────────────
        bindAchievementCard(root,
                R.id.achCrazyCheck, R.id.achCrazyDate, R.id.achCrazyCard,
                a.crazyCatPerson);


        // ── Battle Ready ─────────────────────────────────────────────────
        bindAchievementCard(root,
                R.id.achBattleReadyCheck, R.id.achBattleReadyDate, R.id.achBattleReadyCard,
                a.battleReady);
        // ── Battle Champion ──────────────────────────────────────────────
        bindAchievementCard(root,
                R.id.achBattleChampionCheck, R.id.achBattleChampionDate, R.id.achBattleChampionCard,
                a.battleChampion);
        // ── Trophy Case ──────────────────────────────────────────────────
        bindAchievementCard(root,
                R.id.achTrophyCaseCheck, R.id.achTrophyCaseDate, R.id.achTrophyCaseCard,
                a.trophyCase);
        // ── Fully Geared ─────────────────────────────────────────────────
        bindAchievementCard(root,
                R.id.achFullyGearedCheck, R.id.achFullyGearedDate, R.id.achFullyGearedCard,
                a.fullyGeared);
        // ── Gauntlet Runner ──────────────────────────────────────────────
        bindAchievementCard(root,
                R.id.achGauntletRunnerCheck, R.id.achGauntletRunnerDate, R.id.achGauntletRunnerCard,
                a.gauntletRunner);
        // ── Gauntlet Veteran ─────────────────────────────────────────────
        bindAchievementCard(root,
                R.id.achGauntletVeteranCheck, R.id.achGauntletVeteranDate, R.id.achGauntletVeteranCard,
                a.gauntletVeteran);
        // ── First Fix ────────────────────────────────────────────────────
        bindAchievementCard(root,
                R.id.achFirstFixCheck, R.id.achFirstFixDate, R.id.achFirstFixCard,
                a.firstFix);
        // ── TNR Advocate ─────────────────────────────────────────────────
        bindAchievementCard(root,
                R.id.achTnrAdvocateCheck, R.id.achTnrAdvocateDate, R.id.achTnrAdvocateCard,
                a.tnrAdvocate);
        // ── Colony Guardian ──────────────────────────────────────────────
        bindAchievementCard(root,
                R.id.achColonyGuardianCheck, R.id.achColonyGuardianDate, R.id.achColonyGuardianCard,
                a.colonyGuardian);
        // ── Full Workup ──────────────────────────────────────────────────
        bindAchievementCard(root,
                R.id.achFullWorkupCheck, R.id.achFullWorkupDate, R.id.achFullWorkupCard,
                a.fullWorkup);

        // ── Legend Maker ────────────────────────────────────────────────
        if (a.legendMaker != null) {
            // Bound inline rather than through bindAchievementCard because this card has a fourth
            // view, the cat name line.
            TextView tvCheck = root.findViewById(R.id.achLegendCheck);
            TextView tvDate = root.findViewById(R.id.achLegendDate);
            TextView tvCat = root.findViewById(R.id.achLegendCatName);
            View card = root.findViewById(R.id.achLegendCard);
            // The locked branch only sets the lock mark and alpha. When unlocked, the cat name and
            // date lines each become visible only if the server sent that value.
            if (a.legendMaker.unlocked) {
                tvCheck.setText("✅");
                card.setAlpha(1f);
                if (a.legendMaker.catName != null) {
                    tvCat.setText(a.legendMaker.catName + " reached Legend!");
                    tvCat.setVisibility(View.VISIBLE);
                }
                if (a.legendMaker.earnedAt != null) {
                    tvDate.setText("Earned " + formatDate(a.legendMaker.earnedAt));
                    tvDate.setVisibility(View.VISIBLE);
                }
            } else {
                tvCheck.setText("🔒");
                card.setAlpha(0.45f);
            }
        }
    }

    /**
     * Populate one achievement card. Locked cards are dimmed and show the date-earned
     * line only when the achievement is unlocked.
     */
    public static void bindAchievementCard(View root, int checkId, int dateId, int cardId,
            StatsResponse.Achievement ach) {
        // A null achievement leaves the card exactly as it was.
        if (ach == null) return;
        TextView tvCheck = root.findViewById(checkId);
        TextView tvDate = root.findViewById(dateId);
        View card = root.findViewById(cardId);
        // Locked cards get alpha 0.45 and the date line hidden; unlocked cards return to full
        // alpha so a recycled or rebound view is not left dimmed.
        if (!ach.unlocked) {
            tvCheck.setText("🔒");
            card.setAlpha(0.45f);
            tvDate.setVisibility(View.GONE);
        } else {
            tvCheck.setText("✅");
            card.setAlpha(1f);
            if (ach.earnedAt != null) {
                tvDate.setText("Earned " + formatDate(ach.earnedAt));
                tvDate.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Format a server datetime to a human-readable date, e.g. "Apr 2, 2026"; unparsable input is returned as is. */
    public static String formatDate(String mysqlDate) {
        // Null or empty input yields an empty string rather than the raw value.
        if (mysqlDate == null || mysqlDate.isEmpty()) return "";
        try {
            // A value shaped like "yyyy-MM-dd HH:mm:ss.SSS" becomes "yyyy-MM-dd'T'HH:mm:ss": the
            // space turns into T and everything from the first dot onward is dropped, which leaves
            // the form the parser expects.
            String clean = mysqlDate.trim().replace(" ", "T").split("\\.")[0];
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            // Parsing is in UTC but the output format uses the device's default zone, so the
            // printed day can differ from the UTC day near midnight.
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
            // parse reads from the start and ignores any trailing text, so a zone suffix has no
            // effect; the time is read as UTC, like every other server time.
            Date d = in.parse(clean);
            if (d != null)
                return new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(d);
        } catch (Exception ignored) {
        }
        return mysqlDate;
    }
}
