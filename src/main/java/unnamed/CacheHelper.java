/*
 * Runs the cache-clearing task on its own single background thread, so a caller on the main thread
 * never waits on the database.
 */
package unnamed;

import android.content.Context;

import com.rendania.kittendex.AppDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Empties the local cache tables (TaskRunner 2) off the main thread. */
public final class CacheHelper {
    public final AppDatabase database;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public CacheHelper(Context context) {
        this.database = AppDatabase.getInstance(context);
    }

    public void clearAll() {
        // Each call queues a new task, and the single thread runs queued calls one after another,
        // in order.
        executor.execute(new TaskRunner(database, 2));
    }
}
