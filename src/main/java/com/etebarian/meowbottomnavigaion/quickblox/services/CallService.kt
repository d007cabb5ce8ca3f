/*
 * Ends the current call: any session held by WebRtcSessionManager is rejected with userInfo and
 * then cleared, and the activity given at construction is finished, even when there was no
 * session.
 */
package com.etebarian.meowbottomnavigaion.quickblox.services

import android.app.Activity
import com.etebarian.meowbottomnavigaion.quickblox.utils.WebRtcSessionManager

/**
 * Ends the call shown by callActivity; kept in MuldexApplication.mCallService while that screen is
 * open, so that a phone call can end it.
 */
class CallService(private val callActivity: Activity) {

    fun rejectCurrentSession(userInfo: HashMap<String, String>) {
        WebRtcSessionManager.getCurrentSession()?.rejectCall(userInfo)
        WebRtcSessionManager.setCurrentSession(null)
        callActivity.finish()
    }
}
