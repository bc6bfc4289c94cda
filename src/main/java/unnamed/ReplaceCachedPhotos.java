package unnamed;

import androidx.sqlite.SQLiteConnection;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Replaces one cat's cached photos: deletes the ones stored, then inserts the given list. Run by
 * DBUtil.performBlocking inside one transaction.
 */
public final class ReplaceCachedPhotos implements Function1<SQLiteConnection, Object> {
    public final CachedPhotoDao dao;
    public final int catId;
    public final List entities;

    public ReplaceCachedPhotos(CachedPhotoDao dao, int catId, List entities) {
        this.dao = dao;
        this.catId = catId;
        this.entities = entities;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        new CachedPhotoQuery(catId, 0).invoke(connection);
        new WriteQuery(dao, 0, entities).invoke(connection);
        return null;
    }
}
