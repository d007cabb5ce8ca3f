// Stand-in for Firebase Authentication's AuthCredential (firebase-auth is not served): a provider's token.
package com.google.firebase.auth;

public class AuthCredential {
    /**
     * No getProvider, unlike the library's AuthCredential.
     */
    AuthCredential() {
    }
}
