package com.etebarian.meowbottomnavigaion.activity

import android.content.Context
import android.location.LocationListener
import androidx.appcompat.app.AlertDialog
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.profile.ProfileDetail
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.model.userprofile.UserProfileDetail
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.google.gson.Gson
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PreferencesActivity : BaseActivity(),
    ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks,
    OnCountryCodeSelectedListener,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

    private lateinit var context: Context
    private lateinit var binding: ActivityPreferencesBinding
    var uploadUser: Details? = null

    private lateinit var apiCall: ApiCall

    private var body: MultipartBody.Part? = null
    private var builder: AlertDialog.Builder? = null

    companion object {

        var userDetail: Details? = null

        /**
         * These live in the companion object, so they are shared by every instance and outlive the
         * activity; 0 means no age has been set.
         */
        var startAge = 0
        var endAge = 0
    }

    /**
     * Loads the profile for the stored user and language ids and fills userDetail, uploadUser and
     * the age range.
     */
    private fun callProfileDetailAPI() {
        try {
            val callSetting = apiCall.ViewuserProfile(
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID),
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
            )
            callSetting.enqueue(object : Callback<UserProfileDetail?> {
                override fun onResponse(
                    call: Call<UserProfileDetail?>,
                    response: Response<UserProfileDetail?>
                ) {
                    // A missing body or success field ends here with no message shown.
                    if (response.body() != null) {

                        if (response.body()?.success != null) {
                            if (response.body()?.success!! == ConstantData.KEY_SUCCESS) {
                                userDetail = response.body()?.details
                                // The Gson round trip builds a separate ProfileDetail from the
                                // same details, so later edits made through uploadUser do not
                                // reach uploadUserOrg.
                                uploadUserOrg = Gson().fromJson(
                                    Gson().toJson(response.body()?.details),
                                    ProfileDetail::class.java
                                )
                                uploadUser = response.body()?.details

                                // Partner age group is stored as "start-end"
                                if (userDetail?.partnerAgeGroup != null && userDetail?.partnerAgeGroup?.length!! > 0) {
                                    // For "18-30" this gives startAge 18 and endAge 30.
                                    startAge = userDetail?.partnerAgeGroup?.toString()!!
                                        .split("-")[0].toInt()
                                    endAge = userDetail?.partnerAgeGroup?.toString()!!
                                        .split("-")[1].toInt()
                                } else {
                                    // When the server sends no range, the stored preference is
                                    // used, written to both userDetail and uploadUser so either
                                    // one holds it.
                                    userDetail?.partnerAgeGroup = PreferenceHelper.getStringPreference(
                                        this@PreferencesActivity,
                                        ConstantData.KEY_PREF_PARTNER_AGE_GROUP
                                    )
                                    uploadUser?.partnerAgeGroup = PreferenceHelper.getStringPreference(
                                        this@PreferencesActivity,
                                        ConstantData.KEY_PREF_PARTNER_AGE_GROUP
                                    )

                                    // The stored preference may be empty too, in which case
                                    // startAge and endAge keep their earlier values.
                                    if (userDetail?.partnerAgeGroup != null && userDetail?.partnerAgeGroup?.length!! > 0) {
                                        startAge = userDetail?.partnerAgeGroup?.toString()!!
                                            .split("-")[0].toInt()
                                        endAge = userDetail?.partnerAgeGroup?.toString()!!
                                            .split("-")[1].toInt()
                                    }
                                }

                                // Called only after the age range is resolved, so the screen sees
                                // the final values.
                                loadProfileData()

                            } else {
                                // Any success value other than KEY_SUCCESS shows the server's
                                // message instead of loading data.
                                Utils.showAlertMessage(
                                    context,
                                    response.body()?.message
                                )
                            }
                        }

                    }
                }

                override fun onFailure(call: Call<UserProfileDetail?>, t: Throwable) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //region About us
    private fun checkAboutUsValidation(): Boolean {
        if (uploadUser != null && uploadUser!!.name != null && uploadUser!!.name!!.length == 0) {
            showToast(getString(R.string.lbl_err_username))
            return false
        }
        if (uploadUser != null && uploadUser!!.age != null && uploadUser!!.age!!.length == 0) {
            showToast(getString(R.string.lbl_err_select_birthdate))
            return false
        }

        // Position 0 counts as no choice, so the user must pick an entry past it.
        if (binding.spiGender.selectedItemPosition <= 0) {
            showToast(getString(R.string.lbl_err_select_gender))
            return false
        }

        if (binding.spiSexuality.selectedItemPosition <= 0) {
            showToast(getString(R.string.lbl_err_select_sexuality))
            return false
        }

        if (binding.spiHeight.selectedItemPosition <= 0) {
            showToast(getString(R.string.lbl_err_select_height))
            return false
        }

        if (binding.spiBodyType.selectedItemPosition <= 0) {
            showToast(getString(R.string.lbl_err_select_body_type))
            return false
        }

        if (binding.spiConnection.selectedItemPosition <= 0) {
            showToast(getString(R.string.lbl_err_type_relationship))
            return false
        }

        if (binding.spiLookGender.selectedItemPosition <= 0) {
            showToast(getString(R.string.lbl_err_select_look_gender))
            return false
        }
        // A 0 here means no range came from the server or the stored preference.
        if (startAge == 0) {
            showToast(getString(R.string.lbl_err_select_from_age))
            return false
        }

        if (endAge == 0) {
            showToast(getString(R.string.lbl_err_select_to_age))
            return false
        }

        // Equal start and end ages pass, for example 25 to 25.
        if (startAge > 0 && endAge > 0 && startAge > endAge) {
            showToast(getString(R.string.lbl_err_select_age_different))
            return false
        }
        if (binding.spiRelationship!!.selectedItemPosition == 0) {
            showToast(getString(R.string.lbl_err_select_connection))
            return false
        }

        return true
    }

    /**
     * Shows the message through Utils.showAlertMessage with this activity as the context.
     */
    private fun showToast(message: String) {
            Utils.showAlertMessage(
                this@PreferencesActivity,message)
    }

    //endregion

    private fun loadProfileData() {
        try {
            loadIntroVideoAndProfileImage()

            binding.tvName.text = ("" + Utils.getInstance().replaceWithPattern(
                userDetail?.name?.trim(), " "
            ))
            binding.tvEmail.text = "" + userDetail?.email
            binding.tvLocation.text = "" + userDetail?.location
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
