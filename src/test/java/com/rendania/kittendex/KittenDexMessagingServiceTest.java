/*
 * Drives the messaging service directly under Robolectric, with a local KittenDexServer started by
 * TestEnv before each test and stopped after it. Each push call builds a RemoteMessage from a
 * Bundle, hands it to onMessageReceived, checks that exactly one more notification was posted, and
 * returns the newest one. opens reads the intents stored in that notification's content
 * PendingIntent, so the assertions can check both the back-stack entry and the screen that is
 * shown. The token test watches the server's user record to see whether onNewToken reached the
 * API, and it clears the session preferences between its two calls.
 */
package com.rendania.kittendex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.rendania.kittendex.server.KittenDexServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push service's part is played by the test: it hands the service its messages and tokens. */
@RunWith(RobolectricTestRunner.class)
public class KittenDexMessagingServiceTest {
    /**
     * Started fresh for each test by TestEnv.start; the token test reads its users map to see what
     * onNewToken sent.
     */
    private KittenDexServer server;
    /**
     * Built through Robolectric.setupService, so the service's onCreate has run before any message
     * is delivered.
     */
    private KittenDexMessagingService service;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        server = TestEnv.start();
        service = Robolectric.setupService(KittenDexMessagingService.class);
        // The Robolectric shadow of this manager records each posted notification, and push counts
        // and scans those records.
        notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        TestEnv.stop();
    }

    /** Delivers a message with these key/value pairs (plus the transport's own keys) and returns its notification. */
    private Notification push(String... pairs) throws InterruptedException {
        Bundle extras = new Bundle();
        // These two keys mimic what the transport adds itself. The pairs from the caller are put
        // after them, so a pair with the same key would overwrite them.
        extras.putString("from", "1234567890");
        extras.putString("google.message_id", "0:1");
        // pairs is read as alternating key and value; an odd length throws
        // ArrayIndexOutOfBoundsException when it reaches the last key.
        for (int i = 0; i < pairs.length; i += 2) extras.putString(pairs[i], pairs[i + 1]);
        // Comparing the count before and after shows the message posted a new notification and did
        // not replace an earlier one that had the same id.
        int before = shadowOf(notifications).size();
        service.onMessageReceived(new RemoteMessage(extras));
        Thread.sleep(2); // the notification id is the time in ms
        assertEquals(before + 1, shadowOf(notifications).size());
        // The winner is the notification with the largest when; because the test uses >=, a later
        // entry in the iteration wins a tie.
        Notification latest = null;
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            if (latest == null || n.when >= latest.when) latest = n;
        }
        return latest;
    }

    /** The activities the notification's tap opens: the back stack, then the target. */
    private static Intent[] opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntents();
    }

    @Test
    public void messagesAreRoutedByType() throws InterruptedException {
        // A battle result with a numeric cat_id: the title and body keys become the notification
        // text, and cat_id is parsed into the int extra 7 on the last intent.
        Notification battle = push("type", "battle_result", "cat_id", "7", "title", "Tom won!", "body", "Tom beat a crow");
        assertEquals("Tom won!", battle.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Tom beat a crow", battle.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(BattleActivity.class.getName(), opens(battle)[0].getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK on the first intent makes a tap replace whatever task
        // the app already had.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, opens(battle)[0].getFlags());
        assertEquals(BattleCatProfileActivity.class.getName(), opens(battle)[1].getComponent().getClassName());
        assertEquals(7, opens(battle)[1].getIntExtra("cat_id", -1));

        // This message has no cat_id, and the streak type still opens Stats on top of Main.
        Notification streak = push("type", "streak_milestone", "title", "7-day streak!");
        assertEquals(MainActivity.class.getName(), opens(streak)[0].getComponent().getClassName());
        assertEquals(StatsActivity.class.getName(), opens(streak)[1].getComponent().getClassName());

        // With no title key, the notification uses the app name as its title.
        Notification collected = push("type", "cat_collected", "cat_id", "12");
        assertEquals("Kitten-Dex", collected.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(), opens(collected)[0].getComponent().getClassName());
        assertEquals(CatDetailActivity.class.getName(), opens(collected)[1].getComponent().getClassName());
        assertEquals(12, opens(collected)[1].getIntExtra("cat_id", -1));
        // Posting leaves the channel with this id in place, and it must have high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("kittendex_notifications").getImportance());
    }

    @Test
    public void battleResultWithoutACatFallsBackToTheDetailScreen() throws InterruptedException {
        // "seven" does not parse as an int, so the target becomes CatDetailActivity with no cat_id
        // extra, which reads back as the -1 default.
        Notification n = push("type", "battle_result", "cat_id", "seven");
        assertEquals(BattleActivity.class.getName(), opens(n)[0].getComponent().getClassName());
        assertEquals(CatDetailActivity.class.getName(), opens(n)[1].getComponent().getClassName());
        assertEquals(-1, opens(n)[1].getIntExtra("cat_id", -1));
    }

    @Test
    public void newTokenGoesToTheServerOnlyWhenSignedIn() {
        // Signing in stores a session, which is what onNewToken looks for before it sends the
        // token.
        TestEnv.Account alice = TestEnv.signIn("alice");
        service.onNewToken("token-1");
        // The upload does not happen at once, so the test polls the server's record instead of
        // asserting right away.
        TestEnv.waitFor(() -> "token-1".equals(server.users.get(alice.id).deviceToken));

        // Logged out: the session is gone, while the API client still holds alice's token.
        RuntimeEnvironment.getApplication().getSharedPreferences("kittendex_session", 0).edit().clear().commit();
        // With the session cleared, token-2 must not be sent.
        service.onNewToken("token-2");
        // The 300 ms pause gives a stray upload time to arrive before the record is checked.
        TestEnv.idleFor(300);
        assertEquals("token-1", server.users.get(alice.id).deviceToken);
    }
}
