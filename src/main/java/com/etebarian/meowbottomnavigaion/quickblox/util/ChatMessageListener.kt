/*
 * Receives incoming chat messages and shows chat notifications. processMessage hands each message
 * to the favorites fragment held on the application object while that fragment is added and
 * visible; otherwise it logs out of the chat service. sendNotificationQBchat runs only when a user
 * ID is stored. It builds a back-stack PendingIntent that opens QbChatActivity on the given dialog
 * and swaps it for an empty intent while a call screen is open. It then posts the notification
 * through OreoNotification, using the channel-based builder on Android 8 and later.
 */
package com.etebarian.meowbottomnavigaion.quickblox.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.app.TaskStackBuilder
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.firebase_service.OreoNotification
import com.etebarian.meowbottomnavigaion.quickblox.activities.chat.QbChatActivity
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.quickblox.chat.model.QBChatMessage

class ChatMessageListener : QbChatDialogMessageListenerImpl() {
    private var TAG = "tagLoadIssue"

    override fun processMessage(s: String, qbChatMessage: QBChatMessage, integer: Int?) {
        Log.e(TAG, "Processing Received Message: ${qbChatMessage.body}")
        // With no fragment, or one not on screen, the message is not processed and the chat
        // session is logged out.
        if (MuldexApplication.mFavoriteFragment != null) {

            MuldexApplication.mFavoriteFragment?.let { it ->
                if (it.isAdded && it.isVisible) {
                    it.processMessageChatMessageListener(s, qbChatMessage, integer)
                } else {
                    MuldexApplication.getInstance()?.logOutQbChatService()
                }
            }
        } else {
            MuldexApplication.getInstance()?.logOutQbChatService()
        }
    }

    fun sendNotificationQBchat(context: Context, dialogID: String, mMessage: String, mMessageID: String, opponendUserID: String) {
        // Nothing is shown unless a non-empty user ID is stored in preferences.
        if (PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID) != null && !TextUtils.isEmpty(PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID))) {
            val taskStackBuilder = TaskStackBuilder.create(context)
            val intent = Intent(context, QbChatActivity::class.java)
            intent.putExtra("dialogId", dialogID)
            intent.putExtra("IS_FROM_NOTIFICATION", false)
            intent.putExtra("dialogIdStr", dialogID)
            intent.putExtra("OPPONENT_USER_ID", opponendUserID)
            // This second put overwrites the false set above, so the activity receives
            // IS_FROM_NOTIFICATION = true.
            intent.putExtra("IS_FROM_NOTIFICATION", true)
            // The chat opens in a fresh task, clearing whatever the app had open.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            taskStackBuilder.addNextIntentWithParentStack(intent)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, so the latest dialog ID wins; Android 12 and later require FLAG_IMMUTABLE or
            // FLAG_MUTABLE.
            val pendingIntent = taskStackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)


            var mNotifyPendingIntent: PendingIntent? = pendingIntent

            // While a call screen is open, the notification must not open the chat
            if (MuldexApplication.mCallActivity != null || MuldexApplication.mDialerActivity != null) {
                // The empty intent names no activity, so tapping the notification does not open
                // QbChatActivity.
                val intentDummy = Intent()
                mNotifyPendingIntent = PendingIntent
                        .getActivity(context, 0, intentDummy, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }

            val mOreo = OreoNotification(context)
            //Oreo notification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val mOreoNotification = mOreo.getOreoNotification(MuldexApplication.getInstance()?.getString(R.string.app_name), mMessage,
                        mNotifyPendingIntent, context, 0)
                // The fixed ID 170 makes each new chat notification replace the previous one
                // instead of stacking.
                mOreo.manager.notify(170, mOreoNotification.build())
            } else {

                val mOreoNotification = mOreo.getSimpleNotification(MuldexApplication.getInstance()?.getString(R.string.app_name), mMessage,
                        mNotifyPendingIntent, context, 0)
                mOreo.manager.notify(170, mOreoNotification.build())
            }


        }
    }
}
