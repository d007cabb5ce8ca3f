package com.etebarian.meowbottomnavigaion.fragment.friends

import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.etebarian.meowbottomnavigaion.quickblox.services.LoginService
import com.etebarian.meowbottomnavigaion.quickblox.util.DismissDialogInterface
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.videocallmodule.AGEventHandler
import com.quickblox.chat.QBChatService
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation

/**
 * Fragment that receives call and messaging events through AGEventHandler. Each handler runs only
 * while the fragment is attached, logs the event, and then dismisses the progress dialog, so any
 * of these events ends the wait.
 */
class FriendsListFragment : Fragment(),
    AGEventHandler, DismissDialogInterface {
    var alertDialog: AlertDialog? = null


    /**
     * Both caller fields are only read for the login-success log in this class.
     */
    private var videoCallerName: String? = null
    private var videoCallerID: String? = null

    val TAG: String = ""


    override fun onInvitationReceived(invitation: RemoteInvitation?) {
        // Every event handler repeats this guard, because events can arrive after the fragment has
        // left its activity. The null check must come first so that the !! on isFinishing is only
        // reached with an activity present.
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(
                TAG,
                "onInvitationReceived invitation?.callerId ${invitation?.callerId} " +
                        " invitation?.channelId ${invitation?.channelId}  " +
                        " invitation?.content ${invitation?.content} " +
                        " invitation?.response ${invitation?.response} " +
                        " invitation?.state ${invitation?.state} "
            )
            // Receiving an invitation counts as an event that ends any shown progress.
            dimissProgressDialog()
        }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {


            Log.e(TAG, "onUserOffline uid $uid reason $reason ")
            dimissProgressDialog()
        }
    }


    override fun onLocalInvitationRefused(invitation: LocalInvitation?, response: String?) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(
                TAG,
                "onLocalInvitationRefused invitation?.calleeId ${invitation?.calleeId} " +
                        " invitation?.channelId ${invitation?.channelId}  " +
                        " invitation?.content ${invitation?.content} " +
                        " invitation?.response ${invitation?.response} " +
                        " invitation?.state ${invitation?.state} "
            )
            dimissProgressDialog()
        }
    }

    override fun onInvitationReceivedByPeer(invitation: LocalInvitation?) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(
                TAG,
                "onInvitationReceivedByPeer invitation?.calleeId ${invitation?.calleeId} " +
                        " invitation?.channelId ${invitation?.channelId}  " +
                        " invitation?.content ${invitation?.content} " +
                        " invitation?.response ${invitation?.response} " +
                        " invitation?.state ${invitation?.state} "
            )
            dimissProgressDialog()
        }
    }

    override fun onLocalInvitationCanceled(invitation: LocalInvitation?) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(
                TAG,
                "onLocalInvitationCanceled invitation?.calleeId ${invitation?.calleeId} " +
                        " invitation?.channelId ${invitation?.channelId}  " +
                        " invitation?.content ${invitation?.content} " +
                        " invitation?.response ${invitation?.response} " +
                        " invitation?.state ${invitation?.state} "
            )
            dimissProgressDialog()
        }
    }

    override fun onLoginSuccess(uid: String?) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(
                TAG,
                "onLoginSuccess uid $uid && videoCallerID $videoCallerID  && videoCallerName $videoCallerName "
            )
            dimissProgressDialog()
        }
    }

    override fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult?) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {
            Log.e(TAG, "onLastmileProbeResult ")
            dimissProgressDialog()
        }
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(TAG, "onJoinChannelSuccess channel $channel uid $uid elapsed $elapsed ")
            dimissProgressDialog()
        }
    }

    override fun onLastmileQuality(quality: Int) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(TAG, "onLastmileQuality quality $quality ")
            dimissProgressDialog()
        }
    }

    override fun onExtraCallback(type: Int, vararg data: Any?) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            // Unlike the other handlers, this one only dismisses and does not log the type or
            // data.
            dimissProgressDialog()
        }
    }

    override fun onPeerOnlineStatusQueried(uid: String?, online: Boolean) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(TAG, "onPeerOnlineStatusQueried uid $uid online $online ")
            dimissProgressDialog()
        }
    }

    override fun onLocalInvitationAccepted(invitation: LocalInvitation?, response: String?) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {


            Log.e(
                TAG,
                "onLocalInvitationAccepted invitation?.calleeId ${invitation?.calleeId} " +
                        " invitation?.channelId ${invitation?.channelId}  " +
                        " invitation?.content ${invitation?.content} " +
                        " invitation?.response ${invitation?.response} " +
                        " invitation?.state ${invitation?.state} "
            )
            dimissProgressDialog()
        }
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(TAG, "onFirstRemoteVideoDecoded uid $uid ")
            dimissProgressDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            // A dialog still held from before the pause is dismissed when the fragment returns.
            // The reference is kept, so a later dismiss can be called on the same dialog.
            if (null != alertDialog && alertDialog != null) {
                alertDialog!!.dismiss()
            }
        }
    }

    // True when at least one of the permissions is not granted
    protected fun checkPermissions(permissions: Array<String>): Boolean {
        // Returns on the first denied permission. An empty array gives false.
        for (p in permissions) {
            if (checkPermission(p)) {
                return true
            }
        }
        return false
    }

    /**
     * True means the permission is denied, not granted. The activity!! throws if the fragment is
     * detached, so call this only while attached.
     */
    protected fun checkPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            activity!!,
            permission
        ) == PackageManager.PERMISSION_DENIED
    }

    /**
     * When chat is not logged in, this starts the login service and still returns false, so
     * callers see the state from before that restart.
     */
    private fun checkIsLoggedInChat(): Boolean {
        Log.e(TAG, "checkIsLoggedInChat called ${QBChatService.getInstance().isLoggedIn}")
        if (!QBChatService.getInstance()
                .isLoggedIn
        ) {
            // Reestablish chatSession
            (startLoginService())
            return false
        }
        return true
    }

    private fun startLoginService() {
        if (activity != null && !activity?.isFinishing!! && isAdded) {
            // Login is only started when a non-empty id is stored in preferences. Otherwise this
            // does nothing and the chat stays logged out.
            if (PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_ID) != null
                && !TextUtils.isEmpty(
                    PreferenceHelper.getStringPreference(
                        activity!!,
                        ConstantData.KEY_PREF_ID
                    )
                )
            ) {
                // The stored user is handed as-is to LoginService, which performs the actual chat
                // login.
                val qbUser = PreferenceHelper.getQbUser(activity!!)
                Log.d(TAG, "qbUser.id ${qbUser.id}")
                Log.d(TAG, "qbUser.login ${qbUser.login}")
                Log.d(TAG, "qbUser.fullName ${qbUser.fullName}")
                // login to QuickBlocks
                LoginService.start(
                    activity!!,
                    qbUser
                )
            }
        }
    }
}
