/*
 * Runs one of three fixed SQL statements on an open connection, with kind choosing the statement
 * and catId bound as its only parameter. Each branch prepares its statement, binds the id, steps
 * through the result and closes the statement in a finally block, so it is released even when
 * reading a column throws.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * One query about a single cat, run by DBUtil.performBlocking: 0 deletes the cat's cached photos,
 * 1 reads them (a list of CachedPhotoEntity), 2 reads the cat's avatar_cache row (an
 * AvatarCacheRecord, or null when there is none).
 */
public final class CachedPhotoQuery implements Function1<SQLiteConnection, Object> {
    public final int catId;
    public final int kind;

    public CachedPhotoQuery(int catId, int kind) {
        this.catId = catId;
        this.kind = kind;
    }

    @Override
    public Object invoke(SQLiteConnection connection) {
        // Any kind other than 0 or 1 falls to the default branch, so kinds above 2 also read
        // avatar_cache.
        switch (kind) {
            case 0: {
                SQLiteStatement stmt = connection.prepare("DELETE FROM photos WHERE catId = ?");
                try {
                    stmt.bindLong(1, catId);
                    // One step runs the delete; the result is null because the caller gets no
                    // value from it.
                    stmt.step();
                    return null;
                } finally {
                    stmt.close();
                }
            }
            case 1: {
                SQLiteStatement stmt = connection.prepare("SELECT * FROM photos WHERE catId = ?");
                try {
                    stmt.bindLong(1, catId);
                    // Column indexes are looked up once, before the loop; getColumnIndexOrThrow
                    // throws if the table lacks a column.
                    int id = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                    int cat = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "catId");
                    int url = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "url");
                    int uploadedAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "uploadedAt");
                    int primary = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "primary");
                    List<CachedPhotoEntity> result = new ArrayList<>();
                    // step returns false after the last row, so a cat with no photos gets an empty
                    // list, not null.
                    while (stmt.step()) {
                        CachedPhotoEntity item = new CachedPhotoEntity();
                        item.id = (int) stmt.getLong(id);
                        item.catId = (int) stmt.getLong(cat);
                        item.url = stmt.isNull(url) ? null : stmt.getText(url);
                        item.uploadedAt = stmt.isNull(uploadedAt) ? null : stmt.getText(uploadedAt);
                        // The insert binds primary as 1 or 0, so any non-zero value reads as true.
                        item.primary = stmt.getLong(primary) != 0;
                        result.add(item);
                    }
                    return result;
                } finally {
                    stmt.close();
                }
            }
            default: {
                SQLiteStatement stmt = connection.prepare("SELECT * FROM avatar_cache WHERE catId = ?");
                try {
                    stmt.bindLong(1, catId);
                    // Only the first matching row is read; when no row matches, the caller gets
                    // null rather than an empty record.
                    if (!stmt.step()) {
                        return null;
                    }
                    AvatarCacheRecord record = new AvatarCacheRecord();
                    record.catId = (int) stmt.getLong(SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "catId"));
                    record.avatarColor = text(stmt, "avatarColor");
                    record.avatarExpression = text(stmt, "avatarExpression");
                    record.accessoryHead = text(stmt, "accessoryHead");
                    record.accessoryEyes = text(stmt, "accessoryEyes");
                    record.accessoryNeck = text(stmt, "accessoryNeck");
                    return record;
                } finally {
                    stmt.close();
                }
            }
        }
    }

    /** The named column of the current row as text, null for SQL NULL. */
    public static String text(SQLiteStatement stmt, String column) {
        // An unknown column name throws; isNull is checked first, so SQL NULL becomes Java null
        // instead of text.
        int index = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, column);
        return stmt.isNull(index) ? null : stmt.getText(index);
    }
}
