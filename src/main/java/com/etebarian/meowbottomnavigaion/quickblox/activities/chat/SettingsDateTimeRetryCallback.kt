/*
 * Completes the sign-in that SettingsDateTimeSignInCallback retries when sign-up reports that the
 * user already exists (HTTP 422). Success hides the progress dialog, sets the fixed app password
 * on the user, and keeps the user as MuldexApplication.mCurrentQBUser and in preferences.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import android.os.Bundle
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

internal class SettingsDateTimeRetryCallback(private val owner: SettingsDateTimeSignInCallback) : QBEntityCallback<QBUser> {

    override fun onSuccess(qbUser: QBUser, bundle1: Bundle) {
        Utils.getInstance()?.dismissDialog()
        // The password is set before saving, so the stored copy carries the fixed one.
        qbUser?.setPassword(ConstantData.QB_USER_PASSWORD)
        MuldexApplication.mCurrentQBUser = qbUser
        PreferenceHelper.saveQbUser(owner.activity, qbUser)
    }

    /**
     * A failed sign-in closes the activity unless it is already finishing, as after a create.
     */
    override fun onError(e: QBResponseException) {
        if (owner.activity.isFinishing) {
            return
        }
        owner.activity.finish()
    }
}
