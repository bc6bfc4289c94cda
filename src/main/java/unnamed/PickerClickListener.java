package unnamed;

import android.view.View;

import com.rendania.kittendex.AvatarCustomizeActivity;

/**
 * A tile of the avatar customiser: 0 picks a colour, 1 an expression, 2 takes off the accessory of
 * a category (value is then the category).
 */
public final class PickerClickListener implements View.OnClickListener {
    public final AvatarCustomizeActivity activity;
    public final String value;
    public final int kind;

    public PickerClickListener(AvatarCustomizeActivity activity, String value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AvatarCustomizeActivity a = activity;
        if (kind == 0) a.selectedColor = value;
        else if (kind == 1) a.selectedExpression = value;
        else if ("head".equals(value)) a.selectedHead = null;
        else if ("eyes".equals(value)) a.selectedEyes = null;
        else a.selectedNeck = null;
        a.hasChanges = true;
        a.refreshViews();
    }
}
