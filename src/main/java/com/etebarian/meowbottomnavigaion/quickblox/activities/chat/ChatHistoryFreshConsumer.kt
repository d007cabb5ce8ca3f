/*
 * Starts the chat screen's QuickBlox connection when the opening intent is emitted. With no
 * opponent id, or a finishing activity, it does nothing. When offline it hides the progress dialog
 * and shows the no-connection alert. Otherwise it connects with ChatHistoryFreshConnectCallback,
 * which reaches the activity through this consumer.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import android.text.TextUtils
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.connectToQuickBlox
import io.reactivex.functions.Consumer

internal class ChatHistoryFreshConsumer(val activity: QbChatActivity) : Consumer<Any> {

    override fun accept(t: Any) {
        if (activity.opponendUserID == null || TextUtils.isEmpty(activity.opponendUserID) || activity.isFinishing) {
            return
        }
        if (Utils.isOnline(activity)) {
            connectToQuickBlox(activity, ChatHistoryFreshConnectCallback(this));
        } else {
            Utils.getInstance().dismissDialog()
            Utils.showAlertMessage(
                activity,
                activity.resources.getString(R.string.lbl_check_internet_connection)
            )
        }

    }
}
