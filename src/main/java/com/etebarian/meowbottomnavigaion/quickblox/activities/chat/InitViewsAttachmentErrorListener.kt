/*
 * Upload error listener for the chat's attachment preview adapter; its handler is empty, so upload
 * errors show nothing.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import com.etebarian.meowbottomnavigaion.quickblox.adapters.AttachmentPreviewAdapter
import com.quickblox.core.exception.QBResponseException

internal class InitViewsAttachmentErrorListener : AttachmentPreviewAdapter.AttachmentUploadErrorListener {
    override fun onAttachmentUploadError(e: QBResponseException) {

    }
}
