/*
 * Handles the normal QuickBlox lookup of the chat opponent by external id. For a found user it
 * writes externalId, fullName and customData to the QbChatActivity's opponent fields and closes
 * the progress dialog. It then runs the image check and sign-in, in that order. A failed lookup
 * starts a second one through OpponentLookupRetryCallback, which receives this callback so it can
 * reach the same activity.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import android.os.Bundle
import android.util.Log

import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser

/**
 * This is the first lookup of the opponent by external id. If it fails, it retries once with
 * opponendUserIDNotification through OpponentLookupRetryCallback.
 */
class OpponentLookupCallback (val activity: QbChatActivity) :QBEntityCallback<QBUser>{

    override fun onSuccess(opponentQbUser: QBUser?, bundle: Bundle?) {
        // When the activity is finishing, everything is skipped, including dismissing the dialog.
        if (!activity.isFinishing) {

            try {
                Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess for position ")
                Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess opponentQbUser?.id  && => " + opponentQbUser?.id)
                Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess opponentQbUser?.externalId  && => " + opponentQbUser?.externalId);
                Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess opponentQbUser?.fullName  && => " + opponentQbUser?.fullName)
                Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess opponentQbUser.customData  && => " + opponentQbUser?.customData);

                // A null user closes the dialog and changes nothing else, so the opponent fields
                // keep their earlier values and sign-in does not resume.
                if (opponentQbUser != null) {
                    if (!activity.isFinishing) {
                        // The dialog closes before the fields are copied, so neither
                        // userCheckImage nor doAfterOnCreateSignIn runs under it.
                        Utils.getInstance().dismissDialog()
                    }

                    Log.e("TAG_IMAGE", "before opponendUserImage ** ** " + activity.opponendUserImage)

                    // A null externalId or fullName throws into the catch below, so sign-in never
                    // continues with partial opponent data.
                    activity.opponendUserID = opponentQbUser?.externalId ?: throw NullPointerException()
                    Log.e("TAG_IMAGE", "opponendUserID ** ** " + activity.opponendUserID)

                    activity.opponendUserName = opponentQbUser?.fullName ?: throw NullPointerException()
                    Log.e("TAG_IMAGE", "opponendUserName ** ** " + activity.opponendUserName)

                    // customData is stored even when null; only the id and name are required to
                    // continue.
                    activity.opponendUserImage = opponentQbUser.customData
                    Log.e("TAG_IMAGE", "opponendUserImage ** ** " + activity.opponendUserImage)

                    // The image check comes before sign-in continues, and both depend on the three
                    // fields set above.
                    activity.userCheckImage()

                    activity.doAfterOnCreateSignIn()
                } else {
                    if (!activity.isFinishing) {
                        Utils.getInstance().dismissDialog()
                    }
                }

            } catch (ex: Exception) {

                // The try also covers userCheckImage and doAfterOnCreateSignIn, so an exception
                // logged here may come after either of them has already run.
                Log.e("TAG_IMAGE", "doAfterLogin() opponendUserImage " + ex.message)

                if (!activity.isFinishing) {
                    Utils.getInstance().dismissDialog()
                }
            }
        }
    }

    override fun onError(exception: QBResponseException?) {
        // No retry is made once the activity is finishing.
        if (!activity.isFinishing) {

            Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onError for position  && error  " + exception?.message)

            // If starting the retry throws, nothing else happens: the dialog is not touched and
            // sign-in does not run.
            try {
                // Retry the lookup with the user id received from the notification
                QBUsers.getUserByExternalId(activity.opponendUserIDNotification).performAsync(OpponentLookupRetryCallback(this))
            } catch (ex: Exception) {
            }
        }
    }
}
