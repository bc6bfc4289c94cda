// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging, not available here):
// the members that MainActivity's inlined getToken and TaskRunnable 18 use: settings (isTokenApiDisabled()
// says whether the token API is turned off), initExecutor (the executor the token is fetched on) and
// blockingGetToken(). The device token is generated locally, once per process, instead of being issued by the
// FCM backend.
package com.google.firebase.messaging;

import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private String token;

    public final Settings settings = new Settings();
    public final Executor initExecutor = Executors.newSingleThreadExecutor();

    /** The app's messaging settings. */
    public static final class Settings {
        /** Whether the token API is turned off for this app: never, here. */
        public boolean isTokenApiDisabled() {
            return false;
        }
    }

    public static synchronized FirebaseMessaging getInstance(FirebaseApp app) {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    /** The device's push token. */
    public synchronized String blockingGetToken() {
        if (token == null) {
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            token = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
        }
        return token;
    }
}
