// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase Cloud Messaging, not available
// here): the service the app extends to receive pushed messages and new tokens. Nothing delivers messages here;
// a caller (a test) hands the service a message through onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    /** A pushed message arrived. */
    public void onMessageReceived(RemoteMessage message) {}

    /** The device got a new push token. */
    public void onNewToken(String token) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
