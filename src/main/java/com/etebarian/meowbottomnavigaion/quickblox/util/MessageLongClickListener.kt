/*
 * A callback that reports a long-clicked chat message with its position, view, nullable item view
 * type and location flag.
 */
package com.etebarian.meowbottomnavigaion.quickblox.util

import android.view.View
import com.quickblox.chat.model.QBChatMessage

interface MessageLongClickListener {

    fun onMessageLongClicked(
        position: Int,
        isLocationMessage: Boolean,
        itemViewType: Int?,
        view: View,
        qbChatMessage: QBChatMessage
    )
}
