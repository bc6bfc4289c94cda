package unnamed;

import com.rendania.kittendex.Cat;

import java.util.List;
import java.util.Objects;

/**
 * The item comparisons MainActivity's list diff runs on an old and a new list of Cat (kind 2):
 * the same item is the same cat id; the same contents means every shown value is equal.
 */
public final class ListDiffCallback {
    public final List oldList;
    public final int kind;
    public final List newList;

    public ListDiffCallback(List oldList, int kind, List newList) {
        this.oldList = oldList;
        this.kind = kind;
        this.newList = newList;
    }

    public boolean areItemsSame(int oldPos, int newPos) {
        return ((Cat) oldList.get(oldPos)).getId() == ((Cat) newList.get(newPos)).getId();
    }

    public boolean areContentsTheSame(int oldPos, int newPos) {
        Cat a = (Cat) oldList.get(oldPos);
        Cat b = (Cat) newList.get(newPos);
        return a == b || (Objects.equals(a.getName(), b.getName())
                && a.getDexNumber() == b.getDexNumber()
                && Objects.equals(a.getNotes(), b.getNotes())
                && Objects.equals(a.getFirstSeen(), b.getFirstSeen())
                && Objects.equals(a.getLastSeen(), b.getLastSeen())
                && Objects.equals(a.getCollectedAt(), b.getCollectedAt())
                && a.getLevel() == b.getLevel()
                && Objects.equals(a.getLevelNameOrDefault(), b.getLevelNameOrDefault())
                && a.getHp() == b.getHp()
                && a.getAgility() == b.getAgility()
                && a.getFloofiness() == b.getFloofiness()
                && a.getMischief() == b.getMischief()
                && Objects.equals(a.getPhotoUrl(), b.getPhotoUrl())
                && a.isSharedBadge() == b.isSharedBadge()
                && a.getBadgeResId() == b.getBadgeResId());
    }
}
