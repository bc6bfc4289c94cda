/*
 * Base for request responders: subclasses handle results, and the start hook rejects a null
 * responseInfo with NullPointerException.
 */
package unnamed;

public abstract class AbstractResponder {

    public static final NoopResponder NOOP = new NoopResponder();

    public void onRequestStarted(RequestContext request, ResponseInfo responseInfo) {
        if (responseInfo == null) {
            throw new NullPointerException();
        }
    }

    public abstract void onResult(Result result);
}
