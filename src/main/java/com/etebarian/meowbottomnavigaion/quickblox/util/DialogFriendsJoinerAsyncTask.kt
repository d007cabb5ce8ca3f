/*
 * Calls initForChat with the shared QBChatService on every given dialog, off the main thread,
 * unless the activity is already finishing when the task starts.
 */
package com.etebarian.meowbottomnavigaion.quickblox.util

import android.app.Activity
import android.os.AsyncTask
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBChatDialog

/**
 * Prepares newly created dialogs for chat in the background; nothing runs once the activity is
 * finishing.
 */
class DialogFriendsJoinerAsyncTask(private val activity: Activity, private val dialogs: ArrayList<QBChatDialog>) : AsyncTask<Void, Void, Void>() {

    override fun doInBackground(vararg params: Void?): Void? {
        // isFinishing is read once, so finishing during the loop does not stop it.
        if (!activity.isFinishing) {
            for (dialog in dialogs) {
                dialog.initForChat(QBChatService.getInstance())
            }
        }
        return null
    }
}
