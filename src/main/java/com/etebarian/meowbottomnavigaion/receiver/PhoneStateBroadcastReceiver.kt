/*
 * Listens for phone call state after a broadcast and stops the app's WebRTC call when a phone call
 * starts. The call-state listener sets the call flag in MuldexApplication. When a call is ringing
 * or off-hook, it also rejects any current WebRTC session and asks the call service to reject its
 * current session. The listener is kept in the companion object, so it outlives the receiver
 * instance that registered it, and the next broadcast unregisters it.
 */
package com.etebarian.meowbottomnavigaion.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.quickblox.utils.WebRtcSessionManager

class PhoneStateBroadcastReceiver : BroadcastReceiver() {
    companion object {
        /**
         * Shared with the nested listener, which logs under the same tag; it can only be
         * reassigned inside this class.
         */
        var TAG: String = "PhoneStateBroadRec"
            private set

        /**
         * Held in the companion object rather than the instance so a later onReceive, on whichever
         * receiver instance, can still unregister it.
         */
        private var phoneStateListener: CustomPhoneStateListener? = null
    }

    override fun onReceive(context: Context, intent: Intent?) {
        Log.e(TAG, "PhoneStateBroadcastReceiver fired onReceive")

        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Each broadcast replaces the previous listener with a fresh one, so call state changes after
        // this one are also observed.
        phoneStateListener?.let { telephonyManager.listen(it, PhoneStateListener.LISTEN_NONE) }
        phoneStateListener = CustomPhoneStateListener(context).also {
            telephonyManager.listen(it, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    class CustomPhoneStateListener(var context: Context) : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String) {
            super.onCallStateChanged(state, incomingNumber)
            // Ringing and off-hook both set the flag and reject the WebRTC call through both
            // paths; idle and any other state only clear the flag.
            when (state) {

                // at least one call exists (dialing, active or on hold)
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    MuldexApplication.mIsPhoneCallActive = true
                    Log.e(TAG, "onMessageReceived fired TelephonyManager.CALL_STATE_OFFHOOK")
                    WebRtcSessionManager.getCurrentSession()?.rejectCall(null)
                    MuldexApplication.mCallService?.rejectCurrentSession(HashMap())
                }

                TelephonyManager.CALL_STATE_IDLE -> {
                    MuldexApplication.mIsPhoneCallActive = false
                    Log.e(TAG, "onMessageReceived fired TelephonyManager.CALL_STATE_IDLE")
                }

                TelephonyManager.CALL_STATE_RINGING -> {
                    MuldexApplication.mIsPhoneCallActive = true
                    Log.e(TAG, "onMessageReceived fired TelephonyManager.CALL_STATE_RINGING")
                    WebRtcSessionManager.getCurrentSession()?.rejectCall(null)
                    MuldexApplication.mCallService?.rejectCurrentSession(HashMap())
                }
                else -> {
                    MuldexApplication.mIsPhoneCallActive = false
                    Log.e(TAG, "onMessageReceived fired ELSE PART $state")
                }
            }
        }
    }
}
