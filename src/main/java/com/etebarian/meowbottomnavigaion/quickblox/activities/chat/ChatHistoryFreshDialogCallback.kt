/*
 * Handles the lookup of the chat dialog that QbChatActivity.doAfterOnCreateSignIn starts. A found
 * dialog goes to loginWithDialog, so the activity listens to it and loads its history. A dialog
 * whose recipientId is -1 instead re-initialises the QuickBlox credentials and reloads the history
 * with getChatDialogsHistory. On error the credentials are re-initialised too. If the chat service
 * is still logged in, the history loads straight away; if not, the stored user signs in again with
 * the fixed password and ChatHistoryFreshSignInCallback loads the history afterwards. Nothing
 * happens once the activity is finishing.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import android.os.Bundle
import android.util.Log
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.quickblox.util.signInUser
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

internal class ChatHistoryFreshDialogCallback(val activity: QbChatActivity) : QBEntityCallback<QBChatDialog> {

    override fun onSuccess(p0: QBChatDialog?, p1: Bundle?) {
        if (!activity.isFinishing) {
            Log.e("TAG_DATETIME",
                "doAfterOnCreateSignIn() onSuccess qbChatDialogID " + activity.qbChatDialogID + " && p0?.recipientId " + p0?.recipientId
            )
            // Example: recipientId -1 takes this branch; a null dialog or a null recipientId goes
            // to loginWithDialog, which only hides the progress dialog for a null dialog.
            if (p0 != null && p0.recipientId != null && p0.recipientId!! == -1) {
                MuldexApplication.getInstance()?.init_QB_Credentials()
                var qbUser = PreferenceHelper.getQbUser(activity)
                qbUser = QBUser()
                qbUser.login =
                    PreferenceHelper.getStringPreference(activity, ConstantData.KEY_PREF_ID)
                qbUser.externalId =
                    PreferenceHelper.getStringPreference(activity, ConstantData.KEY_PREF_ID)
                qbUser.customData = PreferenceHelper.getStringPreference(
                    activity,
                    ConstantData.KEY_PREF_IMG_PATH
                )
                qbUser.fullName =
                    PreferenceHelper.getStringPreference(activity, ConstantData.KEY_PREF_NAME)
                qbUser.password = ConstantData.QB_USER_PASSWORD

                activity.getChatDialogsHistory()
            } else {
                activity.loginWithDialog(p0)
            }
        }
    }

    override fun onError(p0: QBResponseException?) {
        if (!activity.isFinishing) {
            MuldexApplication.getInstance()?.init_QB_Credentials()
            Log.e("TAG_DATETIME",
                "doAfterOnCreateSignIn() onError QBChatService.getInstance().isLoggedIn " + QBChatService.getInstance()
                    .isLoggedIn
            )
            // isLoggedIn decides whether a new sign-in must come before the history request.
            if (QBChatService.getInstance().isLoggedIn) {
                activity.getChatDialogsHistory()
            } else {
                var qbUser = PreferenceHelper.getQbUser(activity.applicationContext)
                qbUser.password = ConstantData.QB_USER_PASSWORD
                signInUser(qbUser, ChatHistoryFreshSignInCallback(this, qbUser))
            }
        }
    }
}
