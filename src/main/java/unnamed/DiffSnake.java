package unnamed;

/**
 * A run of matching items found by MainActivity's list diff: it starts at old position x and new
 * position y and is size items long. removal tells whether the step leading into it removed
 * (else inserted) an item, reverse whether the backward pass found it.
 */
public final class DiffSnake {
    public int x;
    public int y;
    public int size;
    public boolean removal;
    public boolean reverse;
}
