package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

/**
 * Access to the profile_stats table (one row, id 0): the database it runs on and its insert.
 * Read with DatabaseTask 9, write with WriteQuery 3, clear with DatabaseTask 10.
 */
public final class ProfileStatsDao {
    public final RoomDatabase db;
    public final EntityInsertAdapter<ProfileStatsRecord> insertAdapter;

    public ProfileStatsDao(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new EntityInsertAdapter<ProfileStatsRecord>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `profile_stats` (`id`,`accountCreatedAt`,`totalCats`,`totalSightings`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, ProfileStatsRecord entity) {
                statement.bindLong(1, entity.id);
                CatRecordDao.bindText(statement, 2, entity.accountCreatedAt);
                statement.bindLong(3, entity.totalCats);
                statement.bindLong(4, entity.totalSightings);
            }
        };
    }
}
