/*
 * Relays a PopupWindow's dismissal to the PopupController given at construction by calling its
 * handleDismiss.
 */
package unnamed;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupController owner;
    public PopupDismissListener(final PopupController owner) {
        this.owner = owner;
    }
    @Override public final void onDismiss() {
        owner.handleDismiss();
    }
}
