/*
 * A builder that exposes its held default message and makes clone() return a builder copy instead
 * of a field-by-field clone.
 */
package unnamed;

public final class CloneableWrapper extends BuilderBase implements DefaultInstanceSource {
    @Override
    public final MessageBase getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public CloneableWrapper(MessageBase message) {
        super(message);
    }
}
