package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * The result of MainActivity's list diff. The constructor takes the snakes found and the two
 * search arrays, which it reuses as per-position statuses: oldStatuses[oldPos] and
 * newStatuses[newPos] hold (other position << 5) | flag, where flag 1 is unchanged, 2 changed,
 * 4 moved and changed, 8 moved, 16 the other end of a move (dispatched from that end). Moves are
 * looked for (detectMoves). A snake of size 0 at (0, 0) is added first when none starts there.
 */
public final class DiffOutcome {
    public static final int FLAG_NOT_CHANGED = 1;
    public static final int FLAG_CHANGED = 2;
    public static final int FLAG_MOVED_CHANGED = 4;
    public static final int FLAG_MOVED_NOT_CHANGED = 8;
    public static final int FLAG_IGNORE = 16;
    public static final int FLAG_OFFSET = 5;

    public final ListDiffCallback callback;
    public final List snakes;
    public final int[] oldStatuses;
    public final int[] newStatuses;
    public final int oldSize;
    public final int newSize;
    public final boolean detectMoves = true;

    public DiffOutcome(ListDiffCallback callback, List snakes, int[] oldStatuses, int[] newStatuses) {
        this.callback = callback;
        this.snakes = snakes;
        this.oldStatuses = oldStatuses;
        this.newStatuses = newStatuses;
        Arrays.fill(oldStatuses, 0);
        Arrays.fill(newStatuses, 0);
        this.oldSize = callback.oldList.size();
        this.newSize = callback.newList.size();
        DiffSnake first = snakes.isEmpty() ? null : (DiffSnake) snakes.get(0);
        if (first == null || first.x != 0 || first.y != 0) {
            snakes.add(0, new DiffSnake());
        }
        findMatchingItems();
    }

    /** Marks matched items, from the bottom right up to (0, 0), and looks for moves in the gaps. */
    private void findMatchingItems() {
        int posOld = oldSize;
        int posNew = newSize;
        for (int i = snakes.size() - 1; i >= 0; i--) {
            DiffSnake snake = (DiffSnake) snakes.get(i);
            int endX = snake.x + snake.size;
            int endY = snake.y + snake.size;
            if (detectMoves) {
                while (posOld > endX) {
                    if (oldStatuses[posOld - 1] == 0) {
                        findMatchingItem(posOld, posNew, i, false);
                    }
                    posOld--;
                }
                while (posNew > endY) {
                    if (newStatuses[posNew - 1] == 0) {
                        findMatchingItem(posOld, posNew, i, true);
                    }
                    posNew--;
                }
            }
            for (int j = 0; j < snake.size; j++) {
                int oldPos = snake.x + j;
                int newPos = snake.y + j;
                int flag = callback.areContentsTheSame(oldPos, newPos) ? FLAG_NOT_CHANGED : FLAG_CHANGED;
                oldStatuses[oldPos] = (newPos << FLAG_OFFSET) | flag;
                newStatuses[newPos] = (oldPos << FLAG_OFFSET) | flag;
            }
            posOld = snake.x;
            posNew = snake.y;
        }
    }

    /**
     * Looks, in the gaps before snake snakeIndex, for the other end of the removed item x - 1 (or,
     * for removal, of the inserted item y - 1). The end dispatched later is marked as the move,
     * the other as FLAG_IGNORE.
     */
    private void findMatchingItem(int x, int y, int snakeIndex, boolean removal) {
        int myItemPos = removal ? y - 1 : x - 1;
        int curX = removal ? x : x - 1;
        int curY = removal ? y - 1 : y;
        for (int i = snakeIndex; i >= 0; i--) {
            DiffSnake snake = (DiffSnake) snakes.get(i);
            int endX = snake.x + snake.size;
            int endY = snake.y + snake.size;
            if (removal) {
                for (int pos = curX - 1; pos >= endX; pos--) {
                    if (callback.areItemsSame(pos, myItemPos)) {
                        int flag = callback.areContentsTheSame(pos, myItemPos) ? FLAG_MOVED_NOT_CHANGED : FLAG_MOVED_CHANGED;
                        newStatuses[myItemPos] = (pos << FLAG_OFFSET) | FLAG_IGNORE;
                        oldStatuses[pos] = (myItemPos << FLAG_OFFSET) | flag;
                        return;
                    }
                }
            } else {
                for (int pos = curY - 1; pos >= endY; pos--) {
                    if (callback.areItemsSame(myItemPos, pos)) {
                        int flag = callback.areContentsTheSame(myItemPos, pos) ? FLAG_MOVED_NOT_CHANGED : FLAG_MOVED_CHANGED;
                        oldStatuses[x - 1] = (pos << FLAG_OFFSET) | FLAG_IGNORE;
                        newStatuses[pos] = ((x - 1) << FLAG_OFFSET) | flag;
                        return;
                    }
                }
            }
            curX = snake.x;
            curY = snake.y;
        }
    }

    /**
     * Takes out of pending the update of position pos of the given kind, shifting the updates
     * queued after it back by one, and returns it (null if there is none).
     */
    public static PendingUpdate takePending(int pos, List pending, boolean removal) {
        for (int i = pending.size() - 1; i >= 0; i--) {
            PendingUpdate update = (PendingUpdate) pending.get(i);
            if (update.posInOwnerList == pos && update.removal == removal) {
                pending.remove(i);
                for (int j = i; j < pending.size(); j++) {
                    ((PendingUpdate) pending.get(j)).currentPos += removal ? 1 : -1;
                }
                return update;
            }
        }
        return null;
    }
}
