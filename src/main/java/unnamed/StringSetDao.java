package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

/**
 * Access to the unlocked_accessories table (one row, id 0): the database it runs on and its
 * insert. Read with DatabaseTask 14, write with WriteQuery 4, clear with DatabaseTask 13.
 */
public final class StringSetDao {
    public final RoomDatabase db;
    public final EntityInsertAdapter<StringSetRecord> insertAdapter;

    public StringSetDao(RoomDatabase db) {
        this.db = db;
        this.insertAdapter = new EntityInsertAdapter<StringSetRecord>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `unlocked_accessories` (`id`,`keysCsv`) VALUES (?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, StringSetRecord entity) {
                statement.bindLong(1, entity.id);
                CatRecordDao.bindText(statement, 2, entity.csv);
            }
        };
    }
}
