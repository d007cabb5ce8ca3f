/*
 * Handles the sign-in that CreateQuickBloxChannelCallback starts after a sign-up fails with status
 * 422. On success it closes the progress dialog and stores the signed-in user in MuldexApplication
 * and in preferences. It then asks the fragment to open a chat with the liked user whose ID, image
 * and name the channel callback holds. It keeps the original sign-up exception e, which the error
 * path logs.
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

class CreateChannelSignInOnErrorCallback(
    private val channel: CreateQuickBloxChannelCallback,
    private val e: QBResponseException
) : QBEntityCallback<QBUser> {
    override fun onSuccess(result: QBUser, params: Bundle) {
        // Both handlers return early if the fragment is detached or its activity is finishing, so
        // nothing is dismissed or stored in that case.
        if ((channel.fragment.activity == null) || channel.fragment.activity!!.isFinishing || !channel.fragment.isAdded) return
        Utils.getInstance().dismissDialog()
        Log.e("tagQuickBlox", "signInUser onSuccess qbUser " + channel.qbUser.id)
        // The app-wide password from ConstantData is put on the result before it is saved as the
        // current user.
        result.password = ConstantData.QB_USER_PASSWORD
        MuldexApplication.mCurrentQBUser = result
        PreferenceHelper.saveQbUser(channel.fragment.activity, result)
        channel.fragment.getUserAndChat(channel.likedUserID, channel.likedUserImage, channel.likedUserName)
    }

    override fun onError(responseException: QBResponseException) {
        if ((channel.fragment.activity == null) || channel.fragment.activity!!.isFinishing || !channel.fragment.isAdded) return
        Log.e("tagQuickBlox", "signInUser onError " + e.message)
        Utils.getInstance().dismissDialog()
    }
}
