/*
 * Abstract base that builds its BaseComponent parent with null and defines NONE as 0.
 */
package unnamed;

public abstract class ConfigBase extends BaseComponent
    implements ComponentContract {
  public static final int NONE = 0;

  protected ConfigBase() {
    super(null);
  }
}
