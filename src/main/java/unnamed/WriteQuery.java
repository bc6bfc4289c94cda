package unnamed;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

/**
 * One insert, run by DBUtil.performBlocking on the connection it hands over. The kind picks the
 * DAO and what arg is: 0 photos (list), 1 cats (list of CatRecord), 2 avatar_cache (one
 * AvatarCacheRecord), 3 profile_stats (one ProfileStatsRecord), 4 unlocked_accessories (one
 * StringSetRecord). Rows with an existing key are replaced.
 */
public final class WriteQuery implements Function1<SQLiteConnection, Object> {
    public final Object dao;
    public final int kind;
    public final Object arg;

    public WriteQuery(Object dao, int kind, Object arg) {
        this.dao = dao;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        switch (kind) {
            case 0:
                ((CachedPhotoDao) dao).insertAdapter.insert(connection, (Iterable<CachedPhotoEntity>) arg);
                return null;
            case 1:
                ((CatRecordDao) dao).insertAdapter.insert(connection, (Iterable<CatRecord>) arg);
                return null;
            case 2:
                ((AvatarCacheDao) dao).insertAdapter.insert(connection, (AvatarCacheRecord) arg);
                return null;
            case 3:
                ((ProfileStatsDao) dao).insertAdapter.insert(connection, (ProfileStatsRecord) arg);
                return null;
            default:
                ((StringSetDao) dao).insertAdapter.insert(connection, (StringSetRecord) arg);
                return null;
        }
    }
}
