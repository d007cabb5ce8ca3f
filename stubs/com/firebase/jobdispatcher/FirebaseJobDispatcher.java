// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher (firebase-jobdispatcher is not served):
// schedules a job by starting its JobService at once, and cancels it by telling the service to stop it.
package com.firebase.jobdispatcher;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    private static final Map<String, Class<? extends JobService>> SCHEDULED = new HashMap<>();

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        synchronized (SCHEDULED) {
            SCHEDULED.put(job.tag, job.service);
        }
        driver.context.startService(intent(job.service, JobService.ACTION_EXECUTE, job.tag));
        // Always success, so mustSchedule never throws here, unlike the library's, which throws
        // when scheduling fails.
        return SCHEDULE_RESULT_SUCCESS;
    }

    public void mustSchedule(Job job) {
        schedule(job);
    }

    public void cancel(String tag) {
        Class<? extends JobService> service;
        synchronized (SCHEDULED) {
            service = SCHEDULED.remove(tag);
        }
        if (service != null) {
            driver.context.startService(intent(service, JobService.ACTION_CANCEL, tag));
        }
    }

    private Intent intent(Class<? extends JobService> service, String action, String tag) {
        return new Intent(driver.context, service).setAction(action).putExtra(JobService.EXTRA_TAG, tag);
    }
}
