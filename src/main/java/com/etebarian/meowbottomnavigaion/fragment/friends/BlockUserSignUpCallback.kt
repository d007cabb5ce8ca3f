/*
 * Handles the sign-up step that starts the block/unblock flow for FriendsListFragment and chooses
 * which sign-in callback follows. The two sign-in callbacks read its public fields (fragment,
 * qbUser, isBlockUser and blockedUserID) to carry the flow on to the block request. When the
 * fragment is detached or its activity is finishing, neither result does anything, and the
 * progress dialog is left as it is.
 */
package com.etebarian.meowbottomnavigaion.fragment.friends

import android.os.Bundle
import android.util.Log
import com.etebarian.meowbottomnavigaion.quickblox.util.signInUser
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

/**
 * Sign-up callback that begins the block/unblock flow. Success and a 422 error both lead to
 * signing in with qbUser.
 */
internal class BlockUserSignUpCallback(
    val fragment: FriendsListFragment, val qbUser: QBUser, val isBlockUser: Boolean, val blockedUserID: String
) : QBEntityCallback<QBUser> {
    override fun onSuccess(result: QBUser, params: Bundle) {
        if (fragment.activity != null && !fragment.activity!!.isFinishing && fragment.isAdded) {
            Log.e("tagQuickBlox", "signUp onSuccess qbUser " + qbUser.id)
            // This signs in with qbUser as passed in, not with result.
            signInUser(
                qbUser,
                BlockUserSignInOnSuccessCallback(this))
            }
    }

    override fun onError(e: QBResponseException) {
        if (fragment.activity != null && !fragment.activity!!.isFinishing && fragment.isAdded) {
            Log.e("tagQuickBlox", "signUp onError " + e.message)
            // 422: the user already exists, so sign in instead
            if (e.httpStatusCode == 422) {
                // The same qbUser credentials sign in here, but the result reaches
                // BlockUserSignInOnErrorCallback instead of BlockUserSignInOnSuccessCallback; on
                // success both continue the flow the same way.
                signInUser(qbUser,BlockUserSignInOnErrorCallback(this,e))
            } else {
                // Any status other than 422 ends the flow here and closes the dialog.
                Utils.getInstance().dismissDialog()
            }
        }
    }
}
