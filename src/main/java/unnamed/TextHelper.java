package unnamed;

/** Message text helper. */
public final class TextHelper {
    /** A builder holding prefix, value and suffix, for appending more. */
    public static StringBuilder builder(int value, String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }
}
