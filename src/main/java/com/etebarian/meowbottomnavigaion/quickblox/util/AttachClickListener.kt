/*
 * Declares the callback a chat list uses to report a tapped attachment; the view type, attachment,
 * holder and message may be null.
 */
package com.etebarian.meowbottomnavigaion.quickblox.util

import android.view.View
import com.etebarian.meowbottomnavigaion.quickblox.adapters.QbChatAdapter
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatMessage

interface AttachClickListener {
    fun onAttachmentClicked(itemViewType: Int?, view: View, attachment: QBAttachment?, holder: QbChatAdapter.NewMessageViewHolder?, position: Int, chatMessage: QBChatMessage?)
}
