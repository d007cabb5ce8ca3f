/*
 * Keeps process-wide session and screen state and owns the one Agora RTC engine and RTM client
 * that the live and call screens share. onCreate stores the singleton, loads the Lato fonts, sets
 * the QuickBlox credentials, makes the chat message listener and builds the RTC engine, which also
 * creates the RTM client. Engine callbacks arrive at mRtcEventHandler and are passed on to every
 * EventHandler added with registerEventHandler, so a screen gets events only between its register
 * and remove calls. leaveAll destroys the engine and nulls mRtcEngine. After that, the companion's
 * enable, pause and leave helpers do nothing until reInitRtcEngine builds a new engine.
 */
package com.etebarian.meowbottomnavigaion

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.graphics.Typeface
import android.os.Build
import android.util.Log
import androidx.core.content.res.ResourcesCompat
import androidx.emoji.text.EmojiCompat
import com.etebarian.meowbottomnavigaion.activity.MainActivity
import com.etebarian.meowbottomnavigaion.activity.agora.EventHandler
import com.etebarian.meowbottomnavigaion.activity.agora.LiveActivity
import com.etebarian.meowbottomnavigaion.activity.agora.stats.StatsManager
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.events.MyVideoCallReceiver
import com.etebarian.meowbottomnavigaion.fragment.FavoriteFragment
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.common_function.Livestreamingfree
import com.etebarian.meowbottomnavigaion.model.common_function.PicturesviewsLimitedtoinprofilesinahourprofile
import com.etebarian.meowbottomnavigaion.model.common_function.UserMembershipFeatures
import com.etebarian.meowbottomnavigaion.quickblox.util.ChatMessageListener
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.logOutQbChatService
import com.etebarian.meowbottomnavigaion.videocallmodule.EngineConfig
import com.etebarian.meowbottomnavigaion.videocallmodule.MyEngineEventHandler
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.quickblox.auth.session.QBSettings
import com.quickblox.chat.QBChatService
import com.quickblox.users.model.QBUser
import com.etebarian.meowbottomnavigaion.quickblox.services.CallService
import io.agora.rtc.Constants
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The application: app-wide session and screen state, the Lato typefaces, the QuickBlox set-up,
 * and the Agora RTC engine and RTM client shared by the live and call screens.
 */
class MuldexApplication : Application() {

    /**
     * Other screens read and write these instance fields through getInstance(). Nothing in this
     * class resets them, so each keeps its value until a caller changes it.
     */
    var fromChatNotification = false
    var chatNotificationChannel: String? = null
    var chatNotificationChannelCustomType: String? = null
    var memberID: String? = null
    var memberName: String? = null
    var memberProfileUrl: String? = null
    var isFromCamera = false
    var isRefreshStory = false
    var isChangeLanguage = false
    var isConsumeAPICall = false
    var consume = false
    var onPauseCall = false
    var mEmojiCompat: EmojiCompat? = null
    var strLat = ""
    var strLong = ""

    var userMemberFeatures: UserMembershipFeatures? = null
    var liveStreamFree: Livestreamingfree? = null
    var limitedPicture: PicturesviewsLimitedtoinprofilesinahourprofile? = null
    var strMembershipis: String? = null
    var strMembershipTypeID: String? = null
    var strRemaining_Prfile_views: String? = null
    var strProfile_View_Feature_id: String? = null
    var strFreeStremingid: String? = null
    var strChatTextLimit: String? = null

    private var mEngineEventHandler: MyEngineEventHandler? = null
    private var mMyVideoCallReceiver: MyVideoCallReceiver? = null

    override fun onCreate() {
        super.onCreate()
        // This is set before anything else, so getInstance() already returns this object while the
        // later set-up steps run.
        sInstance = this
        // The !! makes app start fail if a font resource cannot be loaded. The typefaces are
        // lateinit, so reading them before onCreate throws.
        tfLatoRegular = ResourcesCompat.getFont(this, R.font.lato_regular)!!
        tfLatoBold = ResourcesCompat.getFont(this, R.font.lato_bold)!!
        init_QB_Credentials()
        mChatMessageListener = ChatMessageListener()
        initRtcEngine()
    }

    fun init_QB_Credentials() {
        // The account key is set after init on the same settings instance, and both values come
        // from string resources.
        QBSettings.getInstance().init(applicationContext, getString(R.string.quickblox_app_id),
                getString(R.string.quickblox_auth_key), getString(R.string.quickblox_auth_secret))
        QBSettings.getInstance().setAccountKey(getString(R.string.quickblox_account_key))
    }

    fun logOutQbChatService() {
        logOutQbChatService(applicationContext)
    }

    fun setConnectivityListener(listener: ConnectivityReceiver.ConnectivityReceiverListener?) {
        ConnectivityReceiver.connectivityReceiverListener = listener
    }

    /**
     * If create or the profile calls throw, the error is only logged and mRtcEngine may stay null.
     * initRTMobject sits outside the try, so the RTM client is attempted either way.
     */
    private fun initRtcEngine() {
        try {
            mRtcEngine = RtcEngine.create(applicationContext, getString(R.string.agora_app_id), mRtcEventHandler)
            mRtcEngine?.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            mRtcEngine?.enableVideo()
        } catch (e: Exception) {
            Log.e(TAG, "RtcEngine create failed", e)
        }
        initRTMobject()
    }

    /** Recreates the RTC engine after leaveAll destroyed it. */
    fun reInitRtcEngine() {
        // This does nothing while an engine exists, so calling it during a broadcast keeps the
        // current engine and its channel.
        if (mRtcEngine == null) initRtcEngine()
    }

    fun initRTMobject() {
        // The RTM client is made at most once. Nothing in this class sets mRtmClient back to null,
        // so later calls reuse it, including those made through reInitRtcEngine after leaveAll.
        if (mRtmClient != null) return
        try {
            // On failure mRtmClient stays null, and the next call tries again.
            mRtmClient = RtmClient.createInstance(applicationContext, getString(R.string.agora_app_id), MyEngineEventHandler.mRtmEventHandler)
        } catch (e: Exception) {
            Log.e(TAG, "RtmClient create failed", e)
        }
    }

    /** Logs in to RTM again under the signed-in user's id. */
    fun reConnectToRtmService() {
        // This makes sure a client exists first. If creation fails again, the null-safe login
        // below is skipped and neither callback runs.
        initRTMobject()
        val userId = PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID)
        // The null first argument is the login token. The result is only logged, so callers are
        // never told whether login worked.
        mRtmClient?.login(null, userId, object : ResultCallback<Void?> {
            override fun onSuccess(aVoid: Void?) {
                Log.i(TAG, "rtm login success")
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                Log.i(TAG, "rtm login failed " + errorInfo?.errorDescription)
            }
        })
    }

    /** Starts the event dispatcher of the one-to-one call module. */
    fun registerForWorkerThread() {
        // The dispatcher is built once and then kept. It gets its own new EngineConfig, not
        // mGlobalConfig.
        if (mEngineEventHandler == null) mEngineEventHandler = MyEngineEventHandler(applicationContext, EngineConfig())
    }

    fun registerPhoneAccount() {
        Log.i(TAG, "registerPhoneAccount: calls are placed in-app")
    }

    fun registerMyVideoCallReceiver() {
        // The null check stops a second registration of the same receiver. Nothing in this class
        // unregisters it, so it stays registered for the life of the process.
        if (mMyVideoCallReceiver == null) {
            mMyVideoCallReceiver = MyVideoCallReceiver()
            // From API 33 the RECEIVER_NOT_EXPORTED flag keeps broadcasts from other apps out,
            // while earlier versions use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mMyVideoCallReceiver, IntentFilter(VIDEO_CALL_ACTION), Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(mMyVideoCallReceiver, IntentFilter(VIDEO_CALL_ACTION))
            }
        }
    }

    /**
     * This cancels every notification the app has posted, not only call notifications.
     */
    fun clearNotification() {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    /** Asks the backend to push a VOIP notification (call, missed call or hang-up) to the other user. */
    fun callSendVoipNotification(userId: String, isVideoCall: String, channel: String?, voipType: String, selfId: String?) {
        // A null channel or selfId goes out as an empty string. Retrofit calls onResponse for any
        // HTTP status, so an error code is only logged, just like success.
        RetrofitAPI.apiCreate().sendVOIPNotification(userId, isVideoCall, channel ?: "", voipType, selfId ?: "")
                .enqueue(object : Callback<BaseModel> {
                    override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                        Log.i(TAG, "sendVOIPNotification " + response.code())
                    }

                    override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                        Log.e(TAG, "sendVOIPNotification failed", t)
                    }
                })
    }

    companion object {
        private const val TAG = "MuldexApplication"
        /** The broadcast that carries a call invitation, its answer or its end to MyVideoCallReceiver. */
        const val VIDEO_CALL_ACTION = "MyVideoCallReceiver"
        private var sInstance: MuldexApplication? = null

        fun getInstance(): MuldexApplication? = sInstance

        val instance: MuldexApplication?
            @JvmName("instance") get() = sInstance

        lateinit var tfLatoRegular: Typeface
        lateinit var tfLatoBold: Typeface

        /**
         * Every screen in the process shares these companion fields. An activity stored here stays
         * reachable until it is cleared; CallActivity clears mCallActivity in onDestroy.
         */
        var mCurrentQBUser: QBUser? = null
        var mCallActivity: Activity? = null
        var mDialerActivity: Activity? = null
        /**
         * CallActivity keeps this in step with mCallActivity: it is false when that activity sets
         * the field and true when it clears it.
         */
        var mCallActivityIsNull = true
        var mLiveActivity: LiveActivity? = null
        var mLiveActivityExist = false
        var mMainActivity: MainActivity? = null
        var mQbChatActivity: Activity? = null
        var mFavoriteFragment: FavoriteFragment? = null
        var mSubscriber: String? = null
        var mChannel: String? = null
        var mVoipType: String? = null
        var appIsInForeground: Boolean? = false
        var mIsPhoneCallActive = false
        var mCallService: CallService? = null
        var goingToOpenDialerScreen = false
        var mNotFireBadRequest = false
        var mCurrentCallingUsr: String? = null
        var mCurrentQbOutgoingVideoCallerID: String? = null
        var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
        var isRegisterAlready = false
        var broadCastingStarted = false
        var broadcasterId: String? = null
        var featureId: String? = null
        var membershipId: String? = null

        private var mChatMessageListener: ChatMessageListener? = null
        val chatMessageListener: ChatMessageListener?
            get() = mChatMessageListener

        /**
         * Only initRtcEngine and leaveAll assign this. Null means there is no engine, and every
         * helper below then does nothing through its ?. calls.
         */
        var mRtcEngine: RtcEngine? = null
            private set
        var mRtmClient: RtmClient? = null
            private set
        /**
         * Unlike the engine and the client, this can be set from outside. leaveChannel_Rtm leaves
         * it, releases it and nulls it.
         */
        var mRtmChannel: RtmChannel? = null
        val mGlobalConfig = EngineConfig()
        val mStatsManager = StatsManager()

        private val mHandlers = ArrayList<EventHandler>()

        fun registerEventHandler(handler: EventHandler) {
            // The contains check stops a handler from being added twice, so it gets each event
            // once however often it registers.
            if (!mHandlers.contains(handler)) mHandlers.add(handler)
        }

        fun removeEventHandler(handler: EventHandler) {
            mHandlers.remove(handler)
        }

        /**
         * enable_Rtc and pause_Rtc switch the engine's whole video and audio modules. enable_Rtc2
         * and pause_Rtc2 only turn local capture on or off, and remote streams keep playing.
         */
        fun enable_Rtc() {
            mRtcEngine?.enableVideo()
            mRtcEngine?.enableAudio()
        }

        fun enable_Rtc2() {
            mRtcEngine?.enableLocalVideo(true)
            mRtcEngine?.enableLocalAudio(true)
        }

        fun pause_Rtc() {
            mRtcEngine?.disableVideo()
            mRtcEngine?.disableAudio()
        }

        fun pause_Rtc2() {
            mRtcEngine?.enableLocalVideo(false)
            mRtcEngine?.enableLocalAudio(false)
        }

        fun leaveChannel_Rtc() {
            mRtcEngine?.leaveChannel()
        }

        fun leaveChannel_Rtm() {
            // leave gets no callback. The channel is then released and the field nulled, so a
            // second call finds null and does nothing.
            mRtmChannel?.leave(null)
            mRtmChannel?.release()
            mRtmChannel = null
        }

        /** Leaves the broadcast's RTC and RTM channels and frees the engine; reInitRtcEngine makes a new one. */
        fun leaveAll(broadcasterId: String?) {
            Log.i(TAG, "leaveAll $broadcasterId")
            // Both channels are left before RtcEngine.destroy frees the engine, and mRtcEngine is
            // nulled afterwards so the helpers stop using the destroyed instance. The
            // broadcasterId argument is only logged.
            leaveChannel_Rtc()
            leaveChannel_Rtm()
            broadCastingStarted = false
            mStatsManager.clearAllData()
            RtcEngine.destroy()
            mRtcEngine = null
        }

        /** Forwards the RTC engine's callbacks to the registered live-screen handlers. */
        private val mRtcEventHandler = object : IRtcEngineEventHandler() {
            override fun onFirstLocalVideoFrame(width: Int, height: Int, elapsed: Int) {
                // Each callback loops over a copy of mHandlers, so a handler that registers or
                // removes itself during the callback causes no ConcurrentModificationException.
                // The other overrides follow the same pattern.
                for (handler in ArrayList(mHandlers)) handler.onFirstLocalVideoFrame(width, height, elapsed)
            }

            override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
                for (handler in ArrayList(mHandlers)) handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed)
            }

            override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                for (handler in ArrayList(mHandlers)) handler.onJoinChannelSuccess(channel, uid, elapsed)
            }

            override fun onLeaveChannel(stats: RtcStats?) {
                for (handler in ArrayList(mHandlers)) handler.onLeaveChannel(stats)
            }

            override fun onLastmileQuality(quality: Int) {
                for (handler in ArrayList(mHandlers)) handler.onLastmileQuality(quality)
            }

            override fun onLastmileProbeResult(result: LastmileProbeResult?) {
                for (handler in ArrayList(mHandlers)) handler.onLastmileProbeResult(result)
            }

            override fun onUserJoined(uid: Int, elapsed: Int) {
                for (handler in ArrayList(mHandlers)) handler.onUserJoined(uid, elapsed)
            }

            override fun onUserOffline(uid: Int, reason: Int) {
                for (handler in ArrayList(mHandlers)) handler.onUserOffline(uid, reason)
            }

            override fun onUserMuteVideo(uid: Int, muted: Boolean) {
                for (handler in ArrayList(mHandlers)) handler.onUserMuteVideo(uid, muted)
            }

            override fun onRtcStats(stats: RtcStats?) {
                for (handler in ArrayList(mHandlers)) handler.onRtcStats(stats)
            }

            override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
                for (handler in ArrayList(mHandlers)) handler.onNetworkQuality(uid, txQuality, rxQuality)
            }

            override fun onLocalVideoStats(stats: LocalVideoStats?) {
                for (handler in ArrayList(mHandlers)) handler.onLocalVideoStats(stats)
            }

            override fun onRemoteVideoStats(stats: RemoteVideoStats?) {
                for (handler in ArrayList(mHandlers)) handler.onRemoteVideoStats(stats)
            }

            override fun onRemoteAudioStats(stats: RemoteAudioStats?) {
                for (handler in ArrayList(mHandlers)) handler.onRemoteAudioStats(stats)
            }
        }
    }
}
