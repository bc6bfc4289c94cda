/*
 * Handles the reply to the password-reset request. Both paths first clear the resetting state,
 * then either finish the screen or show an error on the reset step.
 */
package unnamed;

import android.widget.Toast;

import com.rendania.kittendex.ForgotPasswordActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Reply to the new password: success goes back to the login screen, an error shows on the reset step. */
public final class ResetPasswordCallback implements Callback {
    public final ForgotPasswordActivity activity;
    public final int kind;

    public ResetPasswordCallback(ForgotPasswordActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A reply that arrives after the screen started closing is dropped, so no views of a dying
        // activity are touched.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.setResettingState(false);
        if (response.isSuccessful()) {
            Toast.makeText(activity, "Password reset. Log in with your new password.", Toast.LENGTH_LONG).show();
            activity.finish();
            return;
        }
        activity.showResetError(ErrorMessages.fromResponse(response, "Invalid or expired code"));
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.setResettingState(false);
        // With no HTTP reply at all, a fixed connection message shows and the screen stays open so
        // the user can try again.
        activity.showResetError("Can't reach server. Check your connection.");
    }
}
