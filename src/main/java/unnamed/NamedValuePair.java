/*
 * Immutable holder pairing a string key with a PairValue.
 */
package unnamed;

public final class NamedValuePair
{
    public final String key;
    public final PairValue value;
    
    public NamedValuePair(final String key, final PairValue value) {
        this.key = key;
        this.value = value;
    }
}
