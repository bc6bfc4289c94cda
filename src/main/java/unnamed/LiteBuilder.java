/*
 * Final ExtractorBase subclass built around a given ExtractorFactory message.
 */
package unnamed;

public final class LiteBuilder extends ExtractorBase {
    public LiteBuilder(ExtractorFactory message) {
        super(message);
    }
}
