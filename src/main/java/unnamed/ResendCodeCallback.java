package unnamed;

import android.widget.Toast;

import com.rendania.kittendex.ForgotPasswordActivity;

import retrofit2.Response;

/** Reply to "resend the code": a toast either way (errors through the base toasts). */
public final class ResendCodeCallback extends ApiCallback {
    public ResendCodeCallback(ForgotPasswordActivity activity) {
        super(activity);
    }

    @Override
    public void onSuccess(Response response) {
        Toast.makeText(context, "A new code is on its way", Toast.LENGTH_SHORT).show();
    }
}
