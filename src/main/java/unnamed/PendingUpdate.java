package unnamed;

/**
 * A moved item whose other end the diff dispatch has not reached yet: its position in its own
 * list, its current position in the adapter, and whether it was seen as a removal.
 */
public final class PendingUpdate {
    public final int posInOwnerList;
    public int currentPos;
    public final boolean removal;

    public PendingUpdate(int posInOwnerList, int currentPos, boolean removal) {
        this.posInOwnerList = posInOwnerList;
        this.currentPos = currentPos;
        this.removal = removal;
    }
}
