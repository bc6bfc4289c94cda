/*
 * Bundles many small one-argument callbacks into one Function1, and the operation code fixed at
 * construction chooses which one runs. invoke casts its argument to the type that case expects and
 * runs that case. Most cases take a SQLiteConnection and either empty a table or read rows into
 * record objects, and they close each statement they prepare before returning. Other cases step a
 * statement the caller owns, prune a MutablePrefs map, read a TreeNode, or filter a coroutine
 * context element. Any throwable raised by a case leaves invoke unchanged through sneakyThrow.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;
import kotlin.coroutines.CoroutineContext.Element;
import kotlinx.coroutines.CoroutineDispatcher;

public final class DatabaseTask implements Function1 {

  /**
   * Selects the branch of invoke and is fixed for the object's lifetime, so one instance always
   * performs the same task. Values 0 to 13 have their own cases, and any other value, including a
   * negative one, runs the default unlocked_accessories lookup.
   */
  public final int operation;

  /**
   * The holder argument is not stored, and this constructor always builds the preference-pruning
   * task of case 5.
   */
  public DatabaseTask(DatabaseHolder holder) {
    this.operation = 5;
  }

  public DatabaseTask(int operation) {
    this.operation = operation;
  }

  @Override
  public final Object invoke(Object arg0) {
    // Every throwable, checked or not, reaches the catch below and is rethrown as it is, so
    // callers see the original SQL or cast failure.
    try {
      // The argument must have the type the chosen case casts to; a mismatch throws
      // ClassCastException, which the catch rethrows.
      switch (operation) {
        case 0: {
          // Case 0 empties avatar_cache: step runs the DELETE once, and the case returns null
          // because it produces no value.
          SQLiteConnection _db = (SQLiteConnection) arg0;
          String _sql = "DELETE FROM avatar_cache";
          SQLiteStatement _stmt = _db.prepare(_sql);
          try {
            _stmt.step();
            return null;
          } finally {
            // Closing in finally releases the statement even when step throws, and every case that
            // prepares its own statement repeats this pattern.
            _stmt.close();
          }
        }
        case 1: {
          SQLiteConnection _db = (SQLiteConnection) arg0;
          String _sql = "DELETE FROM cats";
          SQLiteStatement _stmt = _db.prepare(_sql);
          try {
            _stmt.step();
            return null;
          } finally {
            _stmt.close();
          }
        }
        case 2: {
          SQLiteConnection _db = (SQLiteConnection) arg0;
          // Rows come back highest id first because of ORDER BY id DESC.
          String _sql = "SELECT * FROM cats ORDER BY id DESC";
          SQLiteStatement _stmt = _db.prepare(_sql);
          try {
            // Each column position is looked up by name once, before the loop, and any missing
            // column throws here, so a schema change fails before a wrong column can be read.
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "name");
            int _columnIndexOfHp = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hp");
            int _columnIndexOfAgility = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "agility");
            int _columnIndexOfFloofiness = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "floofiness");
            int _columnIndexOfMischief = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "mischief");
            int _columnIndexOfNotes = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "notes");
            int _columnIndexOfLastSeen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "lastSeen");
            int _columnIndexOfFirstSeen = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "firstSeen");
            int _columnIndexOfPhotoUrl = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "photoUrl");
            int _columnIndexOfIsShared = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isShared");
            int _columnIndexOfSharedBadge = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sharedBadge");
            int _columnIndexOfLevel = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "level");
            int _columnIndexOfSightingCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "sightingCount");
            int _columnIndexOfLevelName = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "levelName");
            int _columnIndexOfGender = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "gender");
            int _columnIndexOfSpayNeuter = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "spayNeuter");
            final List<CatRecord> _result = new ArrayList<CatRecord>();
            // Each step advances one row, so an empty table leaves the loop at once and the case
            // returns an empty list, never null.
            while (_stmt.step()) {
              final CatRecord _item;
              _item = new CatRecord();
              _item.id = (int) (_stmt.getLong(_columnIndexOfId));
              // Text columns are checked with isNull and mapped to Java null, while numeric
              // columns are read without such a check.
              if (_stmt.isNull(_columnIndexOfName)) {
                _item.name = null;
              } else {
                _item.name = _stmt.getText(_columnIndexOfName);
              }
              _item.hp = (int) (_stmt.getLong(_columnIndexOfHp));
              _item.agility = (int) (_stmt.getLong(_columnIndexOfAgility));
              _item.floofiness = (int) (_stmt.getLong(_columnIndexOfFloofiness));
              _item.mischief = (int) (_stmt.getLong(_columnIndexOfMischief));
              if (_stmt.isNull(_columnIndexOfNotes)) {
                _item.notes = null;
              } else {
                _item.notes = _stmt.getText(_columnIndexOfNotes);
              }
              if (_stmt.isNull(_columnIndexOfLastSeen)) {
                _item.lastSeen = null;
              } else {
                _item.lastSeen = _stmt.getText(_columnIndexOfLastSeen);
              }
              if (_stmt.isNull(_columnIndexOfFirstSeen)) {
                _item.firstSeen = null;
              } else {
                _item.firstSeen = _stmt.getText(_columnIndexOfFirstSeen);
              }
              if (_stmt.isNull(_columnIndexOfPhotoUrl)) {
                _item.photoUrl = null;
              } else {
                _item.photoUrl = _stmt.getText(_columnIndexOfPhotoUrl);
              }
              // Booleans are stored as integers and any nonzero value reads as true, so 0 gives
              // false while 1 or 2 give true.
              final int _tmp;
              _tmp = (int) (_stmt.getLong(_columnIndexOfIsShared));
              _item.isShared = _tmp != 0;
              final int _tmp2;
              _tmp2 = (int) (_stmt.getLong(_columnIndexOfSharedBadge));
              _item.sharedBadge = _tmp2 != 0;
              _item.level = (int) (_stmt.getLong(_columnIndexOfLevel));
              _item.sightingCount = (int) (_stmt.getLong(_columnIndexOfSightingCount));
              if (_stmt.isNull(_columnIndexOfLevelName)) {
                _item.levelName = null;
              } else {
                _item.levelName = _stmt.getText(_columnIndexOfLevelName);
              }
              if (_stmt.isNull(_columnIndexOfGender)) {
                _item.gender = null;
              } else {
                _item.gender = _stmt.getText(_columnIndexOfGender);
              }
              if (_stmt.isNull(_columnIndexOfSpayNeuter)) {
                _item.spayNeuter = null;
              } else {
                _item.spayNeuter = _stmt.getText(_columnIndexOfSpayNeuter);
              }
              _result.add(_item);
            }
            return _result;
          } finally {
            _stmt.close();
          }
        }
        case 3: {
          SQLiteConnection _db = (SQLiteConnection) arg0;
          String _sql = "SELECT COUNT(*) FROM cats";
          SQLiteStatement _stmt = _db.prepare(_sql);
          try {
            final Object _result;
            // COUNT(*) yields one row; if step finds none the result falls back to 0, and the
            // value is returned as a boxed Integer.
            if (_stmt.step()) {
              final int _tmp;
              _tmp = (int) (_stmt.getLong(0));
              _result = _tmp;
            } else {
              _result = 0;
            }
            return _result;
          } finally {
            _stmt.close();
          }
        }
        case 4: {
          // Case 4 returns a CoroutineDispatcher element as itself and gives null for any other
          // element.
          Element _elementArg = (Element) arg0;
          return _elementArg instanceof CoroutineDispatcher ? (CoroutineDispatcher) _elementArg : null;
        }
        // Case 5 keeps only today's entry in set-valued preferences and stores under countKey how
        // many sets survived.
        case 5: {
          final MutablePrefs _map = (MutablePrefs) arg0;
          PrefKey _key = DatabaseHolder.countKey;
          Map<PrefKey, Object> _value = _map.asMap();
          Map _storage = _map.map;
          long _writtenSize = 0L;
          // Entries whose value is not a Set are skipped, including the Long that this case writes
          // under countKey.
          for (Map.Entry<PrefKey, Object> _entry : _value.entrySet()) {
            if (!(_entry.getValue() instanceof Set)) {
              continue;
            }
            final PrefKey _key2 = _entry.getKey();
            final Set<String> _set = (Set<String>) _entry.getValue();
            // today is recomputed for each entry from the current clock through formatDay.
            final String today = DatabaseHolder.formatDay(System.currentTimeMillis());
            // A set that lacks today's day is removed from the backing map directly, and
            // checkNotFrozen first confirms that the prefs can still be changed.
            if (!_set.contains(today)) {
              _map.checkNotFrozen();
              _storage.remove(_key2);
              continue;
            }
            final Object[] _array = new Object[] {today};
            final Set<Object> _storedSet = new HashSet<>(1);
            final Object _element = _array[0];
            Objects.requireNonNull(_element);
            if (!_storedSet.add(_element)) {
              LibraryErrors.illegalArgument(_element, "duplicate element: ");
              return null;
            }
            // A set that contains today is replaced by an unmodifiable one-element set that holds
            // only today, so {yesterday, today} becomes {today}.
            _map.set(_key2, Collections.unmodifiableSet(_storedSet));
            _writtenSize += 1L;
          }
          // With three set keys of which two hold today, countKey becomes 2; if none hold today,
          // countKey is removed rather than stored as 0.
          if (_writtenSize == 0) {
            _map.checkNotFrozen();
            _storage.remove(_key);
          } else {
            _map.set(_key, _writtenSize);
          }
          return null;
        }
        case 6: {
          // Case 6 returns the node's parent, or null when there is none, because instanceof is
          // false for null.
          TreeNode _resultReturn = (TreeNode) arg0;
          TreeNode innerWait = _resultReturn.parent;
          TreeNode _retVal = innerWait instanceof TreeNode ? (TreeNode) innerWait : null;
          return _retVal;
        }
        case 7: {
          TreeNode _tmp = (TreeNode) arg0;
          // Case 7 renders the node as key=value, so key "a" with value 1 gives "a=1".
          return _tmp.key + "=" + _tmp.value;
        }
        case 8: {
          SQLiteConnection _db = (SQLiteConnection) arg0;
          String _sql = "DELETE FROM photos";
          SQLiteStatement _stmt = _db.prepare(_sql);
          try {
            _stmt.step();
            return null;
          } finally {
            _stmt.close();
          }
        }
        case 9: {
          SQLiteConnection _db = (SQLiteConnection) arg0;
          // profile_stats is read as the single row with id 0, and the case returns null instead
          // of a record when that row is absent.
          String _sql = "SELECT * FROM profile_stats WHERE id = 0";
          SQLiteStatement _stmt = _db.prepare(_sql);
          try {
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfAccountCreatedAt = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "accountCreatedAt");
            int _columnIndexOfTotalCats = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "totalCats");
            int _columnIndexOfTotalSightings = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "totalSightings");
            Object _result;
            if (_stmt.step()) {
              final ProfileStatsRecord _result2 = new ProfileStatsRecord();
              _result2.id = (int) (_stmt.getLong(_columnIndexOfId));
              if (_stmt.isNull(_columnIndexOfAccountCreatedAt)) {
                _result2.accountCreatedAt = null;
              } else {
                _result2.accountCreatedAt = _stmt.getText(_columnIndexOfAccountCreatedAt);
              }
              _result2.totalCats = (int) (_stmt.getLong(_columnIndexOfTotalCats));
              _result2.totalSightings = (int) (_stmt.getLong(_columnIndexOfTotalSightings));
              _result = _result2;
            } else {
              _result = null;
            }
            return _result;
          } finally {
            _stmt.close();
          }
        }
        case 10: {
          SQLiteConnection _db = (SQLiteConnection) arg0;
          String _sql = "DELETE FROM profile_stats";
          SQLiteStatement _stmt = _db.prepare(_sql);
          try {
            _stmt.step();
            return null;
          } finally {
            _stmt.close();
          }
        }
        case 11: {
          // Case 11 steps a statement that the caller prepared and owns, returns whether a row is
          // available, and leaves the statement open.
          SQLiteStatement _cursor = (SQLiteStatement) arg0;
          final boolean _result = _cursor.step();
          return _result;
        }
        case 12: {
          // Case 12 collects column 0 of every remaining row as an Integer and returns the built
          // list, and like case 11 it leaves closing to the caller.
          SQLiteStatement _cursor = (SQLiteStatement) arg0;
          final ListBuilder _result = new ListBuilder();
          while (_cursor.step()) {
            final Integer _item;
            _item = (int) (_cursor.getLong(0));
            _result.add(_item);
          }
          return Lists.build(_result);
        }
        case 13: {
          SQLiteConnection _db = (SQLiteConnection) arg0;
          String _sql = "DELETE FROM unlocked_accessories";
          SQLiteStatement _stmt = _db.prepare(_sql);
          try {
            _stmt.step();
            return null;
          } finally {
            _stmt.close();
          }
        }
        // Runs for any operation value without its own case: reads the id-0 row of
        // unlocked_accessories into a StringSetRecord, or returns null if the row is absent.
        default: {
          SQLiteConnection _db = (SQLiteConnection) arg0;
          String _sql = "SELECT * FROM unlocked_accessories WHERE id = 0";
          SQLiteStatement _stmt = _db.prepare(_sql);
          try {
            int _columnIndexOfId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "id");
            int _columnIndexOfKeysCsv = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "keysCsv");
            Object _result;
            if (_stmt.step()) {
              final StringSetRecord _result2 = new StringSetRecord();
              _result2.id = (int) (_stmt.getLong(_columnIndexOfId));
              if (_stmt.isNull(_columnIndexOfKeysCsv)) {
                _result2.csv = null;
              } else {
                // keysCsv is copied as raw text into csv, and nothing in this case splits it.
                _result2.csv = _stmt.getText(_columnIndexOfKeysCsv);
              }
              _result = _result2;
            } else {
              _result = null;
            }
            return _result;
          } finally {
            _stmt.close();
          }
        }
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns normally, so this throw only tells the compiler that invoke
      // cannot fall through.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring checked exceptions.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased at runtime, so this cast never fails and a checked exception propagates without
    // being wrapped.
    throw (T) thrown;
  }
}
