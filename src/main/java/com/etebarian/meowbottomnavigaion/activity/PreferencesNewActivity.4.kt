package com.etebarian.meowbottomnavigaion.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationListener
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.preference.PreferenceModel
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.model.userprofile.UserProfileDetail
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.quickblox.util.QBUtils
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_LAN_ID
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_PREF_ID
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_PREF_IMG_PATH
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_PREF_PARTNER_AGE_GROUP
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_SUCCESS
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.google.gson.Gson
import java.io.File
import java.util.HashMap

import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PreferencesNewActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    CustomSpinner.OnSpinnerEventsListener {

    private lateinit var binding: ActivityPreferencesBinding
    private lateinit var context: Context
    private lateinit var imagepath: String
    private lateinit var apiCall: ApiCall

    private lateinit var body: MultipartBody.Part


    private var builder: AlertDialog.Builder? = null

    var uploadUser:Details?=null
    var uploadUserOrg:Details?=null

    /**
     * imagepath must be set before this is called, because reading an unset lateinit property
     * throws. The file is sent as the "image" form part, with user_id sent as a separate part.
     */
    private fun uploadImage() {
        val file = File(imagepath)

        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val imagemap = HashMap<String, RequestBody>()
        body = MultipartBody.Part.createFormData("image", file.name, requestBody)
        imagemap["user_id"] = Utils.createPartFromString(
            PreferenceHelper.getStringPreference(
                this,
                KEY_PREF_ID
            )
        )

        try {
            Utils.getInstance().showProgressDialog(this)
            apiCall.uploadProfileImage(imagemap, body)
                .enqueue(object : Callback<PreferenceModel> {
                    override fun onResponse(
                        call: Call<PreferenceModel>,
                        response: Response<PreferenceModel>?
                    ) {
                        android.util.Log.d(
                            "onResponse",
                            "onResponse : " + response!!.body().toString()
                        )

                        // A body without a success flag closes the progress dialog and shows no
                        // message.
                        if (response.body() != null && response.body()?.success != null) {
                            if (response.body()?.success!! == KEY_SUCCESS) {
                                Glide.with(this@PreferencesNewActivity).load(response.body()?.image)
                                    .placeholder(R.drawable.gallery_placeholder)
                                    .error(R.drawable.gallery_placeholder).into(binding.ivProfile)
                                // userDetail is updated before loadProfileData so the refreshed
                                // screen shows the new image.
                                userDetail?.image = response.body()?.image


                                loadProfileData()

                                // The stored image path is overwritten even when the response
                                // image is null.
                                PreferenceHelper.setStringPreference(
                                    this@PreferencesNewActivity,
                                    KEY_PREF_IMG_PATH, response.body()?.image
                                )

                                // updating image in quickblox user profile section also
                                if (response.body()?.image != null && !TextUtils.isEmpty(
                                        response.body()?.image
                                    )
                                ) {
                                    // This is skipped when the returned image is null or empty, so
                                    // the QuickBlox profile keeps its previous image.
                                    QBUtils.updateCurrentUserProfile(
                                        this@PreferencesNewActivity,
                                        response.body()?.image
                                    )
                                }

                                finish()
                            } else {
                                Utils.showAlertMessage(context, response.body()?.message)
                            }
                        }
                        Utils.getInstance().dismissDialog()
                    }

                    // On network failure the dialog is dismissed and the user sees no message.
                    override fun onFailure(call: Call<PreferenceModel>, t: Throwable) {
                        Utils.getInstance().dismissDialog()
                    }
                })


        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    private fun callProfileDetailAPI() {
        // This try only guards building and enqueueing the call. Both callbacks run later, outside
        // it.
        try {
            if (!isFinishing) {
                apiCall.ViewuserProfile(
                    PreferenceHelper.getStringPreference(this, KEY_PREF_ID),
                    PreferenceHelper.getStringPreference(this, KEY_LAN_ID)
                ).enqueue(object : Callback<UserProfileDetail> {
                    override fun onResponse(
                        call: Call<UserProfileDetail>,
                        response: Response<UserProfileDetail>
                    ) {
                        // The response can arrive after the activity has started finishing, so the
                        // check is repeated here before any state or UI is touched.
                        if (!isFinishing && response.body() != null && response.body()?.success != null) {

                            if (response.body()?.success!! == KEY_SUCCESS) {


                                userDetail = response.body()?.details

                                // A JSON round-trip makes uploadUserOrg a separate copy of the
                                // details, while uploadUser and userDetail share one object. Later
                                // edits through userDetail or uploadUser leave uploadUserOrg
                                // holding the values as loaded.
                                uploadUserOrg = Gson().fromJson(Gson().toJson(response.body()?.details),Details::class.java)
                                uploadUser = response.body()?.details


                                // partnerAgeGroup must be "start-end". For example, "18-30" gives
                                // startAge 18 and endAge 30. A value without a dash or with
                                // non-numeric parts throws. This runs inside the callback, outside
                                // the surrounding try.
                                if (userDetail?.partnerAgeGroup != null && userDetail?.partnerAgeGroup?.length!! > 0) {
                                    startAge =
                                        userDetail?.partnerAgeGroup?.toString()!!.split("-")[0].toInt()
                                    endAge =
                                        userDetail?.partnerAgeGroup?.toString()!!.split("-")[1].toInt()
                                } else {
                                    // With no age group from the server, the stored preference
                                    // fills all three detail objects. uploadUserOrg is a separate
                                    // copy, so it has to be set on its own to stay equal to the
                                    // others.
                                    userDetail?.partnerAgeGroup =
                                        PreferenceHelper.getStringPreference(
                                            this@PreferencesNewActivity,
                                            KEY_PREF_PARTNER_AGE_GROUP
                                        )

                                    uploadUserOrg?.partnerAgeGroup =
                                        PreferenceHelper.getStringPreference(
                                            this@PreferencesNewActivity,
                                            KEY_PREF_PARTNER_AGE_GROUP
                                        )
                                    uploadUser?.partnerAgeGroup =
                                        PreferenceHelper.getStringPreference(
                                            this@PreferencesNewActivity,
                                            KEY_PREF_PARTNER_AGE_GROUP
                                        )

                                    // The stored preference may also be null or empty. In that
                                    // case startAge and endAge keep their current values.
                                    if (userDetail?.partnerAgeGroup != null && userDetail?.partnerAgeGroup?.length!! > 0) {
                                        startAge =
                                            userDetail?.partnerAgeGroup?.toString()!!.split("-")[0].toInt()
                                        endAge =
                                            userDetail?.partnerAgeGroup?.toString()!!.split("-")[1].toInt()
                                    }

                                }
                                loadProfileData()

                            } else {
                                Utils.showAlertMessage(context, response.body()?.message)
                            }

                        }
                    }

                    override fun onFailure(call: Call<UserProfileDetail>, t: Throwable) {

                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results that arrive while finishing are dropped without reaching super.
        if (isFinishing)
            return
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_PICK_CODE) {
            contentResolver.openInputStream(data!!.data!!)


            val selectedImage = data.data
            // MediaStore.Images.Media.DATA yields a filesystem path, which is what
            // VerifyFaceFromImageNew receives. If the query returns no cursor, the picked image is
            // ignored.
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            // Get the cursor
            val cursor = contentResolver.query(selectedImage!!, filePathColumn, null, null, null)
            if (cursor != null) {
                cursor.moveToFirst()

                val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                val picturePath = cursor.getString(columnIndex)

                cursor.close()
                VerifyFaceFromImageNew(picturePath)
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {
            onCaptureImageResult(data)
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CAMERA) {
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode != IMAGE_PICK_CODE) {
            }
        }

        // super runs for every request and result code that gets past the finishing check.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
