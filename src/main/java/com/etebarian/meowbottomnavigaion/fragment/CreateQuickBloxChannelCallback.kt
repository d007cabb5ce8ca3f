/*
 * Handles the QuickBlox sign-up of qbUser as the first step in opening a chat with a liked user.
 * After a successful sign-up, or a 422 failure, it signs in through one of two follow-up
 * callbacks. Those callbacks read this object's public fragment, qbUser and liked-user fields. Any
 * other failure only dismisses the progress dialog.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.os.Bundle
import android.util.Log
import com.etebarian.meowbottomnavigaion.quickblox.util.signInUser
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

class CreateQuickBloxChannelCallback(
    val fragment: FavoriteFragment,
    val qbUser: QBUser,
    val likedUserID: String,
    val likedUserImage: String,
    val likedUserName: String
) : QBEntityCallback<QBUser> {
    override fun onSuccess(result: QBUser, params: Bundle) {
        if ((fragment.activity == null) || fragment.activity!!.isFinishing || !fragment.isAdded) return
        Log.e("tagQuickBlox", "signUp onSuccess qbUser " + qbUser.id)
        signInUser(qbUser, CreateChannelSignInOnSuccessCallback(this))
    }

    override fun onError(e: QBResponseException) {
        // The failure is logged before the attachment check, so it is logged even when the
        // fragment is gone.
        Log.e("tagQuickBlox", "signUp onError " + e.message)
        if ((fragment.activity == null) || fragment.activity!!.isFinishing || !fragment.isAdded) return
        // With status 422 the same user is signed in, and the error is passed along so that its
        // message can be logged if sign-in also fails.
        if (e.httpStatusCode == 422) {
            signInUser(qbUser, CreateChannelSignInOnErrorCallback(this, e))
        } else {
            Utils.getInstance().dismissDialog()
        }
    }
}
