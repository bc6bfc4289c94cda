package unnamed;

import android.os.Handler;

import com.rendania.kittendex.AppDatabase;

import java.util.concurrent.ExecutorService;

/**
 * The settings screen's access to the cached profile stats: the database, the executor its work
 * runs on (TaskRunnable 23 reads, 24 saves) and the main-thread handler results come back on.
 */
public final class ProfileStatsRepository {
    public final AppDatabase database;
    public final ExecutorService executor;
    public final Handler handler;

    public ProfileStatsRepository(AppDatabase database, ExecutorService executor, Handler handler) {
        this.database = database;
        this.executor = executor;
        this.handler = handler;
    }
}
