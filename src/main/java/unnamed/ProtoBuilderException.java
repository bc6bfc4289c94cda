/*
 * Passes the given fh4 value straight to the dh4 superclass constructor.
 */
package unnamed;

public final class ProtoBuilderException extends dh4 {
  public ProtoBuilderException(fh4 builder) {
    super(builder);
  }
}
