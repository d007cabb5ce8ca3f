// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (see FirebaseMessaging): the base of the
// app's messaging service, which FirebaseMessaging starts for each message and each new token.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /** Gives the service the application as its context, as the system does before onCreate. */
    void attach(Context app) {
        attachBaseContext(app);
        // onCreate runs at once with no onStartCommand, so only the event method follows.
        onCreate();
    }
}
