// Stand-in for Firebase Authentication's GoogleAuthProvider (firebase-auth is not served): wraps a Google token.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) {
        // Both tokens are ignored, unlike the library.
        return new AuthCredential();
    }
}
