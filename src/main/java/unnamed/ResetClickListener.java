package unnamed;

import android.app.Activity;
import android.view.View;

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
            case 0:
                // AVATAR (issue 11): reset
                break;
            case 1:
                // BATTLE RESULT (issue 10): continue
                break;
            case 2:
                // DEX MAP (issue 9): back
                break;
            default:
                // ACCOUNT (issue 4): 3 forgot password -> login, 4 register -> login
                break;
        }
    }
}
