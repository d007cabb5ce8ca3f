/*
 * Collects a country dial code and phone number, asks the server whether that number can be used,
 * then submits the registration data it was started with as a multipart request. onCreate reads a
 * RegisterRequestModel from the intent extras. Picking a country in the picker dialog reaches
 * onCountryCodeSelected, which stores the dial code in coCode and updates the label. The OTP
 * button validates the input, writes coCode plus the number into regModel.phone and starts the
 * phone check. Only a success status from that check triggers RegistrationAPICall, which on
 * success opens LoginSignUpActivity and finishes. A connectivity receiver is registered in
 * onResume and unregistered in onDestroy, and it shows or hides an internet alert through
 * onNetworkConnectionChanged.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.ActivityMobileVerificationBinding
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.CountryName
import com.etebarian.meowbottomnavigaion.model.Details
import com.etebarian.meowbottomnavigaion.model.LoginResponse
import com.etebarian.meowbottomnavigaion.model.requestmodel.RegisterRequestModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener
import nl.cydalix.countrycodepickerdialog.models.CountryCode
import nl.cydalix.countrycodepickerdialog.ui.fragments.CountryCodePickerDialogFragment
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.util.HashMap

class VerificationMobileActivity : BaseActivity(), OnCountryCodeSelectedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Set from the "fromSocialMedia" extra in onCreate, and false when that key is absent.
     */
    private var fromSocialMedia: Boolean? = false
    private var objArray: JSONArray? = null
    private var obj: JSONObject? = null
    private var countryList: List<CountryName>? = null
    private lateinit var binding: ActivityMobileVerificationBinding
    private lateinit var context: Context
    private lateinit var regModel: RegisterRequestModel
    private lateinit var apiCall: ApiCall
    /**
     * Both this and coCode are set to the picked dial code in onCountryCodeSelected; the OTP
     * button then overwrites this one with the full label text.
     */
    private lateinit var code: String
    /**
     * Holds the dial code that is prefixed to the phone number; being lateinit, it must be set by
     * a country pick before the OTP path reads it.
     */
    private lateinit var coCode: String
    /**
     * Created in onCreate, registered with a CONNECTIVITY_ACTION filter on every onResume and
     * unregistered in onDestroy.
     */
    protected var mNetworkReceiver: BroadcastReceiver? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = this
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mobile_verification)
        mNetworkReceiver = ConnectivityReceiver()// Listener handle to check Internet connection is available or not
        // The listener lives on ConnectivityReceiver's companion, so the most recently created
        // activity is the one that receives onNetworkConnectionChanged.
        ConnectivityReceiver.connectivityReceiverListener = this
        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)
        // The activity needs extras to start; the !! throws if it is launched without any.
        val bundle = intent.extras!!
        apiCall = RetrofitAPI.apiCreate()

        // The registration data must be passed as a Serializable under "regModel"; its phone field
        // is filled in here before it is sent.
        regModel = bundle.getSerializable("regModel") as RegisterRequestModel

        fromSocialMedia = bundle.getBoolean("fromSocialMedia", false)

        binding.btnOtp.setOnClickListener {
            code = binding.tvCountry.text.toString().trim()

            // The checks run in order and the first failing one shows an alert and stops. For
            // example, "12345678" passes the empty check but fails the 9-character minimum. The
            // length counts trimmed characters, not only digits.
            if (binding.tvCountry.text.toString().trim().isEmpty()) {
                showToast("Please select country code")
            } else if (binding.tvCountry.text.toString() == getString(R.string.lbl_select_country)) {
                showToast("Please select country code")
            } else if (binding.edtPhone.text.toString().trim().isEmpty()) {
                showToast("Please enter mobile number")
            } else if (binding.edtPhone.text.toString().trim().length < 9) {
                showToast("Please enter valid mobile number")
            } else {
                // The phone is the dial code joined to the untrimmed input with no separator:
                // coCode "44" and input "712345678" give "44712345678".
                regModel.phone = coCode + binding.edtPhone.text.toString()
                checkMobileNoExistOrNotAPI()
            }
        }
        binding.tvCountry.setOnClickListener {
            // The activity implements OnCountryCodeSelectedListener, and its onCountryCodeSelected
            // updates coCode and this label after a pick.
            val countryCodePickerDialogFragment = CountryCodePickerDialogFragment.getInstance()
            countryCodePickerDialogFragment.show(supportFragmentManager, null)
        }


        binding.amvIvBack.setOnClickListener {
            // Hides the soft keyboard before going back, so it does not stay open over the
            // previous screen.
            hideKeyboard(binding.amvIvBack)
            this@VerificationMobileActivity.onBackPressed()
        }
    }

    override fun onBackPressed() {
        // Sets the slide animation for the transition out of this screen.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
        finish()
        super.onBackPressed()
    }


    /**
     * Despite its name, this shows the message through Utils.showAlertMessage rather than as a
     * toast.
     */
    private fun showToast(message: String) {
        Utils.showAlertMessage(this, message)
    }

    /**
     * First network step: asks the server about the full number, and only a success status
     * continues to RegistrationAPICall.
     */
    private fun checkMobileNoExistOrNotAPI() {
        try {
            Utils.getInstance().showProgressDialog(context)
            // Sends the same string that was written into regModel.phone, coCode plus the raw
            // input.
            apiCall.checkPhoneExistOrNot(coCode + binding.edtPhone.text.toString()).enqueue(object : Callback<BaseModel> {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>?) {
                    // The progress dialog is dismissed only inside this non-null branch.
                    if (response != null) {
                        Utils.getInstance().dismissDialog()
                        val status: String? = response.body()?.success
                        if (status != null && status == ConstantData.KEY_SUCCESS) {
                            RegistrationAPICall()
                        } else {
                            // Shows the server's message when the body has one, otherwise the HTTP
                            // status message.
                            Utils.showAlertMessage(context, response.body()?.message ?: response.message())
                        }
                    }
                }

                override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                    // A network failure only closes the progress dialog, with no message to the
                    // user.
                    Utils.getInstance().dismissDialog()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Second network step: sends every registration field as a text part, plus an optional image
     * part, to RegisterAPI.
     */
    private fun RegistrationAPICall() {
        try {
            Utils.getInstance().showProgressDialog(context)
            var body: MultipartBody.Part? = null
            // An image part is added only when the path is non-empty and the file exists on disk;
            // otherwise body stays null.
            if (regModel.image != null) {
                if (!TextUtils.isEmpty(regModel.image)) {
                    val soururl = regModel.image
                    val file = File(soururl)
                    val mFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)// create RequestBody instance from file

                    if (file.exists()) {
                        // The part is named "image" for the normal login type and "imageurl" for
                        // any other login type.
                        if (regModel.logintype == ConstantData.KEY_USER_NORMAL) {
                            body = MultipartBody.Part.createFormData("image", file.name, mFile)
                        } else {
                            body = MultipartBody.Part.createFormData("imageurl", file.name, mFile)
                        }

                    }
                }
            }

            // Maps the server field names to text parts built from regModel by
            // Utils.createPartFromString.
            val descriptionInfo: MutableMap<String, RequestBody> = HashMap()


            descriptionInfo["name"] = Utils.createPartFromString(regModel.name)
            descriptionInfo["email"] = Utils.createPartFromString(regModel.email)
            descriptionInfo["password"] = Utils.createPartFromString(regModel.password)
            descriptionInfo["relationshipType"] = Utils.createPartFromString(regModel.relationshipType)
            descriptionInfo["gender"] = Utils.createPartFromString(regModel.gender)
            descriptionInfo["height"] = Utils.createPartFromString(regModel.height)
            descriptionInfo["bodyType"] = Utils.createPartFromString(regModel.bodyType)
            descriptionInfo["age"] = Utils.createPartFromString(regModel.age)
            descriptionInfo["sexuality"] = Utils.createPartFromString(regModel.sexuality)
            descriptionInfo["phone"] = Utils.createPartFromString(regModel.phone)
            descriptionInfo["lookingGender"] = Utils.createPartFromString(regModel.lookingGender)
            descriptionInfo["lookingConnection"] = Utils.createPartFromString(regModel.lookingConnection)
            descriptionInfo["partnerAgeGroup"] = Utils.createPartFromString(regModel.partnerAgeGroup)
            descriptionInfo["latitude"] = Utils.createPartFromString(regModel.latitude)
            descriptionInfo["longitude"] = Utils.createPartFromString(regModel.longitude)
            descriptionInfo["location"] = Utils.createPartFromString(regModel.location)
            descriptionInfo["device_type"] = Utils.createPartFromString(regModel.device_type)
            descriptionInfo["reg_id"] = Utils.createPartFromString(regModel.reg_id)
            descriptionInfo["logintype"] = Utils.createPartFromString(regModel.logintype)
            descriptionInfo["created"] = Utils.createPartFromString(regModel.created)
            descriptionInfo["social_id"] = Utils.createPartFromString(regModel.social_id)

            val call: Call<LoginResponse>
            // Picks the RegisterAPI overload that takes the image part when one was built, and the
            // one without it otherwise.
            if (body != null) {
                call = apiCall.RegisterAPI(descriptionInfo, body)
            } else {
                call = apiCall.RegisterAPI(descriptionInfo)
            }
            call.enqueue(object : Callback<LoginResponse> {
                override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>?) {
                    if (response != null) {
                        Utils.getInstance().dismissDialog()
                        // A null success value becomes the string "null" before it is compared
                        // with KEY_SUCCESS.
                        val status = response.body()?.success.toString()
                        if (status == ConstantData.KEY_SUCCESS) {
                            if (response.body()?.message != null && !TextUtils.isEmpty(response.body()?.message)) {
                                showToast(response.body()?.message.toString())
                            }
                            // Each setFlags call replaces the earlier flags, so the final set is
                            // NEW_TASK, CLEAR_TASK, CLEAR_TOP, SINGLE_TOP and REORDER_TO_FRONT.
                            startActivity(Intent(this@VerificationMobileActivity, LoginSignUpActivity::class.java)
                                    .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
                            // Removes this screen once the login/sign-up screen has been started.
                            finish()
                        } else {
                            // On a non-success status, the server message is shown only when it is
                            // non-empty, and the user stays on this screen.
                            if (response.body()?.message != null && !TextUtils.isEmpty(response.body()?.message)) {
                                showToast(response.body()?.message.toString())
                            }
                        }


                    }
                }

                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    // A failure prints the stack trace and closes the progress dialog, with no
                    // message to the user.
                    Log.e("onFailure", "" + t.printStackTrace())
                    Utils.getInstance().dismissDialog()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stores the chat URL and port only when both are non-empty; if either is missing, nothing is
     * saved. Any exception is swallowed.
     */
    private fun saveChatApiBaseUrl(body: Details?) {
        try {
            if (body?.chatURL != null && !TextUtils.isEmpty(body.chatURL)) {
                if (body.chatPortNo != null && !TextUtils.isEmpty(body.chatPortNo)) {
                    PreferenceHelper.setStringPreference(context, ConstantData.KEY_CHAT_URL, body.chatURL)
                    PreferenceHelper.setStringPreference(context, ConstantData.KEY_CHAT_PORT_NO, body.chatPortNo)
                }
            }
        } catch (e: Exception) {
        }
    }


    override fun onCountryCodeSelected(countryCode: CountryCode) {
        // A blank dial code is ignored, so the previous selection and label stay as they were.
        if (countryCode.dialCode.isNotEmpty() && !countryCode.dialCode.isBlank()) {
            code = countryCode.dialCode.toString()
            coCode = countryCode.dialCode.toString()
            // The label is built as "(" + dial code + ")" + name: dial code "31" and name
            // "Netherlands" give "(31)Netherlands".
            binding.tvCountry.text = "(" + countryCode.dialCode + ")" + countryCode.name
        }
    }

    // Hide Keyboard
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)

    }


    override fun onResume() {
        // On each resume, a stale internet alert is closed if the connection is back, and then the
        // receiver is registered again.
        super.onResume()// register connection status listener
        try {
            if (Utils.getInstance().isInternetAvailable(this)) {
                Utils.getInstance().dismissInternetDialog()
            }
            registerNetworkBroadcastForNougat()
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the connectivity receiver that was registered in onResume.
        unRegisterNetworkBroadcast()
    }

    private fun registerNetworkBroadcastForNougat() {
        try {
            val mIntentFilter = IntentFilter()
            // Listens for the system connectivity-change broadcast.
            mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            if (mNetworkReceiver != null)
                registerReceiver(mNetworkReceiver, mIntentFilter)

        } catch (e: Exception) {

        }

    }

    private fun unRegisterNetworkBroadcast() {
        try {
            // Unregistering a receiver that is not registered throws, and that exception is
            // swallowed here.
            if (mNetworkReceiver != null)
                unregisterReceiver(mNetworkReceiver)
        } catch (e: Exception) {

        }

    }

    /**
     * Callback will be called when there is change
     * in network connection.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        // Skips changing the dialog while the activity is finishing, so no alert is shown over a
        // closing screen.
        if (!isFinishing) {
            if (!isConnected) {
                // Shows the internet alert when the connection is lost and closes it when the
                // connection returns.
                Utils.getInstance().showInternetAlertDialog(this)
            } else {
                Utils.getInstance().dismissInternetDialog()
            }
        }
    }

}
