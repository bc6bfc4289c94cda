/*
 * Interface for objects that can be told to let go of what they hold through release().
 */
package unnamed;

public interface Releasable {
    void release();
}
