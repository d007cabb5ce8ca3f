/*
 * Receives the result of the second opponent lookup on the notification path and reaches
 * QbChatActivity through the first callback's activity property. Whatever the outcome, whether
 * success, null user, exception or error, the shared progress dialog is closed. Only a non-null
 * user also resumes sign-in.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import android.os.Bundle
import android.util.Log

import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

/**
 * This handles the second lookup, started from NotificationOpponentLookupCallback.onError. On
 * success it continues sign-in without copying the user's fields onto the activity.
 */
class NotificationOpponentLookupRetryCallback (val loginCallback:NotificationOpponentLookupCallback) :QBEntityCallback<QBUser>{
    /**
     * Unlike the first callback, this one has no early return for a finishing activity. Only the
     * dialog steps check isFinishing, so doAfterOnCreateSignIn runs whenever the user is non-null.
     */
    override fun onSuccess(opponentQbUser: QBUser?, bundle: Bundle?) {

        try {
            Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess for position ")
            Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess opponentQbUser?.id  && => " + opponentQbUser?.id)
            Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess opponentQbUser?.externalId  && => " + opponentQbUser?.externalId)
            Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess opponentQbUser.customData  && => " + opponentQbUser?.customData)

            // A null user or any exception still dismisses the dialog, so the progress indicator
            // is never left showing.
            if (opponentQbUser != null) {
                if (!loginCallback.activity.isFinishing) {
                    Utils.getInstance().dismissDialog()
                }

                loginCallback.activity.doAfterOnCreateSignIn()
            } else {
                if (!loginCallback.activity.isFinishing) {
                    Utils.getInstance().dismissDialog()
                }
            }
        } catch (ex: Exception) {
            if (!loginCallback.activity.isFinishing) {
                Utils.getInstance().dismissDialog()
            }
        }
    }

    /**
     * This is the final attempt: an error only dismisses the dialog and starts no further lookup.
     */
    override fun onError(exception: QBResponseException?) {
        // The error is logged even for a finishing activity; only the dismissal checks
        // isFinishing.
        Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onError for position  && error  " + exception?.message)

        // The try wraps the dismissal itself, so an exception it throws does not leave this
        // callback.
        try {
            if (!loginCallback.activity.isFinishing) {
                Utils.getInstance().dismissDialog()
            }
        } catch (ex: Exception) {
        }
    }
}
