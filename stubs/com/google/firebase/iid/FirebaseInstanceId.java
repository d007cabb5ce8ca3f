// Stand-in for Firebase Instance ID (firebase-iid is served, but without a configured Firebase app its
// getInstance() throws and stops the app at start): no Firebase service answers here, so every
// token request fails.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new IllegalStateException("Firebase Instance ID service not available"));
    }
}
