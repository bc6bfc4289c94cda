/*
 * Orders cats, cat sightings or byte arrays under one of several numbered modes fixed at
 * construction, so one class serves several sort orders. The mode picks a branch in compare, and
 * that branch casts both arguments to the type it expects, so passing the wrong type for a mode
 * ends in a ClassCastException. Modes 6 to 8 repeat modes 1 to 3. Any mode outside 0 to 9 falls
 * back to the case-insensitive name order of mode 0.
 */
package unnamed;

import com.rendania.kittendex.Cat;
import com.rendania.kittendex.CatDetail;
import com.rendania.kittendex.CatDetailActivity;

import java.util.Comparator;

public final class CatComparator implements Comparator {
    /**
     * Selects the ordering; it is read on every compare call and never changed after construction.
     */
    public final int mode;

    public CatComparator(int mode) {
        this.mode = mode;
    }

    /**
     * Each branch returns a negative, zero or positive int as Comparator requires. Branches that
     * pass other before cat to the comparison sort in descending order.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                Cat cat = (Cat) obj;
                Cat other = (Cat) obj2;
                return cat.getName().compareToIgnoreCase(other.getName());
            }
            case 1: {
                Cat cat = (Cat) obj;
                Cat other = (Cat) obj2;
                // Descending by level: with levels 5 and 2, Integer.compare(2, 5) is negative, so
                // the level-5 cat comes first.
                return Integer.compare(other.getLevel(), cat.getLevel());
            }
            case 2: {
                Cat cat = (Cat) obj;
                Cat other = (Cat) obj2;
                // A value of -1 is mapped to Integer.MAX_VALUE, so those cats sort after every cat
                // with a real day count. Two such cats compare equal; for example, 3 against -1
                // becomes 3 against MAX_VALUE and returns a negative result.
                int daysSinceLastSeen = cat.getDaysSinceLastSeen();
                if (daysSinceLastSeen == -1) {
                    daysSinceLastSeen = Integer.MAX_VALUE;
                }
                int otherDaysSinceLastSeen = other.getDaysSinceLastSeen();
                if (otherDaysSinceLastSeen == -1) {
                    otherDaysSinceLastSeen = Integer.MAX_VALUE;
                }
                return Integer.compare(daysSinceLastSeen, otherDaysSinceLastSeen);
            }
            case 3: {
                Cat cat = (Cat) obj;
                Cat other = (Cat) obj2;
                // Descending by the sum of floofiness, agility, hp and mischief.
                return Integer.compare(other.getFloofiness() + other.getAgility() + other.getHp() + other.getMischief(), cat.getFloofiness() + cat.getAgility() + cat.getHp() + cat.getMischief());
            }
            case 4: {
                CatDetail.CatSighting sighting = (CatDetail.CatSighting) obj;
                // Newest sighting first: the parsed seenAt timestamps are compared with the
                // arguments swapped.
                return Long.compare(CatDetailActivity.parseUtcTimestamp(((CatDetail.CatSighting) obj2).getSeenAt()),
                        CatDetailActivity.parseUtcTimestamp(sighting.getSeenAt()));
            }
            case 5: {
                byte[] first = (byte[]) obj;
                byte[] second = (byte[]) obj2;
                // Shorter arrays sort first; equal lengths compare byte by byte
                if (first.length != second.length) {
                    // The length difference cannot overflow because both lengths are non-negative.
                    return first.length - second.length;
                }
                for (int index = 0; index < first.length; index++) {
                    byte b2 = first[index];
                    byte b3 = second[index];
                    if (b2 != b3) {
                        // Bytes compare as signed values, so -1 sorts before 1 and the result is
                        // -2.
                        return b2 - b3;
                    }
                }
                return 0;
            }
            case 6: {
                Cat cat = (Cat) obj;
                Cat other = (Cat) obj2;
                return Integer.compare(other.getLevel(), cat.getLevel());
            }
            case 7: {
                Cat cat = (Cat) obj;
                Cat other = (Cat) obj2;
                int daysSinceLastSeen = cat.getDaysSinceLastSeen();
                if (daysSinceLastSeen == -1) {
                    daysSinceLastSeen = Integer.MAX_VALUE;
                }
                int otherDaysSinceLastSeen = other.getDaysSinceLastSeen();
                if (otherDaysSinceLastSeen == -1) {
                    otherDaysSinceLastSeen = Integer.MAX_VALUE;
                }
                return Integer.compare(daysSinceLastSeen, otherDaysSinceLastSeen);
            }
            case 8: {
                Cat cat = (Cat) obj;
                Cat other = (Cat) obj2;
                return Integer.compare(other.getFloofiness() + other.getAgility() + other.getHp() + other.getMischief(), cat.getFloofiness() + cat.getAgility() + cat.getHp() + cat.getMischief());
            }
            case 9: {
                Cat cat = (Cat) obj;
                Cat other = (Cat) obj2;
                return Integer.compare(cat.getDexNumber(), other.getDexNumber());
            }
            default: {
                Cat cat = (Cat) obj;
                Cat other = (Cat) obj2;
                return cat.getName().compareToIgnoreCase(other.getName());
            }
        }
    }

    /**
     * The owner argument is ignored; only the mode is stored.
     */
    public CatComparator(Object owner, int mode) {
        this.mode = mode;
    }
}
