package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.rendania.kittendex.LoginActivity;
import com.rendania.kittendex.SettingsActivity;

/**
 * The confirmed settings dialogs: 0 log out, 1 clear the local cache, 2 delete the account on the
 * server (then log out, see AccountDeleteCallback).
 */
public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsDialogListener(SettingsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                logOut(activity);
                break;
            case 1:
                activity.cacheHelper.clearAll();
                Toast.makeText(activity, "Cache cleared", Toast.LENGTH_SHORT).show();
                break;
            default:
                AppContainer.from(activity).api().deleteAccount().enqueue(new AccountDeleteCallback(activity));
                break;
        }
    }

    /** Forgets the session, the local cache and the seen achievements, and starts over at the login screen. */
    public static void logOut(SettingsActivity activity) {
        activity.dataStore.store.edit().clear().apply();
        activity.cacheHelper.clearAll();
        activity.getSharedPreferences("kittendex_achievements", 0).edit().clear().apply();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
