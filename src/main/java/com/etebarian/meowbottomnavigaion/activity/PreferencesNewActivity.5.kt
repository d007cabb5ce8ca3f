package com.etebarian.meowbottomnavigaion.activity

import android.content.Context
import android.content.Intent
import android.location.LocationListener
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.preferences.PreferecesNewListModel
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PreferencesNewActivity : BaseActivity(),
    ConnectivityReceiver.ConnectivityReceiverListener, GoogleApiClient.ConnectionCallbacks,
    OnCountryCodeSelectedListener, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, CustomSpinner.OnSpinnerEventsListener {

    private var builder: AlertDialog.Builder? = null

    private lateinit var context: Context
    private lateinit var binding: ActivityPreferencesBinding
    private lateinit var apiCall: ApiCall

    private var uploadUser: Details? = null
    private var body: MultipartBody.Part? = null

    companion object {
        /**
         * Shared across instances; loadProfileData reads it directly and never gets it passed in.
         */
        var userDetail: Details? = null
        /**
         * These live in the companion, so picked ages outlive this activity instance and carry
         * into the next one for the rest of the process.
         */
        private var startAge = 0
        private var endAge = 0
    }

    // This method is for validation for about us
    private fun checkAboutUsValidation(): Boolean {
        // An empty name is rejected, but a null uploadUser or null name passes this check.
        if (uploadUser != null && uploadUser?.name != null && uploadUser?.name?.length == 0) {
            val msg = getString(R.string.lbl_err_username)
            showToast(msg)
            return false
        }

        // Same rule as the name: only an empty age string fails, and a null age passes.
        if (uploadUser != null && uploadUser?.age != null && uploadUser?.age?.length == 0) {
            val msg = getString(R.string.lbl_err_select_birthdate)
            showToast(msg)
            return false
        }

        // Position 0 counts as "nothing chosen", and "<= 0" also catches -1, the AdapterView value
        // for no selection.
        if (binding.spiSexuality.selectedItemPosition <= 0) {
            val msg = getString(R.string.lbl_err_select_sexuality)
            showToast(msg)
            return false
        }

        if (binding.spiHeight.selectedItemPosition <= 0) {
            val msg = getString(R.string.lbl_err_select_height)
            showToast(msg)
            return false
        }

        if (binding.spiBodyType.selectedItemPosition <= 0) {
            val msg = getString(R.string.lbl_err_select_body_type)
            showToast(msg)
            return false
        }

        if (binding.spiConnection.selectedItemPosition <= 0) {
            val msg = getString(R.string.lbl_err_type_relationship)
            showToast(msg)
            return false
        }

        if (binding.spiLookGender.selectedItemPosition <= 0) {
            val msg = getString(R.string.lbl_err_select_look_gender)
            showToast(msg)
            return false
        }

        // Zero means no age has been picked, so a real age of 0 can never be chosen.
        if (startAge == 0) {
            val msg = getString(R.string.lbl_err_select_from_age)
            showToast(msg)
            return false
        }

        if (endAge == 0) {
            val msg = getString(R.string.lbl_err_select_to_age)
            showToast(msg)
            return false
        }

        // Equal ages pass, so 25 to 25 is accepted, while 30 to 25 is rejected.
        if (startAge > 0 && endAge > 0 && startAge > endAge) {
            val msg = getString(R.string.lbl_err_select_age_different)
            showToast(msg)
            return false
        }

        // Only position 0 fails here, so -1 passes this check.
        if (binding.spiRelationship.selectedItemPosition == 0) {
            val msg = getString(R.string.lbl_err_select_connection)
            showToast(msg)
            return false
        }

        return true
    }

    private fun showToast(message: String) {
        // Nothing is shown once the activity is finishing.
        if (!isFinishing) {
            Utils.showAlertMessage(this, message)
        }
    }

    // This method is for view load profile data
    private fun loadProfileData() {
        try {
            loadIntroVideoAndProfileImage()

            // The "" + prefix turns a null result into the text "null" and does not give an empty
            // label.
            binding.tvName.text = "" + Utils.getInstance()
                .replaceWithPattern(userDetail?.name?.trim(), " ")
            // A null email or location likewise shows as "null".
            binding.tvEmail.text = "" + userDetail?.email
            binding.tvLocation.text = "" + userDetail?.location
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // This method loads the intro video preview and the profile image
    private fun loadIntroVideoAndProfileImage() {
        try {
            // With a video present, the big picture shows umImage1 as its preview, while tapping
            // plays umVideo1.
            if (userDetail?.introVideo != null && userDetail?.introVideo?.umVideo1 != null && userDetail?.introVideo?.umVideo1?.length!! > 0) {
                // Built on applicationContext, so the request is not tied to this activity's
                // lifecycle.
                Glide.with(applicationContext)
                    .load(userDetail?.introVideo?.umImage1)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivBigPic)
                // The play icon is visible only in the video branch; the else branch hides it.
                binding.ivVideoShow.visibility = View.VISIBLE

                binding.ivVideoShow.setOnClickListener {
                    val intent = Intent(this@PreferencesNewActivity, VideoPlayActivity::class.java)
                    // The player reads the path under the "FilePath" key.
                    intent.putExtra("FilePath", userDetail?.introVideo?.umVideo1)
                    startActivity(intent)
                }
            } else {
                binding.ivVideoShow.visibility = View.GONE
                if (userDetail?.image != null && userDetail?.image?.length!! > 0) {
                    Glide.with(applicationContext)
                        .load(userDetail?.image)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder)
                        .into(binding.ivBigPic)
                } else {
                    Glide.with(applicationContext)
                        .load(R.drawable.gallery_placeholder)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder)
                        .into(binding.ivBigPic)
                }
            }

            // The profile image loads the same way whether or not a video exists.
            if (userDetail?.image != null && userDetail?.image?.length!! > 0) {
                Glide.with(applicationContext)
                    .load(userDetail?.image)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder)
                    .into(binding.ivProfile)
            } else {
                Glide.with(applicationContext)
                    .load(R.drawable.gallery_placeholder)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder)
                    .into(binding.ivProfile)
            }
        } catch (e: Exception) {
        }
    }

    // This method gets the preferences list from the server
    private fun callPreferencesLisAPI() {
        try {
            // No request or progress dialog is started while the activity is finishing.
            if (!isFinishing) {
                Utils.getInstance().showProgressDialog(context)
                // Both ids come from stored preferences, so they must be saved before this screen
                // calls the API.
                apiCall.getPreferencesListWithGroup(
                    PreferenceHelper.getStringPreference(
                        this,
                        ConstantData.KEY_PREF_ID
                    ),
                    PreferenceHelper.getStringPreference(
                        this,
                        ConstantData.KEY_LAN_ID
                    )
                ).enqueue(object : Callback<PreferecesNewListModel> {
                    override fun onResponse(
                        call: Call<PreferecesNewListModel>,
                        response: Response<PreferecesNewListModel>
                    ) {
                        // This also returns early when the activity has closed before the reply
                        // arrives.
                        if (!isFinishing && response.body() != null) {
                            if (response.body()?.success != null) {
                                // The progress dialog is dismissed only when the body and its
                                // success field are non-null; otherwise it stays showing.
                                Utils.getInstance().dismissDialog()
                                if (response.body()?.success!! == ConstantData.KEY_FAIL) {
                                    setPrefModel(response.body())
                                    addTabDynamically()
                                    showDynamicPref()
                                    updateEdtAddress()
                                    showGetListFromArray()
                                    clickToAboutUsEvent()
                                    showAboutUsYourData()
                                    showDateGetArray()
                                    showSpinnerData()
                                    showAboutUsData()
                                } else {
                                    Utils.showAlertMessage(
                                        context,
                                        response.body()?.message
                                    )
                                }
                            }
                        }
                    }

                    // A network failure only hides the progress dialog, and no message is shown.
                    override fun onFailure(call: Call<PreferecesNewListModel>, t: Throwable) {
                        if (!isFinishing) {
                            Utils.getInstance().dismissDialog()
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
