/*
 * Opens the call screen only when WebRtcSessionManager already holds a session. It then publishes
 * this activity and a new CallService in MuldexApplication, where other code reaches them. The
 * start method chooses the screen through an intent extra. onDestroy clears the shared references
 * only while they still point to this instance.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.quickblox.services.CallService
import com.etebarian.meowbottomnavigaion.quickblox.utils.WebRtcSessionManager

/**
 * This key is shared by start and onCreate; an intent without it is treated as an outgoing call.
 */
private const val EXTRA_IS_INCOMING_CALL = "EXTRA_IS_INCOMING_CALL"

/**
 * The screen of the QuickBlox video call in WebRtcSessionManager: the dialer for an outgoing call,
 * the call screen for an incoming one. Back ends the call; a call that is already over closes it.
 */
class CallActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no session there is nothing to show, so the screen closes before any layout is set
        // or any shared reference is written.
        if (WebRtcSessionManager.getCurrentSession() == null) {
            finish()
            return
        }
        if (intent.getBooleanExtra(EXTRA_IS_INCOMING_CALL, false)) {
            setContentView(R.layout.videocall_screen)
        } else {
            setContentView(R.layout.videocall_dialer_screen)
        }
        MuldexApplication.mCallActivity = this
        MuldexApplication.mCallService = CallService(this)
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so pressing back alone never finishes the activity;
        // an empty map goes with the reject.
        MuldexApplication.mCallService?.rejectCurrentSession(HashMap())
    }

    override fun onDestroy() {
        // A newer CallActivity may already have replaced these references. Clearing them only when
        // they still point here leaves the newer call's activity and service in place.
        if (MuldexApplication.mCallActivity == this) {
            MuldexApplication.mCallActivity = null
            MuldexApplication.mCallService = null
        }
        super.onDestroy()
    }

    companion object {
        fun start(context: Context, isIncomingCall: Boolean) {
            val intent = Intent(context, CallActivity::class.java)
            intent.putExtra(EXTRA_IS_INCOMING_CALL, isIncomingCall)
            // Starting an activity from a context that is not an activity, such as a service,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }
    }
}
