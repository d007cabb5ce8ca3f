// Part of the Firebase Cloud Messaging stand-in (see FirebaseMessaging): the messaging server's side in this
// JVM. A device connects with its registration token; a sender (the backend and QuickBlox replacements)
// hands it the data of a message addressed to that token, and a token no device uses gets nothing. The
// devices are kept in the system properties with JDK types only: Robolectric loads the app and the
// replacements again in each sandbox, and the backend replacement also runs on its own.
package com.google.firebase.messaging;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

public final class FcmServer {
    private static final String DEVICE = "fcm.device.";

    /** Connects a device: the messages addressed to the token go to it from now on. */
    public static void connect(String token, Consumer<Map<String, String>> device) {
        // A second connect under the same token replaces the earlier device.
        System.getProperties().put(DEVICE + token, device);
    }

    @SuppressWarnings("unchecked")
    public static void send(String token, Map<String, String> data) {
        Object device = token == null ? null : System.getProperties().get(DEVICE + token);
        if (device instanceof Consumer) ((Consumer<Map<String, String>>) device).accept(new LinkedHashMap<>(data));
    }
}
