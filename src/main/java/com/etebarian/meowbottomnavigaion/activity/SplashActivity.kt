/*
 * Decides where the app goes at launch and sets the UI language on the way. Signed-in users go,
 * after a two-second delay, to the call screen or the main screen; everyone else goes to the login
 * screen. onCreate first copies notification extras into the application object and starts the
 * token requests, then branches on whether a user id is stored. Each language path follows the
 * same steps: fetch the server's language list, store a language id and code in preferences, apply
 * them through setDefaultLanguage, then start the next screen. For signed-in users the QuickBlox
 * sign-in runs alongside the language step, and its success handler saves the user and registers
 * for pushes.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.model.GetLanguage.Language
import com.etebarian.meowbottomnavigaion.model.GetLanguage.ResponseLanguage
import com.etebarian.meowbottomnavigaion.model.set_language.ResponseSetLanguage
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.quickblox.activities.CallActivity
import com.etebarian.meowbottomnavigaion.quickblox.services.LoginService
import com.etebarian.meowbottomnavigaion.quickblox.util.QBUtils
import com.etebarian.meowbottomnavigaion.quickblox.util.signInUser
import com.etebarian.meowbottomnavigaion.quickblox.util.subscribeToPushNotifications
import com.etebarian.meowbottomnavigaion.quickblox.utils.WebRtcSessionManager
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.callUpdateQuickbloxIdApi
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.messages.services.SubscribeService
import com.quickblox.users.model.QBUser
import com.yariksoffice.lingver.Lingver
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

class SplashActivity : BaseActivity() {

    val TAG = "SplashActivity"
    private lateinit var context: Context
    private lateinit var ivProfile: ImageView
    private lateinit var ibBack: FrameLayout
    /**
     * Assigned only inside the token callbacks in getToken, so reading it before either callback
     * has succeeded throws because it is lateinit.
     */
    private lateinit var deviceToken: String
    /**
     * Delay in milliseconds shared by the signed-in runnable in onCreate and by
     * startLoginActivityWithHandler.
     */
    private val SPLASH_TIME_OUT = 2000L
    /**
     * Created in onCreate, which must run before any of the CallApi methods use it.
     */
    private lateinit var apiCall: ApiCall

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Immersive sticky mode hides both the status bar and the navigation bar; a swipe brings
        // them back only for a moment.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        setContentView(R.layout.activity_splash)
        apiCall = RetrofitAPI.apiCreate()
        // Written as true on every launch, whatever value it had before.
        PreferenceHelper.setBooleanPreference(this, ConstantData.KEY_PREF_XMPP, true)
        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)
        ivProfile = findViewById(R.id.imageView2)
        ibBack = findViewById(R.id.fmView)
        context = this@SplashActivity
        // Each extra is copied only when the intent carries it, so a launch without notification
        // data leaves the earlier values on the application object untouched instead of
        // overwriting them with null or false.
        if (intent.hasExtra(ConstantData.IS_CHAT_MESSAGE)) {
            MuldexApplication.getInstance()?.fromChatNotification = intent.getBooleanExtra(ConstantData.IS_CHAT_MESSAGE, false)
        }

        if (intent.hasExtra(ConstantData.CHANNEL_NAME)) {
            MuldexApplication.getInstance()?.chatNotificationChannel = intent.getStringExtra(ConstantData.CHANNEL_NAME)
        }

        if (intent.hasExtra(ConstantData.SENDER_ID)) {
            MuldexApplication.getInstance()?.memberID = intent.getStringExtra(ConstantData.SENDER_ID)
        }
        if (intent.hasExtra(ConstantData.SENDER_NAME)) {
            MuldexApplication.getInstance()?.memberName = intent.getStringExtra(ConstantData.SENDER_NAME)
        }
        if (intent.hasExtra(ConstantData.SENDER_PROFILE_PIC)) {
            MuldexApplication.getInstance()?.memberProfileUrl = intent.getStringExtra(ConstantData.SENDER_PROFILE_PIC)
        }
        // Only starts asynchronous requests; onCreate does not wait for a token before it
        // branches.
        getToken()
        // A stored user id that is non-null and non-empty counts as signed in; otherwise control
        // goes to the language-and-login branch below.
        if (PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID) != null && !TextUtils.isEmpty(PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID))) {
            // Handler() binds to the looper of the calling thread, here the main thread, so the
            // runnable runs on the UI thread once SPLASH_TIME_OUT has passed.
            Handler().postDelayed(Runnable {
                // Loads the stored user into the static field before either branch, so the call
                // screen and the main screen both see it.
                MuldexApplication.mCurrentQBUser = PreferenceHelper.getQbUser(this@SplashActivity)
                // An active WebRTC session takes priority: the call screen opens in a fresh task,
                // and the language step and sign-in are both skipped.
                if (WebRtcSessionManager.getCurrentSession() != null) {
                    val intent = Intent(this@SplashActivity, CallActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                } else {

                    // The same signed-in check runs again when the runnable fires, two seconds
                    // after the first check, and reads through the application context.
                    if (PreferenceHelper.getStringPreference(applicationContext, ConstantData.KEY_PREF_ID) != null && !TextUtils.isEmpty(PreferenceHelper.getStringPreference(applicationContext, ConstantData.KEY_PREF_ID))) {
                        Log.e("tagLang", "PreferenceHelper.getStringPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE) " + PreferenceHelper.getStringPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE))

                        // A true flag means an earlier launch already settled the language, so the
                        // stored code is applied without a network call. Both CallApi language
                        // methods set this flag whether their request succeeds or fails.
                        if (PreferenceHelper.getBooleanPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE_FIRST_TIME, false)) {
                            setDefaultLanguage()
                            startMainActivity()
                        } else {
                            if (Utils.isOnline(this@SplashActivity))
                                // When online and the flag is still unset, this request decides
                                // the language and then opens the main screen from its callback.
                                CallApiGetLanguageFirstTime()
                            else {
                                setDefaultLanguage()
                                startMainActivity()
                            }
                        }
                    }

                    // The sign-in is not chained to the language branch, so it can run while the
                    // language request is still pending.
                    if (PreferenceHelper.getStringPreference(applicationContext, ConstantData.KEY_PREF_ID) != null && !TextUtils.isEmpty(PreferenceHelper.getStringPreference(applicationContext, ConstantData.KEY_PREF_ID))) {

                        val qbUser = PreferenceHelper.getQbUser(applicationContext)
                        Log.d(TAG, "qbUser.id " + qbUser.id)
                        Log.d(TAG, "qbUser.login " + qbUser.login)
                        Log.d(TAG, "qbUser.externalId " + qbUser.externalId)
                        Log.d(TAG, "qbUser.fullName " + qbUser.fullName)
                        // The password is replaced with a fixed constant before sign-in, whatever
                        // value the stored user held.
                        qbUser.password = ConstantData.QB_USER_PASSWORD
                        signInUser(qbUser, object : QBEntityCallback<QBUser> {
                            override fun onSuccess(result: QBUser, params: Bundle) {
                                Log.e("tagQuickBlox", "signInUser onSuccess qbUser " + qbUser.id)

                                // The QuickBlox id is sent to the backend only when it exists and
                                // its text is not the literal "null".
                                if (qbUser?.id != null) {
                                    val id = qbUser.id?.toString()
                                    if (!TextUtils.isEmpty(id) && !id.equals("null")) callUpdateQuickbloxIdApi(this@SplashActivity, id!!)
                                }
                                QBUtils.updateCurrentUserProfile(this@SplashActivity, PreferenceHelper.getStringPreference(this@SplashActivity, ConstantData.KEY_PREF_IMG_PATH))
                                // The user returned by the server replaces the stored one, but
                                // LoginService below is started with the locally loaded qbUser.
                                PreferenceHelper.saveQbUser(this@SplashActivity, result)
                                subscribeToPushNotifications(this@SplashActivity, PreferenceHelper.getStringPreference(this@SplashActivity, ConstantData.KEY_PREF_ID))
                                LoginService.start(this@SplashActivity.applicationContext, qbUser)
                            }

                            override fun onError(responseException: QBResponseException) {
                                // The error path only dismisses a dialog; any screen change here
                                // comes from the language branch or the call branch.
                                Utils.getInstance().dismissDialog()
                            }


                        })
                    }
                }

            }, SPLASH_TIME_OUT)
        } else {
            // This path is taken only when a language id is stored but empty. A null id, or a
            // non-empty one, goes to the else branch and straight to the delayed login.
            if (PreferenceHelper.getStringPreference(context, ConstantData.KEY_LAN_ID) != null && TextUtils.isEmpty(PreferenceHelper.getStringPreference(context, ConstantData.KEY_LAN_ID))) {
                Log.e("tagLang", "language empty found ")
                if (Utils.isOnline(context)) {
                    // Unlike the delayed login, this path has no splash delay: the callbacks
                    // navigate as soon as the server answers.
                    CallApiGetLanguage()
                } else {
                    startLoginActivityWithHandler()
                }
            } else {
                Log.e("tagLang", "language empty found " + PreferenceHelper.getStringPreference(context, ConstantData.KEY_LAN_ID))
                startLoginActivityWithHandler()

            }
        }
    }


    /**
     * Each setFlags call replaces the earlier flags, and the addFlags calls add to the last set.
     * The net result is NEW_TASK, CLEAR_TASK, CLEAR_TOP, SINGLE_TOP and REORDER_TO_FRONT. With
     * NEW_TASK and CLEAR_TASK the current task, this screen included, is cleared, which is why
     * callers do not call finish().
     */
    fun startMainActivity() {

        startActivity(
                Intent(this, MainActivity::class.java).putExtra("isRefresh", false).putExtra("FromPref", "").putExtra("strCamera", false)
                        .setFlags(FLAG_ACTIVITY_REORDER_TO_FRONT).setFlags(FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP)
                        .setFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK).addFlags(FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP).addFlags(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK)
                        .addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)

        )
    }

    /**
     * Applies the stored language, opens the login screen and finishes this screen so Back does
     * not return to the splash.
     */
    private fun startLoginActivityWithHandler() {
        Handler().postDelayed({
            setDefaultLanguage()
            startActivity(
                    Intent(
                            this,
                            LoginSignUpActivity::class.java
                    )
            )
            finish()
        }, SPLASH_TIME_OUT)
    }

    /**
     * Reads the stored language code on every call, so callers must write KEY_LAN_CODE before
     * calling it. Any exception from either Lingver call is swallowed, so a failed init or locale
     * change never stops the navigation that follows.
     */
    fun setDefaultLanguage() {
        try {
            Lingver.init(application, PreferenceHelper.getStringPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE))
        } catch (e: Exception) {
        }
        try {
            Lingver.getInstance().setLocale(applicationContext, PreferenceHelper.getStringPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE))
        } catch (e: Exception) {
        }
    }

    /**
     * Asks two Firebase APIs for a token, and both write to the same preference key. Whichever
     * callback completes last decides the stored value.
     */
    fun getToken() {
        val instanceIdResult = FirebaseInstanceId.getInstance()
        instanceIdResult.instanceId.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w("Token", "getInstanceId failed", task.exception)
                return@addOnCompleteListener
            }
            deviceToken = task.result?.token.toString()
            PreferenceHelper.setStringPreference(applicationContext, ConstantData.KEY_PREF_TOKEN, deviceToken)

            Log.d("getToken", "Token : $deviceToken")

        }

        // Only this path subscribes the device to QuickBlox pushes, and it does so only after a
        // successful token fetch.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {

                Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                return@OnCompleteListener
            }
            deviceToken = task.result
            // Subscribe device to push notifications
            SubscribeService.subscribeToPushes(this@SplashActivity, true)


            PreferenceHelper.setStringPreference(applicationContext, ConstantData.KEY_PREF_TOKEN, deviceToken)
            Log.w(TAG, "Fetching FCM registration token $deviceToken")

        })
    }

    /**
     * Replaces the activity's intent so that checkExtra reads the extras of the new launch rather
     * than the first one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.e("FirebaseMsgService2", "SplashActivity onNewIntent called")
        this.intent = intent
        checkExtra()
    }

    /**
     * Only logs the group channel extra; it changes no state and starts no navigation.
     */
    private fun checkExtra() {
        Log.e("FirebaseMsgService2", "SplashActivity checkExtra() called")
        if (intent.hasExtra("groupChannelUrl")) {
            Log.e("FirebaseMsgService2", "SplashActivity intent.hasExtra(groupChannelUrl) called")
            Log.e("FirebaseMsgService2", "SplashActivity extraChannelUrl " + intent.getStringExtra("groupChannelUrl"))
        }
    }

    /**
     * Used when no user is signed in. It matches the device language against the server list and,
     * on a match, saves that choice through CallApiSetLanguage; every other outcome opens the
     * login screen with the stored language.
     */
    private fun CallApiGetLanguage() {
        try {
            apiCall.getLanguage().enqueue(object : Callback<ResponseLanguage> {
                override fun onFailure(call: Call<ResponseLanguage>, t: Throwable) {
                    // The first-time flag is set even on failure, so later signed-in launches take
                    // the offline path at 107 instead of fetching again.
                    PreferenceHelper.setBooleanPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE_FIRST_TIME, true)
                    setDefaultLanguage()
                    startActivity(Intent(this@SplashActivity, LoginSignUpActivity::class.java))
                    finish()
                }

                override fun onResponse(call: Call<ResponseLanguage>, response: Response<ResponseLanguage>) {

                    PreferenceHelper.setBooleanPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE_FIRST_TIME, true)
                    // The body is null for an unsuccessful HTTP response, and that case falls to
                    // the else branch below.
                    val responseViewers = response.body()
                    Log.e("tagLang", "Locale.getDefault().getLanguage() " + Locale.getDefault().language)
                    if (responseViewers?.languages != null && responseViewers.languages.size > 0) {
                        // System locale such as "en_US" is reduced to its language part
                        var currentSystemLangFinal = Resources.getSystem().getConfiguration().locale.toString()


                        if (!TextUtils.isEmpty(currentSystemLangFinal) && currentSystemLangFinal.contains("_")) {
                            val split = currentSystemLangFinal.split("_")
                            if (split != null && split.size > 0) {
                                currentSystemLangFinal = split[0]
                            }
                        }

                        Log.e("tagLang", "currentSystemLangFinal " + currentSystemLangFinal)
                        Log.e("tagLang", "responseViewers.languages.size " + Resources.getSystem().getConfiguration().locale)

                        // Example: the system locale "fr_FR" becomes "fr". If a list entry has
                        // lan_code "fr", its index is returned; otherwise the result is -1.
                        val intLanID = getPosition(responseViewers.languages!!, currentSystemLangFinal)
                        Log.e("tagLang", "intLanID " + intLanID)
                        if (intLanID == -1) {
                            setDefaultLanguage()
                            startActivity(Intent(this@SplashActivity, LoginSignUpActivity::class.java))
                            finish()
                        } else {
                            // The matched entry's id and code are passed on, and they are saved to
                            // preferences only once the server accepts them.
                            CallApiSetLanguage(responseViewers.languages!!.get(intLanID).lan_id, responseViewers.languages!!.get(intLanID).lan_code)
                        }
                    } else {
                        setDefaultLanguage()
                        startActivity(Intent(this@SplashActivity, LoginSignUpActivity::class.java))
                        finish()
                    }

                }
            })
        } catch (e: Exception) {
            // An exception thrown while building or enqueuing the call is only printed, and no
            // screen is started from here.
            e.printStackTrace()
        }
    }

    /**
     * Used for a signed-in user whose language has not yet been settled. It maps the stored
     * 1-based language id to a position in the server list, stores that entry's id and code, and
     * always ends on the main screen. Network failure or an empty list falls back to id "1" and
     * code "en".
     */
    fun CallApiGetLanguageFirstTime() {
        try {
            apiCall.getLanguage().enqueue(object : Callback<ResponseLanguage> {
                override fun onFailure(call: Call<ResponseLanguage>, t: Throwable) {
                    PreferenceHelper.setBooleanPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE_FIRST_TIME, true)
                    // Fixed fallback pair used on every path that cannot read a language from the
                    // server.
                    PreferenceHelper.setStringPreference(this@SplashActivity, ConstantData.KEY_LAN_ID, "1")
                    PreferenceHelper.setStringPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE, "en")
                    setDefaultLanguage()
                    startMainActivity()
                }

                override fun onResponse(call: Call<ResponseLanguage>, response: Response<ResponseLanguage>) {

                    PreferenceHelper.setBooleanPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE_FIRST_TIME, true)
                    val responseViewers = response.body()

                    Log.e("tagLang", "Locale.getDefault().getLanguage() " + Locale.getDefault().language)
                    if (responseViewers?.languages != null && responseViewers.languages.size > 0) {
                        Log.e("tagLang", "PreferenceHelper.getStringPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE) " + PreferenceHelper.getStringPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE))
                        Log.e("tagLang", "PreferenceHelper.getStringPreference(this@SplashActivity, ConstantData.KEY_LAN_ID) " + PreferenceHelper.getStringPreference(this@SplashActivity, ConstantData.KEY_LAN_ID))
                        // Example: a stored id "3" becomes index 2. A stored "1" or an empty id
                        // becomes index 0, because the value after the decrement is clamped to at
                        // least 0.
                        var intLanID = 0
                        if (PreferenceHelper.getStringPreference(this@SplashActivity, ConstantData.KEY_LAN_ID) != null && !TextUtils.isEmpty(PreferenceHelper.getStringPreference(this@SplashActivity, ConstantData.KEY_LAN_ID))) {
                            intLanID = Integer.parseInt(PreferenceHelper.getStringPreference(this@SplashActivity, ConstantData.KEY_LAN_ID))
                        }
                        // Stored language id is 1-based, list index is 0-based
                        intLanID--
                        if (intLanID <= 0) {
                            intLanID = 0
                        }
                        Log.e("tagLang", "intLanID " + intLanID)
                        if (intLanID == -1) {

                            PreferenceHelper.setStringPreference(this@SplashActivity, ConstantData.KEY_LAN_ID, "1")
                            PreferenceHelper.setStringPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE, "en")
                            setDefaultLanguage()
                            startMainActivity()
                        } else {
                            // The list entry at the computed index supplies the new id and code,
                            // and they overwrite the stored pair.
                            PreferenceHelper.setStringPreference(this@SplashActivity, ConstantData.KEY_LAN_ID, responseViewers.languages!!.get(intLanID).lan_id)
                            PreferenceHelper.setStringPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE, responseViewers.languages!!.get(intLanID).lan_code)
                            setDefaultLanguage()
                            startMainActivity()
                        }
                    } else {
                        PreferenceHelper.setStringPreference(this@SplashActivity, ConstantData.KEY_LAN_ID, "1")
                        PreferenceHelper.setStringPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE, "en")
                        setDefaultLanguage()
                        startMainActivity()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * intLanID is the server language id and spiCtr is its code. Both are written to preferences
     * only after a successful response.
     */
    private fun CallApiSetLanguage(intLanID: String, spiCtr: String) {
        // The progress dialog is hidden on every path that ends in navigation, except the inner
        // catch at 390.
        DisplayProgressDialog()
        try {
            val userIDPref = PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID)


            apiCall.setLanguage(userIDPref, intLanID).enqueue(object : Callback<ResponseSetLanguage> {


                // On network failure the stored language pair is left unchanged, and the login
                // screen opens with whatever was saved before.
                override fun onFailure(call: Call<ResponseSetLanguage>, t: Throwable) {
                    hideDismissLoading()
                    setDefaultLanguage()
                    startActivity(Intent(this@SplashActivity, LoginSignUpActivity::class.java))
                    finish()
                }

                override fun onResponse(call: Call<ResponseSetLanguage>, response: Response<ResponseSetLanguage>) {


                    try {
                        Log.e("tagLang", "lanId *** " + intLanID)
                        Log.e("tagLang", "lanCode *** " + spiCtr)
                        PreferenceHelper.setStringPreference(this@SplashActivity, ConstantData.KEY_LAN_ID, intLanID)
                        PreferenceHelper.setStringPreference(this@SplashActivity, ConstantData.KEY_LAN_CODE, spiCtr)
                        try {
                            // Lingver.init is wrapped on its own so that an exception there does
                            // not skip the setLocale call on the next line.
                            Lingver.init(application, spiCtr)
                        } catch (e: Exception) {
                        }
                        Lingver.getInstance().setLocale(applicationContext, spiCtr)
                        hideDismissLoading()
                        // Applies the locale again through the helper, which now reads the code
                        // just stored at 380.
                        setDefaultLanguage()
                        startActivity(Intent(this@SplashActivity, LoginSignUpActivity::class.java))
                        finish()
                    } catch (e: Exception) {
                        setDefaultLanguage()
                        startActivity(Intent(this@SplashActivity, LoginSignUpActivity::class.java))
                        finish()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            hideDismissLoading()
            setDefaultLanguage()
            startActivity(Intent(this@SplashActivity, LoginSignUpActivity::class.java))
            finish()
        }
    }

    /**
     * Scans the list in order and returns the index of the first entry whose lan_code equals
     * spiCtr exactly, case included. If nothing matches, it returns -1. Example: for codes [en,
     * de] and spiCtr "de", the result is 1.
     */
    private fun getPosition(data: List<Language>, spiCtr: String?): Int {
        try {
            val size = data.size
            for (i in 0..size) {
                // Entries whose string form is empty are skipped and can never match.
                if (data[i].toString().length > 0) {
                    Log.e("tagLang", " ")
                    Log.e("tagLang", " ")
                    Log.e("tagLang", "data[i]?.lan_id " + i)
                    Log.e("tagLang", "data[i]?.lan_id " + data[i]?.lan_code)
                    Log.e("tagLang", "data[i]?.lan_id " + data[i]?.lan_name)
                    if (data[i]?.lan_code.equals(spiCtr)) {
                        return i
                    }
                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return -1
    }
}
