package com.etebarian.meowbottomnavigaion.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationListener
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.databinding.ActivityLoginSignupNewBinding
import com.etebarian.meowbottomnavigaion.model.Details
import com.etebarian.meowbottomnavigaion.model.LoginResponse
import com.etebarian.meowbottomnavigaion.model.requestmodel.RegisterRequestModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.quickblox.util.signUp
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.jakewharton.rxbinding2.view.RxView
import com.quickblox.users.model.QBUser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.TimeUnit

class LoginSignUpActivity : BaseActivity(),
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    ConnectivityReceiver.ConnectivityReceiverListener {
    lateinit var apiCall: ApiCall
    var email = ""

    private var deviceToken = ""
    private var device_type: String? = null
    private var fromSocialMedia: Boolean? = false
    private var logintype: String? = null
    var social_id: String? = null

    private var mNetworkReceiver: BroadcastReceiver? = null
    private var list: Details? = null

    private var userId: String? = null

    var model: RegisterRequestModel? = null
    lateinit var binding: ActivityLoginSignupNewBinding
    private lateinit var context: Context

    var typeLoign: Int = 0


    private fun locationForwardAction() {
        Log.d("FBLOGIN_JSON_RES", "typeLoign  is $typeLoign")
        when (typeLoign) {
            1 -> {
                fromSocialMedia = true
                model?.logintype = ConstantData.KEY_USER_GPLUS
                checkSocialLogin(email, social_id)
            }

            2 -> {
                fromSocialMedia = true
                model?.logintype = ConstantData.KEY_USER_GPLUS
                checkSocialLogin(email, social_id)
            }

            3 -> {
                model?.logintype = ConstantData.KEY_USER_FB
                fromSocialMedia = true
                checkSocialLogin(email, social_id)
            }

            4 -> {
                model?.logintype = ConstantData.KEY_USER_FB
                fromSocialMedia = true
                checkSocialLogin(email, social_id)
            }

            6 -> {
                try {
                    email =
                        binding.linLoginCard.findViewById<AppCompatEditText>(R.id.edt_email).text
                            .toString()
                    if (model != null) {
                        model?.logintype = ConstantData.KEY_USER_NORMAL
                    }
                    if (deviceToken != null) {
                        model!!.reg_id = deviceToken
                    }
                } catch (ex: Exception) {
                }

                if (Utils.isOnline(this)) {
                    Utils.getInstance().showProgressDialog(context)
                    apiCall.loginAPI(
                        deviceToken, device_type,
                        binding.linLoginCard.findViewById<AppCompatEditText>(R.id.edt_email).text.toString(),
                        binding.linLoginCard.findViewById<AppCompatEditText>(R.id.edt_password).text.toString(),
                        ""
                    ).enqueue(object : Callback<LoginResponse> {
                        override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>?) {
                            if (response != null) {
                                if (response.body() != null) {
                                    val success = response.body()?.success

                                    if (success != null && success == ConstantData.KEY_SUCCESS) {
                                        val details = response.body()?.details
                                        fromSocialMedia = false;
                                        if (details?.is_verified != null && !TextUtils.isEmpty(details.is_verified)) {
                                            if (details.is_verified == "1") {
                                                binding.linLoginCard.findViewById<TextView>(R.id.tv_verify_email).visibility =
                                                    View.GONE
                                                connectToQuickBloxMainFun(
                                                    details?.id!!,
                                                    details
                                                )
                                            } else {
                                                if (response.body()?.message != null && !TextUtils.isEmpty(
                                                        response.body()?.message
                                                    )
                                                ) {
                                                    showToast(response.body()?.message!!)
                                                }
                                            }
                                        }
                                    } else if (success != null && success == "5") {
                                        Utils.getInstance().dismissDialog()
                                        binding.linLoginCard.findViewById<TextView>(R.id.tv_verify_email).visibility =
                                            View.VISIBLE
                                        if (response.body()?.message != null && !TextUtils.isEmpty(
                                                response.body()?.message
                                            )
                                        ) {
                                            showToast(response.body()?.message!!)
                                        }
                                    } else {
                                        Utils.getInstance().dismissDialog()
                                        showToast(response.body()!!.message)
                                    }
                                } else {
                                    Utils.getInstance().dismissDialog()
                                }
                            } else {
                                Utils.getInstance().dismissDialog()
                            }
                        }

                        override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                            Utils.getInstance().dismissDialog()
                        }
                    })
                } else Utils.showAlertMessage(
                    this,
                    resources.getString(R.string.lbl_check_internet_connection)
                )
            }

            7 -> {
                fromSocialMedia = false;
                email =
                    binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email).text.toString()
                        .trim()

                logintype = ConstantData.KEY_USER_NORMAL
                checkEmailIdExistOrNotAPI()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            if (Utils.getInstance().isInternetAvailable(this)) {
                Utils.getInstance().dismissInternetDialog()
            }
            registerNetworkBroadcastForNougat()
        } catch (ex: java.lang.Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterNetworkBroadcast()
    }

    private fun registerNetworkBroadcastForNougat() {
        try {
            val f = IntentFilter()
            f.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            if (mNetworkReceiver != null) registerReceiver(mNetworkReceiver, f)
        } catch (ex: java.lang.Exception) {
        }
    }

    private fun unRegisterNetworkBroadcast() {
        try {
            if (mNetworkReceiver != null) unregisterReceiver(mNetworkReceiver)
        } catch (ex: java.lang.Exception) {
        }
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        if (!isFinishing) {
            if (!isConnected) {
                Utils.getInstance().showInternetAlertDialog(this)
            } else {
                Utils.getInstance().dismissInternetDialog()
            }
        }
    }

    companion object {

    }

    // Ignores repeated clicks that arrive within one second of the first.
    fun View.setSafeOnClickListener(onClick: (View) -> Unit) {
        RxView.clicks(this)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe { onClick(this) }
    }

    private fun connectToQuickBloxMainFun(userId: String, list: Details?) {
        DisplayProgressDialog()
        this.userId = userId
        this.list = list
        connectToQuickBlox(userId, list)
    }

    private fun connectToQuickBlox(userId: String, list: Details?) {
        if (list != null) {
            val user = QBUser()
            user.login = userId
            user.externalId = userId
            user.customData = list.image
            user.fullName = list.name
            user.password = "QUICKBLOX_USER_PASSWORD"

            Log.e("tagQuickBlox", "userId $userId")
            Log.e("tagQuickBlox", "list.quickboxId ${list.quickboxId}")
            Log.e("tagQuickBlox", "list.name ${list.name}")

            signUp(user, ConnectToQuickBloxCallback(this, user, userId, list))
        } else Utils.getInstance().dismissDialog()
    }

    fun setSettingsAutomaticDateTimeIfNeeded(userId: String, list: Details?) {
        if (isTimeAutomatic(this)) {
            connectToQuickBlox(userId, list)
        } else {
            hideDismissLoading()

            AlertDialog.Builder(context, R.style.CustomAlertDialog)
                .setTitle(getString(R.string.app_name)).setMessage(getString(R.string.str_alert_write_settings)).setCancelable(false)
                .setPositiveButton(getString(R.string.lbl_okay)) { dialogInterface, i ->
                    startActivityForResult(
                        Intent("android.settings.DATE_SETTINGS"),
                        REQUEST_ACTION_DATE_SETTINGS_PERMISSION
                    )
                }
                .setNegativeButton(getString(R.string.lbl_cancel)) { dialogInterface, i ->
                    hideDismissLoading()
                }.show().apply {
                    setCancelable(false)
                }
        }
    }

    private var REQUEST_WRITE_SETTINGS_PERMISSION = 3
    private var REQUEST_ACTION_DATE_SETTINGS_PERMISSION = 4
    fun isTimeAutomatic(mContext: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Settings.Global.getInt(mContext.contentResolver, Settings.Global.AUTO_TIME, 0) == 1
        } else {
            Settings.System.getInt(mContext.contentResolver, Settings.System.AUTO_TIME, 0) == 1
        }
    }

    private val TAG: String = LoginSignUpActivity::class.java.simpleName
    /** Requests access to write settings when it has not been granted yet. */
    private fun checkSystemWritePermission(userId: String, list: Details?): Boolean {
        var retVal = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            retVal = Settings.System.canWrite(this)
            Log.d(TAG, "Can Write Settings: $retVal")
            if (retVal) {
                setSettingsAutomaticDateTimeIfNeeded(userId, list)
            } else {

                AlertDialog.Builder(context, R.style.CustomAlertDialog)
                    .setTitle(getString(R.string.app_name)).setMessage(getString(R.string.str_alert_write_settings)).setCancelable(false)
                    .setPositiveButton(getString(R.string.lbl_okay)) { dialogInterface, i ->
                        openAndroidPermissionsMenu()
                    }
                    .setNegativeButton(getString(R.string.lbl_cancel)) { dialogInterface, i ->
                        hideDismissLoading()
                    }.show().apply {
                        setCancelable(false)
                    }
        }
    }
        return retVal
}

private fun openAndroidPermissionsMenu() {
    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
    intent.data = Uri.parse("package:" + applicationContext.packageName)
    startActivityForResult(intent, REQUEST_WRITE_SETTINGS_PERMISSION)
}
}
