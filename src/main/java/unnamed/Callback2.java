/*
 * Callback interface with separate notifications for cancellation and for completion.
 */
package unnamed;

public interface Callback2 {
    void onCancel();

    void onComplete();
}
