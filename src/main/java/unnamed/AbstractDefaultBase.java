/*
 * Abstract ij2 subclass implementing mj2 whose constructor always passes null to ij2.
 */
package unnamed;

public abstract class AbstractDefaultBase extends ij2 implements mj2 {
    public static final int NONE = 0;

    protected AbstractDefaultBase() {
        super(null);
    }
}
