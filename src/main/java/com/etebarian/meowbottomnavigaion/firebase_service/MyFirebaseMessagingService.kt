/*
 * Handles push tokens and push messages. A new token is only written to preferences. In a message,
 * voipType is checked before dialog_id: the first leads to an in-app broadcast of four call
 * fields, and the second to an asynchronous lookup of the chat sender followed by a call to
 * MuldexApplication.chatMessageListener. Messages with neither key are ignored.
 */
package com.etebarian.meowbottomnavigaion.firebase_service

import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser

/**
 * The app's push messages: a call signal (voipType) goes to MyVideoCallReceiver as its broadcast, and a
 * chat message that arrived while the chat was logged out becomes the chat notification.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        const val TAG = "FirebaseMsgService"
    }

    /** Stored where SplashActivity stores the token. */
    override fun onNewToken(token: String) {
        PreferenceHelper.setStringPreference(applicationContext, ConstantData.KEY_PREF_TOKEN, token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        // Checked first, so a message carrying both voipType and dialog_id is only broadcast.
        if (data.containsKey("voipType")) {
            val broadcast = Intent(MuldexApplication.VIDEO_CALL_ACTION)
            // Limiting the intent to this package keeps the broadcast within this app's receivers.
            broadcast.setPackage(packageName)
            // A key absent from the data map adds a null extra instead of being skipped.
            broadcast.putExtra("exSubscriber", data["exSubscriber"])
            broadcast.putExtra("eCHANEL", data["eCHANEL"])
            broadcast.putExtra("voipType", data["voipType"])
            broadcast.putExtra("selfID", data["selfID"])
            sendBroadcast(broadcast)
        } else if (data.containsKey("dialog_id")) {
            // The push names the sender by chat user id; the chat opens with the sender's app id.
            val context = applicationContext
            // A missing or non-numeric user_id becomes 0, and the lookup is still made with it.
            // context is taken before the call, so the callback uses the application context
            // rather than the service.
            QBUsers.getUser(data["user_id"]?.toIntOrNull() ?: 0).performAsync(object : QBEntityCallback<QBUser> {
                override fun onSuccess(sender: QBUser, bundle: Bundle?) {
                    // Runs after the lookup returns; if no listener is registered at that moment
                    // nothing is shown, and missing fields are passed as empty strings.
                    MuldexApplication.chatMessageListener?.sendNotificationQBchat(context, data["dialog_id"] ?: "",
                            data["message"] ?: "", data["message_id"] ?: "", sender.externalId ?: "")
                }

                override fun onError(e: QBResponseException) {
                    // On failure only a log line is written and no notification is shown.
                    Log.e(TAG, "chat push sender " + e.message)
                }
            })
        }
    }
}
