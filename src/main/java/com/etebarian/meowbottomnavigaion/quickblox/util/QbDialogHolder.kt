/*
 * Process-wide registry of loaded chat dialogs keyed by dialog id, queried to find an existing
 * private dialog with a given user.
 */
package com.etebarian.meowbottomnavigaion.quickblox.util

import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBDialogType
import com.quickblox.users.model.QBUser

private const val DEFAULT_MESSAGE_COUNT = 1

/**
 * The dialogs loaded in this process, by dialog id.
 */
object QbDialogHolder {

    /**
     * Keeps insertion order; re-adding a dialog with the same id replaces it but keeps its
     * original position.
     */
    private val dialogsMap = LinkedHashMap<String, QBChatDialog>()

    fun addDialog(dialog: QBChatDialog) {
        dialogsMap[dialog.dialogId] = dialog
    }

    fun addDialogs(dialogs: List<QBChatDialog>) {
        for (dialog in dialogs) {
            addDialog(dialog)
        }
    }

    fun hasPrivateDialogWithUser(user: QBUser): Boolean {
        return dialogsMap.values.any { it.type == QBDialogType.PRIVATE && it.occupants.contains(user.id) }
    }

    fun clear() {
        dialogsMap.clear()
    }
}
