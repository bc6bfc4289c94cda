// Stand-in for com.google.firebase.FirebaseApp (Firebase, not available here): the default app that
// FirebaseMessaging.getInstance(FirebaseApp) is asked for (MainActivity). There is one app and nothing to configure.
package com.google.firebase;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }
}
