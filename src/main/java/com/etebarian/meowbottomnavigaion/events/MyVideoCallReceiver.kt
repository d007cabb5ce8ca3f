/*
 * Receives VoIP signalling broadcasts that carry subscriber, channel, type and self id extras, and
 * acts according to the type. It goes on only when both the "exSubscriber" and "eCHANEL" extras
 * exist and a non-empty user id is stored. Shared call state lives in static fields of
 * MuldexApplication (mCallActivity, mDialerActivity, mCallActivityIsNull, mSubscriber,
 * mLiveActivity); the receiver reads them to choose between accepting, declining or tearing down,
 * and writes them when it opens or finishes CallActivity. Outcomes reach in-app screens through
 * "MyCallReceiver" and "MyDialReceiver" broadcasts limited to this package. Automatic decline
 * replies go out through callSendVoipNotification.
 */
package com.etebarian.meowbottomnavigaion.events

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.activity.MainActivity
import com.etebarian.meowbottomnavigaion.activity.agora.CallActivity
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.videocallmodule.ConstantApp

class MyVideoCallReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Log.e("tagMyVideoCallReceiver", "MyVideoCallReceiver fired")
        // Everything runs inside this try, so a failed cast or a !! on a missing extra ends the
        // handling with a log line instead of crashing the receiver; any steps after the throw are
        // skipped.
        try {
            var mSubscriber: String?
            var mChannel: String?
            var mVoipType: String?
            var mSelfID: String?
            if (intent.hasExtra("exSubscriber") && intent.hasExtra("eCHANEL")) {
                // If the stored user id is null or empty, the receiver does nothing and gives no
                // feedback.
                if (PreferenceHelper.getStringPreference(
                        context,
                        ConstantData.KEY_PREF_ID
                    ) != null && !TextUtils.isEmpty(
                        PreferenceHelper.getStringPreference(
                            context,
                            ConstantData.KEY_PREF_ID
                        )
                    )
                ) {
                    mSubscriber = intent.getStringExtra("exSubscriber")
                    mChannel = intent.getStringExtra("eCHANEL")
                    mVoipType = intent.getStringExtra("voipType")
                    mSelfID = intent.getStringExtra("selfID")
                    Log.e("tagMyVideoCallReceiver", "MyVideoCallReceiver mSubscriber " + mSubscriber)
                    Log.e("tagMyVideoCallReceiver", "MyVideoCallReceiver mChannel " + mChannel)
                    Log.e("tagMyVideoCallReceiver", "MyVideoCallReceiver mVoipType " + mVoipType)
                    Log.e("tagMyVideoCallReceiver", "MyVideoCallReceiver mSelfID " + mSelfID)
                    Log.e("tagMyVideoCallReceiver", "MyVideoCallReceiver context != null ")
                    // A null or empty voipType also ends the handling without any action.
                    if (mVoipType != null && !TextUtils.isEmpty(
                            mVoipType
                        )
                    ) {

                        // A close is handled before the subscriber and channel values are checked,
                        // so a close whose subscriber or channel value is null or empty still
                        // tears down the call screens.
                        if(mVoipType == ConstantApp.closeInvitation){

                            // setPackage limits delivery to receivers inside this app; all four
                            // extras are forwarded unchanged.
                            var broadcast = Intent()
                            broadcast.action = "MyCallReceiver";
                            broadcast.setPackage(context.packageName)
                            broadcast.putExtra("exSubscriber", mSubscriber)
                            broadcast.putExtra("eCHANEL", mChannel)
                            broadcast.putExtra("voipType", mVoipType)
                            broadcast.putExtra("selfID", mSelfID)
                            context.sendBroadcast(broadcast)

                            // Finishing CallActivity, clearing the reference and setting
                            // mCallActivityIsNull back to true lets the guard in the invitation
                            // branch open CallActivity for the next invitation.
                            if (MuldexApplication.mCallActivity != null) {
                                MuldexApplication.instance?.clearNotification()
                                MuldexApplication.mCallActivity?.finish()
                                MuldexApplication.mCallActivity = null
                                MuldexApplication.mCallActivityIsNull = true
                            }

                            // The dialer is finished without touching mCallActivityIsNull;
                            // clearing mDialerActivity is needed because an invitation is only
                            // accepted while both activity references are null.
                            if (MuldexApplication.mDialerActivity != null) {
                                MuldexApplication.instance?.clearNotification()
                                MuldexApplication.mDialerActivity?.finish()
                                MuldexApplication.mDialerActivity = null
                            }

                        }else if (mSubscriber != null && !TextUtils.isEmpty(
                                mSubscriber
                            ) && mChannel != null && !TextUtils.isEmpty(mChannel)
                        ) {
                            Log.e("tagMyVideoCallReceiver", "mVoipType first condition ")
                            // Worked cases for an invitation: if a live activity is open, a
                            // decline is sent and handling stops; if both call activities are null
                            // and mCallActivityIsNull is true, CallActivity opens; if either call
                            // activity exists, a decline is sent.
                            if (mVoipType == ConstantApp.sendInvitation) {
                                Log.e(
                                    "tagMyVideoCallReceiver",
                                    "mVoipType.equals(ConstantApp.sendInvitation) "
                                )
                                // While a live session activity is open and not finishing, the
                                // invitation is declined automatically, and the return skips the
                                // call-activity logic below.
                                if (MuldexApplication.mLiveActivity != null && !MuldexApplication.mLiveActivity!!.isFinishing) {
                                    Log.e(
                                        "tagMyVideoCallReceiver",
                                        "MuldexApplication.mLiveActivity != null "
                                    )
                                    // The decline goes to mSelfID, the inviter's id, with the
                                    // channel and the user's own stored id; if the selfID extra is
                                    // missing, mSelfID!! throws and the outer catch logs it.
                                    MuldexApplication.instance?.callSendVoipNotification(
                                        mSelfID!!,
                                        "1",
                                        mChannel,
                                        ConstantApp.declineInvitation, PreferenceHelper.getStringPreference(
                                            context,
                                            ConstantData.KEY_PREF_ID
                                        )
                                    )
                                    return
                                }
                                if (MuldexApplication.mCallActivity == null && MuldexApplication.mCallActivityIsNull) {
                                    Log.e(
                                        "tagMyVideoCallReceiver",
                                        "MuldexApplication.mCallActivity == null MuldexApplication.mCallActivityIsNull "
                                    )
                                }
                                if (MuldexApplication.mDialerActivity == null) {
                                    Log.e(
                                        "tagMyVideoCallReceiver",
                                        "MuldexApplication.mDialerActivity == null"
                                    )
                                }
                                // When either call activity is still referenced, the user is
                                // treated as busy and the else branch declines.
                                if (MuldexApplication.mCallActivity == null && MuldexApplication.mDialerActivity == null) {
                                    Log.e(
                                        "tagMyVideoCallReceiver",
                                        "MuldexApplication.mCallActivity == null && MuldexApplication.mDialerActivity == null "
                                    )
                                    // If both references are null but mCallActivityIsNull is
                                    // false, nothing happens: no screen opens and no decline is
                                    // sent.
                                    if (MuldexApplication.mCallActivityIsNull) {

                                        Log.e(
                                            "tagMyVideoCallReceiver",
                                            "MuldexApplication.mCallActivityIsNull " + MuldexApplication.mCallActivityIsNull
                                        )

                                        // The flag is cleared before the launch, so a second
                                        // invitation that arrives before this one is torn down
                                        // fails the guard above and is dropped. The inviter's id
                                        // saved in mSubscriber is what later decline and close
                                        // messages are compared against.
                                        MuldexApplication.mCallActivityIsNull = false
                                        MuldexApplication.mSubscriber = mSelfID
                                        MuldexApplication.mChannel = mChannel
                                        MuldexApplication.mVoipType = mVoipType
                                        // CallActivity gets the user's own id as "ecUID", the
                                        // inviter's id as "exSubscriber", the channel, and
                                        // ConstantApp.CALL_IN as the direction.
                                        var mIntent = Intent(context, CallActivity::class.java)
                                        mIntent.putExtra(
                                            "ecUID",
                                            PreferenceHelper.getStringPreference(
                                                context,
                                                ConstantData.KEY_PREF_ID
                                            )
                                        )
                                        mIntent.putExtra("exSubscriber", mSelfID)
                                        mIntent.putExtra("eCHANEL", mChannel)
                                        mIntent.putExtra(
                                            "ecxxMakeOrRece",
                                            ConstantApp.CALL_IN
                                        )
                                        // Each setFlags call replaces all flags, so only the last
                                        // one counts; after the addFlags calls the intent holds
                                        // REORDER_TO_FRONT, SINGLE_TOP and NEW_TASK. NEW_TASK is
                                        // required to start an activity from a receiver's context.
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                                        mIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        context.startActivity(mIntent)

                                    }
                                } else {
                                    Log.e(
                                        "tagMyVideoCallReceiver",
                                        "MuldexApplication.mCallActivity == null && MuldexApplication.mDialerActivity == null ELSE **  "
                                    )
                                    MuldexApplication.instance?.callSendVoipNotification(
                                        mSelfID!!,
                                        "1",
                                        mChannel,
                                        ConstantApp.declineInvitation, PreferenceHelper.getStringPreference(
                                            context,
                                            ConstantData.KEY_PREF_ID
                                        )
                                    )
                                }
                            } else {
                                Log.e(
                                    "tagMyVideoCallReceiver",
                                    "if(mVoipType.equals(ConstantApp.sendInvitation)){ ELSE *** "
                                )
                                // An accept is only passed on to MyDialReceiver; no shared state
                                // changes here.
                                if (mVoipType == ConstantApp.acceptInvitation) {

                                    var broadcast = Intent()
                                    broadcast.action = "MyDialReceiver";
                                    broadcast.setPackage(context.packageName)
                                    broadcast.putExtra("exSubscriber", mSubscriber)
                                    broadcast.putExtra("eCHANEL", mChannel)
                                    broadcast.putExtra("voipType", mVoipType)
                                    broadcast.putExtra("selfID", mSelfID)
                                    context.sendBroadcast(broadcast)

                                } else if (mVoipType == ConstantApp.declineInvitation) {
                                    // A decline is handled in full only when it comes from the
                                    // peer saved in mSubscriber; a decline from anyone else goes
                                    // to the else branch.
                                    if (MuldexApplication.mSubscriber != null && !TextUtils.isEmpty(
                                            MuldexApplication.mSubscriber
                                        ) && MuldexApplication.mSubscriber.equals(mSelfID)
                                    ) {
                                        Log.e(
                                            "tagMyVideoCallReceiver",
                                            "if(mVoipType.equals(ConstantApp.sendInvitation)){ ELSE *** MuldexApplication.mSubscriber != null "
                                        )

                                        // When the keyguard is restricting input, the
                                        // incoming-call screen and notification are cleared, and
                                        // MainActivity is started if it is not already running.
                                        val myKM =
                                            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
                                        if (myKM.inKeyguardRestrictedInputMode()) {
                                            //it is locked
                                            MuldexApplication.instance?.clearNotification()
                                            if (MuldexApplication.mCallActivity != null) {
                                                MuldexApplication.mCallActivity?.finish()
                                                MuldexApplication.mCallActivity = null
                                                MuldexApplication.mCallActivityIsNull = true
                                            }
                                            if (MuldexApplication.mMainActivity == null) {
                                                // As with the setFlags and addFlags calls above, the
                                                // last setFlags leaves NEW_TASK and CLEAR_TASK, and
                                                // the addFlags calls then add CLEAR_TOP, SINGLE_TOP
                                                // and REORDER_TO_FRONT, so MainActivity starts as a
                                                // fresh task.
                                                context.startActivity(
                                                    Intent(
                                                        context,
                                                        MainActivity::class.java
                                                    ).putExtra(
                                                        "isRefresh",
                                                        false
                                                    ).putExtra("FromPref", "")
                                                        .putExtra("strCamera", false)
                                                        .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                                        .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                                )
                                            }
                                        }
                                        // appIsInForeground!! throws if the flag is null; the
                                        // catch then logs it, and the two relay broadcasts below
                                        // are not sent.
                                        val isAppOnForeground =
                                            MuldexApplication.appIsInForeground!!
                                        // In the background, CallActivity is finished even when
                                        // the device is unlocked; in the foreground, the open
                                        // screens are left to react to the broadcasts that follow.
                                        if (!isAppOnForeground) {
                                            if (MuldexApplication.mCallActivity != null) {
                                                MuldexApplication.instance?.clearNotification()
                                                MuldexApplication.mCallActivity?.finish()
                                                MuldexApplication.mCallActivity = null
                                                MuldexApplication.mCallActivityIsNull = true
                                            }
                                        }


                                        // The decline is sent to both the dialer and the call
                                        // receivers, so whichever screen is showing can react.
                                        var broadcast = Intent()
                                        broadcast.action = "MyDialReceiver";
                                        broadcast.setPackage(context.packageName)
                                        broadcast.putExtra("exSubscriber", mSubscriber)
                                        broadcast.putExtra("eCHANEL", mChannel)
                                        broadcast.putExtra("voipType", mVoipType)
                                        broadcast.putExtra("selfID", mSelfID)
                                        context.sendBroadcast(broadcast)


                                        var broadcastDP = Intent()
                                        broadcastDP.action = "MyCallReceiver";
                                        broadcastDP.setPackage(context.packageName)
                                        broadcastDP.putExtra("exSubscriber", mSubscriber)
                                        broadcastDP.putExtra("eCHANEL", mChannel)
                                        broadcastDP.putExtra("voipType", mVoipType)
                                        broadcastDP.putExtra("selfID", mSelfID)
                                        context.sendBroadcast(broadcastDP)
                                    } else {
                                        Log.e(
                                            "tagMyVideoCallReceiver",
                                            "if(mVoipType.equals(ConstantApp.sendInvitation)){ ELSE *** MuldexApplication.mSubscriber != null ELSE ************ "
                                        )
                                        // A decline from a different peer while a call is recorded
                                        // makes the app send its own decline back to that sender.
                                        // If no call is recorded, the message is ignored.
                                        if (MuldexApplication.mSubscriber != null && !TextUtils.isEmpty(
                                                MuldexApplication.mSubscriber
                                            )
                                        ) {
                                            Log.e(
                                                "tagMyVideoCallReceiver",
                                                "if(mVoipType.equals(ConstantApp.sendInvitation)){ ELSE *** MuldexApplication.mSubscriber != null ELSE ************ MuldexApplication.instance?.callSendVoipNotification "
                                            )
                                            Log.e("tagMyVideoCallReceiver", " ")
                                            Log.e("tagMyVideoCallReceiver", " ")
                                            Log.e("tagMyVideoCallReceiver", " ")
                                            MuldexApplication.instance?.callSendVoipNotification(
                                                mSelfID!!,
                                                "1",
                                                mChannel,
                                                ConstantApp.declineInvitation, PreferenceHelper.getStringPreference(
                                                    context,
                                                    ConstantData.KEY_PREF_ID
                                                )
                                            )
                                        }
                                    }
                                } else if (mVoipType == ConstantApp.closeInvitation) {
                                    if (MuldexApplication.mSubscriber != null && !TextUtils.isEmpty(
                                            MuldexApplication.mSubscriber
                                        ) && MuldexApplication.mSubscriber.equals(mSelfID)
                                    ) {


                                        var broadcast = Intent()
                                        broadcast.action = "MyCallReceiver";
                                        broadcast.setPackage(context.packageName)
                                        broadcast.putExtra("exSubscriber", mSubscriber)
                                        broadcast.putExtra("eCHANEL", mChannel)
                                        broadcast.putExtra("voipType", mVoipType)
                                        broadcast.putExtra("selfID", mSelfID)
                                        context.sendBroadcast(broadcast)


                                        if (MuldexApplication.mCallActivity != null) {
                                            MuldexApplication.instance?.clearNotification()
                                            MuldexApplication.mCallActivity?.finish()
                                            MuldexApplication.mCallActivity = null
                                            MuldexApplication.mCallActivityIsNull = true
                                        }
                                    }
                                }
                            }

                        }

                    }
                }

            }

        } catch (e: Exception) {
            // Only the exception message is logged, which may be null; the broadcast is otherwise
            // dropped.
            Log.e("tagMyVideoCallReceiver", "MyVideoCallReceiver error " + e.message)
        }
    }
}
