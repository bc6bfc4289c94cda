/*
 * Final IntValueBase subclass that passes its int straight to the superclass.
 */
package unnamed;

public final class IntHolder extends IntValueBase {
    public IntHolder(int value) {
        super(value);
    }
}
