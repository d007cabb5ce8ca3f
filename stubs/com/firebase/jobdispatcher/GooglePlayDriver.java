// Stand-in for Firebase JobDispatcher's GooglePlayDriver (firebase-jobdispatcher is not served):
// here the driver starts the job's service directly, with no Play services scheduler.
package com.firebase.jobdispatcher;

import android.content.Context;

/**
 * Keeps only a context, with the application context preferred; the library's GooglePlayDriver
 * also schedules jobs through Google Play services.
 */
public class GooglePlayDriver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
