/*
 * Packs the call details into one JSON object and sends it, as the message of a single push event,
 * to every recipient id; success and failure are only logged.
 */
package com.etebarian.meowbottomnavigaion.quickblox.utils

import android.os.Bundle
import android.util.Log
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.core.helper.StringifyArrayList
import com.quickblox.messages.QBPushNotifications
import com.quickblox.messages.model.QBEvent
import com.quickblox.messages.model.QBNotificationType
import org.json.JSONObject

/**
 * Pushes a call invitation to the recipients: the caller's name as the text, and the session id,
 * the comma-separated ids and names of everyone in the call and the call type as data.
 */
fun sendPushMessage(
    recipients: ArrayList<Int>,
    callerName: String,
    sessionId: String,
    opponentsIds: String,
    opponentsNames: String,
    isVideoCall: Boolean
) {
    val json = JSONObject()
    json.put("message", "$callerName is calling you")
    json.put("sessionID", sessionId)
    json.put("opponentsIDs", opponentsIds)
    json.put("contactIdentifier", opponentsNames)
    // A string, not a number: "1" for a video call, "2" otherwise.
    json.put("conferenceType", if (isVideoCall) "1" else "2")

    // The event takes its ids as a StringifyArrayList, so the recipients are copied into one.
    val userIds = StringifyArrayList<Int>()
    userIds.addAll(recipients)
    val event = QBEvent()
    event.userIds = userIds
    event.notificationType = QBNotificationType.PUSH
    // The JSON travels as text, and receivers must parse it back using the keys above.
    event.message = json.toString()
    QBPushNotifications.createEvent(event).performAsync(object : QBEntityCallback<QBEvent> {
        override fun onSuccess(qbEvent: QBEvent, bundle: Bundle?) {
            Log.d("tagQuickBlox", "sendPushMessage sent " + qbEvent.id)
        }

        override fun onError(e: QBResponseException) {
            Log.e("tagQuickBlox", "sendPushMessage failed " + e.message)
        }
    })
}
