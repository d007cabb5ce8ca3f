/*
 * Wraps a Context to build notifications for one fixed channel. On Android O and later, the
 * constructor registers that channel with high importance, lights, vibration and private
 * lock-screen visibility. The two builder methods return pre-filled builders that target this
 * channel. getOreoNotification uses the platform Notification.Builder and needs API 26.
 * getSimpleNotification uses NotificationCompat and can be called on any level. Callers still
 * build the result and post it through getManager.
 */
package com.etebarian.meowbottomnavigaion.firebase_service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.etebarian.meowbottomnavigaion.R;

public class OreoNotification extends ContextWrapper {
    /**
     * Used as both the channel id and its display name; on O and later, builders must use this
     * same id or the system will not show their notifications.
     */
    private static final String CHANNEL_ID="Fcm Test";
    private static final String CHANNEL_NAME="Fcm Test";
    private Context context;
    private NotificationManager notificationManager;
    public OreoNotification(Context base) {
        super(base);
        // Notification channels exist only from API 26; on older devices the channel id given to
        // the compat builder is ignored.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O){
            createChannel();
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createChannel() {
        NotificationChannel notificationChannel=new NotificationChannel(CHANNEL_ID,CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setDescription("Fcm Test channel for app test FCM");
        notificationChannel.enableLights(true);
        notificationChannel.enableVibration(true);
        // Alternating off and on durations in milliseconds, starting with a 100 ms wait before the
        // first vibration.
        notificationChannel.setVibrationPattern(new long[]{100,200,300,400,500,400,300,200,400});
        notificationChannel.setShowBadge(false);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        getManager().createNotificationChannel(notificationChannel);
    }
    /**
     * Fetches the system NotificationManager on first use and caches it for later calls.
     */
    public NotificationManager getManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) (getSystemService(Context.NOTIFICATION_SERVICE));
        }
        return notificationManager;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public Notification.Builder getOreoNotification(String tittle,String body, PendingIntent pendingIntent, Context c, int NOTI_COUNT){
        BitmapFactory.decodeResource(c.getResources(), R.drawable.ic_launcher);
        // Built against the application context rather than the parameter c; NOTI_COUNT passes
        // straight through to setNumber as the badge count.
        return new Notification.Builder(getApplicationContext(),CHANNEL_ID)
                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_notification_casa)
                .setTicker("")
                .setNumber(NOTI_COUNT)
                .setContentTitle(tittle)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setContentInfo("Info");
    }
    public NotificationCompat.Builder getSimpleNotification(String tittle, String body, PendingIntent pendingIntent, Context c, int NOTI_COUNT){
        return new NotificationCompat.Builder(c,CHANNEL_ID)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_notification_casa)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .setNumber(NOTI_COUNT)
                .setTicker("")
                .setContentTitle(tittle)
                .setContentText(body)
                .setContentIntent(pendingIntent)
                .setContentInfo("Info");
    }
}
