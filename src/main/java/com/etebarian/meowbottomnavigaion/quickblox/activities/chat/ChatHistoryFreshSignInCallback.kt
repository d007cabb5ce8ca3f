/*
 * Runs after ChatHistoryFreshDialogCallback signs the stored user in again. Success starts
 * LoginService with that same stored user and reloads the chat history through the dialog
 * callback's activity. Failure only hides the progress dialog.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import android.os.Bundle
import com.etebarian.meowbottomnavigaion.quickblox.services.LoginService
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

internal class ChatHistoryFreshSignInCallback(private val dialogCallback: ChatHistoryFreshDialogCallback, private val qbUser: QBUser) : QBEntityCallback<QBUser> {

    override fun onSuccess(result: QBUser, bundle: Bundle) {
        LoginService.start(dialogCallback.activity.applicationContext, qbUser)
        dialogCallback.activity.getChatDialogsHistory()
    }

    override fun onError(e: QBResponseException) {
        Utils.getInstance().dismissDialog()
    }
}
