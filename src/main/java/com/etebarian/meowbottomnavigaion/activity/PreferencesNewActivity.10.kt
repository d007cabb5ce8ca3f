package com.etebarian.meowbottomnavigaion.activity

import android.location.LocationListener
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import java.text.SimpleDateFormat
import java.util.Calendar
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener

class PreferencesNewActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    CustomSpinner.OnSpinnerEventsListener {
    /**
     * Activity objects
     */
    private lateinit var binding: ActivityPreferencesBinding
    private var builder: AlertDialog.Builder? = null

    private var mSelectedCountryCode: String? = null

    private lateinit var your_listSexuality: Array<String>
    private lateinit var your_listHeight: Array<String>
    private lateinit var your_listBodyType: Array<String>

    private var your_birthDate: String? = null
    private var your_regGender: String? = null
    private var your_regSexual: String? = null
    private var your_height: String? = null
    private var your_bodytype: String? = null

    private lateinit var your_listGender: Array<String>

    private var uploadUser: Details? = null

    companion object {
        /**
         * Held in the companion object, so one value is shared by every instance of this activity
         * and outlives any single one.
         */
        private var userDetail: Details? = null
    }

    /**
     * Fills the form from userDetail and copies each value into uploadUser. Each group of fields
     * has its own try block, so a failure in one group does not stop the later groups from being
     * applied.
     */
    private fun showAboutUsYourData() {
        try {
            if (userDetail?.name != null && !TextUtils.isEmpty(userDetail?.name)) {
                binding.etName.setText(userDetail?.name)
            } else {
                binding.etName.setText("")
            }

            // A null or empty phone clears both the country code and the number.
            if (userDetail?.phone != null && !TextUtils.isEmpty(userDetail?.phone)) {
                Log.e("tagPhone", "userDetail?.phone " + userDetail?.phone)
                // A phone without "-" leaves the country and number fields unchanged.
                if (userDetail?.phone?.contains("-") == true) {
                    // Expected as code-number; for example, "+1-5550100" gives code "+1" and
                    // number "5550100". Any parts after the second are ignored.
                    val strArr: List<String>? = userDetail?.phone?.split("-")
                    if (strArr != null && strArr.size > 0) {
                        // An empty code part, as in "-5550100", clears the stored country code
                        // instead of keeping an old one.
                        if (!TextUtils.isEmpty(strArr[0])) {
                            binding.tvCountry.text = strArr[0]
                            mSelectedCountryCode = strArr[0]
                        } else {
                            binding.tvCountry.text = ""
                            mSelectedCountryCode = ""
                        }

                        if (strArr.size > 1 && !TextUtils.isEmpty(strArr[1])) {
                            binding.etMobileNumber.setText(strArr[1])
                        } else {
                            binding.etMobileNumber.setText("")
                        }
                        binding.tvCountry.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.colorWhite
                            )
                        )

                    } else {
                        binding.tvCountry.text = ""
                        binding.etMobileNumber.setText("")
                    }
                }
            } else {
                binding.tvCountry.text = ""
                binding.etMobileNumber.setText("")
            }

            // Set Date of Birth

            if (userDetail?.age != null && userDetail?.age!!.toString().length > 0) {
                your_birthDate = userDetail?.age.toString()
                // Spaces are stripped first, so "05 - 03 - 1990" is matched as "05-03-1990".
                val strBirth: String = userDetail?.age.toString().replace(" ", "")
                val calender: Calendar = Calendar.getInstance()
                var validDateFormat = false
                // The separator picks the pattern, and all three patterns read day, month, year. A
                // parse failure throws to the outer catch, which leaves the birth date unset while
                // the later groups still run.
                if (strBirth.contains("-")) {
                    val format = SimpleDateFormat("dd-MM-yyyy")
                    val startDate = format.parse(strBirth)
                    calender.setTime(startDate)
                    validDateFormat = true
                } else if (strBirth.contains("\\")) {
                    val format = SimpleDateFormat("dd\\MM\\yyyy")
                    val startDate = format.parse(strBirth)
                    calender.setTime(startDate)
                    validDateFormat = true
                } else if (strBirth.contains("/")) {
                    val format = SimpleDateFormat("dd/MM/yyyy")
                    val startDate = format.parse(strBirth)
                    calender.setTime(startDate)
                    validDateFormat = true
                }
                // A value with no known separator is taken as already final. It is stored and
                // shown as it is.
                if (!validDateFormat) {
                    uploadUser?.age = strBirth
                    binding.tvBirthDate.text = "" + strBirth
                } else {
                    try {
                        val mYear = calender.get(Calendar.YEAR)
                        // Calendar.MONTH counts from zero, so 1 is added to give 1 for January.
                        val month = calender.get(Calendar.MONTH) + 1
                        val mDay = calender.get(Calendar.DAY_OF_MONTH)
                        val getAge: String =
                            Utils.getInstance().getAge(mYear, month, mDay)
                        uploadUser?.age = getAge
                        binding.tvBirthDate.text = "" + getAge
                    } catch (e: Exception) {
                        uploadUser?.age = ""
                        binding.tvBirthDate.text = "" + strBirth
                    }
                }
            }


        } catch (e: Exception) {
        }

        // Set in its own try block, so an unknown gender cannot block sexuality, height or body
        // type.
        try {
            // Set Gender
            val regGender: String? = userDetail?.gender
            if (regGender != null && regGender.toString().length > 0) {
                your_regGender = regGender
                uploadUser?.gender = regGender
                binding.spiGender.setSelection(
                    this.getPosition_yours(
                        R.array.gender_array_normal,
                        your_listGender,
                        regGender
                    )
                )
            }
        } catch (e: Exception) {
        }

        try {
            // Set Sexuality
            val regSexual: String? = userDetail?.sexuality
            if (regSexual != null && regSexual.toString().length > 0) {
                your_regSexual = regSexual
                uploadUser?.sexuality = regSexual
                binding.spiSexuality.setSelection(
                    this.getPosition_yours(
                        R.array.sexuality_array,
                        your_listSexuality,
                        regSexual
                    )
                )
            }
        } catch (e: Exception) {
        }
        // Height uses the same pattern as gender: it is stored in uploadUser and its spinner
        // position is looked up in R.array.heights.
        try {
            //height
            val height: String? = userDetail?.height
            if (height != null && height.toString().length > 0) {
                your_height = height
                uploadUser?.height = height
                binding.spiHeight.setSelection(
                    this.getPosition_yours(
                        R.array.heights,
                        your_listHeight,
                        height
                    )
                )
            }
        } catch (e: Exception) {
        }

        try {
            //bodytype
            val bodyType: String? = userDetail?.bodyType
            if (bodyType != null && bodyType.toString().length > 0) {
                your_bodytype = bodyType
                uploadUser?.bodyType = bodyType
                binding.spiBodyType.setSelection(
                    this.getPosition_yours(
                        R.array.body_types,
                        your_listBodyType,
                        bodyType
                    )
                )
            }
        } catch (e: Exception) {
        }
    }

    private fun showGenderSpinnerDialog() {
        try {
            val adapter: ArrayAdapter<String?> =
                ArrayAdapter(
                    this,
                    R.layout.row_pref_spin_new,
                    your_listGender
                )
            // The closed spinner uses row_pref_spin_new, while the open list uses the platform's
            // one-line dropdown row.
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiGender.adapter = adapter
            binding.spiGender.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Position 0 counts as no choice and clears the gender to "". Any other
                        // position stores the gender list entry at that index.
                        if (position > 0) {
                            getUploadUser()?.gender =
                                getYour_listGender()[position]


                            your_regGender = getYour_listGender()[position]
                            getUploadUser()?.gender =
                                your_regGender
                        } else {
                            getUploadUser()?.gender =
                                ""

                            your_regGender = ""

                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }
}
