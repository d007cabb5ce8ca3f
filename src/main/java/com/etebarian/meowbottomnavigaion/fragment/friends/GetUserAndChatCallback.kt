/*
 * Receives the opponent's QuickBlox user and starts a private chat dialog with them. A null user
 * and an error are handled the same way: the progress dialog closes, the str_opponent_user_alert1
 * alert is shown and callRollBackChatCommunicationConsumption undoes the match's chat use.
 * Otherwise the opponent joins the participant list shared through allSelectedUsers, and
 * ChatHelper creates the dialog. GetUserAndChatDialogCallback then finishes the flow and gets this
 * object for access to the fragment.
 */
package com.etebarian.meowbottomnavigaion.fragment.friends

import android.os.Bundle
import android.util.Log
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Match
import com.etebarian.meowbottomnavigaion.quickblox.util.ChatHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser
import kotlin.jvm.internal.Ref

/**
 * allSelectedUsers is a Ref shared with the caller, so users it already holds stay in the dialog
 * and additions here are visible to the caller.
 */
class GetUserAndChatCallback(val fragment : FriendsListFragment, private var mMatch : Match,private val allSelectedUsers : Ref.ObjectRef<java.util.ArrayList<QBUser>>) : QBEntityCallback<QBUser> {

    override fun onSuccess(opponentQbUser: QBUser?, args: Bundle?) {
        if (fragment.activity != null && !fragment.activity?.isFinishing!! && fragment.isAdded) {
            Log.e("tagQbChat", "QBUsers.getUserByExternalId onSuccess ")
            if (opponentQbUser == null) {
                Utils.getInstance().dismissDialog()
                Log.e("tagQbChat", "QBUsers.getUserByExternalId onSuccess opponentQbUser == null ")
                Utils.showAlertMessage(
                    fragment.activity,
                    fragment.resources.getString(R.string.str_opponent_user_alert1)
                )
                // The chat use is rolled back because no chat can be opened without an opponent.
                fragment.callRollBackChatCommunicationConsumption(mMatch)
            } else {
                Log.e("tagQbChat", "QBUsers.getUserByExternalId onSuccess else part ")
                // The opponent is added after any users the caller put in the list; this whole
                // list becomes the dialog's participants.
                allSelectedUsers.element.add(opponentQbUser)
                // This progress dialog stays open until GetUserAndChatDialogCallback dismisses it
                // in either of its handlers.
                Utils.getInstance().showProgressDialog(fragment.context)
                Log.e("tagQbChat", "isPrivateDialogExist false ")
                // Create new dialog
                ChatHelper.createDialogWithSelectedUsers(
                    fragment.activity!!,
                    allSelectedUsers.element,
                    "chat_name",
                    GetUserAndChatDialogCallback(this,opponentQbUser)
                )
            }
        }
    }

    override fun onError(error: QBResponseException?) {
        if (fragment.activity != null && !fragment.activity?.isFinishing!! && fragment.isAdded) {
            Log.e("tagQbChat", "QBUsers.getUserByExternalId onError " + error?.message)
            Utils.getInstance().dismissDialog()
            Utils.showAlertMessage(
                fragment.activity,
                fragment.resources.getString(R.string.str_opponent_user_alert1)
            )
            // The error path ends the same way as the null-user path, including the rollback.
            fragment.callRollBackChatCommunicationConsumption(mMatch)
        }
    }
}
