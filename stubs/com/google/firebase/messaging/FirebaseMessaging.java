// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging is served, but without a
// configured Firebase app its getInstance() throws and stops the app at start): no messaging service
// answers here, so the registration token request fails.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IllegalStateException("Firebase Cloud Messaging not available"));
    }
}
