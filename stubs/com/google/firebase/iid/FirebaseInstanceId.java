// Stand-in for Firebase Instance ID (firebase-iid is served, but without a configured Firebase app its
// getInstance() throws and stops the app at start): the instance's token is the install's registration
// token that the Cloud Messaging stand-in hands out.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        // This also connects the install to FcmServer, because getToken does, which the library's
        // getInstanceId never does.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        return Tasks.forResult(() -> token);
    }
}
