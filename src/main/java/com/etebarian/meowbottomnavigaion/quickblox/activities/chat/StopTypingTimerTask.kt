/*
 * Timer task that sends a stop-typing notification on the dialog of the watcher's activity, then
 * clears the watcher's isTyping flag.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import java.util.TimerTask

import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException

class StopTypingTimerTask(val watcher: QbChatActivity.TextInputWatcher) : TimerTask() {
    /**
     * This runs on the Timer thread. isTyping stays true if sending the stop notification throws.
     */
    override fun run() {
        try {
            // With no qbChatDialog nothing is sent, yet isTyping still becomes false.
            watcher.activity.qbChatDialog?.sendStopTypingNotification()
            watcher.isTyping = false
        } catch (e: XMPPException) {
        } catch (e: SmackException.NotConnectedException) {
        }
    }
}
