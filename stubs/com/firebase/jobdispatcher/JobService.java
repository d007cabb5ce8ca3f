// Stand-in for Firebase JobDispatcher's JobService (firebase-jobdispatcher is not served): a Service
// that FirebaseJobDispatcher starts to run a job (onStartJob) and to cancel it (onStopJob).
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class JobService extends Service {
    static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";
    static final String ACTION_CANCEL = "com.firebase.jobdispatcher.ACTION_CANCEL";
    static final String EXTRA_TAG = "tag";

    private final Map<String, JobParameters> running = new HashMap<>();

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String tag = intent == null ? null : intent.getStringExtra(EXTRA_TAG);
        if (intent != null && ACTION_EXECUTE.equals(intent.getAction()) && !running.containsKey(tag)) {
            JobParameters job = () -> tag;
            running.put(tag, job);
            // A job whose onStartJob returns true stays in running until a cancel for its tag
            // arrives, because this class has no jobFinished, unlike the library's JobService.
            if (!onStartJob(job)) {
                running.remove(tag);
            }
        } else if (intent != null && ACTION_CANCEL.equals(intent.getAction()) && running.containsKey(tag)) {
            onStopJob(running.remove(tag));
        }
        if (running.isEmpty()) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null here, whereas the library's JobService hands back a binder for its driver.
        return null;
    }
}
