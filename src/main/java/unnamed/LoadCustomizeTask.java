package unnamed;

import androidx.room.util.DBUtil;

import java.util.function.Consumer;

/**
 * The avatar customiser's avatar_cache work, on the database thread: 0 reads the cat's cached
 * avatar and hands it (or null) to the callback on the main thread, 1 stores a record.
 */
public final class LoadCustomizeTask implements Runnable {
    public final AppExecutor executor;
    public final int catId;
    public final Consumer callback;
    public final AvatarCacheRecord record;
    public final int kind;

    public LoadCustomizeTask(AppExecutor executor, int catId, ActivityCallback callback, int kind) {
        this.executor = executor;
        this.catId = catId;
        this.callback = callback;
        this.record = null;
        this.kind = kind;
    }

    public LoadCustomizeTask(AppExecutor executor, AvatarCacheRecord record) {
        this.executor = executor;
        this.catId = record.catId;
        this.callback = null;
        this.record = record;
        this.kind = 1;
    }

    @Override
    public void run() {
        AvatarCacheDao dao = executor.database.avatarCacheDao();
        if (kind == 1) {
            DBUtil.performBlocking(dao.db, false, true, new WriteQuery(dao, 2, record));
            return;
        }
        Object cached = DBUtil.performBlocking(dao.db, true, false, new CachedPhotoQuery(catId, 2));
        executor.handler.post(() -> callback.accept(cached));
    }
}
