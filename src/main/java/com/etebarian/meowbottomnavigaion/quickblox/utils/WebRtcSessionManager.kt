/*
 * Single global slot for the QBRTCSession. Setting it replaces any earlier session and null
 * empties it, with no locking around either.
 */
package com.etebarian.meowbottomnavigaion.quickblox.utils

import com.quickblox.videochat.webrtc.QBRTCSession

/**
 * Holds the one video call session of the app, from the dial or the invitation until the call
 * ends.
 */
object WebRtcSessionManager {

    private var currentSession: QBRTCSession? = null

    fun getCurrentSession(): QBRTCSession? {
        return currentSession
    }

    fun setCurrentSession(session: QBRTCSession?) {
        currentSession = session
    }
}
