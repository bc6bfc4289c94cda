/*
 * Applies a tapped accessory to the avatar being edited: it stores the part's id in the slot for
 * its category, marks the edit as unsaved and redraws.
 */
package unnamed;

import android.view.View;

import com.rendania.kittendex.AvatarCustomizeActivity;

/** An unlocked accessory tile of the avatar customiser: puts the part on, in its category's slot. */
public final class ItemClickListener implements View.OnClickListener {
    public final AvatarCustomizeActivity activity;
    public final String category;
    public final AvatarPart part;
    public final int kind;

    public ItemClickListener(AvatarCustomizeActivity activity, String category, AvatarPart part, int kind) {
        this.activity = activity;
        this.category = category;
        this.part = part;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AvatarCustomizeActivity a = activity;
        // Any category other than head or eyes, whatever the string, lands in the neck slot.
        if ("head".equals(category)) a.selectedHead = part.id;
        else if ("eyes".equals(category)) a.selectedEyes = part.id;
        else a.selectedNeck = part.id;
        // Set even when the same part was already worn.
        a.hasChanges = true;
        a.refreshViews();
    }
}
