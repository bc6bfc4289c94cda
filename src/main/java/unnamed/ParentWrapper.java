/*
 * dh4 subclass that only hands its fh4 parent to dh4's constructor.
 */
package unnamed;

public final class ParentWrapper extends dh4 {
    public ParentWrapper(fh4 parent) {
        super(parent);
    }
}
