package com.etebarian.meowbottomnavigaion.activity

import android.content.Context
import android.content.Intent
import android.location.LocationListener
import android.text.TextUtils
import android.util.Log
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.model.LoginResponse
import com.etebarian.meowbottomnavigaion.model.requestmodel.RegisterRequestModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.yariksoffice.lingver.Lingver
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginSignUpActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    ConnectivityReceiver.ConnectivityReceiverListener {

    lateinit var apiCall: ApiCall

    private lateinit var context: Context
    private var REQUEST_CHECK_SETTINGS_PERMISSION = 2
    private var deviceToken: String = ""
    var imagepath: String = ""

    private var downloadImagePathSocial: String = ""
    private var fromSocialMedia = false
    private var device_type :String? =null
    var social_id: String? =null
    lateinit var model: RegisterRequestModel
    var SocialTypeId = 0
    var GoogleId: String? = null
    var GoogleEmailID: String? = null
    var FaceBookId: String? = null
    var FaceBookEmailID: String? = null

    /* ### Register */
    private fun RegistrationAPICall() {
        try {
            if (isFinishing) {
                return
            }

            if (model != null && (model.latitude == null || model.longitude == null || model.latitude != null && TextUtils.isEmpty(
                    model.latitude
                ) || model.longitude != null && TextUtils.isEmpty(
                    model.longitude
                ))
            ) {
                if (!isLocationEnabled()) {
                    locationRequest(REQUEST_CHECK_SETTINGS_PERMISSION)
                } else {
                    GettingLocation().execute()
                }
            } else {
                var isSocialEmailAvailable = false
                Utils.getInstance().showProgressDialog(context)
                var part: MultipartBody.Part? = null
                if (model.image != null && !TextUtils.isEmpty(model.image)) {
                    val file = File(model.image)
                    val requestFile =
                        RequestBody.create(
                            "multipart/form-data".toMediaTypeOrNull(),
                            file
                        )

                    if (file.exists()) {
                        part = MultipartBody.Part.createFormData(
                            "image", file.name,
                            requestFile
                        )
                    }
                }
                val map = HashMap<String?, RequestBody?>()


                if (model.image != null && !TextUtils.isEmpty(model.image))
                    map["imageurl"] = Utils.createPartFromString(model.image)


                map["name"] =
                    Utils.createPartFromString(model.name)
                map["email"] =
                    Utils.createPartFromString(model.email)
                map["password"] =
                    Utils.createPartFromString(model.password)
                map["relationshipType"] =
                    Utils.createPartFromString(model.relationshipType)
                map["gender"] =
                    Utils.createPartFromString(model.gender)
                map["height"] =
                    Utils.createPartFromString(model.height)
                map["bodyType"] =
                    Utils.createPartFromString(model.bodyType)
                map["age"] =
                    Utils.createPartFromString(model.age)
                map["sexuality"] =
                    Utils.createPartFromString(model.sexuality)
                map["phone"] =
                    Utils.createPartFromString("")
                map["lookingGender"] =
                    Utils.createPartFromString(model.lookingGender)
                map["lookingConnection"] =
                    Utils.createPartFromString(model.lookingConnection)
                map["partnerAgeGroup"] =
                    Utils.createPartFromString(model.partnerAgeGroup)
                map["latitude"] =
                    Utils.createPartFromString(model.latitude)
                map["longitude"] =
                    Utils.createPartFromString(model.longitude)
                map["location"] =
                    Utils.createPartFromString(model.location)

                map["device_type"] =
                    Utils.createPartFromString(model.device_type)
                map["reg_id"] =
                    Utils.createPartFromString(model.reg_id)
                map["logintype"] =
                    Utils.createPartFromString(model.logintype)
                map["created"] =
                    Utils.createPartFromString(model.created)
                map["AppleId"] =
                    Utils.createPartFromString("")



                if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID) == null || PreferenceHelper.getStringPreference(
                        this,
                        ConstantData.KEY_LAN_ID
                    )!!.length <= 0
                ) {
                    // Set Default LanguageId - English
                    PreferenceHelper.setStringPreference(this, ConstantData.KEY_LAN_ID, "1")
                    PreferenceHelper.setStringPreference(this, ConstantData.KEY_LAN_CODE, "en")
                    try {
                        Lingver.init(
                            this.application,
                            PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_CODE)!!
                        )
                    } catch (e: Exception) {
                    }
                    Lingver.getInstance()
                        .setLocale(
                            applicationContext,
                            PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_CODE)!!
                        )
                }

                map["LanguageId"] = Utils.createPartFromString(
                    PreferenceHelper.getStringPreference(
                        this,
                        ConstantData.KEY_LAN_ID
                    )
                )
                map["lan_id"] = Utils.createPartFromString(
                    PreferenceHelper.getStringPreference(
                        this,
                        ConstantData.KEY_LAN_ID
                    )
                )

                if (SocialTypeId != -1) {
                    isSocialEmailAvailable = true
                    if (SocialTypeId == 1) {
                        map["social_id"] =
                            Utils.createPartFromString(FaceBookId)
                        map["FaceBookId"] =
                            Utils.createPartFromString(FaceBookId)
                        map["IsSocialEmailAvailable"] =
                            Utils.createPartFromString(FaceBookEmailID)
                        map["SocialTypeId"] =
                            Utils.createPartFromString(SocialTypeId.toString())
                    } else {
                        map["social_id"] = Utils.createPartFromString("")
                        map["GoogleId"] =
                            Utils.createPartFromString(GoogleId)
                        map["IsSocialEmailAvailable"] =
                            Utils.createPartFromString(GoogleEmailID)
                        map["SocialTypeId"] =
                            Utils.createPartFromString(SocialTypeId.toString())
                    }
                } else {
                    isSocialEmailAvailable = false
                    map["social_id"] = Utils.createPartFromString("")
                    map["GoogleId"] = Utils.createPartFromString("")
                    map["FaceBookId"] = Utils.createPartFromString("")
                    map["SocialTypeId"] =
                        Utils.createPartFromString("")
                    map["IsSocialEmailAvailable"] =
                        Utils.createPartFromString("")
                }

                var call: Call<LoginResponse>? = null
                if (part != null) {
                    call = apiCall.RegisterAPI(map, part)
                } else {
                    call = apiCall.RegisterAPI(map)
                }
                call!!.enqueue(object : Callback<LoginResponse?> {
                    override fun onResponse(
                        call: Call<LoginResponse?>,
                        response: Response<LoginResponse?>
                    ) {
                        if (isFinishing) return
                        if (response == null) return
                        val successCode = response.body()?.success.toString()
                        Utils.getInstance().dismissDialog()
                        if (isSocialEmailAvailable) {
                            if (successCode != null && successCode == ConstantData.KEY_SUCCESS || successCode == ConstantData.KEY_TWO_SUCCESS || successCode == ConstantData.KEY_ANY_SUCCESS) {
                                val mUserData = response.body()?.details
                                var userId = mUserData?.id
                                if (userId == null) {
                                    throw NullPointerException()
                                }
                                connectToQuickBloxMainFun(userId, mUserData)
                            } else if (successCode != null && successCode == ConstantData.VERFICATION_UNDONE) {
                                if (response.body()
                                        ?.message != null && !TextUtils.isEmpty(response.body()?.message)
                                ) {
                                    showToast(response.body()?.message.toString())
                                }

                                //Redirecting intent.
                                restartSelfActivity()
                                finish()
                            } else {
                                if (response.body()
                                        ?.message != null && !TextUtils.isEmpty(response.body()?.message)
                                ) {
                                    showToast(response.body()?.message.toString())
                                }
                            }
                        } else {
                            if (successCode != null && successCode == ConstantData.KEY_SUCCESS) {
                                if (response.body()
                                        ?.message != null && !TextUtils.isEmpty(response.body()?.message)
                                ) {
                                    showToast(response.body()?.message.toString())
                                }
                                restartSelfActivity()
                                finish()
                            } else {
                                if (response.body()
                                        ?.message != null && !TextUtils.isEmpty(response.body()?.message)
                                ) {
                                    showToast(response.body()?.message.toString())
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                        if (isFinishing) return
                        t.printStackTrace()
                        Log.e("onFailure", "" + Unit)
                        Utils.getInstance().dismissDialog()
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private fun restartSelfActivity() {
        try {
            val i =
                Intent(this, LoginSignUpActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(i)
            overridePendingTransition(0, 0)
        } catch (e: Exception) {
        }
    }
    /* ### Check Social Login If exists on Server or not */
    fun checkSocialLoginTemp(
        email: String,
        referral_code: String?,
        fromFacebook: Boolean,
        googlePhotoUrl: String
    ) {
        downloadImagePathSocial = ""
        try {
            if (isFinishing) {
                return
            }
            Utils.getInstance().showProgressDialog(context)
            var call: Call<LoginResponse?>? = null
            if (email.isNotEmpty()) {
                call = apiCall.checkSocialRegisterWithEmail(
                    deviceToken,
                    device_type,
                    email,
                    SocialTypeId
                )
            } else {
                call = apiCall.checkSocialRegisterWithId(
                    deviceToken,
                    device_type,
                    referral_code,
                    SocialTypeId
                )
            }
            call!!.enqueue(object : Callback<LoginResponse?> {
                override fun onResponse(
                    call: Call<LoginResponse?>,
                    response: Response<LoginResponse?>
                ) {
                    if (isFinishing) return
                    if (response == null) return
                    Utils.getInstance().dismissDialog()
                    val successCode = response?.body()?.success
                    Log.d("FBLOGIN_JSON_RES", "successCode is " + successCode)
                    if (successCode != null && successCode == ConstantData.KEY_SUCCESS || successCode == ConstantData.KEY_TWO_SUCCESS || successCode == ConstantData.KEY_ANY_SUCCESS) {
                        val mUserData = response.body()?.details
                        fromSocialMedia = true
                        var userId = mUserData?.id
                        if (userId == null) {
                            throw NullPointerException()
                        }
                        connectToQuickBloxMainFun(userId, mUserData)
                    } else {
                        redirectToSignUpDiagonal()
                        if (fromFacebook) {
                            // Facebook
                            downloadImagePathSocial =
                                "https://graph.facebook.com/" + social_id + "/picture?width=500&height=500"
                            Log.d(
                                "FBLOGIN_JSON_RES",
                                "downloadImagePathSocial is " + downloadImagePathSocial
                            )
                            if (getCameraGalleryPermissionSocial()) {
                                DownloadImageAndSetImagePath().execute(downloadImagePathSocial)
                                if (getLocationPermission()) {
                                    locationForwardAction()
                                }
                            }
                        } else {
                            // Google
                            downloadImagePathSocial = googlePhotoUrl
                            if (downloadImagePathSocial.endsWith("photo") || downloadImagePathSocial.endsWith(
                                    "photo."
                                ) || downloadImagePathSocial.endsWith("photo.jpg") || downloadImagePathSocial.endsWith(
                                    "photo.jpeg"
                                ) || downloadImagePathSocial.endsWith(
                                    "photo.png"
                                )
                            ) {
                                downloadImagePathSocial = ""
                                imagepath = ""
                                checkImageValidation()
                            } else {
                                if (getCameraGalleryPermissionSocial()) {
                                    DownloadImageAndSetImagePath().execute(
                                        downloadImagePathSocial
                                    )
                                    if (getLocationPermission()) {
                                        locationForwardAction()
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                    if (isFinishing) return
                    Log.d("FBLOGIN_JSON_RES", "onFailure is " + t.message)
                    Utils.getInstance().dismissDialog()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object{
    }
}
