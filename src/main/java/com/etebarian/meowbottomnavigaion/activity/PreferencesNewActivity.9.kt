package com.etebarian.meowbottomnavigaion.activity

import android.app.DatePickerDialog
import android.app.Dialog
import android.location.LocationListener
import android.os.Build
import android.text.TextUtils
import android.widget.DatePicker
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener

class PreferencesNewActivity : BaseActivity(),
    ConnectivityReceiver.ConnectivityReceiverListener, GoogleApiClient.ConnectionCallbacks,
    OnCountryCodeSelectedListener,
    GoogleApiClient.OnConnectionFailedListener, LocationListener,
    CustomSpinner.OnSpinnerEventsListener {

    companion object {
        /**
         * Held in the companion, so every instance of this activity shares this value.
         */
        var userDetail: Details? = null
    }

    private var your_regAge: String? = null
    private lateinit var your_birthDate: String
    private var uploadUser: Details? = null
    private var firstTimeDateSetDone = false

    private lateinit var binding: ActivityPreferencesBinding
    private var dialog: Dialog? = null
    private var your_listGender: Array<String>? = null
    private var your_listSexuality: Array<String>? = null
    private var your_listHeight: Array<String>? = null
    private var your_listBodyType: Array<String>? = null
    private lateinit var your_created: String

    private var your_cal: Calendar? = null
    private var your_mDay = 0
    private var your_mMonth = 0
    private var your_mYear = 0

    fun setYour_listBodyType(your_listBodyType: Array<String>) {
        this.your_listBodyType = your_listBodyType
    }

    fun getYour_cal(): Calendar? {
        return your_cal
    }

    fun setYour_cal(your_cal: Calendar?) {
        this.your_cal = your_cal
    }


    private fun showGetListFromArray() {
        your_listGender = resources.getStringArray(R.array.gender_array_normal)
        your_listSexuality = resources.getStringArray(R.array.sexuality_array)
        your_listHeight = resources.getStringArray(R.array.heights)
        your_listBodyType = resources.getStringArray(R.array.body_types)

        // LocalDateTime needs API 26. Older devices fall back to SimpleDateFormat with the same
        // pattern, so both branches produce the same text form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val currentDateTime = LocalDateTime.now()
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            your_created = currentDateTime.format(formatter)
        } else {
            val c = Date()
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            your_created = df.format(c)
        }
    }

    fun clickToAboutUsEvent() {
        binding.tvBirthDate.setOnClickListener {
            showDatePicker()
        }
        binding.ivBirth.setOnClickListener {
            showDatePicker()
        }
        // The arrow icons open their spinner by forwarding the click to it.
        binding.ivArrow3.setOnClickListener { binding.spiSexuality.performClick() }
        binding.ivArrow4.setOnClickListener { binding.spiHeight.performClick() }
        binding.ivArrow5.setOnClickListener { binding.spiBodyType.performClick() }
        // The lists stay null until showGetListFromArray runs, and a list that is null or empty
        // skips its spinner setup. The gender spinner is always set up.
        if (!your_listHeight.isNullOrEmpty()) {
            showHeightSpinnerDialog()
        }
        showGenderSpinnerDialog()
        if (!your_listSexuality.isNullOrEmpty()) {
            showSexualitySpinnerDialog()
        }
        if (!your_listBodyType.isNullOrEmpty()) {
            showBodyTypeSpinnerDialog()
        }
    }

    fun showDatePicker() {
        try {
            your_cal = Calendar.getInstance()
            val calendar = GregorianCalendar()
            // maxDate is today's month and day, 18 years back, so no birth date under 18 years ago
            // can be chosen.
            calendar.add(Calendar.YEAR, -18)
            your_cal!!.set(Calendar.YEAR, calendar.get(Calendar.YEAR))
            val maxDateInMillis = your_cal!!.timeInMillis
            val calendar2 = GregorianCalendar()
            your_cal = Calendar.getInstance()
            // The first opening uses the stored profile age; after a date is picked, later
            // openings use the age written back to uploadUser.
            val age = if (!firstTimeDateSetDone) {
                userDetail?.age.toString().replace(" ", "")
            } else {
                uploadUser?.age.toString().replace(" ", "")
            }
            // An age string that does not parse as an integer makes parseInt throw, and the catch
            // below then skips showing the picker.
            if (!TextUtils.isEmpty(age.trim())) {
                // An age of 18 or below is clamped to 18 years back, so the initial date never
                // falls after maxDate. For age 25, the picker opens 25 years before today.
                if (Integer.parseInt(age) <= 18) {
                    calendar2.add(Calendar.YEAR, -18)
                } else {
                    calendar2.add(Calendar.YEAR, Integer.parseInt(age) * -1)
                }
            } else {
                calendar2.add(Calendar.YEAR, -18)
            }
            your_cal!!.set(Calendar.YEAR, calendar2.get(Calendar.YEAR))
            your_mYear = your_cal!!.get(Calendar.YEAR)
            your_mMonth = your_cal!!.get(Calendar.MONTH)
            your_mDay = your_cal!!.get(Calendar.DAY_OF_MONTH)
            val datePickerDialog = DatePickerDialog(this@PreferencesNewActivity,
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(
                        view: DatePicker?,
                        year: Int,
                        monthOfYear: Int,
                        dayOfMonth: Int,
                    ) {
                        // monthOfYear is 0-based, hence the +1. Picking 5 March 2000 gives "5 - 3
                        // - 2000".
                        your_birthDate = "$dayOfMonth - ${monthOfYear + 1} - $year"
                        your_regAge = "$dayOfMonth - ${monthOfYear + 1} - $year"
                        firstTimeDateSetDone = true
                        val finalAge = Utils.getInstance().getAge(year, monthOfYear + 1, dayOfMonth)
                        binding.tvBirthDate.text = finalAge.toString()
                        uploadUser?.age = finalAge.toString()
                    }
                }, your_mYear, your_mMonth, your_mDay
            )
            val datePicker = datePickerDialog.datePicker
            datePicker.maxDate = maxDateInMillis
            datePickerDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
