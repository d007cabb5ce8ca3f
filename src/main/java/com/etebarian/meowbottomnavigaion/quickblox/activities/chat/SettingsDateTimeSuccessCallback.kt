/*
 * Completes the sign-in that SettingsDateTimeSignInCallback starts after a sign-up succeeds.
 * Success sets the fixed app password on the user and keeps the user as the current user and in
 * preferences, without hiding the progress dialog. Failure closes the chat unless it is already
 * finishing.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import android.os.Bundle
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

internal class SettingsDateTimeSuccessCallback(private val owner: SettingsDateTimeSignInCallback) : QBEntityCallback<QBUser> {

    override fun onSuccess(qbUser: QBUser, bundle1: Bundle) {

        qbUser?.setPassword(ConstantData.QB_USER_PASSWORD)
        MuldexApplication.mCurrentQBUser = qbUser
        PreferenceHelper.saveQbUser(owner.activity, qbUser)

    }

    override fun onError(e: QBResponseException) {
        if (owner.activity.isFinishing) {
            return
        }
        owner.activity.finish()
    }
}
