// Stand-in for the QuickBlox SDK (not served): subscribes this device (its ANDROID_ID) to pushes
// for the signed-in user under the install's Firebase Cloud Messaging token, or removes that
// subscription. A plain class here, not a service.
package com.quickblox.messages.services;

import android.content.Context;
import android.provider.Settings;

import com.google.firebase.messaging.FirebaseMessaging;
import com.quickblox.core.server.LocalPerformer;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.messages.model.QBDevice;
import com.quickblox.messages.model.QBSubscription;

public class SubscribeService {

    public static void subscribeToPushes(Context context, boolean requestNewToken) {
        QBSubscription subscription = new QBSubscription();
        QBDevice device = new QBDevice();
        device.setId(deviceId(context));
        subscription.setDevice(device);
        subscription.setPushToken(FirebaseMessaging.getInstance().getToken().getResult());
        QBPushNotifications.createSubscriptions(subscription).performAsync(null);
    }

    public static void unSubscribeFromPushes(Context context) {
        String deviceId = deviceId(context);
        new LocalPerformer<Void>(() -> {
            for (QBSubscription subscription : QBPushNotifications.getSubscriptions().perform()) {
                if (deviceId.equals(subscription.getDevice().getId())) {
                    QBPushNotifications.deleteSubscription(subscription.getId()).perform();
                }
            }
            return null;
        }).performAsync(null);
    }

    private static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : context.getPackageName();
    }
}
