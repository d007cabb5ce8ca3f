/*
 * Handles a QuickBlox sign-up and always ends in savePrefAndRedirect. A successful sign-up, or an
 * account that already exists, goes through signInUser with the same QBUser, while any other error
 * redirects at once with no QuickBlox user. activity, qbUser, userId and list are kept public so
 * that the sign-in callbacks can reuse them.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.os.Bundle
import android.util.Log
import com.etebarian.meowbottomnavigaion.model.Details
import com.etebarian.meowbottomnavigaion.quickblox.util.signInUser
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

    class SignUpQuickBloxCallback(val activity: LoginSignUpActivity, val qbUser: QBUser, val userId: String?, val list: Details?) :
        QBEntityCallback<QBUser> {
        override fun onSuccess(result: QBUser, params: Bundle) {
            Utils.getInstance().dismissDialog()
            Log.e("tagQuickBlox", "signUp onSuccess qbUser " + qbUser.id)
            // Sign-in uses the local qbUser rather than result, and SignInAfterSuccessCallback
            // later copies the server id onto that user.
            signInUser(qbUser, SignInAfterSuccessCallback(this))
        }

        override fun onError(e: QBResponseException) {
            Log.e(
                "tagQuickBlox",
                "signUp onError " + e.message + " && " + e.httpStatusCode + " && e.errors " + e.errors
            )
            // 422: the user already exists, so sign in instead
            if (e.httpStatusCode == 422) {
                signInUser(qbUser, SignInAfterErrorCallback(this, e))
            } else {
                // For any status other than 422, the password is saved and the activity redirects
                // without signing in.
                Utils.getInstance().dismissDialog()
                PreferenceHelper.setStringPreference(activity, "QB_USER_PASSWORD_ORG", qbUser.password)
                activity.savePrefAndRedirect(userId, list, null)
            }
        }
    }
