/*
 * Handles the result of deleting a chat dialog on the server by removing that dialog from the
 * favourites fragment's listRoster and adapter. The fragment and the deleted dialog are read
 * through the click listener that started the request. If the dialog is not found locally, or the
 * adapter is null, it asks the shared roster view model to reload the list instead.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.os.Bundle
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.activity.MainActivity
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException

class DeleteChatDialogCallback internal constructor(private val click: DeleteChatDialogClickListener) : QBEntityCallback<Void?> {
    override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
        if ((click.fragment.activity == null) ||
            click.fragment.activity!!.isFinishing ||
            !click.fragment.isAdded
        )
            return
        Utils.getInstance().dismissDialog()
        // isFound stays false when the adapter is null, which also triggers the reload below.
        var isFound = false
        if (click.fragment.friendsChatListAdapter != null) {
            // This is a linear search by dialogId. For example, with three dialogs and a match at
            // the second, the loop breaks with foundIndex 1.
            var i = 0
            var foundIndex = -1
            for (roster in click.fragment.listRoster) {
                if (roster.dialogId.equals(click.chatDialog.dialogId)) {
                    foundIndex = i
                    isFound = true
                    break
                }
                i++
            }
            if (isFound) {
                // The shared message listener is detached before removal, so it stops getting
                // events from the removed dialog.
                click.fragment.listRoster[foundIndex].removeMessageListrener(
                    MuldexApplication.chatMessageListener
                )
                click.fragment.listRoster.removeAt(foundIndex)
                // The same index is used for removeAt and notifyItemRemoved, so the adapter stays
                // matched to the list.
                click.fragment.friendsChatListAdapter?.notifyItemRemoved(foundIndex)
            }
        }
        // Dialog not in the local list: reload the roster instead
        if (!isFound && MainActivity.mRosterItemViewModel != null)
            MainActivity.mRosterItemViewModel!!.loadRoasterList(click.fragment.activity!!)
    }

    override fun onError(e: QBResponseException?) {
        // On error, only the progress dialog is closed, and only while the fragment is attached;
        // the list is left unchanged.
        if ((click.fragment.activity == null) || click.fragment.activity!!.isFinishing || !click.fragment.isAdded) return
        Utils.getInstance().dismissDialog()
    }
}
