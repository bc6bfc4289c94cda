// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging, not available here):
// a pushed message built from its extras bundle; getData() is the message's own key/value pairs, without the
// transport's keys.
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import java.util.Map;

public final class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        if (data == null) {
            ArrayMap<String, String> extracted = new ArrayMap<>();
            for (String key : bundle.keySet()) {
                Object val = bundle.get(key);
                if (!(val instanceof String)) continue;
                if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                        || key.equals("message_type") || key.equals("collapse_key")) continue;
                extracted.put(key, (String) val);
            }
            data = extracted;
        }
        return data;
    }
}
