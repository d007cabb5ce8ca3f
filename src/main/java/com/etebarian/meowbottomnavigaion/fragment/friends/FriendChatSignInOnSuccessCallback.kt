/*
 * Finishes the sign-in step of opening a chat with a friend, reading the fragment, the user and
 * the match from the parent sign-up callback. On success it makes the returned user the app's
 * current QuickBlox user, both in MuldexApplication and in preferences, and only then opens the
 * chat. On failure it closes the progress dialog.
 */
package com.etebarian.meowbottomnavigaion.fragment.friends

import com.etebarian.meowbottomnavigaion.utils.ConstantData
import android.os.Bundle
import android.util.Log
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

/**
 * Sign-in callback for opening a chat, used after sign-up succeeded.
 */
internal class FriendChatSignInOnSuccessCallback(private val parent: FriendChatSignUpCallback) :
    QBEntityCallback<QBUser> {
    override fun onSuccess(result: QBUser, params: Bundle) {
        // Nothing runs if the fragment is detached or its activity is finishing.
        if (parent.fragment.activity != null && !parent.fragment.activity!!.isFinishing && parent.fragment.isAdded) {
            Log.e("tagQuickBlox", "signInUser onSuccess qbUser " + parent.qbUser.id)
            // The password is set from ConstantData.QB_USER_PASSWORD before storing, so the saved
            // user carries it whatever the sign-in reply held.
            result.password = ConstantData.QB_USER_PASSWORD
            MuldexApplication.mCurrentQBUser = result
            PreferenceHelper.saveQbUser(parent.fragment.activity, result)
            // The chat with mMatch opens only after the signed-in user has been stored and saved.
            parent.fragment.getUserAndChat(parent.mMatch)
        }
    }

    override fun onError(responseException: QBResponseException) {
        // As in onSuccess, a detached fragment or a finishing activity skips both the logging and
        // the dismissal.
        if (parent.fragment.activity != null && !parent.fragment.activity!!.isFinishing && parent.fragment.isAdded) {
            Log.e("tagQuickBlox", "signInUser onError " + responseException.message)
            // A failed sign-in ends the flow and closes the progress dialog.
            Utils.getInstance().dismissDialog()
        }
    }
}
