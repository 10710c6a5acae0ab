// Stand-in for Firebase Cloud Messaging (not served by a registry): one push message, made from
// its data payload (every value a string), with no notification payload.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A data message: its key/value payload.
 */
public class RemoteMessage {

    private final Map<String, String> data;

    /**
     * A message carrying data as its payload.
     */
    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * The notification payload; null, as these messages carry only data.
     */
    public Notification getNotification() {
        return null;
    }

    /**
     * The notification payload of a message (title, body), which data messages do not have.
     */
    public static class Notification {

        private Notification() {
        }
    }
}
