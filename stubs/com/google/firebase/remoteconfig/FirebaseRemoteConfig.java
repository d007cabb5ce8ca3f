// Stand-in for Firebase Remote Config (not served): the app only holds an optional instance and
// asks it to fetch; nothing here creates one, so that call is skipped.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    public Task<Boolean> fetchAndActivate() {
        // Nothing is fetched and the result is always false, whereas the library's call fetches
        // from the server.
        return com.google.android.gms.tasks.Tasks.forResult(false);
    }
}
