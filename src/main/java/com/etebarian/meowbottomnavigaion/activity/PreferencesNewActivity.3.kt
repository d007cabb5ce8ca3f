package com.etebarian.meowbottomnavigaion.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationListener
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import java.util.HashMap
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener
import nl.cydalix.countrycodepickerdialog.models.CountryCode
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PreferencesNewActivity : BaseActivity(),
    ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    CustomSpinner.OnSpinnerEventsListener,
    OnCountryCodeSelectedListener{

    private lateinit var binding: ActivityPreferencesBinding
    private lateinit var context: Context
    private lateinit var apiCall: ApiCall
    private lateinit var userMap: HashMap<String, String>
    private lateinit var mapSet: HashMap<String, String>
    private var userChoosenTask: String? = null
    private var body: MultipartBody.Part? = null
    private var uploadUser: Details? = null
    private var mSelectedCountryCode: String? = null

    // Hides the keyboard once a field loses focus
    val mViewFocusChangeListener: View.OnFocusChangeListener =
        View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) hidekeyboard()
        }

    // Opens the spinner that belongs to the tapped row
    val mViewClickListener: View.OnClickListener = View.OnClickListener { view ->
        hidekeyboard()
        // Any id without a branch here, such as prefLinAboutUs, only hides the keyboard.
        when (view.id) {
            R.id.rlGender -> binding.spiGender.performClick()
            R.id.rlSexuality -> binding.spiSexuality.performClick()
            R.id.rlHeight -> binding.spiHeight.performClick()
            R.id.rlBodyType -> binding.spiBodyType.performClick()
            R.id.rlRelationship -> binding.spiRelationship.performClick()
            R.id.rlFromAge -> binding.spiFromAge.performClick()
            R.id.rlToAge -> binding.spiToAge.performClick()
            R.id.rlConnection -> binding.spiConnection.performClick()
        }
    }

    /**
     * These live on the class, not the instance, so userDetail outlives a recreated activity. The
     * request codes must stay distinct so results can be told apart.
     */
    companion object {
        private var userDetail: Details? = null
        private var PERMISSION_CODE = 1001
        private var REQUEST_CAMERA = 100
        private var IMAGE_PICK_CODE = 1000
    }

    private var RWPermission: Array<String> = arrayOf(
        "android.permission.CAMERA",
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_EXTERNAL_STORAGE"
    )

    /**
     * This registers spinner event callbacks and row click handlers. spiLookGender gets spinner
     * events but has no row click.
     */
    private fun setOnFocusListeners() {
        binding.spiGender.setSpinnerEventsListener(this)
        binding.spiBodyType.setSpinnerEventsListener(this)
        binding.spiConnection.setSpinnerEventsListener(this)
        binding.spiFromAge.setSpinnerEventsListener(this)
        binding.spiToAge.setSpinnerEventsListener(this)
        binding.spiSexuality.setSpinnerEventsListener(this)
        binding.spiHeight.setSpinnerEventsListener(this)
        binding.spiRelationship.setSpinnerEventsListener(this)
        binding.spiLookGender.setSpinnerEventsListener(this)

        binding.rlGender.setOnClickListener(mViewClickListener)
        binding.rlSexuality.setOnClickListener(mViewClickListener)
        binding.rlHeight.setOnClickListener(mViewClickListener)
        binding.rlBodyType.setOnClickListener(mViewClickListener)
        binding.rlRelationship.setOnClickListener(mViewClickListener)

        binding.prefLinAboutUs.setOnClickListener(mViewClickListener)
        binding.rlFromAge.setOnClickListener(mViewClickListener)
        binding.rlToAge.setOnClickListener(mViewClickListener)
        binding.rlConnection.setOnClickListener(mViewClickListener)
    }

    /**
     * Focus is cleared from whichever text field holds it, then the keyboard is hidden for the
     * whole activity. Exceptions are ignored, so this never throws.
     */
    private fun hidekeyboard() {
        if (this != null) {
            try {
                if (binding.edtAboutUs.hasFocus()) {
                    Utils.getInstance().hideKeyboardFrom(this, binding.edtAboutUs)
                    binding.edtAboutUs.clearFocus()
                }
                if (binding.etName.hasFocus()) {
                    Utils.getInstance().hideKeyboardFrom(this, binding.etName)
                    binding.etName.clearFocus()
                }
                if (binding.etMobileNumber.hasFocus()) {
                    Utils.getInstance().hideKeyboardFrom(this, binding.etMobileNumber)
                    binding.etMobileNumber.clearFocus()
                }
                if (binding.edtAboutUs.hasFocus()) {
                    Utils.getInstance().hideKeyboardFrom(this, binding.edtAboutUs)
                    binding.edtAboutUs.clearFocus()
                }
                this?.let { Utils.getInstance().hideKeyboard(it) }
            } catch (e: Exception) {
            }
        }
    }

    private fun showMainPreferenceScreen() {
        binding.llMainPreference.visibility = View.VISIBLE
        binding.llAboutMe.visibility = View.GONE
        binding.llDynamicTabs.visibility = View.GONE
    }

    override fun onCountryCodeSelected(countryCode: CountryCode) {
        try {
            // A blank or empty dial code keeps the earlier selection, but both phone fields are
            // still rebuilt below.
            if (countryCode.dialCode.isNotEmpty() && countryCode.dialCode.isNotBlank()) {
                mSelectedCountryCode = countryCode.dialCode
            }
            // userDetail and uploadUser may be null. The safe call then skips the assignment.
            userDetail?.phone = getCountryCodeFromTexts()
            uploadUser?.phone = getCountryCodeFromTexts()
        } catch (e: Exception) {
        }
    }

    private fun getCameraGalleryPermission(): Boolean {
        var allowed = false
        try {
            // Below API 23, permissions are granted at install time, so there is nothing to ask
            // for at runtime.
            if (Build.VERSION.SDK_INT >= 23) {
                val denyPermissions: MutableList<String?> = ArrayList()
                android.util.Log.d(
                    "getLocationPermission",
                    "locPermission : " + RWPermission.size
                )
                var i = 0
                while (i < RWPermission.size) {
                    if (ContextCompat.checkSelfPermission(this, RWPermission[i])
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        RWPermission[i]?.let { denyPermissions.add(it) }
                    }
                    i++
                }
                if (!denyPermissions.isEmpty()) {
                    // The full list is requested in one call, even when only some entries were
                    // denied. allowed stays false, so the caller must wait for the PERMISSION_CODE
                    // result.
                    val reqPer = arrayOf(
                        "android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                    ActivityCompat.requestPermissions(this, reqPer, PERMISSION_CODE)
                } else {
                    allowed = true
                }
            } else {
                allowed = true
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        // If an exception is caught, this returns false, the same as a pending request.
        return allowed
    }

    /**
     * apiCall, context and userMap are lateinit and must be assigned first. If they are not, the
     * exception is caught and only printed.
     */
    private fun updateUserProfile(userName: String?, phoneNumber: String?) {
        try {
            Utils.getInstance().showProgressDialog(context)
            apiCall.updateUserProfileAPI(
                userMap,
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
            )
                .enqueue(object : Callback<BaseModel?> {
                    override fun onResponse(
                        call: Call<BaseModel?>,
                        response: Response<BaseModel?>
                    ) {
                        if (response.body() != null) {
                            if (response.body()?.success != null) {
                                // Only a success value equal to KEY_SUCCESS stores the name and
                                // phone and starts the preference upload. That upload's response
                                // is what dismisses the progress dialog opened above.
                                if (response.body()?.success!!
                                        .equals(ConstantData.KEY_SUCCESS)
                                ) {
                                    PreferenceHelper.setStringPreference(
                                        this@PreferencesNewActivity,
                                        ConstantData.KEY_PREF_NAME,
                                        userName
                                    )
                                    Utils.showAlertMessage(
                                        context,
                                        response.body()?.message ?:
                                        throw NullPointerException()
                                    )
                                    PreferenceHelper.setStringPreference(
                                        this@PreferencesNewActivity,
                                        ConstantData.KEY_PREF_PHONE_NO,
                                        phoneNumber
                                    )
                                    // The preference upload runs only after the profile update has
                                    // succeeded, so mapSet is sent second.
                                    advancePreferenceUpload()
                                }
                            }
                        }
                    }

                    // A transport failure only dismisses the dialog. No message is shown and the
                    // screen stays open.
                    override fun onFailure(call: Call<BaseModel?>, t: Throwable) {
                        Utils.getInstance().dismissDialog()
                    }
                })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun advancePreferenceUpload() {
        try {
            apiCall.updatePreferencesDataAPI(
                mapSet,
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
            )
                .enqueue(object : Callback<BaseModel?> {
                    override fun onResponse(
                        call: Call<BaseModel?>,
                        response: Response<BaseModel?>?
                    ) {
                        if (response != null && response.body() != null) {
                            if (response.body()?.success != null) {
                                // Any non-null success value dismisses the progress dialog and
                                // closes the screen, whatever the value is. A null body leaves the
                                // dialog showing.
                                Utils.getInstance().dismissDialog()
                                val status = response.body()?.success
                                      ?:
                                        throw NullPointerException()
                                finish()
                                // This check runs after finish(), so a failing status still closes
                                // the activity.
                                if (status.equals(ConstantData.KEY_SUCCESS)) {
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<BaseModel?>, t: Throwable) {
                        Utils.getInstance().dismissDialog()
                    }
                })
        } catch (e: java.lang.Exception) {
            try {
                e.printStackTrace()
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun cameraIntent() {
        // The capture intent is given no output file here, so what the camera returns depends on
        // the intent's default result. It arrives under REQUEST_CAMERA.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    private fun selectImage() {
        val items = arrayOf<CharSequence>(
            getString(R.string.lbl_take_photo),
            getString(R.string.lbl_choose_from_library),
            getString(R.string.lbl_cancel)
        )
        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.lbl_add_photo))
            setItems(items) { dialog, item ->
                when {
                    // Choices are matched by label text, not by position, so the three labels must
                    // differ. userChoosenTask records the branch taken before the intent starts.
                    items[item] == getString(R.string.lbl_take_photo) -> {
                        userChoosenTask = getString(R.string.lbl_take_photo)
                        cameraIntent()
                    }
                    items[item] == getString(R.string.lbl_choose_from_library) -> {
                        userChoosenTask = getString(R.string.lbl_choose_from_library)
                        pickImageFromGallery()
                    }
                    items[item] == getString(R.string.lbl_cancel) -> {
                        dialog.dismiss()
                    }
                }
            }
            show()
        }
    }

    private fun pickImageFromGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }
}
