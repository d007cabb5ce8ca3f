// Stand-in for Firebase Instance ID's InstanceIdResult (see FirebaseInstanceId): the token of a request.
package com.google.firebase.iid;

public interface InstanceIdResult {
    /**
     * No getId, unlike the library's interface.
     */
    String getToken();
}
