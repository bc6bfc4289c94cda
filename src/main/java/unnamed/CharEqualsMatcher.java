/*
 * Tests whether a boxed or primitive char equals one fixed character, and prints itself as that
 * character's four-digit hex escape.
 */
package unnamed;

import java.util.function.Predicate;

/** Matches a single character. */
public final class CharEqualsMatcher implements Predicate {
    /** The character being tested for */
    public final char character;

    public CharEqualsMatcher(char character) {
        this.character = character;
    }

    public final boolean matches(char c) {
        return c == this.character;
    }

    @Override
    public final boolean test(Object value) {
        // The cast unboxes the value, so a non-Character argument throws ClassCastException and
        // null throws NullPointerException.
        return this.matches((Character) value);
    }

    @Override
    public final String toString() {
        char[] chars = new char[6];
        int i = 0;
        chars[0] = '\\';
        chars[1] = 'u';
        chars[2] = '\0';
        chars[3] = '\0';
        chars[4] = '\0';
        chars[5] = '\0';

        int value = this.character;

        for (; i < 4; i++) {
            chars[5 - i] = "0123456789ABCDEF".charAt(value & 0xf);
            value >>= 4;
        }

        return Util.concat("CharMatcher.is('", String.copyValueOf(chars), "')");
    }
}
