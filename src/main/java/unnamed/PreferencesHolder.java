/*
 * Saves the signed-in session to the private kittendex_session preferences, with all four values
 * in one edit.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The signed-in session: token, username, email and user_id. */
public final class PreferencesHolder {
    public final SharedPreferences store;

    public PreferencesHolder(Context context, int kind) {
        // The application context keeps this holder from pinning the calling activity.
        this.store = context.getApplicationContext().getSharedPreferences("kittendex_session", Context.MODE_PRIVATE);
    }

    public void saveSession(int userId, String token, String username, String email) {
        // apply updates memory at once and writes to disk in the background, so the caller never
        // blocks.
        store.edit()
                .putString("token", token)
                .putString("username", username)
                .putString("email", email)
                .putInt("user_id", userId)
                .apply();
    }
}
