/*
 * The mAccepted flag drives the call screen. Before accept, ending sends a decline; after accept,
 * ending or destroying the activity sends a close and leaves the RTC channel. The activity
 * registers itself in MuldexApplication.mCallActivity and uses the shared mRtcEngine, so it can
 * only join while that engine exists. closeCall resets mAccepted before finishing, so onDestroy
 * does not send a second close or leave twice.
 */
package com.etebarian.meowbottomnavigaion.activity.agora

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.videocallmodule.ConstantApp
import io.agora.rtc.RtcEngine

/**
 * The incoming one-to-one video call that MyVideoCallReceiver opens: accept joins the call's
 * channel and tells the caller, decline or end tells the caller and closes. The caller hanging up
 * ("MyCallReceiver" with closeInvitation) closes it too.
 */
class CallActivity : AppCompatActivity() {

    private var mSelfId: String? = null
    private var mSubscriber: String? = null
    private var mChannel: String? = null
    private var mAccepted = false

    private val mCallReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only a closeInvitation ends the call, and other voip types on this action are
            // ignored.
            if (intent.getStringExtra("voipType") == ConstantApp.closeInvitation) closeCall()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.videocall_screen)
        MuldexApplication.mCallActivity = this
        MuldexApplication.mCallActivityIsNull = false
        // This user's id, the other party and the channel name come from the intent extras under
        // these keys.
        mSelfId = intent.getStringExtra("ecUID")
        mSubscriber = intent.getStringExtra("exSubscriber")
        mChannel = intent.getStringExtra("eCHANEL")
        registerReceiver(mCallReceiver, IntentFilter("MyCallReceiver"))

        val state = findViewById<TextView>(R.id.tv_call_state)
        val end = findViewById<Button>(R.id.btn_end_call)
        val accept = findViewById<Button>(R.id.btn_accept_call)
        state.setText(R.string.lbl_incoming_call)
        accept.setOnClickListener {
            mAccepted = true
            sendVoip(ConstantApp.acceptInvitation)
            // After leaveAll the engine is null, and the screen then switches to the in-call state
            // without joining any channel.
            val engine = MuldexApplication.mRtcEngine
            if (engine != null) {
                val surface = RtcEngine.CreateRendererView(applicationContext)
                findViewById<FrameLayout>(R.id.fl_remote_video).addView(surface)
                // The token is null and the optional info is empty. A missing or non-numeric self
                // id becomes uid 0, which Agora treats as a request for the server to assign one.
                engine.joinChannel(null, mChannel, "", mSelfId?.toIntOrNull() ?: 0)
            }
            state.setText(R.string.lbl_in_call)
            accept.visibility = android.view.View.GONE
            end.setText(R.string.lbl_end_call)
        }
        end.setOnClickListener {
            sendVoip(if (mAccepted) ConstantApp.closeInvitation else ConstantApp.declineInvitation)
            closeCall()
        }
    }

    private fun sendVoip(voipType: String) {
        // Without a subscriber id, nothing is sent.
        val subscriber = mSubscriber ?: return
        MuldexApplication.getInstance()?.callSendVoipNotification(subscriber, "1", mChannel, voipType, mSelfId)
    }

    private fun closeCall() {
        if (mAccepted) MuldexApplication.leaveChannel_Rtc()
        mAccepted = false
        finish()
    }

    override fun onDestroy() {
        unregisterReceiver(mCallReceiver)
        if (mAccepted) {
            sendVoip(ConstantApp.closeInvitation)
            MuldexApplication.leaveChannel_Rtc()
            mAccepted = false
        }
        // The identity check stops this activity from clearing a newer CallActivity's
        // registration.
        if (MuldexApplication.mCallActivity === this) {
            MuldexApplication.mCallActivity = null
            MuldexApplication.mCallActivityIsNull = true
        }
        MuldexApplication.getInstance()?.clearNotification()
        super.onDestroy()
    }
}
