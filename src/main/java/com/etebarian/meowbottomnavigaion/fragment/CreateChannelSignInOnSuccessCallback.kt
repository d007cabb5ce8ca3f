/*
 * Handles the sign-in that follows a successful QuickBlox sign-up in
 * CreateQuickBloxChannelCallback. It stores the signed-in user, then asks the fragment to open a
 * chat with the liked user held by that callback. On success the progress dialog is left open; it
 * is dismissed here only when sign-in fails.
 */
package com.etebarian.meowbottomnavigaion.fragment

import com.etebarian.meowbottomnavigaion.utils.ConstantData
import android.os.Bundle
import android.util.Log
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

class CreateChannelSignInOnSuccessCallback(private val channel: CreateQuickBloxChannelCallback) : QBEntityCallback<QBUser> {
    override fun onSuccess(result: QBUser, params: Bundle) {
        // If the fragment is detached or its activity is finishing, the result is ignored and no
        // user is stored.
        if ((channel.fragment.activity == null) || channel.fragment.activity!!.isFinishing || !channel.fragment.isAdded) return
        Log.e("tagQuickBlox", "signInUser onSuccess qbUser " + channel.qbUser.id)
        result.password = ConstantData.QB_USER_PASSWORD
        MuldexApplication.mCurrentQBUser = result
        PreferenceHelper.saveQbUser(channel.fragment.activity, result)
        // The chat is opened only after the user is saved globally and in preferences, using the
        // liked-user fields of the channel callback.
        channel.fragment.getUserAndChat(channel.likedUserID, channel.likedUserImage, channel.likedUserName)
    }

    override fun onError(responseException: QBResponseException) {
        if ((channel.fragment.activity == null) || channel.fragment.activity!!.isFinishing || !channel.fragment.isAdded) return
        Log.e("tagQuickBlox", "signInUser onError " + responseException.message)
        Utils.getInstance().dismissDialog()
    }
}
