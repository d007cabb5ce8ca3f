// Stand-in for Firebase JobDispatcher's JobParameters (firebase-jobdispatcher is not served): the job a JobService runs.
package com.firebase.jobdispatcher;

public interface JobParameters {
    /**
     * Only the tag, whereas the library's interface also gives the service, trigger and extras.
     */
    String getTag();
}
