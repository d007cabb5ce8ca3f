// Stand-in for Firebase Authentication's FirebaseAuth (firebase-auth is not served; a sign-in service
// is not rebuilt): no account service answers here, so a sign-in fails and sign-out just forgets the user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(new IllegalStateException("Firebase sign-in service not available"));
    }

    /**
     * Empty body, whereas the library's signOut clears the current user.
     */
    public void signOut() {
    }
}
