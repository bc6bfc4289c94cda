package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

/**
 * Access to the avatar_cache table (one row per cat): the database it runs on and its insert.
 * Read a cat's row with CachedPhotoQuery 2, write with WriteQuery 2, clear with DatabaseTask 0.
 */
public final class AvatarCacheDao {
    public final RoomDatabase db;
    public final EntityInsertAdapter<AvatarCacheRecord> insertAdapter;

    public AvatarCacheDao(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new EntityInsertAdapter<AvatarCacheRecord>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `avatar_cache` (`catId`,`avatarColor`,`avatarExpression`,`accessoryHead`,`accessoryEyes`,`accessoryNeck`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, AvatarCacheRecord entity) {
                statement.bindLong(1, entity.catId);
                CatRecordDao.bindText(statement, 2, entity.avatarColor);
                CatRecordDao.bindText(statement, 3, entity.avatarExpression);
                CatRecordDao.bindText(statement, 4, entity.accessoryHead);
                CatRecordDao.bindText(statement, 5, entity.accessoryEyes);
                CatRecordDao.bindText(statement, 6, entity.accessoryNeck);
            }
        };
    }
}
