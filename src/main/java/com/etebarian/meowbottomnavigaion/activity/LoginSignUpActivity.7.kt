package com.etebarian.meowbottomnavigaion.activity

import android.app.DatePickerDialog
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.databinding.ActivityLoginSignupNewBinding
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.Validator
import com.google.android.gms.common.api.GoogleApiClient
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import android.location.LocationListener

// This file shows part 7 of 18 of the LoginSignUpActivity class. This part holds the
// form validation checks, the about-us click wiring and the birth date picker.
// Members used here that are declared in other parts:
//   fun View.setSafeOnClickListener(onClick: (View) -> Unit)
//   private fun showGenderSpinnerDialog()
//   private fun showSexualitySpinnerDialog()
//   private fun showHeightSpinnerDialog()
//   private fun showBodyTypeSpinnerDialog()
//   private fun showLookingGenderSpinnerDialog()
//   private fun showStartAGeSpinnerDialog()
//   private fun showEndAgeSpinnerDialog()
//   private fun showConnectionTypeSpinnerDialog()
class LoginSignUpActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, ConnectivityReceiver.ConnectivityReceiverListener{

    lateinit var binding : ActivityLoginSignupNewBinding

    var isLoginButtonClicked = false

    /**
     * These fields hold the date the picker opens on, with the month 0-based.
     */
    private var mDay: Int = 0
    private var mMonth: Int = 0
    private var mYear: Int = 0

    var email: String = ""
    var username: String = ""
    private var password: String = ""
    var imagepath: String = ""

    private var birthDate = ""
    private var cal = Calendar.getInstance()
    private var regAge: String?= null

    /**
     * Checks run in order, and the first failure shows a single message and returns false. A null
     * field text throws here because of the !! operator.
     */
    private fun checkSignUpValidation(): Boolean {
        val regName: AppCompatEditText = binding.linSignupCard.findViewById(R.id.edt_reg_name)
        username = regName.text!!.trim().toString()
        val regEmail: AppCompatEditText = binding.linSignupCard.findViewById(R.id.edt_reg_email)
        email = regEmail.text!!.trim().toString()
        val regPassword: AppCompatEditText = binding.linSignupCard.findViewById(R.id.edt_reg_password)
        password = regPassword.text!!.trim().toString()

        if (username.isEmpty()) {
            val err_username = getString(R.string.lbl_err_username)
            showToast(err_username)
            return false
        } else if (email.isEmpty()) {
            val err_email = getString(R.string.lbl_err_email)
            showToast(err_email)
            return false
        } else if (!Validator.isValidEmail(email, false)){
            val err_valid_email = getString(R.string.lbl_err_valid_email)
            showToast(err_valid_email)
            return false

        } else if (binding.linSignupCard.findViewById<LinearLayout>(R.id.ll_password).visibility == View.VISIBLE) {
            if (password.isEmpty()) {
                val err_password = getString(R.string.lbl_err_password)
                showToast(err_password)
                return false
            } else if (password.length < 8) {
                val err_valid_password = getString(R.string.lbl_err_valid_password)
                showToast(err_valid_password)
                return false
            } else if (!Utils.isValidPassword(password)) {
                val err_valid_password = getString(R.string.lbl_err_valid_password)
                showToast(err_valid_password)
                return false
            }
        }
        // The photo is checked only after every field check has passed.
        if (imagepath.isEmpty()) {
            val err_image = getString(R.string.lbl_err_image)
            showToast(err_image)
            showImageAlertAnimation()
            return false
        }
        return true
    }

    private fun checkImageValidation():Boolean{
        if (imagepath.isEmpty()){
            val err_image = getString(R.string.lbl_err_image)
            showToast(err_image)
            showImageAlertAnimation()
            return false
        }
        return true
    }

    private fun showImageAlertAnimation() {
        // A failure to load or run the shake is ignored, so validation still returns its result.
        try {
            binding.linPhoto.startAnimation(
                    AnimationUtils.loadAnimation(applicationContext, R.anim.shake_anim))
        } catch (e: Exception) {
        }
    }

    /**
     * At login the password only has to be non-empty, with no length or format rule.
     */
    private fun checkLoginValidation(): Boolean {
        val loginEmail : AppCompatEditText = binding.linLoginCard.findViewById(R.id.edt_email)
        email = loginEmail.text!!.trim().toString()
        val loginPassword : AppCompatEditText = binding.linLoginCard.findViewById(R.id.edt_password)
        password = loginPassword.text!!.trim().toString()

        if (email.isEmpty()) {
            val err_email = getString(R.string.lbl_err_email)
            showToast(err_email)
            return false
        } else if (!Validator.isValidEmail(email, false)){
            val err_valid_email = getString(R.string.lbl_err_valid_email)
            showToast(err_valid_email)
            return false
        }else if (password.isEmpty()) {
            val err_password = getString(R.string.lbl_err_password)
            showToast(err_password)
            return false
        } else if (password.isEmpty()) {
            val err_password = getString(R.string.lbl_err_password)
            showToast(err_password)
            return false
        }
        return true
    }

    fun checkForgotValidation():Boolean{
        val loginEmail : AppCompatEditText = binding.linLoginCard.findViewById(R.id.edt_email)
        // Unlike the other checks, a null text does not throw here. It becomes the string "null"
        // and goes on to the email-format check.
        email = loginEmail.text?.trim().toString()

        if (email.isEmpty()) {
            val err_email = getString(R.string.lbl_err_email)
            showToast(err_email)
            return false
        } else if (!Validator.isValidEmail(email, false)){
            val err_valid_email = getString(R.string.lbl_err_valid_email)
            showToast(err_valid_email)
            return false
        }
        return true
    }

    fun showToast(message: String) {
        // No message is shown once the activity is finishing.
        if (!isFinishing) {
            Utils.showAlertMessage(this, message)
        }
    }

    fun clickToAboutUsEvent() {
        val linAboutUs = binding.linAboutUs
        RxView.clicks(linAboutUs.findViewById<RelativeLayout>(R.id.lin_birth_date))
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any> {
                override fun accept(arg0: Any) {
                    try {
                        showDatePicker()
                    } catch (e: Exception) {
                    }
                }})

        // The text inside the row opens the same picker.
        RxView.clicks(linAboutUs.findViewById<AppCompatTextView>(R.id.tv_birth_date))
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Any> {
                override fun accept(arg0: Any) {
                    try {
                        showDatePicker()
                    } catch (e: Exception) {
                    }
                }})


        linAboutUs.findViewById<ImageView>(R.id.iv_arrow1).setSafeOnClickListener {
            // Each arrow clears isLoginButtonClicked before opening its spinner's dropdown.
            isLoginButtonClicked = false
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_gender).performClick()
        }
        linAboutUs.findViewById<ImageView>(R.id.iv_arrow3).setSafeOnClickListener {
            isLoginButtonClicked = false
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_sexuality).performClick()
        }
        linAboutUs.findViewById<ImageView>(R.id.iv_arrow4).setSafeOnClickListener {
            isLoginButtonClicked = false
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_height).performClick()
        }
        linAboutUs.findViewById<ImageView>(R.id.iv_arrow5).setSafeOnClickListener {
            isLoginButtonClicked = false
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_bodyType).performClick()
        }

        // The spinner dialogs are set up once the click wiring is done.
        showGenderSpinnerDialog()
        showHeightSpinnerDialog()
        showSexualitySpinnerDialog()
        showBodyTypeSpinnerDialog()
        showLookingGenderSpinnerDialog()
        showStartAGeSpinnerDialog()
        showEndAgeSpinnerDialog()
        showConnectionTypeSpinnerDialog()

    }

    fun showDatePicker(){
        try {
            // The latest selectable birth date lies 18 years back
            val maxDate = GregorianCalendar()
            // The picker opens on and caps at the field cal, with only its year moved to 18 years
            // back; month and day keep the value cal had when the activity created it. Example:
            // cal holding 10 March 2024 gives an initial and maximum date of 10 March 2006.
            maxDate.add(Calendar.YEAR, -18)
            // This changes the shared cal itself, so later openings start from the already shifted
            // year.
            cal.set(Calendar.YEAR, maxDate[Calendar.YEAR])

            mYear = cal.get(Calendar.YEAR)
            mMonth = cal.get(Calendar.MONTH)
            mDay = cal.get(Calendar.DAY_OF_MONTH)
            val datePickerDialog = DatePickerDialog(this@LoginSignUpActivity,
                    object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                            birthDate = ""
                            regAge = ""
                            // monthOfYear is 0-based. Only the month is padded, so 5 March 2000
                            // becomes "5-03-2000" and 20 December 1999 becomes "20-12-1999".
                            if (monthOfYear + 1 <= 9) {
                                birthDate = "$dayOfMonth-0${monthOfYear + 1}-$year"
                            } else {
                                birthDate = "$dayOfMonth-${monthOfYear + 1}-$year"
                            }
                            // The text view shows the age returned here, not birthDate.
                            regAge = Utils.getInstance().getAge(year, monthOfYear + 1, dayOfMonth)
                            binding.linAboutUs.findViewById<AppCompatTextView>(R.id.tv_birth_date).setText(
                                regAge)
                        }
                    }, mYear, mMonth, mDay)
            datePickerDialog.getDatePicker().setMaxDate(cal.timeInMillis)
            datePickerDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
