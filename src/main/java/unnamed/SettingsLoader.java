package unnamed;

import android.util.Log;

import androidx.room.util.DBUtil;

import com.rendania.kittendex.AppDatabase;
import com.rendania.kittendex.SettingsActivity;

/**
 * Settings' background-thread work on the local database: counts the cached cats (DatabaseTask 3).
 * Kind 1 (screen start) only opens the database ahead of the profile dialog and Clear cache; kind 0
 * (debug mode unlocked) logs the count.
 */
public final class SettingsLoader implements Runnable {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsLoader(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object cachedCats = DBUtil.performBlocking(AppDatabase.getInstance(activity), true, false, new DatabaseTask(3));
        if (kind == 0) Log.d("KittenDex", "Debug: " + cachedCats + " cats in the local cache");
    }
}
