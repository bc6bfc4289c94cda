package unnamed;

import android.view.View;

import com.rendania.kittendex.ForgotPasswordActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reply to "send me a reset code": on success the email is kept as pendingEmail and the screen
 * moves on to the code + new password step; otherwise the request step shows the error.
 */
public final class ForgotPasswordCallback implements Callback {
    public final ForgotPasswordActivity activity;
    public final int kind;
    public final String email;

    public ForgotPasswordCallback(ForgotPasswordActivity activity, int kind, String email) {
        this.activity = activity;
        this.kind = kind;
        this.email = email;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.setSendingState(false);
        if (response.isSuccessful()) {
            activity.pendingEmail = email;
            activity.resetIntroView.setText("We sent a 6-digit code to " + email + ". Enter it below with your new password.");
            activity.requestCodeStep.setVisibility(View.GONE);
            activity.resetPasswordStep.setVisibility(View.VISIBLE);
            return;
        }
        showError(ErrorMessages.fromResponse(response, "Couldn't send the code. Try again."));
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.setSendingState(false);
        showError("Can't reach server. Check your connection.");
    }

    private void showError(String message) {
        activity.requestCodeErrorView.setText(message);
        activity.requestCodeErrorView.setVisibility(View.VISIBLE);
    }
}
