/*
 * Handles the QuickBlox user lookup that runs when a chat opens from a notification. On success it
 * copies externalId, fullName and customData onto the activity's opponent fields, closes the
 * shared progress dialog and resumes sign-in. On error it starts one more lookup, whose result
 * goes to NotificationOpponentLookupRetryCallback. State passes only through QbChatActivity's
 * fields, so the retry and doAfterOnCreateSignIn read whatever this callback left there.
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
 * This is the lookup callback for the notification path. Unlike OpponentLookupCallback, it
 * never calls userCheckImage, and on error it retries with opponendUserID instead of
 * opponendUserIDNotification.
 */
class NotificationOpponentLookupCallback (val activity: QbChatActivity) : QBEntityCallback<QBUser> {

    override fun onSuccess(opponentQbUser: QBUser?, bundle: Bundle?) {
        // A result that arrives after the activity began finishing is ignored entirely, and the
        // dialog is left as it was.
        if (!activity.isFinishing) {

            try {
                Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess for position ")
                Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess opponentQbUser?.id  && => " + opponentQbUser?.id)
                Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess opponentQbUser?.externalId  && => " + opponentQbUser?.externalId);
                Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess opponentQbUser?.fullName  && => " + opponentQbUser?.fullName)
                Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onSuccess opponentQbUser.customData  && => " + opponentQbUser?.customData)

                // A null user means no match: only the dialog is closed, and the opponent fields
                // keep their previous values.
                if (opponentQbUser != null) {
                    if (!activity.isFinishing) {
                        // The dialog closes before the fields are copied, so sign-in later runs
                        // without the progress indicator over it.
                        Utils.getInstance().dismissDialog()
                    }

                    Log.e("TAG_IMAGE", "before opponendUserImage ** ** " + activity.opponendUserImage)

                    // A null externalId or fullName throws into the catch, which dismisses the
                    // dialog and skips doAfterOnCreateSignIn.
                    activity.opponendUserID = opponentQbUser?.externalId ?: throw NullPointerException()
                    Log.e("TAG_IMAGE", "opponendUserID ** ** " + activity.opponendUserID)

                    activity.opponendUserName = opponentQbUser?.fullName ?: throw NullPointerException()
                    Log.e("TAG_IMAGE", "opponendUserName ** ** " + activity.opponendUserName)

                    // customData may be null; unlike the two fields above, it is stored as it is
                    // and does not stop sign-in.
                    activity.opponendUserImage = opponentQbUser.customData
                    Log.e("TAG_IMAGE", "opponendUserImage ** ** " + activity.opponendUserImage)

                    // This runs only after all three fields are set, so sign-in sees the found
                    // user's id, name and image.
                    activity.doAfterOnCreateSignIn()
                } else {
                    if (!activity.isFinishing) {
                        Utils.getInstance().dismissDialog()
                    }
                }
            } catch (ex: Exception) {
                if (!activity.isFinishing) {
                    Utils.getInstance().dismissDialog()
                }
            }
        }
    }

    override fun onError(exception: QBResponseException?) {
        // Both the log and the retry are skipped while the activity is finishing.
        if (!activity.isFinishing) {

            Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onError for position  && error  " + exception?.message)

            // Passing this lets the retry callback reach the same activity through loginCallback.
            try {
                // The first lookup failed before these fields were assigned, so the retry uses
                // whatever opponendUserID held beforehand.
                QBUsers.getUserByExternalId(activity.opponendUserID).performAsync(NotificationOpponentLookupRetryCallback(this))
            } catch (ex: Exception) {
            }
        }
    }
}
