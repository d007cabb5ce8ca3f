package com.etebarian.meowbottomnavigaion.activity

import android.app.DatePickerDialog
import android.app.Dialog
import android.location.LocationListener
import android.text.TextUtils
import android.util.Log
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener

class PreferencesActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private lateinit var binding: ActivityPreferencesBinding
    private var mSelectedCountryCode: String? = null
    private lateinit var your_listGender: Array<String>
    private lateinit var your_listSexuality: Array<String>
    private lateinit var your_listHeight: Array<String>
    private lateinit var your_listBodyType: Array<String>

    private var your_birthDate: String? = null
    private var your_regGender: String? = null
    private var your_regSexual: String? = null
    private var your_regAge: String? = null
    private var your_height: String? = null
    private var your_bodytype: String? = null
    private lateinit var your_cal: Calendar
    private var your_mYear: Int = 0
    private var your_mMonth: Int = 0
    private var your_mDay: Int = 0
    private var dialog: Dialog? = null
    private var builder: AlertDialog.Builder? = null
    var uploadUser: Details? = null
    private var firstTimeDateSetDone = false

    companion object {
        /**
         * Held in the companion object, so it is shared by every instance of this activity and
         * outlives any one of them.
         */
        private var userDetail: Details? = null
    }


    fun showDatePicker() {
        try {
            your_cal = Calendar.getInstance()
            val earlierCal = GregorianCalendar()
            earlierCal.add(Calendar.YEAR, -18)
            your_cal.set(Calendar.YEAR, earlierCal.get(Calendar.YEAR))
            // Latest selectable birth date: 18 years back from today
            val earlierCalTime = your_cal.timeInMillis
            val calendar = GregorianCalendar()
            // This replaces the instance adjusted above, so the year set there only reaches
            // earlierCalTime.
            your_cal = Calendar.getInstance()


            var reacevalue = ""
            // After the first pick, the age comes from uploadUser, which the listener updates.
            // Before that it comes from the shared userDetail.
            if (firstTimeDateSetDone) {
                reacevalue = (uploadUser?.age ?: "").replace(" ", "")
            } else {
                reacevalue = (userDetail?.age ?: "").replace(" ", "")
            }


            if (!TextUtils.isEmpty(reacevalue.trim { it <= ' ' })) {
                // A non-numeric value makes toInt throw. The catch below then ends the method
                // before the dialog is shown.
                if (reacevalue.toInt() <= 18) {
                    calendar.add(Calendar.YEAR, -18)
                } else {
                    // The picker opens the stated age back from today. For example, an age of 30
                    // opens 30 years before the current year, on today's month and day. Ages of 18
                    // or less open 18 years back.
                    calendar.add(Calendar.YEAR, reacevalue.toInt() * -1)
                }
            } else {
                calendar.add(Calendar.YEAR, -18)
            }

            your_cal.set(Calendar.YEAR, calendar.get(Calendar.YEAR))
            your_mYear = your_cal.get(Calendar.YEAR)
            your_mMonth = your_cal.get(Calendar.MONTH)
            your_mDay = your_cal.get(Calendar.DAY_OF_MONTH)
            val datePickerDialog = DatePickerDialog(this, object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                    // The month from the picker is zero-based, hence the +1. Picking 5 March 1995
                    // stores "5 - 3 - 1995", a date rather than an age, in both fields.
                    your_birthDate = dayOfMonth.toString() + " - " + (month + 1) + " - " + year
                    your_regAge = dayOfMonth.toString() + " - " + (month + 1) + " - " + year

                    firstTimeDateSetDone = true
                    // getAge is given a 1-based month.
                    val age = Utils.getInstance().getAge(year, month + 1, dayOfMonth)
                    binding.tvBirthDate.setText(age.toString())
                    uploadUser?.age = age.toString()
                }
            }, your_mYear, your_mMonth, your_mDay)
            val d = datePickerDialog.datePicker
            // This keeps any birth date later than 18 years ago from being chosen, whatever date
            // the picker opens on.
            d.maxDate = earlierCalTime
            datePickerDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showAboutUsYourData() {
        try {
            if (!TextUtils.isEmpty(userDetail?.name)) {
                binding.etName.setText(userDetail?.name)
            } else {
                binding.etName.setText("")
            }

            if (!TextUtils.isEmpty(userDetail?.phone)) {
                Log.e("tagPhone", "userDetail?.phone ${userDetail?.phone}")
                // Phone is stored as "<country code>-<number>"
                if (userDetail?.phone.toString().contains("-")) {
                    // For example, "+91-98765" gives code "+91" and number "98765". Parts after
                    // the second are ignored. A phone without "-" leaves both fields as they are.
                    val array = userDetail?.phone.toString().split("-").toTypedArray()
                    if (array.isNotEmpty()) {
                        if (!TextUtils.isEmpty(array[0])) {
                            binding.tvCountry.text = array[0]
                            mSelectedCountryCode = array[0]
                        } else {
                            binding.tvCountry.text = ""
                            mSelectedCountryCode = ""
                        }


                        if (array.size > 1) {
                            if (!TextUtils.isEmpty(array[1])) {
                                binding.etMobileNumber.setText(array[1])
                            } else {
                                binding.etMobileNumber.setText("")
                            }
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
                        binding.tvCountry.setText("")
                        binding.etMobileNumber.setText("")
                    }
                }
            } else {
                binding.tvCountry.setText("")
                binding.etMobileNumber.setText("")
            }

            /*Age*/
            // The stored value may be a birth date; if so it is converted to an age
            if (userDetail?.age?.length!! > 0) {
                var isMatched = false
                your_birthDate = userDetail?.age.toString()
                // Stripping spaces lets the "d - M - yyyy" form written by the date picker match
                // dd-MM-yyyy. For example, "5 - 3 - 1995" becomes "5-3-1995".
                var birthDate: String = userDetail?.age.toString().replace(" ", "")
                val cal = Calendar.getInstance()
                if (birthDate.contains("-")) {
                    // A parse failure throws here, outside the inner try. The outer catch then
                    // skips setting the age fields.
                    cal.time = SimpleDateFormat("dd-MM-yyyy").parse(birthDate)
                    isMatched = true
                } else if (birthDate.contains("\\")) {
                    cal.time = SimpleDateFormat("dd\\MM\\yyyy").parse(birthDate)
                    isMatched = true
                } else if (birthDate.contains("/")) {
                    cal.time = SimpleDateFormat("dd/MM/yyyy").parse(birthDate)
                    isMatched = true
                }
                if (isMatched) {
                    try {
                        val year: Int = cal.get(Calendar.YEAR)
                        val month: Int = cal.get(Calendar.MONTH)
                        val day: Int = cal.get(Calendar.DAY_OF_MONTH)

                        val age: String = Utils.getInstance().getAge(year, (month + 1), day)

                        uploadUser?.age = age.toString()
                        binding.tvBirthDate.setText(age.toString())
                    } catch (e: Exception) {
                        uploadUser?.age = ""
                        binding.tvBirthDate.setText(birthDate)
                    }
                } else {
                    // With no separator, the stored value is taken to be an age already.
                    uploadUser?.age = birthDate
                    binding.tvBirthDate.setText(birthDate)
                }
            }
        } catch (e: Exception) {

        }


        try {
            // Each field has its own try, so a null value here, which throws at !!, does not stop
            // the fields after it.
            if (userDetail?.gender!!.length > 0) {
                your_regGender = userDetail?.gender
                uploadUser?.gender = userDetail?.gender!!

                binding.spiGender.setSelection(
                    getPosition_yours(
                        R.array.gender_array_normal, your_listGender,
                        userDetail?.gender.toString()
                    )
                )
            }
        } catch (e: Exception) {
        }

        try {
            if (userDetail?.sexuality!!.length > 0) {
                your_regSexual = userDetail?.sexuality
                uploadUser?.sexuality = userDetail?.sexuality!!

                binding.spiSexuality.setSelection(
                    getPosition_yours(
                        R.array.sexuality_array, your_listSexuality,
                        userDetail?.sexuality.toString()
                    )
                )
            }
        } catch (e: Exception) {
        }


        try {
            if (userDetail?.height!!.length > 0) {
                your_height = userDetail?.height
                uploadUser?.height = userDetail?.height!!

                binding.spiHeight.setSelection(
                    getPosition_yours(
                        R.array.heights, your_listHeight,
                        userDetail?.height.toString()
                    )
                )
            }
        } catch (e: Exception) {
        }

        try {
            // Unlike the blocks above, a null userDetail itself also throws here.
            if (userDetail!!.bodyType!!.length > 0) {
                your_bodytype = userDetail?.bodyType
                uploadUser?.bodyType = userDetail?.bodyType!!

                binding.spiBodyType.setSelection(
                    getPosition_yours(
                        R.array.body_types, your_listBodyType,
                        userDetail?.bodyType.toString()
                    )
                )
            }
        } catch (e: Exception) {
        }
    }

}
