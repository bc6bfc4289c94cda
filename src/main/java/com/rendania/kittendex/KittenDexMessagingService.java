package com.rendania.kittendex;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.BaseBundle;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;

import unnamed.ErrorLogger;
import androidx.core.app.NotificationCompat;
import unnamed.PreferencesHolder;
import com.google.firebase.messaging.RemoteMessage;
import unnamed.AppContainer;
import androidx.collection.ArrayMap;

/**
 * Handles Firebase Cloud Messaging events for Kitten-Dex: posts a notification
 * for each received message and forwards refreshed tokens to the server.
 */
public class KittenDexMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        if (message.data == null) {
            // Re-build the data map from the raw FCM extras bundle,
            // stripping out FCM system keys that aren't user data.
            BaseBundle extras = message.extras;
            ArrayMap<String, String> extracted = new ArrayMap<>(0);
            for (String key : extras.keySet()) {
                Object val = extras.get(key);
                // Only string values are kept.
                if (!(val instanceof String)) continue;
                if (key.startsWith("google.") || key.startsWith("gcm.")
                        || key.equals("from")
                        || key.equals("message_type")
                        || key.equals("collapse_key")) continue;
                extracted.put(key, (String) val);
            }
            message.data = extracted;
        }

        // Copied so the lookups below work on their own map.
        HashMap<String, String> data = new HashMap<>(message.data);

        // A missing title falls back to the app name, and a missing body falls back to an empty
        // string.
        String title = data.get("title") != null ? data.get("title") : "Kitten-Dex";
        String body  = data.get("body")  != null ? data.get("body")  : "";

        // --- Ensure the notification channel exists (required for API 26+) ---
        NotificationChannel channel = new NotificationChannel(
                "kittendex_notifications",
                "Kitten-Dex Notifications",
                NotificationManager.IMPORTANCE_HIGH
        );
        channel.setDescription("Notifications for cats collected from your shares");
        NotificationManager nm = getSystemService(NotificationManager.class);
        // Re-creating an existing channel keeps its importance, so this can run on every message.
        nm.createNotificationChannel(channel);

        // Truncated millisecond time serves as both the notification id and the PendingIntent
        // request code. Two messages in the same millisecond replace each other.
        int notifId = (int) System.currentTimeMillis();

        Intent notifIntent;
        // A battle_result without a parseable cat_id falls through to the cat detail screen below.
        if ("battle_result".equals(data.get("type"))) {
            String catIdStr = data.get("cat_id");
            if (catIdStr != null) {
                try {
                    notifIntent = new Intent(this, BattleCatProfileActivity.class);
                    notifIntent.putExtra("cat_id", Integer.parseInt(catIdStr));
                } catch (NumberFormatException e) {
                    notifIntent = null;
                }
            } else {
                notifIntent = null;
            }
        } else if ("streak_milestone".equals(data.get("type"))) {
            notifIntent = new Intent(this, StatsActivity.class);
        } else {
            notifIntent = null;
        }
        if (notifIntent == null) {
            // Fallback target. An unparseable cat_id leaves the extra unset.
            notifIntent = new Intent(this, CatDetailActivity.class);
            String catIdStr = data.get("cat_id");
            if (catIdStr != null) {
                try {
                    notifIntent.putExtra("cat_id", Integer.parseInt(catIdStr));
                } catch (NumberFormatException ignored) {}
            }
        }
        // Synthetic back stack: Battle (for battle results) or Main → [target].
        Class<?> backTarget = "battle_result".equals(data.get("type"))
                ? com.rendania.kittendex.BattleActivity.class
                : MainActivity.class;
        Intent backIntent = new Intent(this, backTarget);
        // These flags replace the app's task, so Back from the target lands on backTarget.
        backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Immutability is required from Android 12. UPDATE_CURRENT swaps in new extras when the
        // request code matches.
        PendingIntent pendingIntent = PendingIntent.getActivities(this, notifId,
                new Intent[]{backIntent, notifIntent},
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "kittendex_notifications");
        builder.setSmallIcon(R.drawable.ic_launcher_foreground);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        // high priority
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        NotificationManager nm2 = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        nm2.notify(notifId, builder.build());
    }

    /**
     * Called when the FCM token is refreshed or first assigned.
     * <p>
     * If the user is already logged in, the token is immediately
     * forwarded to the server via {@link ApiService#updateDeviceToken}.
     */
    @Override
    public void onNewToken(String token) {
        // A stored login token marks a signed-in user. Without one, the new FCM token is not sent.
        String storedToken = (new PreferencesHolder(this, 21).store).getString("token", null);
        if (storedToken != null) {
            // User is logged in — update the device token on the server
            ApiService client = AppContainer.from(this).api();
            // Failures go to ErrorLogger, and nothing here retries the request.
            client.updateDeviceToken(new DeviceTokenUpdate(token)).enqueue(new ErrorLogger(29));
        }
    }
}
