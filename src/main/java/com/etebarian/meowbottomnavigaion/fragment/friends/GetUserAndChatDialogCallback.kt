/*
 * Finishes chat setup once a QuickBlox dialog has been created. On success it closes the progress
 * dialog, sends a system message about the new dialog when a system messages manager exists, and
 * adds the dialog to QbDialogHolder. It then runs DialogFriendsJoinerAsyncTask on the host
 * FriendsActivity and opens the chat screen with the opponent's externalId, fullName and
 * customData. On error it only closes the progress dialog and logs; unlike GetUserAndChatCallback
 * it does not roll back the chat use.
 */
package com.etebarian.meowbottomnavigaion.fragment.friends

import android.os.Bundle
import android.util.Log
import com.etebarian.meowbottomnavigaion.activity.FriendsActivity
import com.etebarian.meowbottomnavigaion.quickblox.util.DialogFriendsJoinerAsyncTask
import com.etebarian.meowbottomnavigaion.quickblox.util.QbDialogHolder
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

class GetUserAndChatDialogCallback(private val callback: GetUserAndChatCallback,private val opponentQbUser: QBUser) : QBEntityCallback<QBChatDialog> {

    override fun onSuccess(dialog: QBChatDialog, args: Bundle?) {
        if (callback.fragment.activity != null && !callback.fragment.activity?.isFinishing!! && callback.fragment.isAdded) {
            Log.e("tagQbChat", "Creating Dialog Successful")

            Utils.getInstance().dismissDialog()

            // The manager is stored on the fragment and can be null, in which case the system
            // message is not sent.
            callback.fragment.systemMessagesManager = QBChatService.getInstance().systemMessagesManager

            if (callback.fragment.systemMessagesManager != null) {
                callback.fragment.dialogsManager.sendSystemMessageAboutCreatingDialog(callback.fragment.systemMessagesManager!!, dialog)
            }

            // The dialog is wrapped in a one-element list because QbDialogHolder.addDialogs and
            // the joiner task take lists.
            val dialogs: ArrayList<QBChatDialog> = ArrayList<QBChatDialog>()
            dialogs.add(dialog)

            QbDialogHolder.addDialogs(dialogs)

            if (callback.fragment.activity != null && callback.fragment.activity?.isFinishing != null && !callback.fragment.activity?.isFinishing!!) {
                // The cast throws ClassCastException if the fragment is hosted by any activity
                // other than FriendsActivity.
                val activity = callback.fragment.activity as FriendsActivity

                DialogFriendsJoinerAsyncTask(
                    activity,
                    dialogs
                ).execute()
            }

            // Redirect to private dialog activity after updating the list.
            callback.fragment.startQbChatActivity(dialog.dialogId, opponentQbUser.externalId, opponentQbUser.fullName, opponentQbUser.customData)
        }
    }

    /**
     * Logging is the only trace of the failure; the user gets no alert here.
     */
    override fun onError(error: QBResponseException) {
        if (callback.fragment.activity != null && !callback.fragment.activity?.isFinishing!! && callback.fragment.isAdded) {
            Utils.getInstance().dismissDialog()
            Log.e("tagQbChat", "Creating Dialog Error: " + error.message)
        }
    }

}
