package com.etebarian.meowbottomnavigaion.activity

import android.content.Context
import android.content.Intent
import android.location.LocationListener
import androidx.core.app.TaskStackBuilder
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.Details
import com.etebarian.meowbottomnavigaion.model.requestmodel.RegisterRequestModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.quickblox.util.QBUtils
import com.etebarian.meowbottomnavigaion.quickblox.util.subscribeToPushNotifications
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.quickblox.users.model.QBUser
import com.yariksoffice.lingver.Lingver
import java.text.StringCharacterIterator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginSignUpActivity : BaseActivity(),
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    ConnectivityReceiver.ConnectivityReceiverListener {

    lateinit var apiCall: ApiCall

    private lateinit var context: Context

    private var fromSocialMedia: Boolean? = false

    lateinit var model: RegisterRequestModel

    companion object

    private fun restartApp() {
        // A failure to hide the loading view is ignored so the restart still happens.
        try {
            hideDismissLoading()
        } catch (ignored: Exception) {
        }

        try {
            // The language-change flag is set before SplashActivity is started.
            MuldexApplication.getInstance()?.setChangeLanguage(true)

            TaskStackBuilder.create(this)
                .addNextIntent(
                    Intent(
                        this,
                        SplashActivity::class.java
                    )
                )
                .startActivities()

        } catch (ignored: Exception) {
        }
    }

    fun savePrefAndRedirect(userId: String?, list: Details?, result: QBUser?) {
        // Any exception in this block silently ends the whole sequence, so later preferences are
        // not saved and no redirect happens.
        try {

            if (result != null) {
                // The flag records whether a QBUser was passed, so both branches overwrite any
                // earlier value.
                PreferenceHelper.setBooleanPreference(this, ConstantData.KEY_SAVE_QB_USER, true)
                PreferenceHelper.saveQbUser(this, result)
            } else
                PreferenceHelper.setBooleanPreference(this, ConstantData.KEY_SAVE_QB_USER, false)

            saveChatApiBaseUrl(list)

            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_ID,
                list?.id
            )

            // A missing or empty language id counts as unset. Only then are the defaults "1" and
            // "en" written and the locale applied.
            if (PreferenceHelper.getStringPreference(
                    this,
                    ConstantData.KEY_LAN_ID
                ) == null || PreferenceHelper.getStringPreference(
                    this,
                    ConstantData.KEY_LAN_ID
                )!!.length <= 0
            ) {
                PreferenceHelper.setStringPreference(this, ConstantData.KEY_LAN_ID, "1")
                PreferenceHelper.setStringPreference(this, ConstantData.KEY_LAN_CODE, "en")

                // A failed init is ignored so that setLocale below still runs.
                try {
                    Lingver.init(application, PreferenceHelper.getStringPreference(this,ConstantData.KEY_LAN_CODE)!!)
                } catch (ignore: Exception) {
                }
                Lingver.getInstance().setLocale(
                    applicationContext,
                    PreferenceHelper.getStringPreference(
                        this,
                        ConstantData.KEY_LAN_CODE
                    )!!
                )
            }

            // On a null value, toString() stores the text "null" here and in the other trimmed
            // fields, while email, phone and similar fields store a real null.
            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_NAME,
                list?.name.toString().trim()
            )
            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_QB_USER_PASS,
                "<QB_USER_PASSWORD>"
            )
            // fromSocialMedia must be non-null here. A null throws into the outer catch, which
            // skips every later step, including the redirect.
            PreferenceHelper.setBooleanPreference(
                this,
                ConstantData.KEY_FROM_SOCIAL_MEDIA,
                fromSocialMedia!!
            )
            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_EMAIL,
                list?.email
            )

            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_USER_TYPE,
                list?.userType
            )

            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_PHONE_NO,
                list?.phone
            )
            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_SOCIAL_ID,
                list?.socialId
            )
            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_IMG_PATH,
                list?.image
            )
            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_PARTNER_AGE_GROUP,
                list?.partnerAgeGroup
            )
            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_LOCATION,
                list?.location.toString().trim()
            )
            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_LOGIN_TYPE,
                list?.loginType.toString().trim()
            )

            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_STREAM,
                list?.features?.streaming.toString().trim()
            )

            try {
                // A null image throws on purpose, skipping only the profile update. The remaining
                // steps still run.
                QBUtils.updateCurrentUserProfile(this, list?.image ?: throw NullPointerException())
            } catch (ignored: Exception) {
            }

            PreferenceHelper.setBooleanPreference(
                this@LoginSignUpActivity,
                ConstantData.KEY_PREF_BACK_RESTORE,
                true
            )

            MuldexApplication.getInstance()?.setRefreshStory(false)

            ConstantData.rosterCreate = false

            MuldexApplication.getInstance()?.setFromCamera(false)

            ConstantData.stopBroadcaster = false

            //Subscribe to push notifications
            subscribeToPushNotifications(this, userId)

            // This runs last, so every preference and flag above is already set when MainActivity
            // starts.
            redirectToMainActivity()

        } catch (ignore: Exception) {
        }
    }

    private fun redirectToMainActivity() {
        hidekeyboard()
        val intent = Intent(this, MainActivity::class.java)
            .putExtra("isRefresh", false)
            .putExtra("FromPref", "")
            .putExtra("strCamera", false)

        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // This assignment replaces the flags set on the line above, so only NEW_TASK and
        // CLEAR_TASK take effect.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        // This finishes this activity and every activity below it in the same task.
        finishAffinity()
    }


    //Scales the value down by powers of 1000 and formats it with one decimal
    fun humanReadableByteCountSI(bytes: Long): String {
        // Values strictly between -1000 and 1000 come back as the plain integer, with no decimal.
        if (-1000 < bytes && bytes < 1000) {
            return "$bytes"
        }

        val ci = StringCharacterIterator("kMGTPE")

        var b = bytes
        // The 999950 bound is where a value would round up at one decimal. For example, 1,500,000
        // is divided once to 1500 and prints "1.5", while 999,949 stays undivided and prints
        // "999.9".
        while (b <= -999950 || b >= 999950) {
            b /= 1000
            ci.next()
        }

        return String.format(
            "%.1f",
            b / 1000.0
        )

    }

    private fun checkMobileNoExistOrNotAPI() {
        try {
            Utils.getInstance().showProgressDialog(context)
            val call: Call<BaseModel>
            call = apiCall.checkPhoneExistOrNot("")
            call.enqueue(object : Callback<BaseModel> {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>?) {
                    // The progress dialog is dismissed only when a response object arrives.
                    // onFailure dismisses it on its own path.
                    if (response != null) {
                        Utils.getInstance().dismissDialog()
                        // A missing success field is treated as a failure and shows the returned
                        // message.
                        if (response.body()?.success == null || response.body()?.success?.equals(
                                ConstantData.KEY_SUCCESS
                            ) == false
                        ) {
                            Utils.showAlertMessage(context, response.body()!!.message)
                        }
                    }
                }

                override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                    Utils.getInstance().dismissDialog()
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
