/*
 * Checked IOException carrying a message together with its underlying cause.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIOException extends IOException {
    public WrappedIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
