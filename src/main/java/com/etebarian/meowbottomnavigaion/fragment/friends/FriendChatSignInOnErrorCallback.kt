/*
 * Resumes the open-chat flow of FriendChatSignUpCallback after its sign-up was refused with 422
 * and a sign-in was made instead. On success the signed-in user, given the shared password,
 * becomes MuldexApplication.mCurrentQBUser and is saved to preferences, and then the fragment's
 * getUserAndChat is called with the parent's mMatch. On error only the progress dialog is closed.
 * Both paths are skipped while the fragment is detached or its activity is finishing.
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
 * Sign-in callback for opening a chat, used after sign-up failed with 422. It holds that sign-up
 * error as e.
 */
internal class FriendChatSignInOnErrorCallback(
    private val parent: FriendChatSignUpCallback,
    private val e: QBResponseException
) : QBEntityCallback<QBUser> {
    override fun onSuccess(result: QBUser, params: Bundle) {
        if (parent.fragment.activity != null && !parent.fragment.activity!!.isFinishing && parent.fragment.isAdded) {
            // On this path the progress dialog closes before the user is stored and the chat
            // opens.
            Utils.getInstance().dismissDialog()
            Log.e("tagQuickBlox", "signInUser onSuccess qbUser " + parent.qbUser.id)
            // The password is set on result before it is kept, so the stored and saved user
            // carries it.
            result.password = ConstantData.QB_USER_PASSWORD
            MuldexApplication.mCurrentQBUser = result
            PreferenceHelper.saveQbUser(parent.fragment.activity, result)
            // The chat with mMatch opens only after the signed-in user has been stored and saved.
            parent.fragment.getUserAndChat(parent.mMatch)
        }
    }

    override fun onError(responseException: QBResponseException) {
        if (parent.fragment.activity != null && !parent.fragment.activity!!.isFinishing && parent.fragment.isAdded) {
            Log.e("tagQuickBlox", "signInUser onError " + e.message)
            // A failed sign-in ends the flow and closes the progress dialog.
            Utils.getInstance().dismissDialog()
        }
    }
}
