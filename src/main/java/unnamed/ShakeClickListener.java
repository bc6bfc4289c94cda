/*
 * Dialog click handler that applies the gesture picked in a GestureMenu and then closes the menu.
 * The chosen index is read from a shared AtomicInteger at click time, so it reflects the selection
 * stored there when the button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

public final class ShakeClickListener implements DialogInterface.OnClickListener {
    public final GestureMenu owner;
    public final AtomicInteger selectedIndex;
    public final int currentIndex;
    public final int shakeIndex;
    public final int flickIndex;

    public ShakeClickListener(GestureMenu owner, AtomicInteger selectedIndex, int currentIndex, int shakeIndex, int flickIndex) {
        this.owner = owner;
        this.selectedIndex = selectedIndex;
        this.currentIndex = currentIndex;
        this.shakeIndex = shakeIndex;
        this.flickIndex = flickIndex;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        final GestureMenu owner = this.owner;
        final GestureController controller = owner.controller;
        // The controller is called only when the selected index differs from currentIndex.
        final boolean changed = this.selectedIndex.get() != this.currentIndex;
        if (changed) {
            // shakeIndex is checked before flickIndex, so if the two are equal SHAKE wins. Any
            // other index sets NONE.
            if (this.selectedIndex.get() == this.shakeIndex) {
                controller.setGesture(GestureType.SHAKE, true);
            } else if (this.selectedIndex.get() == this.flickIndex) {
                controller.setGesture(GestureType.FLICK, true);
            } else {
                controller.setGesture(GestureType.NONE, true);
            }
        }
        // The menu closes whether or not the gesture changed.
        owner.close();
    }
}
