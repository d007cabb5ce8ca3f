package com.etebarian.meowbottomnavigaion.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationListener
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.preference.PreferenceModel
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.quickblox.util.QBUtils
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import java.io.File
import java.util.HashMap

import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PreferencesActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener, GoogleApiClient.ConnectionCallbacks,
    OnCountryCodeSelectedListener,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {
    private var builder: AlertDialog.Builder? = null

    private lateinit var context: Context

    private lateinit var userMap: HashMap<String, String>
    private lateinit var mapSet: HashMap<String, String>

    private lateinit var apiCall: ApiCall
    private lateinit var userChoosenTask: String

    private lateinit var body: MultipartBody.Part
    private lateinit var imagepath: String

    companion object {
        /**
         * Held at class level rather than per instance, so it outlives any single activity.
         */
        var userDetail: Details? = null

        private var IMAGE_PICK_CODE: Int = 0

        private var REQUEST_CAMERA: Int = 0
    }

    /**
     * Update the user profile, store name and phone number, then upload the preferences
     */
    private fun updateUserProfile(textName: String, phone: String) {
        // The try covers only building and enqueueing the call. The callbacks run later, outside
        // it.
        try {
            Utils.getInstance().showProgressDialog(context)
            // The stored language id is sent with the request alongside the user fields.
            apiCall.updateUserProfileAPI(userMap, PreferenceHelper.getStringPreference(
                this@PreferencesActivity,
                ConstantData.KEY_LAN_ID)).enqueue(object : Callback<BaseModel> {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                    if (response.body() != null && response.body()!!.success != null) {
                        if (response.body()!!.success == ConstantData.KEY_SUCCESS) {
                            // Name and phone are stored locally only when success equals
                            // KEY_SUCCESS. Any other status leaves the stored values unchanged.
                            PreferenceHelper.setStringPreference(
                                this@PreferencesActivity,
                                ConstantData.KEY_PREF_NAME,
                                textName
                            )

                            Utils.showAlertMessage(context, response.body()!!.message!!)
                            PreferenceHelper.setStringPreference(
                                this@PreferencesActivity,
                                ConstantData.KEY_PREF_PHONE_NO,
                                phone
                            )
                            // Runs only after a success status, so the preferences are sent after
                            // the name and phone are stored. The progress dialog opened above
                            // stays up until this second call answers.
                            advancePreferenceUpload()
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


    private fun advancePreferenceUpload() {

        try {
            apiCall.updatePreferencesDataAPI(mapSet, PreferenceHelper.getStringPreference(
                this,
                ConstantData.KEY_LAN_ID
            )).enqueue(object : Callback<BaseModel> {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>?) {
                    if (response != null && response.body() != null && response.body()!!.success != null) {
                        // Closes the progress dialog opened in updateUserProfile, since both
                        // requests share one dialog.
                        Utils.getInstance().dismissDialog()
                        val success = response.body()!!.success!!
                        // Closes the screen whatever the returned status
                        finish()
                        success == ConstantData.KEY_SUCCESS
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

    private fun cameraIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    private fun selectImage() {
        val items =
            arrayOf<CharSequence?>(getString(R.string.lbl_take_photo), getString(R.string.lbl_choose_from_library), getString(R.string.lbl_cancel))
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.lbl_add_photo))
        builder.setItems(items, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, item: Int) {
                // Choices are matched by their label text, not by index, so each comparison must
                // use the same string resource as the items array.
                if (items[item] == getString(R.string.lbl_take_photo)) {
                    // Records which source was chosen.
                    userChoosenTask = getString(R.string.lbl_take_photo)
                    cameraIntent()
                } else if (items[item] == getString(R.string.lbl_choose_from_library)) {
                    userChoosenTask = getString(R.string.lbl_choose_from_library)
                    pickImageFromGallery()
                } else if (items[item] == getString(R.string.lbl_cancel)) {
                    dialog.dismiss()
                }
            }
        })
        builder.show()
    }

    private fun pickImageFromGallery() {
        //Intent to pick image
        val intent = Intent(Intent.ACTION_PICK)
        // Limits the picker to items of any image type.
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }


    private fun uploadImage() {
        // imagepath is lateinit, so it must be assigned before this runs or reading it throws
        // UninitializedPropertyAccessException.
        val file: File = File(imagepath)
        val fileBody: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // Declared as a read-only Map but created as a HashMap. The cast below is what lets
        // user_id be put into it.
        val map: Map<String, RequestBody> = HashMap()
        // The file is sent under the form field "image" with its own file name. The part is also
        // kept in the body field.
        body = MultipartBody.Part.createFormData("image", file.name, fileBody)

        (map as HashMap<String, RequestBody>)["user_id"] =
            Utils.createPartFromString(PreferenceHelper.getStringPreference(this,
                ConstantData.KEY_PREF_ID))
        try {
            Utils.getInstance().showProgressDialog(this)
            // The dialog is shown before enqueueing, and each callback path closes it again.
            apiCall.uploadProfileImage(map, body).enqueue(object : Callback<PreferenceModel> {
                override fun onResponse(
                    call: Call<PreferenceModel>,
                    response: retrofit2.Response<PreferenceModel>?
                ) {
                    Log.d("onResponse", "onResponse : ${response!!.body()}")
                    if (response.body() != null && response.body()!!.success != null) {
                        if (response.body()!!.success!! == ConstantData.KEY_SUCCESS) {
                            Glide.with(this@PreferencesActivity).load(response.body()?.image)
                                .placeholder(R.drawable.gallery_placeholder)
                                .error(R.drawable.gallery_placeholder)
                                .into(binding.ivProfile)

                            // userDetail lives in the companion, so every instance shares it. It
                            // is updated before loadProfileData so the refresh sees the new image.
                            userDetail?.image = response.body()?.image
                            loadProfileData()
                            PreferenceHelper.setStringPreference(this@PreferencesActivity,
                                ConstantData.KEY_PREF_IMG_PATH,
                                response.body()?.image)

                            // The QuickBlox profile is updated only when the returned image is
                            // non-empty.
                            if (!response.body()!!.image.isNullOrEmpty() && !TextUtils.isEmpty(
                                    response.body()!!.image!!
                                )
                            ) {
                                QBUtils.updateCurrentUserProfile(this@PreferencesActivity,
                                    response.body()!!.image!!)
                            }
                        } else {
                            Utils.showAlertMessage(context, response.body()?.message)
                        }
                        // Reached for both the success and the non-success status.
                        Utils.getInstance().dismissDialog()
                    }

                }

                override fun onFailure(call: Call<PreferenceModel>, t: Throwable) {
                    Utils.getInstance().dismissDialog()

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == IMAGE_PICK_CODE) {
            contentResolver.openInputStream(data!!.data!!)
            val selectedImageUri: Uri? = data!!.getData()

            // Asks only for the DATA column, which holds a file path rather than a content URI.
            // File-based code downstream needs that path.
            val projection = arrayOf(MediaStore.Images.Media.DATA)

            // Get the cursor
            val cursor = contentResolver.query(selectedImageUri!!, projection, null, null, null)
            // Move to first row
            if (cursor != null) {
                // The picked URI points at one item, so the first row is the only one read.
                cursor.moveToFirst()
                val columnIndex = cursor.getColumnIndex(projection[0])
                val imagepathStr: String = cursor.getString(columnIndex)
                // The cursor is closed before the path is passed on.
                cursor.close()
                VerifyFaceFromImageNew(imagepathStr)
            }


        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            onCaptureImageResult(data)

        } else if (resultCode == RESULT_CANCELED && requestCode == REQUEST_CAMERA) {

        } else if (resultCode == RESULT_CANCELED) {
        }
        // Called for every request and result code, so the base class still receives each result.
        super.onActivityResult(requestCode, resultCode, data)
    }


}
