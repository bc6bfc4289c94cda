/*
 * Abstract subclass of ResultHolder that declares no members of its own.
 */
package unnamed;

public abstract class AbstractResultHolder extends ResultHolder {
}
