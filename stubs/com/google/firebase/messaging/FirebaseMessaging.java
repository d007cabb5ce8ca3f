// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging is served, but without a
// configured Firebase app its getInstance() throws and stops the app at start). Cloud Messaging is a host
// service and is not rebuilt: getToken hands out this install's registration token, made once and kept in
// the app's own storage, and connects the install to FcmServer under it. A message addressed to the token,
// and a new token, go to the app's messaging service (the one the manifest declares for
// com.google.firebase.MESSAGING_EVENT), started for each on the main thread.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        Application app = ActivityThread.currentApplication();
        SharedPreferences store = app.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            // A random UUID, whereas the library's token comes from the Cloud Messaging backend.
            String made = UUID.randomUUID().toString();
            store.edit().putString("token", made).apply();
            start(app, service -> service.onNewToken(made));
            token = made;
        }
        // This runs on every call, so each getToken registers the handler under the token again.
        FcmServer.connect(token, data -> start(app, service -> service.onMessageReceived(new RemoteMessage(data))));
        return Tasks.forResult(token);
    }

    /** Starts the app's messaging service, hands it the event and stops it; an install that is gone gets nothing. */
    private static void start(Application app, Consumer<FirebaseMessagingService> event) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (app != ActivityThread.currentApplication()) return;
            List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
                    new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
            if (found.isEmpty()) return;
            try {
                FirebaseMessagingService service = (FirebaseMessagingService) app.getClassLoader()
                        .loadClass(found.get(0).serviceInfo.name).getDeclaredConstructor().newInstance();
                service.attach(app);
                // The event runs on the main thread between onCreate and onDestroy, whereas the
                // library calls onMessageReceived on a background thread.
                event.accept(service);
                service.onDestroy();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
