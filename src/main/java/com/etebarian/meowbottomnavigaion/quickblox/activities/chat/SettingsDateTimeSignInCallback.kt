package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import android.os.Bundle
import com.etebarian.meowbottomnavigaion.quickblox.util.signInUser
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

/**
 * Result of creating the user. Success and a 422 both lead to signing in with the user held here.
 */
internal class SettingsDateTimeSignInCallback(val activity: QbChatActivity, private val qbUser: QBUser) : QBEntityCallback<QBUser> {

    override fun onSuccess(qbUser: QBUser, bundle1: Bundle) {
        // Signs in with the constructor's user, not the one returned.
        signInUser(this.qbUser, SettingsDateTimeSuccessCallback(this))
    }

    /**
     * Other errors close the activity without a sign-in, unless it is already finishing.
     */
    override fun onError(e: QBResponseException) {
        // 422: the user already exists, so just sign in
        if (e.httpStatusCode == 422) {
            signInUser(qbUser, SettingsDateTimeRetryCallback(this))
        } else if (!activity.isFinishing) {
            activity.finish()
        }

    }
}
