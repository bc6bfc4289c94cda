/*
 * Holds a value known to be present, in the style of an optional. transform applies a function and
 * wraps its result, rejecting null so a present value never wraps null. Equality and hashing defer
 * to the held value.
 */
package unnamed;

public final class PresentOptional extends AbstractOptional {
    public final Object reference;
    public PresentOptional(Object reference) {
        this.reference = reference;
    }
    @Override
    public final AbstractOptional transform(Transformer function) {
        Object o = function.apply(this.reference);
        // A null result fails at once here instead of producing a present optional with no value.
        Preconditions.checkNotNull(o, "the Function passed to Optional.transform() must not return null.");
        return new PresentOptional(o);
    }
    @Override
    public final Object get() {
        return reference;
    }
    @Override
    public final boolean equals(Object other) {
        // Only another present optional can be equal; the held value's own equals decides.
        if (other instanceof PresentOptional) {
            PresentOptional that = (PresentOptional) other;
            return reference.equals(that.reference);
        }
        return false;
    }
    @Override
    public final int hashCode() {
        // The fixed offset keeps the hash different from the bare value's hash, while equal values
        // still hash alike.
        return reference.hashCode() + 1502476572;
    }
    @Override
    public final String toString() {
        // For example, a held 5 prints as Optional.of(5).
        return Util.concat("Optional.of(", reference.toString(), ")");
    }
}
