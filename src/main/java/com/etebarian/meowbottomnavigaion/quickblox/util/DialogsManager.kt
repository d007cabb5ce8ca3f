/*
 * For each occupant of a new dialog except the current user, builds a system message tagged
 * CREATING_DIALOG, sets string properties keyed by the constants below, and sends it; a failed
 * send is logged and the loop goes on.
 */
package com.etebarian.meowbottomnavigaion.quickblox.util

import android.text.TextUtils
import android.util.Log
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBSystemMessagesManager
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage

const val CREATING_DIALOG = "1"
const val OCCUPANTS_ADDED = "2"
const val OCCUPANT_LEFT = "3"
const val PROPERTY_DIALOG_NAME = "room_name"
const val PROPERTY_DIALOG_TYPE = "type"
const val PROPERTY_OCCUPANTS_IDS = "current_occupant_ids"
const val PROPERTY_NEW_OCCUPANTS_IDS = "new_occupants_ids"
const val PROPERTY_NOTIFICATION_TYPE = "notification_type"

/**
 * Tells the other occupants of a dialog about it through system messages.
 */
class DialogsManager {

    /**
     * One notice per occupant other than the current user; a notice that cannot be sent is
     * dropped.
     */
    fun sendSystemMessageAboutCreatingDialog(systemMessagesManager: QBSystemMessagesManager, dialog: QBChatDialog) {
        // With no logged-in user this is null, so every occupant gets a notice.
        val currentUserId = QBChatService.getInstance().user?.id
        for (occupantId in dialog.occupants) {
            if (occupantId == currentUserId) {
                continue
            }
            val notification = QBChatMessage()
            notification.dialogId = dialog.dialogId
            notification.recipientId = occupantId
            notification.setProperty(PROPERTY_NOTIFICATION_TYPE, CREATING_DIALOG)
            notification.setProperty(PROPERTY_DIALOG_TYPE, dialog.type.toString())
            // A null name is sent as an empty string.
            notification.setProperty(PROPERTY_DIALOG_NAME, dialog.name ?: "")
            // Occupants 5, 8 and 13 give "5,8,13", which includes the current user.
            notification.setProperty(PROPERTY_OCCUPANTS_IDS, TextUtils.join(",", dialog.occupants))
            try {
                systemMessagesManager.sendSystemMessage(notification)
            } catch (e: Exception) {
                Log.e("tagQbChat", "sendSystemMessageAboutCreatingDialog " + e.message)
            }
        }
    }
}
