package unnamed;

/** Error helper: fail throws an IllegalStateException with the message. */
public final class Errors {
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
