package unnamed;

import android.widget.Toast;

import com.rendania.kittendex.SettingsActivity;

import retrofit2.Response;

/** Reply to DELETE auth/me: the account is gone, so the session goes too (errors: the base toasts). */
public final class AccountDeleteCallback extends ApiCallback<Void> {
    public final SettingsActivity activity;

    public AccountDeleteCallback(SettingsActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<Void> response) {
        Toast.makeText(activity, "Account deleted", Toast.LENGTH_SHORT).show();
        SettingsDialogListener.logOut(activity);
    }
}
