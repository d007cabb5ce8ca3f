/*
 * Forwards the outcome of a QuickBlox attachment upload to the QbChatActivity held by the task. On
 * success it passes the attachment on, together with the message data saved on the task; on error
 * it shows the exception's message in an alert.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import android.os.Bundle
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.chat.model.QBAttachment
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException

class AttachmentUploadCallback(val task: QbChatActivity.GetFilepathFromUriTask) :QBEntityCallback<QBAttachment> {
    override fun onSuccess(result: QBAttachment, params: Bundle?) {
        // The upload reports back asynchronously, so the result is passed on only while the
        // activity is not finishing.
        if (!task.activity.isFinishing){
            task.activity.onAttachmentUploadSuccess(result,task.mMessage,task.mTitle,task.itNewFile,task.chatMessageOriginal,task.chatMessageText)
        }
    }

    override fun onError(exception: QBResponseException) {
        // As with success, the alert is skipped while the activity is finishing, so no dialog is
        // shown over a closing screen.
        if (!task.activity.isFinishing){
            Utils.showAlertMessage(task.activity, exception.message)
        }
    }
}
