package unnamed;

import java.util.Comparator;

/** Orders the diff's snakes by old position, then by new position. */
public final class DiffOrder {
    public static final Comparator BY_POSITION = new Comparator() {
        @Override
        public int compare(Object a, Object b) {
            DiffSnake first = (DiffSnake) a;
            DiffSnake second = (DiffSnake) b;
            int byX = first.x - second.x;
            return byX == 0 ? first.y - second.y : byX;
        }
    };
}
