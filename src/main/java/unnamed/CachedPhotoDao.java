package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

/**
 * Access to the photos table: the database it runs on and its insert. Read a cat's photos with
 * CachedPhotoQuery 1, replace them with ReplaceCachedPhotos, clear with DatabaseTask 8.
 */
public final class CachedPhotoDao {
    public final RoomDatabase db;
    public final EntityInsertAdapter<CachedPhotoEntity> insertAdapter;

    public CachedPhotoDao(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new EntityInsertAdapter<CachedPhotoEntity>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `photos` (`id`,`catId`,`url`,`uploadedAt`,`primary`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, CachedPhotoEntity entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.catId);
                CatRecordDao.bindText(statement, 3, entity.url);
                CatRecordDao.bindText(statement, 4, entity.uploadedAt);
                statement.bindLong(5, entity.primary ? 1 : 0);
            }
        };
    }
}
