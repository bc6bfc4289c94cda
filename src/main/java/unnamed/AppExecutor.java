package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rendania.kittendex.AppDatabase;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A screen's access to the local database: the database, the single background thread its reads
 * and writes run on (TaskRunnable 3/4/8/9, PhotoSyncTask, LoadCustomizeTask) and the main-thread
 * handler their results are posted to.
 */
public final class AppExecutor {
    public final AppDatabase database;
    public final ExecutorService executor;
    public final Handler handler;

    public AppExecutor(Context context) {
        this.database = AppDatabase.getInstance(context);
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
    }
}
