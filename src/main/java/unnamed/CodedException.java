package unnamed;

/**
 * Exception carrying a numeric error code.
 */
public final class CodedException extends Exception {
    /**
     * The code is fixed at construction and is independent of the message.
     */
    public final int code;

    public CodedException(String message, int code) {
        super(message);
        this.code = code;
    }
}
