/*
 * Continues setting up a video call after a QuickBlox sign-up attempt. If sign-up succeeds, or
 * fails with status 422, it signs the same user in, stores the signed-in user globally and in
 * preferences, and then asks the parent's fragment to place the call. Any other sign-up failure,
 * or a failed sign-in, dismisses the shared progress dialog. A failed sign-in also clears
 * MuldexApplication.goingToOpenDialerScreen. The parent supplies the fragment, the list position,
 * and the opponent's ID and name.
 */
package com.etebarian.meowbottomnavigaion.fragment

import com.etebarian.meowbottomnavigaion.utils.ConstantData
import android.os.Bundle
import android.util.Log
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.quickblox.util.signInUser
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

class CallCommonFunctionSignUpCallback(
    private val parent: CallCommonFunctionApiCallback,
    private val qbUser: QBUser
) : QBEntityCallback<QBUser> {
    override fun onSuccess(result: QBUser, params: Bundle) {
        Log.e("tagQuickBlox", "signUp onSuccess qbUser " + qbUser.id)
        signInUser(qbUser, object : QBEntityCallback<QBUser> {
            override fun onSuccess(result: QBUser, params: Bundle) {
                Log.e("tagQuickBlox", "signInUser onSuccess qbUser " + qbUser.id)
                // The returned user is given the app-wide password from ConstantData before it is
                // stored, so the saved copy carries a password.
                result.password = ConstantData.QB_USER_PASSWORD
                MuldexApplication.mCurrentQBUser = result
                PreferenceHelper.saveQbUser(parent.fragment.activity, result)
                // The call is retried only after the user is stored, using the position and
                // opponent details held by the parent callback.
                parent.fragment.makeVideoCallAfterloginQB(parent.position, parent.opponendUserID, parent.opponendUserName)
            }

            override fun onError(responseException: QBResponseException) {
                Log.e("tagQuickBlox", "signInUser onError " + responseException.message)
                // When sign-in fails, the dialer flag is set back to false and the progress dialog
                // is closed.
                MuldexApplication.goingToOpenDialerScreen = false
                Utils.getInstance().dismissDialog()
            }
        })
    }
    override fun onError(e: QBResponseException) {
        Log.e("tagQuickBlox", "signUp onError " + e.message)
        // Only a 422 status leads on to signing in with the same user; any other status ends the
        // flow.
        if (e.httpStatusCode == 422) {
            signInUser(qbUser, object : QBEntityCallback<QBUser> {
                override fun onSuccess(result: QBUser, params: Bundle) {
                    // On this path the progress dialog is closed before the call is placed, while
                    // the sign-up success path above leaves it open.
                    Utils.getInstance().dismissDialog()
                    Log.e("tagQuickBlox", "signInUser onSuccess qbUser " + qbUser.id)
                    result.password = ConstantData.QB_USER_PASSWORD
                    MuldexApplication.mCurrentQBUser = result
                    PreferenceHelper.saveQbUser(parent.fragment.activity, result)
                    parent.fragment.makeVideoCallAfterloginQB(parent.position, parent.opponendUserID, parent.opponendUserName)
                }

                override fun onError(responseException: QBResponseException) {
                    Log.e("tagQuickBlox", "signInUser onError " + e.message)
                    MuldexApplication.goingToOpenDialerScreen = false
                    Utils.getInstance().dismissDialog()
                }
            })
        } else {
            // Any other sign-up error only closes the progress dialog and leaves
            // goingToOpenDialerScreen unchanged.
            Utils.getInstance().dismissDialog()
        }
    }
}
