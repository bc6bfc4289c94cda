package unnamed;

/** A range of the old and the new list still to be diffed (MainActivity's list diff). */
public final class DiffRange {
    public int oldStart;
    public int oldEnd;
    public int newStart;
    public int newEnd;
}
