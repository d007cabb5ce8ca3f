/*
 * Verifies a six-digit one-time code sent to the phone number in the incoming registration model,
 * then submits that registration as a multipart request. onCreate reads the model from the intent
 * extras, asks the server for the code, starts a 60-second resend countdown, and wires the six
 * one-character boxes so focus moves forward when typing and back on delete. Tapping verify joins
 * the boxes and compares the result with the code stored by the OTP request. Only a match leads to
 * the registration call, whose success saves the chat server settings and clears the task to the
 * login screen. A connectivity receiver, registered in onResume and unregistered in onDestroy,
 * drives the no-internet dialog through onNetworkConnectionChanged.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.ActivityOtpVerificationBinding
import com.etebarian.meowbottomnavigaion.model.Details
import com.etebarian.meowbottomnavigaion.model.LoginResponse
import com.etebarian.meowbottomnavigaion.model.otpresponse.OtpResponse
import com.etebarian.meowbottomnavigaion.model.requestmodel.RegisterRequestModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity implements the connectivity listener so that the receiver created in onCreate can
 * report network changes back to it through onNetworkConnectionChanged.
 */
class OTPVerificationActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener {

    private lateinit var binding: ActivityOtpVerificationBinding
    private lateinit var context: Context
    /**
     * Set once in onCreate from the "regModel" extra; both the OTP request (phone) and the
     * registration request (all fields) read from it.
     */
    private lateinit var regModel: RegisterRequestModel
    private lateinit var apiCall: ApiCall
    private var fromSocialMedia: Boolean? = false
    private lateinit var builder: StringBuilder
    /**
     * Holds the last OTP response whose success field matched KEY_SUCCESS; it stays null until
     * such a response arrives, and while it is null verification rejects every input.
     */
    private var otpResponse: OtpResponse? = null
    private var file: File? = null
    /**
     * Built in RegistrationAPICall only when the image path points to an existing file; whether it
     * is null decides which RegisterAPI overload is called.
     */
    private var body: MultipartBody.Part? = null
    private var code: String? = null
    /**
     * Created in onCreate and registered or unregistered in the lifecycle methods below; the null
     * checks there cover the time before onCreate assigns it.
     */
    protected var mNetworkReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@OTPVerificationActivity, R.layout.activity_otp_verification)

        /* Manage internet connection*/
        mNetworkReceiver = ConnectivityReceiver()
        // The listener is assigned on the class rather than on a receiver instance, so whichever
        // activity assigned it last gets the callbacks.
        ConnectivityReceiver.connectivityReceiverListener = this

        Utils.darkenStatusBar(this@OTPVerificationActivity, R.color.bsp_dark_gray)
        // The non-null assertion means the screen throws if started without extras; the caller
        // must supply a serializable "regModel" and may supply "fromSocialMedia".
        val bundle = intent.extras!!
        context = this@OTPVerificationActivity
        apiCall = RetrofitAPI.apiCreate()
        regModel = bundle.getSerializable("regModel") as RegisterRequestModel
        fromSocialMedia = bundle.getBoolean("fromSocialMedia", false)


        /*Call OTP Msg Get API*/
        checkOTPMessageAPI()

        /*Resend Otp Time Setup*/
        val timer = MyCounter(60000, 1000)
        timer.start()


        /*Handle Keyboardfocus*/
        focusInputBox()

        /*Remove Otp Text from IP Box*/
        removeOTPFromIPBox()

        binding.btnVerifyOtp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A fresh builder on every tap keeps digits from earlier attempts from piling up.
                builder = StringBuilder()
                builder!!.append(binding.edtFirst.text.toString().trim())
                builder!!.append(binding.edtSecond.text.toString().trim())
                builder!!.append(binding.edtThird.text.toString().trim())
                builder!!.append(binding.edtForth.text.toString().trim())
                builder!!.append(binding.edtFifth.text.toString().trim())
                builder!!.append(binding.edtSixth.text.toString().trim())

                // All six boxes blank gives the "please enter" message. A partial entry fails both
                // checks and falls to the six-digit message in the else branch.
                if (binding.edtFirst.text.toString().trim().length == 0 && binding.edtSecond.text.toString().trim().length == 0
                        && binding.edtThird.text.toString().trim().length == 0 && binding.edtForth.text.toString().trim().length == 0 && binding.edtFifth.text.toString().trim().length == 0
                        && binding.edtSixth.text.toString().trim().length == 0) {
                    showToast(getString(R.string.lbl_please_enter_otp))
                    return
                }
                if (binding.edtFirst.text.toString().trim().length != 0 && binding.edtSecond.text.toString().trim().length != 0
                        && binding.edtThird.text.toString().trim().length != 0 && binding.edtForth.text.toString().trim().length != 0 && binding.edtFifth.text.toString().trim().length != 0
                        && binding.edtSixth.text.toString().trim().length != 0) {
                    // No accepted OTP response yet, because the request failed or was not a
                    // success, so any entry is treated as invalid.
                    if (otpResponse?.otp == null) {
                        showToast(getString(R.string.lbl_enter_invalid_otp))
                        return
                    }
                    if (builder != null && builder.length > 0 && otpResponse?.otp != null) {
                        val otpMsg = builder!!.toString()
                        // A plain string comparison of the joined boxes, for example 1,2,3,4,5,6
                        // becoming "123456", against the code the server returned.
                        if (otpMsg != otpResponse?.otp) {
                            showToast(getString(R.string.lbl_enter_invalid_otp))
                            return
                        }
                    }
                    RegistrationAPICall()
                } else {
                    showToast(getString(R.string.lbl_enter_six_otp))
                }
            }
        })

        // Resend hides the link, shows the countdown again, restarts the same timer and requests a
        // new code. otpResponse is replaced only if the new reply is a success, so otherwise the
        // earlier code remains the one checked.
        binding.tvResendOTP.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                binding.tvResendOTP.visibility = View.GONE
                binding.linResend.visibility = View.VISIBLE
                timer.start()
                checkOTPMessageAPI()
            }
        })

        binding.amvIvBack.setOnClickListener {
            binding.amvIvBack.hideKeyboard()
            onBackPressed()
        }
    }

    /**
     * The delete key in boxes two to six clears that box and moves focus one box back. Returning
     * true consumes the key, so the default delete handling does not also run. The first box has
     * no listener and deletes normally.
     */
    private fun removeOTPFromIPBox() {
        try {
            binding.edtSixth.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //this is for backspace
                    binding.edtSixth.setText("")
                    binding.edtFifth.requestFocus()
                    return@OnKeyListener true
                }
                false
            })

            binding.edtFifth.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //this is for backspace
                    binding. edtFifth.setText("")
                    binding. edtForth.requestFocus()
                    return@OnKeyListener true
                }
                false
            })


            binding.edtForth.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //this is for backspace
                    binding. edtForth.setText("")
                    binding. edtThird.requestFocus()
                    return@OnKeyListener true
                }
                false
            })

            binding.edtThird.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //this is for backspace
                    binding.edtThird.setText("")
                    binding.edtSecond.requestFocus()
                    return@OnKeyListener true
                }
                false
            })
            binding.edtSecond.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //this is for backspace
                    binding. edtSecond.setText("")
                    binding. edtFirst.requestFocus()
                    return@OnKeyListener true
                }
                false
            })


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The slide animation is applied after super.onBackPressed so it overrides the default exit
     * transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
        finish()
    }

    /* Counter Resend Otp*/
    inner class MyCounter(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Integer division truncates, so 42500 ms left shows "42".
         */
        override fun onTick(millisUntilFinished: Long) {
            binding.tvSeconds.setText((millisUntilFinished / 1000).toString())
        }

        /**
         * When the countdown ends, the seconds row is hidden and the resend link takes its place.
         */
        override fun onFinish() {
            this@OTPVerificationActivity.binding.linResend.visibility = View.GONE
            binding.tvResendOTP.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the progress dialog, then requests a code for the trimmed phone number. The dialog is
     * dismissed in onFailure and whenever a response object arrives, whatever its body.
     */
    private fun checkOTPMessageAPI() {
        try {
            Utils.getInstance().showProgressDialog(context)
            val phoneNo = regModel.phone.trim()
            val call = apiCall.getOTPMessageAPICall(phoneNo)
            call.enqueue(object : Callback<OtpResponse?> {
                override fun onResponse(call: Call<OtpResponse?>, response: Response<OtpResponse?>?) {
                    if (response != null) {
                        Utils.getInstance().dismissDialog()
                        if (response.body() != null) {
                            val loginResponse = response.body()
                            // Only a body whose success equals KEY_SUCCESS is stored, so an error
                            // reply leaves any earlier otpResponse untouched.
                            if (loginResponse?.success != null && loginResponse.success.equals(ConstantData.KEY_SUCCESS)) {
                                otpResponse = response.body()
                                Log.d("OTPMessage", "OTP Message received")
                            }


                        }
                    }
                }

                override fun onFailure(call: Call<OtpResponse?>, t: Throwable) {
                    Utils.getInstance().dismissDialog()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the multipart registration from regModel and sends it. On success it saves the chat
     * settings and restarts at the login screen. Exceptions thrown while building the request are
     * caught and printed, leaving the progress dialog as is.
     */
    private fun RegistrationAPICall() {
        try {
            Utils.getInstance().showProgressDialog(context)
            val call: Call<LoginResponse>
            // The image is attached only for a non-empty path whose file exists. The part is named
            // "image" for the normal login type and "imageurl" for any other.
            if (regModel.image != null && !TextUtils.isEmpty(regModel.image)) {
                file = File(regModel.image)
                val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file!!)
                if (file!!.exists()) {
                    if (regModel.logintype == ConstantData.KEY_USER_NORMAL) {
                        body = MultipartBody.Part.createFormData("image", file!!.name, requestFile)
                    } else {
                        body = MultipartBody.Part.createFormData("imageurl", file!!.name, requestFile)
                    }
                }
            }
            // Each text field is wrapped into a RequestBody by Utils.createPartFromString, and the
            // map keys become the part names of the multipart form.
            val map = HashMap<String, RequestBody>()
            map["name"] = Utils.createPartFromString(regModel.name)
            map["email"] = Utils.createPartFromString(regModel.email)
            map["password"] = Utils.createPartFromString(regModel.password)
            map["relationshipType"] = Utils.createPartFromString(regModel.relationshipType)
            map["gender"] = Utils.createPartFromString(regModel.gender)
            map["height"] = Utils.createPartFromString(regModel.height)
            map["bodyType"] = Utils.createPartFromString(regModel.bodyType)
            map["age"] = Utils.createPartFromString(regModel.age)
            map["sexuality"] = Utils.createPartFromString(regModel.sexuality)
            map["phone"] = Utils.createPartFromString(regModel.phone)
            map["lookingGender"] = Utils.createPartFromString(regModel.lookingGender)
            map["lookingConnection"] = Utils.createPartFromString(regModel.lookingConnection)
            map["partnerAgeGroup"] = Utils.createPartFromString(regModel.partnerAgeGroup)
            map["latitude"] = Utils.createPartFromString(regModel.latitude)
            map["longitude"] = Utils.createPartFromString(regModel.longitude)
            map["location"] = Utils.createPartFromString(regModel.location)
            map["device_type"] = Utils.createPartFromString(regModel.device_type)
            map["reg_id"] = Utils.createPartFromString(regModel.reg_id)
            map["logintype"] = Utils.createPartFromString(regModel.logintype)
            map["created"] = Utils.createPartFromString(regModel.created)
            map["social_id"] = Utils.createPartFromString(regModel.social_id)
            // With an image part the two-argument overload is used; otherwise only the text fields
            // are sent.
            call = if (body != null) {
                apiCall.RegisterAPI(map, body!!)
            } else {
                apiCall.RegisterAPI(map)
            }
            call.enqueue(object : Callback<LoginResponse?> {
                override fun onResponse(call: Call<LoginResponse?>, response: Response<LoginResponse?>?) {
                    if (response != null) {
                        Utils.getInstance().dismissDialog()
                        // toString turns a missing body or field into the text "null" instead of
                        // throwing, and that text is what gets compared.
                        val success = response.body()?.success.toString()
                        if (success == ConstantData.KEY_SUCCESS) {
                            saveChatApiBaseUrl(response.body()?.getDetails())
                            // NEW_TASK with CLEAR_TASK empties the back stack, so back from the
                            // login screen cannot return here.
                            startActivity(Intent(this@OTPVerificationActivity, LoginSignUpActivity::class.java)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
                            finish()
                        } else {
                            // Any non-success result shows the server's message to the user, and
                            // the screen stays open for another attempt.
                            showToast(response.body()?.message.toString())
                        }
                    }
                }

                override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                    t.printStackTrace()
                    Log.e("onFailure", "" + Unit)
                    Utils.getInstance().dismissDialog()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Saves the chat URL and port only when both are present and non-empty; otherwise the stored
     * preferences are left unchanged, and any exception is swallowed.
     */
    private fun saveChatApiBaseUrl(PreloginModel: Details?) {
        try {
            if (PreloginModel?.chatURL != null && !TextUtils.isEmpty(PreloginModel.chatURL) && PreloginModel.chatPortNo != null && !TextUtils.isEmpty(PreloginModel.chatPortNo)) {
                PreferenceHelper.setStringPreference(context, ConstantData.KEY_CHAT_URL, PreloginModel.chatURL)
                PreferenceHelper.setStringPreference(context, ConstantData.KEY_CHAT_PORT_NO, PreloginModel.chatPortNo)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Every user-facing message on this screen goes through Utils.showAlertMessage with this
     * activity.
     */
    private fun showToast(message: String) {
        Utils.showAlertMessage(this@OTPVerificationActivity, message)
    }

    /**
     * Once a box holds exactly one non-blank character, focus jumps to the next box. The sixth box
     * has no watcher, so focus stays there. Clearing a box from the delete handler leaves it with
     * length zero, so it never triggers a forward jump.
     */
    private fun focusInputBox() {
        try {
            binding.edtFirst.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (binding.edtFirst.text!!.trim().length == 1) {
                        binding.edtSecond.requestFocus()
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            binding.edtSecond.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (binding.edtSecond.text!!.trim().length == 1) {
                        binding.edtThird.requestFocus()
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            binding.edtThird.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (binding.edtThird.text!!.trim().length == 1) {
                        binding.edtForth.requestFocus()
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            binding.edtForth.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (binding.edtForth.text!!.trim().length == 1) {
                        binding.edtFifth.requestFocus()
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            binding.edtFifth.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (binding.edtFifth.text!!.trim().length == 1) {
                        binding.edtSixth.requestFocus()
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the soft keyboard by using the window token of the view it is called on.
     */
    fun View.hideKeyboard() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
    }

    /**
     * If the network is already up on return, any leftover internet dialog is dismissed before the
     * receiver is registered again.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Utils.getInstance().isInternetAvailable(this@OTPVerificationActivity)) {
                Utils.getInstance().dismissInternetDialog()
            }
            registerNetworkBroadcastForNougat()
        } catch (e: Exception) {
        }
    }

    /**
     * The receiver is unregistered only here, when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisterNetworkBroadcast()
    }

    /**
     * The connectivity action is registered at runtime because receivers declared in the manifest
     * do not get this broadcast from Android 7.0 on; any failure is swallowed.
     */
    private fun registerNetworkBroadcastForNougat() {
        try {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            if (mNetworkReceiver != null) registerReceiver(mNetworkReceiver, filter)
        } catch (e: Exception) {
        }
    }

    /* Unregister network broadcast */
    private fun unRegisterNetworkBroadcast() {
        // unregisterReceiver throws if the receiver is not registered, and the empty catch absorbs
        // that.
        try {
            if (mNetworkReceiver != null) {
                unregisterReceiver(mNetworkReceiver)
            }
        } catch (e: Exception) {
        }
    }

    /* Callback when network connection changes */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        // The isFinishing check keeps a closing activity from showing or dismissing the internet
        // dialog.
        if (!isFinishing) {
            if (!isConnected) {
                Utils.getInstance().showInternetAlertDialog(this@OTPVerificationActivity)
            } else {
                Utils.getInstance().dismissInternetDialog()
            }
        }
    }
}
