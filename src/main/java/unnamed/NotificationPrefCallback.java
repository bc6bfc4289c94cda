/*
 * Confirms a changed push setting with a toast built from the value it was given, leaving failures
 * to ApiCallback.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.rendania.kittendex.SettingsActivity;

import retrofit2.Response;

/** Reply to PATCH auth/notifications: confirms the new push setting (errors: the base toasts). */
public final class NotificationPrefCallback extends ApiCallback<Void> {
    public final SettingsActivity activity;
    /**
     * The setting requested when the callback was built; the toast reports this value, not
     * anything read back from the reply.
     */
    public final boolean enabled;

    public NotificationPrefCallback(SettingsActivity activity, Context context, boolean enabled) {
        super(context);
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess(Response<Void> response) {
        Toast.makeText(context, enabled ? "Push notifications on" : "Push notifications off", Toast.LENGTH_SHORT).show();
    }
}
