// Stand-in for Firebase Cloud Messaging's RemoteMessage (see FirebaseMessaging): the data of a message.
package com.google.firebase.messaging;

import java.util.Map;

/**
 * Carries only data: there is no getFrom, getMessageId or getNotification, unlike the library.
 */
public class RemoteMessage {
    private final Map<String, String> data;

    RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
