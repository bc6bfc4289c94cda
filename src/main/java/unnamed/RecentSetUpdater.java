/*
 * Records a key in the set stored under setKey, keeping a running count of recorded keys and the
 * last recorded key. apply works on a MutablePrefs and always returns null; its only effects are
 * the puts on those prefs. When recording would bring the count to 30, the smallest string across
 * all set-valued entries is removed first, so the count stays below 30.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public final class RecentSetUpdater implements Function {
    public final String key;
    public final String expectedValue;
    public final PrefKey setKey;

    public RecentSetUpdater(DatabaseHolder databaseHolder, String key, String expectedValue, PrefKey setKey) {
        this.key = key;
        this.expectedValue = expectedValue;
        this.setKey = setKey;
    }

    @Override
    public final Object apply(Object obj) {
        MutablePrefs prefs = (MutablePrefs) obj;
        String lastKey = (String) PrefsUtil.getOrDefault(prefs, DatabaseHolder.LAST_KEY, "");
        String key = this.key;
        String oldest = null;
        // The key repeats the last recorded one, so the count is left alone. The key only moves
        // when some set already holds it under a name other than expectedValue.
        if (lastKey.equals(key)) {
            PrefKey containingKey = DatabaseHolder.findContainingKey(prefs, key);
            if (containingKey == null || containingKey.name.equals(this.expectedValue)) {
                return null;
            }
            // The key is taken out of the sets first, so it ends up in the set under setKey.
            DatabaseHolder.removeFromSets(prefs, key);
            // The set is copied, changed and written back with put, so the stored set object is
            // never changed in place.
            Set hashSet = new HashSet((Collection) PrefsUtil.getOrDefault(prefs, this.setKey, new HashSet()));
            hashSet.add(key);
            prefs.put(this.setKey, hashSet);
            return null;
        }
        PrefKey countKey = DatabaseHolder.COUNT_KEY;
        long count = ((Long) PrefsUtil.getOrDefault(prefs, countKey, 0L)).longValue();
        String oldestSetName = "";
        // Eviction runs only when the count is exactly 29. At 29, one string is removed, the count
        // drops to 28, and the put below stores 29 again.
        if (count + 1 == 30) {
            long currentCount = ((Long) PrefsUtil.getOrDefault(prefs, countKey, 0L)).longValue();
            Set oldestSet = new HashSet();
            for (Map.Entry entry : (Set<Map.Entry>) prefs.asMap().entrySet()) {
                if (entry.getValue() instanceof Set) {
                    Set values = (Set) entry.getValue();
                    for (String value : (Set<String>) values) {
                        // Keeps the string that sorts first in natural order across all sets,
                        // along with the name and contents of the set that holds it.
                        if (oldest == null || oldest.compareTo(value) > 0) {
                            oldestSetName = ((PrefKey) entry.getKey()).name;
                            oldestSet = values;
                            oldest = value;
                        }
                    }
                }
            }
            Set trimmedSet = new HashSet(oldestSet);
            trimmedSet.remove(oldest);
            oldestSetName.getClass();
            // The trimmed copy replaces the set under a key rebuilt from the owning set's name.
            prefs.put(new PrefKey(oldestSetName), trimmedSet);
            count = currentCount - 1;
            prefs.put(countKey, Long.valueOf(count));
        }
        Set updatedSet = new HashSet((Collection) PrefsUtil.getOrDefault(prefs, this.setKey, new HashSet()));
        updatedSet.add(key);
        prefs.put(this.setKey, updatedSet);
        prefs.put(countKey, Long.valueOf(count + 1));
        prefs.put(DatabaseHolder.LAST_KEY, key);
        return null;
    }
}
