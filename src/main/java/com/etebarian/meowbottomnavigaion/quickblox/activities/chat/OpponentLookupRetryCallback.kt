/*
 * Finishes the sign-in screen after the second lookup has found the opponent's QuickBlox user. The
 * user's externalId, fullName and customData are copied onto loginCallback.activity, the image is
 * checked, and sign-in continues there. Every other outcome (a null user, an exception along the
 * way or an error reply) only dismisses the progress dialog, unless the activity is finishing, and
 * nothing further happens.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import android.os.Bundle
import android.util.Log

import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

/**
 * This handles the second lookup, started from OpponentLookupCallback.onError. Unlike that
 * callback, it does not check isFinishing before writing the opponent fields onto the activity.
 */
class OpponentLookupRetryCallback (val loginCallback: OpponentLookupCallback)  : QBEntityCallback<QBUser>{

    override fun onSuccess(opponentQbUser: QBUser?, bundle: Bundle?) {

        try {
            Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess for position ")
            Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess opponentQbUser?.id  && => " + opponentQbUser?.id)
            Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess opponentQbUser?.externalId  && => " + opponentQbUser?.externalId)
            Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess opponentQbUser.customData  && => " + opponentQbUser?.customData);

            // A null user counts as not found: only the dialog is dismissed, and the activity's
            // fields keep their values.
            if (opponentQbUser != null) {
                // The dialog closes before the fields are written; if a later step throws, the
                // catch calls dismissDialog once more.
                if (!loginCallback.activity.isFinishing) {
                    Utils.getInstance().dismissDialog()
                }

                Log.e("TAG_IMAGE", "before opponendUserImage ** ** " + loginCallback.activity.opponendUserImage)

                // A missing externalId or fullName throws here and lands in the catch, which only
                // dismisses the dialog. Any field assigned before the throw keeps its value.
                loginCallback.activity.opponendUserID = opponentQbUser?.externalId ?: throw NullPointerException()
                Log.e("TAG_IMAGE", "opponendUserID ** ** " + loginCallback.activity.opponendUserID)

                loginCallback.activity.opponendUserName = opponentQbUser?.fullName ?: throw NullPointerException()
                Log.e("TAG_IMAGE", "opponendUserName ** ** " + loginCallback.activity.opponendUserName)

                loginCallback.activity.opponendUserImage = opponentQbUser.customData
                Log.e("TAG_IMAGE", "opponendUserImage ** ** " + loginCallback.activity.opponendUserImage)

                // userCheckImage needs opponendUserImage to be set first. doAfterOnCreateSignIn
                // runs only after all three fields are assigned.
                loginCallback.activity.userCheckImage()

                loginCallback.activity.doAfterOnCreateSignIn()
            } else {
                if (!loginCallback.activity.isFinishing) {
                    Utils.getInstance().dismissDialog()
                }
            }
        } catch (ex: Exception) {

            // Reached by either NullPointerException above or by anything userCheckImage or
            // doAfterOnCreateSignIn throws. The exception is dropped without logging, and sign-in
            // stops here.
            if (!loginCallback.activity.isFinishing) {
                Utils.getInstance().dismissDialog()
            }
        }
    }

    /**
     * There is no further retry; a second failure only dismisses the progress dialog.
     */
    override fun onError(exception: QBResponseException?) {
        Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onError for position  && error  " + exception?.message)

        // The try covers only the isFinishing check and dismissDialog; anything they throw is
        // dropped.
        try {
            if (!loginCallback.activity.isFinishing) {
                Utils.getInstance().dismissDialog()
            }
        } catch (ex: Exception) {
        }
    }
}
