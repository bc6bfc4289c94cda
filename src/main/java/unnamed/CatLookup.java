/*
 * Looks up an SQLiteConnection by cat id and reports an isLoaded flag.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

public interface CatLookup {
    SQLiteConnection find(String catId);

    boolean isLoaded();
}
