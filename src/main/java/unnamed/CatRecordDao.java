/*
 * Holds the cats table's database and one insert adapter that turns a CatRecord into a row. The
 * SQL's column list and bind's placeholder indexes must stay in the same order, so adding or
 * moving a field means changing both together.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteStatement;

/**
 * Access to the cats table: the database it runs on and its insert (a row with an existing id is
 * replaced). Read with DatabaseTask 2, write with WriteQuery 1, clear with DatabaseTask 1, each
 * through DBUtil.performBlocking.
 */
public final class CatRecordDao {
    public final RoomDatabase db;
    public final EntityInsertAdapter<CatRecord> insertAdapter;

    public CatRecordDao(RoomDatabase db) {
        this.db = db;
        // Built once per DAO and reused for every insert: createQuery supplies the statement text
        // and bind fills it for each CatRecord.
        this.insertAdapter = new EntityInsertAdapter<CatRecord>() {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `cats` (`id`,`name`,`hp`,`agility`,`floofiness`,`mischief`,`notes`,`lastSeen`,`firstSeen`,`photoUrl`,`isShared`,`sharedBadge`,`level`,`sightingCount`,`levelName`,`gender`,`spayNeuter`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SQLiteStatement statement, CatRecord entity) {
                // Placeholder indexes start at 1, and index n binds the nth column named in
                // createQuery; for example, 3 is hp and 13 is level.
                statement.bindLong(1, entity.id);
                // String fields may be null, so they go through bindText, which picks bindNull or
                // bindText.
                bindText(statement, 2, entity.name);
                statement.bindLong(3, entity.hp);
                statement.bindLong(4, entity.agility);
                statement.bindLong(5, entity.floofiness);
                statement.bindLong(6, entity.mischief);
                bindText(statement, 7, entity.notes);
                bindText(statement, 8, entity.lastSeen);
                bindText(statement, 9, entity.firstSeen);
                bindText(statement, 10, entity.photoUrl);
                // SQLite has no boolean type, so isShared and sharedBadge are stored as 1 for true
                // and 0 for false.
                statement.bindLong(11, entity.isShared ? 1 : 0);
                statement.bindLong(12, entity.sharedBadge ? 1 : 0);
                statement.bindLong(13, entity.level);
                statement.bindLong(14, entity.sightingCount);
                bindText(statement, 15, entity.levelName);
                bindText(statement, 16, entity.gender);
                bindText(statement, 17, entity.spayNeuter);
            }
        };
    }

    /** Binds a nullable text value; null binds SQL NULL. */
    public static void bindText(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }
}
