/*
 * Handles taps on settings rows by switching on the action id given at construction. Ids 0 and 1
 * open confirm dialogs for logging out and clearing the cache, 2 counts taps toward unlocking a
 * debug panel, 3 and 4 start the terms and onboarding screens, and 5 opens an external page. Any
 * other id shows a profile dialog. The tap counter, last tap time and unlock flag live on the
 * SettingsActivity, so they persist across clicks and across listeners for the same activity.
 */
package unnamed;


import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.kittendex.OnboardingActivity;
import com.rendania.kittendex.R;
import com.rendania.kittendex.SettingsActivity;
import com.rendania.kittendex.TermsActivity;

import java.util.concurrent.ExecutorService;

import androidx.appcompat.app.AlertDialog;

public final class SettingsClickListener implements View.OnClickListener
{
    /**
     * Selects the branch in onClick; any value outside 0 to 5 falls to the default profile dialog.
     */
    public final int actionId;
    public final SettingsActivity activity;
    
    public SettingsClickListener(final SettingsActivity activity, final int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        switch (this.actionId) {
            // The profile dialog is first filled from stored values. A cached loader task and an
            // API stats request then each receive the dialog and its view so they can refresh it.
            default: {
                final SettingsActivity activity = this.activity;
                final View profileView = activity.getLayoutInflater().inflate(R.layout.dialog_profile, null);
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.KittenDex_Dialog);
                builder.setView(profileView);
                final AlertDialog dialog = builder.create();
                if (dialog.getWindow() != null) {
                    // A transparent window background lets the inflated layout's own shape show;
                    // the null check skips this when the dialog has no window.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                final String username = activity.dataStore.store.getString("username", null);
                if (username != null) {
                    ((TextView)profileView.findViewById(R.id.profileUsername)).setText(username);
                    // Initials are the first two characters in upper case, or the single character
                    // of a one-letter name; for example "whisker" gives "WH".
                    final String initials = username.substring(0, Math.min(2, username.length())).toUpperCase();
                    ((TextView)profileView.findViewById(R.id.profileInitials)).setText(initials);
                }
                final String email = activity.dataStore.store.getString("email", null);
                if (email != null) {
                    ((TextView)profileView.findViewById(R.id.profileEmail)).setText(email);
                }
                final TextView textView = (TextView)profileView.findViewById(R.id.offlineBadge);
                final ProfileStatsRepository backgroundExecutor = activity.backgroundExecutor;
                final CachedProfileLoader cachedProfileLoader = new CachedProfileLoader(activity, dialog, profileView);
                ((ExecutorService)backgroundExecutor.executor).execute(new TaskRunnable(backgroundExecutor, 23, cachedProfileLoader));
                AppContainer.from(activity).api().getStats().enqueue(new ProfileCallback(activity, activity, dialog, profileView, textView));
                profileView.findViewById(R.id.profileClose).setOnClickListener(new DialogClickListener(dialog, 3));
                dialog.show();
                // The delete-account listener is attached after show(), and it receives the
                // activity and the dialog.
                profileView.findViewById(R.id.profileDeleteAccount).setOnClickListener(new CatClickListener(activity, 4, dialog));
                return;
            }
            case 2: {
                final SettingsActivity activity2 = this.activity;
                // tapping five times within the time window unlocks the debug panel
                if (!activity2.debugModeUnlocked) {
                    final long currentTimeMillis = System.currentTimeMillis();
                    // A gap of more than 2000 ms since the last tap resets the count, so the five
                    // taps must come in quick succession.
                    if (currentTimeMillis - activity2.lastDebugTapTime > 2000L) {
                        activity2.debugTapCount = 0;
                    }
                    activity2.lastDebugTapTime = currentTimeMillis;
                    final int k = activity2.debugTapCount + 1;
                    activity2.debugTapCount = k;
                    // n is the number of taps remaining. Taps 1 and 2 are silent, tap 3 shows "2
                    // taps away", tap 4 shows "1 tap away" because n == 1 drops the plural s, and
                    // tap 5 unlocks.
                    final int n = 5 - k;
                    if (k >= 5) {
                        activity2.debugModeUnlocked = true;
                        activity2.findViewById(R.id.settingsDebugPanel).setVisibility(View.VISIBLE);
                        final TextView textView2 = (TextView)activity2.findViewById(R.id.debugApiEndpoint);
                        textView2.setText("API: https://server.example/");
                        final TextView textView3 = (TextView)activity2.findViewById(R.id.debugUsername);
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append("User: ");
                        sb2.append(activity2.dataStore.store.getString("username", null));
                        sb2.append(" (id: ");
                        sb2.append(activity2.dataStore.store.getInt("user_id", -1));
                        sb2.append(")");
                        textView3.setText(sb2.toString());
                        // Debug data loading runs on a new thread through a SettingsLoader built
                        // with code 0, keeping it off the UI thread.
                        new Thread(new SettingsLoader(activity2, 0)).start();
                        Toast.makeText(activity2, "\ud83d\udc1b Debug mode unlocked", Toast.LENGTH_SHORT).show();
                    }
                    else if (n <= 2) {
                        final StringBuilder sb3 = new StringBuilder();
                        sb3.append(n);
                        sb3.append(" tap");
                        String s3;
                        if (n == 1) {
                            s3 = "";
                        }
                        else {
                            s3 = "s";
                        }
                        sb3.append(s3);
                        sb3.append(" away from debug mode");
                        Toast.makeText(activity2, sb3.toString(), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            case 5: {
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://games.example")));
                return;
            }
            case 4: {
                this.activity.startActivity(new Intent(this.activity, OnboardingActivity.class));
                return;
            }
            case 3: {
                this.activity.startActivity(new Intent(this.activity, TermsActivity.class));
                return;
            }
            case 1: {
                final SettingsActivity activity3 = this.activity;
                final AlertDialog.Builder builder3 = new AlertDialog.Builder(activity3, R.style.KittenDex_Dialog);
                builder3.setTitle("Clear cache?");
                builder3.setMessage("Cached cat data will be removed from this device. Your Dex is safe — data will reload from the server.");
                // Clearing is triggered only through the positive button's listener, built with
                // code 1; Cancel has no listener and just closes the dialog.
                final SettingsDialogListener listener3 = new SettingsDialogListener(activity3, 1);
                builder3.setPositiveButton("Clear", listener3);
                builder3.setNegativeButton("Cancel", null);
                builder3.create().show();
                return;
            }
            case 0: {
                final SettingsActivity activity4 = this.activity;
                final AlertDialog.Builder builder4 = new AlertDialog.Builder(activity4, R.style.KittenDex_Dialog);
                builder4.setTitle("Log out?");
                builder4.setMessage("You'll need to log back in to access your Dex.");
                // Log out is carried out only through the positive button's
                // SettingsDialogListener, built with code 0; Cancel just closes the dialog.
                final SettingsDialogListener listener4 = new SettingsDialogListener(activity4, 0);
                builder4.setPositiveButton("Log out", listener4);
                builder4.setNegativeButton("Cancel", null);
                builder4.create().show();
                return;
            }
        }
    }
}
