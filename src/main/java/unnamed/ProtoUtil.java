package unnamed;

/**
 * Small shared helpers the compiler pulled out of several classes: {@link #ordinal} turns a value
 * counted from 1 (a stat mode, a scene tier) into an index counted from 0, and the
 * concat overloads build short strings.
 */
public final class ProtoUtil {
    private ProtoUtil() {}

    /** The value counted from 0: 1 gives 0, 5 gives 4. */
    public static int ordinal(int value) {
        return value - 1;
    }

    /** Appends both strings to the builder and returns the whole text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** The number between the two strings: prefix + number + suffix. */
    public static String concat(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }
}
