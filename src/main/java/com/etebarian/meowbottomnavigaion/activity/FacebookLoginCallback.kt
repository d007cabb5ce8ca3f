/*
 * Receives the result of a Facebook login and, on success, asks the Graph API for the user's
 * profile using the login's access token. MeRequestCallback handles that reply and fills in the
 * activity, while cancel and error only write to the log.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.os.Bundle
import android.util.Log
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult

    class FacebookLoginCallback(val activity: LoginSignUpActivity) :
        FacebookCallback<LoginResult> {
        override fun onSuccess(loginResult: LoginResult) {
            val request1 = GraphRequest.newMeRequest(
                loginResult.accessToken,
                MeRequestCallback(this)
            )
            val bundle = Bundle()
            // Only name, email, id and a large picture are requested, and MeRequestCallback reads
            // the first three of them.
            bundle.putString("fields", "name, email, id, picture.type(large)")
            request1.parameters = bundle
            request1.executeAsync()
        }

        override fun onCancel() {
            Log.d("ChatMainActivity", "Facebook onCancel.");
        }

        override fun onError(error: FacebookException) {
            error.printStackTrace()
            Log.d("ChatMainActivity", "Facebook onError.")
        }
    }
