/*
 * Passes its single int argument unchanged to the pk3 constructor and adds nothing else.
 */
package unnamed;

public final class FixedSizeBuffer extends pk3 {
    public FixedSizeBuffer(int i) {
        super(i);
    }
}
