package com.etebarian.meowbottomnavigaion.activity

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.databinding.ActivityLoginSignupNewBinding
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.Details
import com.etebarian.meowbottomnavigaion.model.requestmodel.RegisterRequestModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Permission checks, dispatch of the login type, retrieval of the device token
// and saving of the chat settings.
class LoginSignUpActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    ConnectivityReceiver.ConnectivityReceiverListener {

    var typeLoign: Int = 0
    private var deviceToken = ""
    private var logintype = ""
    var email: String = ""
    private val TAG: String = ""
    private lateinit var locPermission: Array<String>
    private lateinit var RWPermission: Array<String>
    private var typeGmailLogin: Int = 0
    private var typeFbLogin: Int = 0
    lateinit var binding: ActivityLoginSignupNewBinding
    var model: RegisterRequestModel? = null
    lateinit var apiCall: ApiCall
    private lateinit var context: Context


    companion object {
        /**
         * All four request codes hold 0, so a result callback cannot tell these requests apart by
         * code alone.
         */
        private var PERMISSION_CODE = 0

        private var PERMISSION_CODE_SOCIAL = 0

        private var REQUEST_LOCATION_PERMISSION = 0

        private var REQUEST_LOCATION_PERMISSION2 = 0
    }

    private var list: Details? = null

    /**
     * Three independent listeners are attached to the same instance-ID task. Both the complete and
     * success listeners write deviceToken, so on success it is set twice to the same token. On
     * failure it keeps its previous value, starting from "".
     */
    fun getToken() {
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener<InstanceIdResult?> { task ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "getInstanceId failed", task.exception)
                    return@OnCompleteListener
                }

                // Get new Instance ID token
                deviceToken = task.result?.token.toString()

            })

        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener { instanceIdResult ->
                // Get new Instance ID token
                Log.w(TAG, "getInstanceId addOnSuccessListener")
                deviceToken = instanceIdResult.token

            }

        FirebaseInstanceId.getInstance().instanceId
            .addOnFailureListener { e ->
                Log.w(TAG, "getInstanceId addOnFailureListener " + e.message)
            }

    }

    /**
     * Dispatches on typeLoign. 1 and 2 start Google sign-in, differing only in typeGmailLogin (1
     * or 0). 3 and 4 start Facebook sign-in identically. 5 is forgot password, 6 is login and 7 is
     * sign-up. Any other value, including 0 and -1, does nothing.
     */
    fun checkPermissionCredential() {
        if (typeLoign != -1) {
            if (typeLoign > 0) {
                if (typeLoign == 1) {
                    // -1 on the other provider's flag marks it as not in use for this attempt.
                    typeGmailLogin = 1
                    typeFbLogin = -1
                    googlePlusLogin()
                } else if (typeLoign == 2) {
                    typeGmailLogin = 0
                    typeFbLogin = -1
                    googlePlusLogin()
                } else if (typeLoign == 3) {
                    typeFbLogin = 0
                    typeGmailLogin = -1
                    loginFacebook()
                } else if (typeLoign == 4) {
                    typeFbLogin = 0
                    typeGmailLogin = -1
                    loginFacebook()
                } else if (typeLoign == 5) {
                    if (checkForgotValidation()) {
                        DisplayProgressDialog()
                        apiCall.forgotAPI(
                            binding.linLoginCard.findViewById<AppCompatEditText>(R.id.edt_email).text.toString(),
                            PreferenceHelper.getStringPreference(
                                this@LoginSignUpActivity,
                                ConstantData.KEY_LAN_ID
                            )
                        ).enqueue(object : Callback<BaseModel> {
                            override fun onResponse(
                                call: Call<BaseModel>,
                                response: Response<BaseModel>?
                            ) {
                                // When the response is null the loading dialog stays up, because
                                // it is only dismissed inside this branch.
                                if (response != null) {
                                    hideDismissLoading()
                                    if (response.body()?.success != null && response.body()?.success.equals(
                                            ConstantData.KEY_SUCCESS
                                        )
                                    ) {
                                        // Success and non-success both show the server's message;
                                        // only the toast text differs, not the handling.
                                        showToast(response.body()!!.message)
                                    } else showToast(response.body()!!.message)
                                }
                            }

                            // A network failure only hides the loading dialog; no message is
                            // shown.
                            override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                                hideDismissLoading()
                            }
                        })
                    }
                } else if (typeLoign == 6) {
                    if (checkLoginValidation()) {
                        // The return value is ignored here, so login proceeds only once the
                        // permission result arrives elsewhere.
                        getLocationPermission()
                    }
                } else if (typeLoign == 7) {
                    if (checkSignUpValidation()) {
                        email =
                            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email).text.toString()
                                .trim()
                        logintype = ConstantData.KEY_USER_NORMAL
                        // The email-exists check runs only if location is already granted.
                        // Otherwise it has to be resumed from the permission result.
                        if (getLocationPermission()) {
                            checkEmailIdExistOrNotAPI()

                        }
                    }

                }
            }
        }
    }

    /**
     * URL and port are saved together or not at all, so this call never stores one without the
     * other. Any exception is swallowed and leaves the stored values unchanged.
     */
    private fun saveChatApiBaseUrl(list: Details?) {
        try {
            if (list?.chatURL != null && !TextUtils.isEmpty(list.chatURL)
                && list.chatPortNo != null && !TextUtils.isEmpty(list.chatPortNo)
            ) {
                PreferenceHelper.setStringPreference(
                    context,
                    ConstantData.KEY_CHAT_URL,
                    list.chatURL
                )
                PreferenceHelper.setStringPreference(
                    context,
                    ConstantData.KEY_CHAT_PORT_NO,
                    list.chatPortNo
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true only when every entry in locPermission is granted, or below API 23.
     * locPermission must be assigned first. Otherwise the lateinit access throws, is caught, and
     * false is returned.
     */
    private fun getLocationPermission(): Boolean {
        try {
            //        Run time permission

            if (Build.VERSION.SDK_INT >= 23) {
                val permissionsNeeded = java.util.ArrayList<String>()

                Log.d("getLocationPermission", "locPermission : " + locPermission.size)

                for (i in locPermission.indices) {
                    if (ContextCompat.checkSelfPermission(this, locPermission[i]) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionsNeeded.add(locPermission[i])
                    }
                }

                if (!permissionsNeeded.isEmpty()) {
                    // Every entry of locPermission is checked, but only fine location is requested
                    // and tested for rationale.
                    val permissionLocal = arrayOf(ACCESS_FINE_LOCATION)
                    // If a rationale should be shown, the user only gets a toast and no request is
                    // made. A later call is needed to ask again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            ACCESS_FINE_LOCATION
                        )
                    ) {
                        val mess = getString(R.string.lbl_deny_permission)
                        showToast(mess)
                    } else {
                        ActivityCompat.requestPermissions(
                            this,
                            permissionLocal,
                            REQUEST_LOCATION_PERMISSION
                        )
                    }
                    // False also while a request is pending. The caller must continue from the
                    // permission result for REQUEST_LOCATION_PERMISSION.
                    return false
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }

    /**
     * Same checks as getLocationPermission, but the request uses REQUEST_LOCATION_PERMISSION2 so
     * the result can be routed to registration.
     */
    private fun getLocationPermissionToRegister(): Boolean {
        Log.e("tagImageLogin", "getLocationPermissionToRegister() called ")
        try {
            //        Run time permission

            if (Build.VERSION.SDK_INT >= 23) {
                val permissionsNeeded = java.util.ArrayList<String>()

                Log.d("getLocationPermission", "locPermission : " + locPermission.size)

                for (i in locPermission.indices) {
                    if (ContextCompat.checkSelfPermission(this, locPermission[i]) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionsNeeded.add(locPermission[i])
                    }
                }

                if (!permissionsNeeded.isEmpty()) {
                    val permissionLocal = arrayOf(ACCESS_FINE_LOCATION)
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            ACCESS_FINE_LOCATION
                        )
                    ) {
                        val mess = getString(R.string.lbl_deny_permission)
                        showToast(mess)
                    } else {
                        ActivityCompat.requestPermissions(
                            this,
                            permissionLocal,
                            REQUEST_LOCATION_PERMISSION2
                        )
                    }
                    return false
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }

    /**
     * Returns true only when every entry in RWPermission is granted, or below API 23. No rationale
     * is checked before requesting.
     */
    private fun getCameraGalleryPermission(): Boolean {
        try {
            //        Run time permission

            if (Build.VERSION.SDK_INT >= 23) {
                val permissionsNeeded = java.util.ArrayList<String>()

                Log.d("getLocationPermission", "locPermission : " + RWPermission.size)

                for (i in RWPermission.indices) {
                    if (ContextCompat.checkSelfPermission(this, RWPermission[i]) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionsNeeded.add(RWPermission[i])
                    }
                }

                if (!permissionsNeeded.isEmpty()) {
                    // The request always asks for camera, write and read storage, whatever subset
                    // of RWPermission is missing.
                    val permissionRW = arrayOf(
                        CAMERA, WRITE_EXTERNAL_STORAGE,
                        READ_EXTERNAL_STORAGE
                    )
                    ActivityCompat.requestPermissions(this, permissionRW, PERMISSION_CODE)


                    return false
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }

    /**
     * Same as getCameraGalleryPermission, but the request carries PERMISSION_CODE_SOCIAL for the
     * social-login flow.
     */
    private fun getCameraGalleryPermissionSocial(): Boolean {
        try {
            //        Run time permission

            if (Build.VERSION.SDK_INT >= 23) {
                val permissionsNeeded = java.util.ArrayList<String>()

                Log.d("getLocationPermission", "locPermission : " + RWPermission.size)

                for (i in RWPermission.indices) {
                    if (ContextCompat.checkSelfPermission(this, RWPermission[i]) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionsNeeded.add(RWPermission[i])
                    }
                }

                if (!permissionsNeeded.isEmpty()) {
                    val permissionRW = arrayOf(
                        CAMERA, WRITE_EXTERNAL_STORAGE,
                        READ_EXTERNAL_STORAGE
                    )
                    ActivityCompat.requestPermissions(this, permissionRW, PERMISSION_CODE_SOCIAL)


                    return false
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }
}
