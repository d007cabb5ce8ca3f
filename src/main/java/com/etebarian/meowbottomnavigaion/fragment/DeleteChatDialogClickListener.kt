/*
 * Click handler for a delete-chat confirmation. It closes the fragment's alert dialog. If the
 * device is online, it then shows a progress dialog and deletes the chat dialog on the server,
 * passing itself to DeleteChatDialogCallback so the fragment and dialog can be reached. Offline,
 * it shows a connection alert and sends no request.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.content.DialogInterface
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog

internal class DeleteChatDialogClickListener(
    val fragment: FavoriteFragment,
    val chatDialog: QBChatDialog
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        if (fragment.alertDialog != null)
            fragment.alertDialog!!.dismiss()
        if (Utils.isOnline(fragment.requireContext())) {
            // This progress dialog is dismissed by DeleteChatDialogCallback, but only while the
            // fragment is still attached.
            Utils.getInstance().showProgressDialog(fragment.context)
            QBRestChatService.deleteDialog(chatDialog.dialogId, false)
                .performAsync(DeleteChatDialogCallback(this))
        } else {
            Utils.showAlertMessage(
                fragment.requireContext(),
                fragment.resources.getString(R.string.lbl_check_internet_connection)
            )
        }
    }
}
