package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Two per-cat stores on the device. Kind 0 holds today's Cat of the Day (catd_cat_id, catd_date),
 * whose stats get a boost. Kind 1 holds the Gauntlet rest penalties: per stat an end time
 * (cooldownKey) and an amount (penaltyKey), and the whole-cat loss cooldown.
 */
public final class CatPrefs {
    public final SharedPreferences prefs;

    public CatPrefs(Context context, int kind) {
        this.prefs = context.getApplicationContext().getSharedPreferences(kind == 0 ? "kittendex_cat_of_day" : "kittendex_gauntlet", Context.MODE_PRIVATE);
    }

    // ── Cat of the Day (kind 0) ──────────────────────────────────────────────

    /** True when the cat is today's Cat of the Day. */
    public boolean isCatOfDay(int catId) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        return prefs.getInt("catd_cat_id", -1) == catId && today.equals(prefs.getString("catd_date", null));
    }

    /** The Cat of the Day boost: a quarter more, up to the 100 cap. */
    public static int adjustStat(int value) {
        return Math.min(100, Math.round(value * 1.25f));
    }

    public String formatStat(int value) {
        return String.valueOf(adjustStat(value));
    }

    // ── Gauntlet rest penalties (kind 1) ──────────────────────────────────────

    public static String cooldownKey(String stat, int catId) {
        return "rest_until_" + stat + "_" + catId;
    }

    public static String penaltyKey(String stat, int catId) {
        return "rest_penalty_" + stat + "_" + catId;
    }

    /** The penalty on a stat while its rest is running, else 0. */
    public int getCooldown(String stat, int catId) {
        if (prefs.getLong(cooldownKey(stat, catId), 0L) <= System.currentTimeMillis()) return 0;
        return prefs.getInt(penaltyKey(stat, catId), 0);
    }

    public BaseStats getBaseStats(int catId) {
        return new BaseStats(getCooldown("hp", catId), getCooldown("agility", catId),
                getCooldown("floofiness", catId), getCooldown("mischief", catId));
    }

    /** Milliseconds left of the cat's rest after a lost Gauntlet, 0 when it may run again. */
    public long getRemainingCooldownMs(int catId) {
        return Math.max(0L, prefs.getLong("gauntlet_loss_cooldown_" + catId, 0L) - System.currentTimeMillis());
    }

    /** "2h 05m", or "12m" under an hour. */
    public static String formatDuration(long ms) {
        long minutes = (ms + 59_999L) / 60_000L;
        return minutes >= 60 ? String.format(Locale.getDefault(), "%dh %02dm", minutes / 60, minutes % 60) : minutes + "m";
    }
}
