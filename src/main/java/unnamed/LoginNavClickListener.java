/*
 * Opens one of the two screens reachable from login, chosen by kind, on top of the login screen,
 * which stays open below it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendania.kittendex.ForgotPasswordActivity;
import com.rendania.kittendex.LoginActivity;
import com.rendania.kittendex.RegisterActivity;

/** The login screen's links: 0 opens the sign-up form, 1 the password reset. */
public final class LoginNavClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final int kind;

    public LoginNavClickListener(LoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, RegisterActivity.class));
                break;
            // Any kind other than 0, not only 1, opens the password reset.
            default:
                activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
                break;
        }
    }
}
