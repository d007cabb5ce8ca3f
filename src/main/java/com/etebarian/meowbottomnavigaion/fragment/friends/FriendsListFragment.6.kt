package com.etebarian.meowbottomnavigaion.fragment.friends

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Match
import com.etebarian.meowbottomnavigaion.quickblox.activities.CallActivity
import com.etebarian.meowbottomnavigaion.quickblox.activities.PermissionsActivity
import com.etebarian.meowbottomnavigaion.quickblox.util.DismissDialogInterface
import com.etebarian.meowbottomnavigaion.quickblox.utils.WebRtcSessionManager
import com.etebarian.meowbottomnavigaion.quickblox.utils.sendPushMessage
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.videocallmodule.AGEventHandler
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import com.quickblox.videochat.webrtc.QBRTCClient
import com.quickblox.videochat.webrtc.QBRTCSessionDescription
import com.quickblox.videochat.webrtc.QBRTCTypes
import io.agora.rtm.ErrorInfo
import io.agora.rtm.RemoteInvitation

class FriendsListFragment : Fragment(),AGEventHandler,DismissDialogInterface
{
    // Logging in the callbacks reads TAG, so it must be initialised before any of them fire.
    lateinit var TAG : String
    // The same code is used to send the request and to recognise its result.
    private var PERMISSION_CODE : Int = 0
    // Must be assigned before getAllPermission runs on Android M or later. Otherwise the lateinit
    // access throws, the catch swallows it, and the method returns false.
    private lateinit var RWPermission : Array<String>
    private var isFromVideoCall : Boolean = false
    // Used as the QuickBlox login to look up the call opponent.
    private var videoCallerID : String? = null
    private var fromVideoCallPosition : Match? = null

    // Returns true only when every entry of RWPermission is already granted, or below Android M
    // where runtime grants do not apply. A false result means a settings dialog was shown or a
    // request was started, whose answer arrives in onRequestPermissionsResult under
    // PERMISSION_CODE. Any exception also yields false.
    private fun getAllPermission() : Boolean{
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                val listPermi = arrayListOf<String>()
                Log.d("getLocationPermission","locPermission : ${RWPermission.size}")
                for (i in RWPermission.indices) { if (ContextCompat.checkSelfPermission(requireActivity(), RWPermission[i]) != PackageManager.PERMISSION_GRANTED) { listPermi.add(RWPermission[i]); } }
                Log.d("getLocationPermission","listPermi : ${listPermi.size}")
                if (listPermi.isEmpty()) { return true } else {
                    // A rationale flag is true only after an earlier denial, so the settings
                    // dialog is shown instead of asking again. The request in the else branch
                    // always names camera, record audio and write storage, not just the missing
                    // entries.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity!!, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this.activity!!, Manifest.permission.RECORD_AUDIO) || ActivityCompat.shouldShowRequestPermissionRationale(this.activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        Log.d("getLocationPermission","shouldShowRequestPermissionRationale fired")
                        Utils.getInstance().showAlertSettingDialog(this.activity,getString(R.string.lbl_open_setting))
                        return false
                    } else { Log.d("getLocationPermission","requesting permission"); val perms = arrayOf(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE); ActivityCompat.requestPermissions(this.activity!!, perms, PERMISSION_CODE); return false }
                }
            } else { return true }
        } catch (e : Exception) { e.printStackTrace();return false }
    }

    // Results are matched to permissions by index, and only indices 0 to 4 are inspected. With the
    // three-permission request above, every result is covered.
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_CODE){
            Log.d("grantResults","Result : ${grantResults.size}")
            val permissionResultList = HashMap<String,Int>()
            var deniedCount = 0
            if (grantResults.isNotEmpty()){ if (grantResults[0] == PackageManager.PERMISSION_DENIED){ permissionResultList[permissions[0]] = grantResults[0]; deniedCount += 1 } }
            if (grantResults.size > 1){ if (grantResults[1] == PackageManager.PERMISSION_DENIED){ permissionResultList[permissions[1]] = grantResults[1]; deniedCount += 1 } }
            if (grantResults.size > 2){ if (grantResults[2] == PackageManager.PERMISSION_DENIED){ permissionResultList[permissions[2]] = grantResults[2]; deniedCount += 1 } }
            if (grantResults.size > 3){ if (grantResults[3] == PackageManager.PERMISSION_DENIED){ permissionResultList[permissions[3]] = grantResults[3]; deniedCount += 1 } }
            if (grantResults.size > 4){ if (grantResults[4] == PackageManager.PERMISSION_DENIED){ permissionResultList[permissions[4]] = grantResults[4]; deniedCount += 1 } }
            when {
                // Only when nothing was denied does the pending call resume. That needs
                // fromVideoCallPosition to be non-null whenever isFromVideoCall is true, or the !!
                // throws.
                deniedCount == 0 -> {
                    if (isFromVideoCall){
                        startDialerActivity(fromVideoCallPosition!!,true)
                    }
                }
                (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) || shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) -> { Utils.getInstance()
                    .showAlertSettingDialog(this.activity, getString(R.string.lbl_open_setting))
                }
            }
        }
    }

    private fun startDialerActivity(mMatch : Match,isVideoCall : Boolean) {
        try {
            if (this.activity!=null && !this.activity?.isFinishing!! && isAdded) {
                if (Utils.getInstance().isInternetAvailable(this.activity)) {
                    // Calling requires a stored, non-empty KEY_PREF_ID. Without one the method
                    // returns without showing any dialog or message.
                    if (PreferenceHelper.getStringPreference(this.activity,ConstantData.KEY_PREF_ID)!=null && !TextUtils.isEmpty(PreferenceHelper.getStringPreference(this.activity,ConstantData.KEY_PREF_ID))) {
                        Utils.getInstance().showProgressDialog(context)
                        // The progress dialog shown above stays up until onSuccess or onError
                        // dismisses it.
                        QBUsers.getUserByLogin(videoCallerID)
                                .performAsync(object : QBEntityCallback<QBUser> {
                                    override fun onSuccess(mQBUser: QBUser?, p1: Bundle?) {
                                        try {
                                            // The lookup completes asynchronously, so the fragment
                                            // may have been detached or its activity finished by
                                            // the time it returns. The same check is repeated
                                            // here.
                                            if (this@FriendsListFragment.activity!=null && !this@FriendsListFragment.activity?.isFinishing!! && this@FriendsListFragment.isAdded) {
                                                Log.d(TAG , "onSuccess load users")
                                                val opponentsIds = java.util.ArrayList<Int>()
                                                // The session has exactly one opponent, the user
                                                // found by login.
                                                opponentsIds.add(mQBUser?.id!!)
                                                val conferenceType = QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO
                                                val qbrtcClient = QBRTCClient.getInstance(this@FriendsListFragment.activity)
                                                if (qbrtcClient != null){
                                                    Log.e(TAG,"startDialerActivity called if(qbrtcClient != null){")
                                                }
                                                Log.e(TAG,"startDialerActivity called opponentsIds.size ${opponentsIds.size}")
                                                Log.e(TAG,"startDialerActivity called conferenceType $conferenceType")
                                                val newQbRtcSession = qbrtcClient.createNewSessionWithOpponents(opponentsIds, conferenceType)
                                                val userInfo = HashMap<String, String>()
                                                userInfo["CALLER_NAME"] = getVideoCallerName()
                                                userInfo["CALLER_ID"] = getVideoCallerID()

                                                // Caller name and ID go into the session description
                                                // before the session is stored as current.
                                                val qbRtcSessionDescription: QBRTCSessionDescription = newQbRtcSession.getSessionDescription()
                                                qbRtcSessionDescription.setUserInfo(userInfo)
                                                WebRtcSessionManager.setCurrentSession(newQbRtcSession)
                                                // Make Users ID and Names comma separated String Values
                                                val sessionID = newQbRtcSession.sessionID
                                                val opponentsIDs = java.util.ArrayList<String>()
                                                val opponentsNames = java.util.ArrayList<String>()
                                                val data = java.util.ArrayList<QBUser>()
                                                if (MuldexApplication.mCurrentQBUser != null) {
                                                    Log.e(TAG,"MuldexApplication.mCurrentQBUser != null")
                                                }
                                                Log.e(TAG,"mOpponentQBUser.id ${mQBUser?.id}")
                                                Log.e(TAG,"mOpponentQBUser.login ${mQBUser?.login}")
                                                Log.e(TAG,"mOpponentQBUser.fullName ${mQBUser?.fullName}")
                                                // The current user is listed first and the opponent
                                                // second. The ID and name strings therefore keep
                                                // that order; users 12 and 34 give "12,34". This
                                                // requires mCurrentQBUser to be set.
                                                data.add(MuldexApplication.mCurrentQBUser!!)
                                                data.add(mQBUser!!)

                                                for (user in data) {
                                                    val id: String = user.id!!.toString()
                                                    val name: String
                                                    // An empty full name falls back to the login, so
                                                    // every user contributes exactly one name.
                                                    name = if (TextUtils.isEmpty(user.fullName)) {
                                                        user.login
                                                    } else {
                                                        user.fullName
                                                    }
                                                    opponentsIDs.add(id)
                                                    opponentsNames.add(name)
                                                }
                                                val separatorComma: CharSequence = ","
                                                // Both lists have the same length and order, so the
                                                // n-th ID and the n-th name belong to the same user.
                                                val opponentsIDsString = TextUtils.join(separatorComma, opponentsIDs)
                                                val opponentsNamesString = TextUtils.join(separatorComma, opponentsNames)
                                                Log.e(TAG, "opponentsIDsString $opponentsIDsString")
                                                Log.e(TAG, "opponentNamesString $opponentsNamesString")
                                                Utils.getInstance().dismissDialog()
                                                // Holds the caller's own name, taken from
                                                // getVideoCallerName, for the call in progress.
                                                MuldexApplication.mCurrentCallingUsr = getVideoCallerName()
                                                Log.d(TAG, "New Session with ID: $sessionID" + "\n Users in Call: \n" + opponentsIDsString + "\n" + opponentsNamesString)
                                                // Sending Push to User
                                                sendPushMessage(opponentsIds, MuldexApplication.mCurrentQBUser?.fullName!!, sessionID, opponentsIDsString, opponentsNamesString,true)
                                                // The push is sent before CallActivity starts, using
                                                // the comma-joined IDs and names built above.
                                                CallActivity.start(activity!!,false)

                                                if (checkPermissions(ConstantData.QB_PERMISSIONS)) {
                                                    PermissionsActivity.startForResult(activity!!,false,ConstantData.QB_PERMISSIONS)
                                                }
                                            }
                                        } catch (ex : Exception){

                                        }
                                    }

                                    override fun onError(e : QBResponseException?) {
                                        try {
                                            if (this@FriendsListFragment.activity!=null && !this@FriendsListFragment.activity?.isFinishing!! && this@FriendsListFragment.isAdded) {
                                                if (e != null){
                                                    Log.d(TAG, "Error load users" + e.message)
                                                }
                                                Utils.getInstance().dismissDialog()
                                            }
                                        } catch (ex : Exception){

                                        }
                                    }
                                })
                    }
                } else {
                    // The dialog is dismissed before the no-connection alert, so the two never
                    // show together.
                    if (this.activity!=null && !this.activity?.isFinishing!! && isAdded) {
                        Utils.getInstance().dismissDialog()
                        Utils.showAlertMessage(this.activity,resources.getString(R.string.lbl_check_internet_connection))
                    }
                }
            }
        } catch (e : Exception) {

        }
    }

    // Dismisses the shared progress dialog only while the fragment is attached and its activity is
    // not finishing.
    private fun dimissProgressDialog() {
        if (this@FriendsListFragment.activity!=null && !this@FriendsListFragment.activity?.isFinishing!! && this@FriendsListFragment.isAdded) {
            Utils.getInstance().dismissDialog()
        }
    }

    // An accepted invitation is only logged; the progress dialog is left as it is.
    override fun onRemoteInvitationAccepted(invitation: RemoteInvitation?) {
        if (this.activity!=null && !this.activity?.isFinishing!! && isAdded) {
            Log.e(TAG,"onRemoteInvitationAccepted invitation?.callerId ${invitation?.callerId}  invitation?.channelId ${invitation?.channelId}   invitation?.content ${invitation?.content}  invitation?.response ${invitation?.response}  invitation?.state ${invitation?.state} ")
        }
    }

    // Cancelled or refused invitations and failed logins all end the wait by dismissing the
    // progress dialog.
    override fun onRemoteInvitationCanceled(invitation: RemoteInvitation?) {
        if (this.activity!=null && !this.activity?.isFinishing!! && isAdded) {
            Log.e(TAG,"onRemoteInvitationCanceled invitation?.callerId ${invitation?.callerId}  invitation?.channelId ${invitation?.channelId}   invitation?.content ${invitation?.content}  invitation?.response ${invitation?.response}  invitation?.state ${invitation?.state} ")
            dimissProgressDialog()
        }
    }

    override fun onInvitationRefused(invitation: RemoteInvitation?) {
        if (this.activity!=null && !this.activity?.isFinishing!! && isAdded) {
            Log.e(TAG,"onInvitationRefused invitation?.callerId ${invitation?.callerId}  invitation?.channelId ${invitation?.channelId}   invitation?.content ${invitation?.content}  invitation?.response ${invitation?.response}  invitation?.state ${invitation?.state} ")
            dimissProgressDialog()
        }
    }

    override fun onLoginFailed(uid: String?, error: ErrorInfo?) {
        if (this.activity!=null && !this.activity?.isFinishing!! && isAdded) {
            Log.e(TAG,"onLoginFailed uid $uid error $error ")
            dimissProgressDialog()
        }
    }

}
