// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging, not available here):
// a pushed message built from its extras bundle. The receiving service builds the data map from the extras
// itself (KittenDexMessagingService) when it is not set yet.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Map;

public final class RemoteMessage {
    public final Bundle extras;
    public Map<String, String> data;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }
}
