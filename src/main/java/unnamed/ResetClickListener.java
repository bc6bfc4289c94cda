package unnamed;

import android.app.Activity;
import android.view.View;

import com.rendania.kittendex.AvatarCustomizeActivity;

/**
 * Click listener shared by several screens: 0 reset the avatar, 1 continue from a battle result,
 * 2 back from the Dex map, 3 and 4 back to the login screen.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ResetClickListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // the plain cat: no colour, expression or accessories
                AvatarCustomizeActivity avatar = (AvatarCustomizeActivity) activity;
                avatar.selectedColor = null;
                avatar.selectedExpression = null;
                avatar.selectedHead = null;
                avatar.selectedEyes = null;
                avatar.selectedNeck = null;
                avatar.hasChanges = true;
                avatar.refreshViews();
                break;
            }
            default:
                // 1 continue from a battle result, 2 back from the map, 3 and 4 back to the login
                // screen, which is still under these forms
                activity.finish();
                break;
        }
    }
}
