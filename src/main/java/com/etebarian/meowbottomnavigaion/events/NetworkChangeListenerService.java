/*
 * Runs as a JobDispatcher job that listens for connectivity broadcasts only while the job is
 * active. The receiver is built once in onCreate, registered for CONNECTIVITY_ACTION when the job
 * starts, and unregistered when the job is stopped.
 */
package com.etebarian.meowbottomnavigaion.events;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class NetworkChangeListenerService extends JobService {

    public static String SERVICE_TAG = "networkChangeListener";
    private String TAG = NetworkChangeListenerService.class.getName();
    ConnectivityReceiver networkChangeReceiver;

    @Override
    public void onCreate() {
        Log.v(TAG, "onCreate() called");
        super.onCreate();
        // Built before any job starts, so onStartJob and onStopJob both work with this one
        // receiver instance.
        this.networkChangeReceiver = new ConnectivityReceiver();
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.v(TAG, "START JOB SERVICE");
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Returning true tells the dispatcher the work is still ongoing, which keeps the job, and
        // so the registration, alive until it is stopped.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        Log.v(TAG, "STOP JOB SERVICE");
        unregisterReceiver(networkChangeReceiver);
        // Returning false asks the dispatcher not to reschedule the job after it is stopped.
        return false;
    }
}
