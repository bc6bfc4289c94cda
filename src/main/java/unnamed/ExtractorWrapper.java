/*
 * Adds no behavior of its own: passes the factory to ExtractorBase.
 */
package unnamed;

public final class ExtractorWrapper extends ExtractorBase {

  public ExtractorWrapper(ExtractorFactory factory) {
    super(factory);
  }

}
