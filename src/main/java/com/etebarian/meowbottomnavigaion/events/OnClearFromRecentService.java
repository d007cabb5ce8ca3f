/*
 * Started service that does nothing when started and is not sticky. Its handling lives in
 * onTaskRemoved, which runs when the app's task is removed from recents: it logs the two public
 * static values, checks the application's activity references and then stops itself.
 */
package com.etebarian.meowbottomnavigaion.events;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.etebarian.meowbottomnavigaion.MuldexApplication;

public class OnClearFromRecentService extends Service {
    String TAG="ClearFromRecentService";
    /**
     * Public and static so that other code can set it before the task is removed; if nothing sets
     * it, the empty default is what gets logged.
     */
    public static String mSubsriber = "";
    public static String mChannel = "";
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "Service Started");
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until
        // something starts it again.
        return START_NOT_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "Service Destroyed");
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e(TAG, "END");
        Log.e(TAG, "END mSubsriber "+mSubsriber);
        Log.e(TAG, "END mChannel "+mChannel);
        if ( MuldexApplication.Companion.getMCallActivity() != null && MuldexApplication.Companion.getInstance() != null) {
            Log.e(TAG,"END calling api ");
        }
        if (MuldexApplication.Companion.getMCallActivity() != null || MuldexApplication.Companion.getMDialerActivity() != null) {
            MuldexApplication.Companion.getInstance();
        }
        // A started service keeps running until it is stopped, so it ends itself once the
        // task-removal handling is done.
        stopSelf();
    }
}
