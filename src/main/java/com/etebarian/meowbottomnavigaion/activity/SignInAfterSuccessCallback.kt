/*
 * Finishes QuickBlox sign-in straight after a successful sign-up. On success it copies the server
 * id onto the shared QBUser, stores the original password, makes the result, holding a constant
 * password, the current user, redirects, sends the id to the backend and starts LoginService. On
 * error it saves the password and redirects with no QuickBlox user.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.quickblox.services.LoginService
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.callUpdateQuickbloxIdApi
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

    class SignInAfterSuccessCallback(private val parent: SignUpQuickBloxCallback) :
        QBEntityCallback<QBUser> {
        override fun onSuccess(result: QBUser, params: Bundle) {
            Utils.getInstance().dismissDialog()
            // Copying the id onto the local user lets the check below send it through
            // callUpdateQuickbloxIdApi.
            parent.qbUser.id = result.id
            Log.e("tagQuickBlox", "signInUser onSuccess qbUser " + parent.qbUser.id)

            // The original password comes from the local QBUser and is saved before the next line
            // overwrites result's password.
            PreferenceHelper.setStringPreference(
                parent.activity,
                "QB_USER_PASSWORD_ORG",
                parent.qbUser.password
            )
            result.password = ConstantData.QB_USER_PASSWORD
            MuldexApplication.mCurrentQBUser = result
            parent.activity.savePrefAndRedirect(parent.userId, parent.list, result)
            // The id is sent only when it is present and its text is neither empty nor "null".
            if (parent.qbUser != null && parent.qbUser.id != null && parent.qbUser.id?.toString() != null
                && !TextUtils.isEmpty(parent.qbUser.id?.toString())
                && !parent.qbUser.id?.toString().equals("null")
            ) {
                callUpdateQuickbloxIdApi(
                    parent.activity,
                    parent.qbUser.id?.toString()!!
                )
            }
            if (parent.qbUser != null) {
                // This starts the service with the user read back from preferences.
                val qbUser:QBUser = PreferenceHelper.getQbUser(parent.activity.applicationContext)
                LoginService.start(parent.activity.applicationContext, qbUser)
            }
        }

        override fun onError(responseException: QBResponseException) {
            // Even when sign-in fails, the flow still redirects, passing null for the QuickBlox
            // user.
            Utils.getInstance().dismissDialog()
            PreferenceHelper.setStringPreference(
                parent.activity,
                "QB_USER_PASSWORD_ORG",
                parent.qbUser.password
            )
            parent.activity.savePrefAndRedirect(parent.userId, parent.list, null)
        }
    }
