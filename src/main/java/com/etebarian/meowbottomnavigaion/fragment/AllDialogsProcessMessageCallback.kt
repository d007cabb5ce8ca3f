/*
 * Handles a fetched chat dialog for the favourites fragment's message listener by putting it at
 * the top of that fragment's chat list. The fragment is reached through listener.fragment, and its
 * listRoster and adapter are shared with the other callbacks in this package, along with the
 * global QbDialogHolder.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.os.Bundle
import android.util.Log
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.quickblox.util.QbDialogHolder
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException

class AllDialogsProcessMessageCallback(val listener: FavoriteFragment.AllDialogsMessageListener) :
    QBEntityCallback<QBChatDialog> {
    override fun onSuccess(dialog: QBChatDialog?, bundle: Bundle?) {
        try {
            // Updates run only while the fragment is attached and its activity is not finishing;
            // otherwise the fetched dialog is dropped.
            if ((listener.fragment.activity != null) && (!listener.fragment.activity!!.isFinishing) && listener.fragment.isAdded) {
                Log.d(
                    listener.fragment.TAG,
                    "AllDialogsMessageListener ChatHelper.getDialogById $dialog"
                )
                if (dialog != null) {
                    // With no adapter, the dialog is not added anywhere, not even to
                    // QbDialogHolder.
                    if (listener.fragment.friendsChatListAdapter != null) {
                        dialog.addMessageListener(MuldexApplication.chatMessageListener)
                        // Inserting at index 0 and then calling notifyItemInserted(0) keeps the
                        // adapter's positions in step with listRoster.
                        listener.fragment.listRoster.add(0, dialog)
                        QbDialogHolder.addDialog(dialog)
                        listener.fragment.friendsChatListAdapter?.notifyItemInserted(0)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onError(e: QBResponseException) {
        Log.e(
            listener.fragment.TAG,
            "AllDialogsMessageListener ChatHelper.getDialogs onError " + e.message
        )
    }

}
