package com.etebarian.meowbottomnavigaion.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.ActivityLoginSignupNewBinding
import com.etebarian.meowbottomnavigaion.model.requestmodel.RegisterRequestModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.facebook.FacebookSdk
import com.google.android.gms.common.api.GoogleApiClient
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

class LoginSignUpActivity : BaseActivity(),
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * Index of the sign-up step on screen. It is set to 2 when the about-us step opens and to 3
     * when the looking-for step opens.
     */
    private var selectPosition = 0
    private lateinit var binding: ActivityLoginSignupNewBinding
    private lateinit var context: Context
    private lateinit var mLocationManager: LocationManager
    var email = ""
    private lateinit var mNetworkReceiver: BroadcastReceiver

    private lateinit var animZoomIn: Animation
    private lateinit var animZoomOut: Animation
    private lateinit var animZoomLeft: Animation
    private lateinit var animZoomRight: Animation
    private lateinit var animZoomFromRight: Animation
    private lateinit var animZoomFromLeft: Animation

    /**
     * Request code passed to locationRequest when location services are off, so the settings
     * result can be matched to this request.
     */
    private var REQUEST_CHECK_SETTINGS_PERMISSION = 2
    /**
     * Action code set by each button: 1 Google sign-up, 2 Google login, 3 Facebook login, 4
     * Facebook sign-up, 6 email login, 7 email sign-up.
     */
    var typeLoign = 0
    /**
     * True while the sign-up card is in front. The login switch acts only when this is true and
     * then sets it false. The sign-up switches act only when it is false and then set it true, so
     * repeated taps on the same side do nothing.
     */
    private var isAninStart = true

    private var deviceToken = ""
    private var mMessageTemp = ""
    var imagepath = ""
    private var listGenderNormal = arrayOf<String>()
    private var listGender = arrayOf<String>()
    private var listSexuality = arrayOf<String>()
    private var listHeight = arrayOf<String>()
    private var listBodyType = arrayOf<String>()
    private var listStartAge = arrayOf<String>()
    private var listEndAge = arrayOf<String>()
    private var listConnection = arrayOf<String>()

    /**
     * Combined into partnerAgeGroup as "start-end". With 18 and 30 it sends "18-30", and it sends
     * "0-0" if neither was changed.
     */
    private var startAge = 0
    private var endAge = 0

    // Sign Up Parameter
    private var regRelationShip: String? = null
    private var regGender: String? = null
    private var regAge: String? = null
    private var regSexual: String? = null
    private var regLookGender: String? = null
    private var regLookConnection: String? = null
    private var device_type: String? = null
    private var logintype: String? = null
    private var created: String? = null
    private var height: String? = null
    private var bodytype: String? = null

    /**
     * Only the email login button sets this true. Every other handler resets it, so it is true
     * only when the latest action was that button.
     */
    var isLoginButtonClicked = false

    lateinit var model: RegisterRequestModel
    lateinit var apiCall: ApiCall

    /**
     * 0 marks the provider in use and -1 the other one. The two are always set as a pair by the
     * social buttons.
     */
    private var typeFbLogin = 0
    private var typeGmailLogin = 0
    /**
     * 2 for Google, 1 for Facebook, -1 for email login.
     */
    var SocialTypeId = 0
    var GoogleId: String? = null
    var GoogleEmailID: String? = null
    var FaceBookId: String? = null
    var FaceBookEmailID: String? = null
    /**
     * Drops an insertion only when it equals a single space by returning "" in its place.
     * Returning null keeps the source as typed, so longer pasted text that contains spaces is
     * accepted as is.
     */
    private var filter = InputFilter { source, start, end, dest, dstart, dend ->
        if (source == null) return@InputFilter null
        if (source == " ") "" else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_signup_new)
        mNetworkReceiver = ConnectivityReceiver()
        // The receiver's shared listener is pointed at this activity, so connectivity callbacks go
        // to the most recently created instance.
        ConnectivityReceiver.connectivityReceiverListener = this
        apiCall = RetrofitAPI.apiCreate()
        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)
        showLoginFirstTimeView()
        getToken()
        listGenderNormal = resources.getStringArray(R.array.gender_array_normal)
        listGender = resources.getStringArray(R.array.gender_array_signup)
        listSexuality = resources.getStringArray(R.array.sexuality_array)
        listHeight = resources.getStringArray(R.array.heights)
        listBodyType = resources.getStringArray(R.array.body_types)
        listConnection = resources.getStringArray(R.array.type_of_connections2)
        listStartAge = resources.getStringArray(R.array.ages)
        listEndAge = resources.getStringArray(R.array.ages)
        // Entry 0 of each age list becomes a "from"/"to" prompt, so real ages start at index 1 in
        // the spinners.
        listStartAge[0] = getString(R.string.lbl_from)
        listEndAge[0] = getString(R.string.lbl_to)

        // Signup Card View
        val edtTextPassword = binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password)
        // The space filter runs before the 15-character limit, so a dropped space never counts
        // toward the limit.
        edtTextPassword.filters =
            arrayOf(filter, InputFilter.LengthFilter(15))

        // Login Card View
        val edtTextPasswordLogin = binding.linLogin.findViewById<AppCompatEditText>(R.id.edt_password)
        // Both password fields share one filter instance. This works because the filter keeps no
        // state.
        edtTextPasswordLogin.filters =
            arrayOf(filter, InputFilter.LengthFilter(15))
        // Taken once when the screen is created and reused as model.created, so registration sends
        // this time, not the submit time. java.time needs API 26 (O), so older devices use
        // SimpleDateFormat with the same pattern. Both give local time as zero-padded 24-hour
        // text, e.g. "...-07-04 09:05:03".
        created = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val localDateTime = LocalDateTime.now()
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            localDateTime.format(formatter)
        } else {
            val date = Date()
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            formatter.format(date)
        }

        // The Facebook SDK is initialised before any Facebook button can be tapped.
        FacebookSdk.sdkInitialize(this)
        binding.linPhoto.setSafeOnClickListener {
            isLoginButtonClicked = false
            // Photo picking only works while the edit icon is showing, which is when the sign-up
            // card is in front. Camera/gallery permission is checked before the picker opens.
            if (binding.ivEditPhoto.visibility != View.GONE && binding.ivEditPhoto.visibility != View.INVISIBLE) {
                if (getCameraGalleryPermission()) {
                    selectImage()
                }
            }
        }
        binding.linSignupCard.findViewById<Button>(R.id.btnTemp).setOnClickListener { showToast(mMessageTemp) }
        binding.alsIvBack.setSafeOnClickListener {
            isLoginButtonClicked = false
            onBackPressed()
        }

        //region For TermCondition and privacypolicy link code
        try {
            val spannableString = SpannableStringBuilder(getString(R.string.lbl_privacy_alert1))
            // The offset pairs passed to setSpanClicks depend on the language of
            // lbl_privacy_alert1. Each pair spans the same length within a language: en 52–66 and
            // 94–108 (14 each), es 22 each, pt 23 each, ru 27 each. They must be revisited
            // whenever a translation of that string changes. A missing, empty or unknown language
            // code uses the en offsets.
            if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_CODE) != null &&
                !TextUtils.isEmpty(PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_CODE))
            ) {
                if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_CODE)?.equals("en")!!) {
                    setSpanClicks(spannableString, 52, 66, 94, 108)
                } else if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_CODE)?.equals("es")!!) {
                    setSpanClicks(spannableString, 51, 73, 100, 122)
                } else if (PreferenceHelper.getStringPreference(
                        this,
                        ConstantData.KEY_LAN_CODE
                    )?.equals("pt")!!
                ) {
                    setSpanClicks(spannableString, 54, 77, 102, 125)
                } else if (PreferenceHelper.getStringPreference(
                        this,
                        ConstantData.KEY_LAN_CODE
                    )?.equals("ru")!!
                ) {
                    setSpanClicks(spannableString, 61, 88, 118, 145)
                } else {
                    setSpanClicks(spannableString, 52, 66, 94, 108)
                }
            } else {
                setSpanClicks(spannableString, 52, 66, 94, 108)
            }
            // LinkMovementMethod is what makes the clickable spans respond to taps. The same
            // spannable is shown on both the login and sign-up cards.
            binding.linLoginCard.findViewById<TextView>(R.id.tv_privacy_policy_login).movementMethod =
                LinkMovementMethod.getInstance()
            binding.linLoginCard.findViewById<TextView>(R.id.tv_privacy_policy_login)
                .setText(spannableString, TextView.BufferType.SPANNABLE)
            binding.linSignupCard.findViewById<TextView>(R.id.tv_privacy_policy_signup).movementMethod =
                LinkMovementMethod.getInstance()
            binding.linSignupCard.findViewById<TextView>(R.id.tv_privacy_policy_signup)
                .setText(spannableString, TextView.BufferType.SPANNABLE)
        } catch (e: Exception) {
        }
        //endregion

        initliazeGoogleLogin()
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
            binding.linLogin.findViewById<AppCompatEditText>(R.id.edt_email).windowToken, 1
        )
        // context is lateinit and only assigned here. The animation loading below depends on it,
        // so this line must stay above them. The keyboard call just before uses flag 1
        // (HIDE_IMPLICIT_ONLY), so a keyboard the user opened explicitly is not hidden.
        context = this

        animZoomIn = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        animZoomOut = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
        animZoomLeft = AnimationUtils.loadAnimation(context, R.anim.slide_to_left)
        animZoomRight = AnimationUtils.loadAnimation(context, R.anim.slide_to_right)
        animZoomFromRight = AnimationUtils.loadAnimation(context, R.anim.slide_from_right)
        animZoomFromLeft = AnimationUtils.loadAnimation(context, R.anim.slide_from_left)
        // Runs only after all six animations are loaded.
        firstTimeAnimation()
        clickToAboutUsEvent()
        binding.linSignupCard.findViewById<LinearLayout>(R.id.lin_google_plus).setSafeOnClickListener {
            isLoginButtonClicked = false
            // Google sign-up. Unlike the other social buttons, it leaves the stored
            // Google/Facebook ids and emails as they are.
            typeLoign = 1
            SocialTypeId = 2
            typeGmailLogin = 0
            typeFbLogin = -1
            googlePlusLogin()
        }
        binding.linSignupCard.findViewById<ImageView>(R.id.iv_toogle_password)
            .setOnClickListener {
                isLoginButtonClicked = false
                // The icon's selected state records whether the password is visible. The cursor is
                // moved to the end after each transformation change.
                if (binding.linSignupCard.findViewById<ImageView>(R.id.iv_toogle_password).isSelected) {
                    binding.linSignupCard.findViewById<ImageView>(R.id.iv_toogle_password).isSelected = false
                    binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password)
                        .setSelection(binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password).length())
                } else {
                    binding.linSignupCard.findViewById<ImageView>(R.id.iv_toogle_password).isSelected = true
                    binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password)
                        .setSelection(binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password).length())
                }
            }
        binding.linLogin.findViewById<ImageView>(R.id.iv_toogle_password_login)
            .setOnClickListener {
                isLoginButtonClicked = false
                hidekeyboard()
                if (binding.linLogin.findViewById<ImageView>(R.id.iv_toogle_password_login).isSelected) {
                    binding.linLogin.findViewById<ImageView>(R.id.iv_toogle_password_login).isSelected = false
                    binding.linLogin.findViewById<AppCompatEditText>(R.id.edt_password).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    binding.linLogin.findViewById<AppCompatEditText>(R.id.edt_password)
                        .setSelection(binding.linLogin.findViewById<AppCompatEditText>(R.id.edt_password).length())
                } else {
                    binding.linLogin.findViewById<ImageView>(R.id.iv_toogle_password_login).isSelected = true
                    binding.linLogin.findViewById<AppCompatEditText>(R.id.edt_password).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    binding.linLogin.findViewById<AppCompatEditText>(R.id.edt_password)
                        .setSelection(binding.linLogin.findViewById<AppCompatEditText>(R.id.edt_password).length())
                }
            }
        binding.linLoginCard.findViewById<LinearLayout>(R.id.lin_google)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                SocialTypeId = 2
                GoogleId = ""
                GoogleEmailID = ""
                FaceBookId = ""
                FaceBookEmailID = ""
                typeLoign = 2
                typeGmailLogin = 0
                typeFbLogin = -1
                googlePlusLogin()
            }
        binding.linLoginCard.findViewById<LinearLayout>(R.id.lin_facebook_login)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                SocialTypeId = 1
                GoogleId = ""
                GoogleEmailID = ""
                FaceBookId = ""
                FaceBookEmailID = ""
                typeLoign = 3
                typeFbLogin = 0
                typeGmailLogin = -1
                loginFacebook()
            }
        binding.linSignupCard.findViewById<LinearLayout>(R.id.lin_facebook)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                SocialTypeId = 1
                GoogleId = ""
                GoogleEmailID = ""
                FaceBookId = ""
                FaceBookEmailID = ""
                typeLoign = 4
                typeFbLogin = 0
                typeGmailLogin = -1
                loginFacebook()
            }
        binding.linLoginCard.findViewById<TextView>(R.id.tv_forgot_password)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
            }
        binding.linLoginCard.findViewById<TextView>(R.id.tv_verify_email).visibility = View.GONE
        binding.linLoginCard.findViewById<TextView>(R.id.tv_verify_email)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
            }
        binding.linLoginCard.findViewById<AppCompatButton>(R.id.btn_login)
            .setSafeOnClickListener {
                // SocialTypeId -1 marks a plain email login. Location permission is requested only
                // after the fields pass validation.
                isLoginButtonClicked = true
                SocialTypeId = -1
                typeLoign = 6
                if (checkLoginValidation()) {
                    if (getLocationPermission()) {
                        locationForwardAction()
                    }
                }
            }
        binding.linSignupCard.findViewById<AppCompatButton>(R.id.btn_sign_up)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                // mLocationManager is lateinit and only assigned in this handler.
                mLocationManager = getSystemService(LOCATION_SERVICE) as LocationManager
                typeLoign = 7
                if (checkSignUpValidation()) {
                    if (getLocationPermission()) {
                        email = binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email).text.toString().trim()
                        logintype = ConstantData.KEY_USER_NORMAL
                        model.name = binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name).text.toString().trim()
                        model.email = binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email).text.toString().trim()
                        // The password is not trimmed, unlike name and email. Typed spaces are
                        // already blocked by the field filter.
                        model.password = binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password).text.toString()
                        locationForwardAction()
                    }
                }
            }
        binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email).requestFocus()
            }
        binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name).requestFocus()
            }
        binding.linRelationShip.findViewById<LinearLayout>(R.id.lin_short_term)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                // The literal "short" or "long" is sent as relationshipType. Both choices then
                // move on to the about-us step (position 2).
                regRelationShip = "short"
                model.relationshipType = regRelationShip
                setPositionView(2)
                binding.ivEditPhoto.visibility = View.GONE
                binding.tvLook.visibility = View.VISIBLE
                binding.tvLook.setText(getString(R.string.lbl_started))
                binding.ivLogo.visibility = View.VISIBLE
                binding.ivLook.setImageResource(R.drawable.ic_logo)
                binding.linRelationShip.visibility = View.GONE
                binding.linLookingFor.visibility = View.GONE
                binding.linAboutUs.visibility = View.VISIBLE
                binding.linAboutUs.startAnimation(animZoomFromRight)
                selectPosition = 2
            }
        binding.linRelationShip.findViewById<LinearLayout>(R.id.lin_long_term)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                setPositionView(2)
                regRelationShip = "long"
                model.relationshipType = regRelationShip
                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility =
                    View.GONE

                binding.tvLook.visibility = View.VISIBLE
                binding.tvLook.setText(getString(R.string.lbl_started))
                binding.ivLogo.visibility = View.VISIBLE
                binding.ivLook.setImageResource(R.drawable.ic_logo)
                binding.linRelationShip.visibility = View.GONE
                binding.linLookingFor.visibility = View.GONE
                binding.linAboutUs.visibility = View.VISIBLE
                binding.linAboutUs.startAnimation(animZoomFromRight)
                selectPosition = 2
            }

        binding.diagonalLoginClick.setSafeOnClickListener {
            isLoginButtonClicked = false
            clearPreviousTexts()
            // Shows the login card only when the sign-up card is in front. The sign-up fields are
            // cleared so nothing typed carries over.
            if (isAninStart) {
                isAninStart = false
                binding.ivLogo.setImageURI(null)
                binding.ivLogo.setImageResource(R.drawable.app_logo_without_text)
                binding.linSignupCard.findViewById<LinearLayout>(R.id.ll_password).visibility =
                    View.VISIBLE
                binding.linSignupCard.findViewById<View>(R.id.view_passsword).visibility =
                    View.VISIBLE
                binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_mobile_number).imeOptions =
                    EditorInfo.IME_ACTION_NEXT
                binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name)
                    .setText("")
                binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email)
                    .setText("")
                binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_mobile_number)
                    .setText("")
                binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password)
                    .setText("")
                binding.ivLogo.setImageResource(R.drawable.app_logo_without_text)
                binding.linSignupCard.elevation = resources.getDimension(R.dimen.dim_1)
                binding.linLoginCard.elevation = resources.getDimension(R.dimen.dim_15)
                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility =
                    View.GONE
                binding.alsIvBack.visibility = View.GONE
                binding.tvLogin.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_login_select
                    )
                )
                binding.tvLogin.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_login_select
                    )
                )
                // The HTML string underlines the label and colours it in the accent red. The text
                // is rebuilt on every switch because the other label is reset to plain text.
                val locationText =
                    "<u font color='#D03F3E'>" + resources.getString(R.string.lbl_login) + "</u>"
                binding.tvLogin.setText(
                    Html.fromHtml(locationText),
                    TextView.BufferType.SPANNABLE
                )
                binding.tvLogin.setTypeface(MuldexApplication.Companion.tfLatoBold)
                binding.tvSignup.setText(getString(R.string.lbl_signup_not_link))
                binding.tvSignup.setTextColor(ContextCompat.getColor(context, R.color.black2))
                binding.tvSignup.setTypeface(MuldexApplication.Companion.tfLatoRegular)
                binding.linLoginCard.startAnimation(animZoomIn)
                binding.linSignupCard.startAnimation(animZoomOut)
                binding.linSignupCard.findViewById<LinearLayout>(R.id.lin_crate_account).visibility =
                    View.VISIBLE
                binding.linLogin.visibility = View.VISIBLE
                binding.linLoginCard.visibility = View.VISIBLE
                binding.linSignup.tvForgot.visibility = View.VISIBLE
                binding.linSignup.linName.visibility = View.GONE
                binding.linSignup.viewName.visibility = View.GONE
            }
        }

        binding.diagonalSingupClick.setSafeOnClickListener {
            isLoginButtonClicked = false
            clearPreviousTexts()
            // imagepath is cleared before the isAninStart check. Tapping this while sign-up is
            // already showing still drops the chosen photo and resets the look image.
            imagepath = ""
            binding.ivLook.setImageResource(R.drawable.ic_logo)
            if (isAninStart) {
                return@setSafeOnClickListener
            }
            binding.ivLogo.setImageURI(null)
            binding.ivLogo.setImageResource(R.drawable.app_logo_without_text)
            binding.linSignupCard.findViewById<LinearLayout>(R.id.ll_password).visibility =
                View.VISIBLE
            binding.linSignupCard.findViewById<View>(R.id.view_passsword).visibility =
                View.VISIBLE
            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_mobile_number).imeOptions =
                EditorInfo.IME_ACTION_NEXT
            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name).setText("")
            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email).setText("")
            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_mobile_number)
                .setText("")
            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password)
                .setText("")
            isAninStart = true
            binding.tvSignup.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_login_select
                )
            )
            binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
            val signUpText =
                "<u font color='#D03F3E'>" + resources.getString(R.string.lbl_sign_up) + "</u>"
            binding.tvSignup.setText(
                Html.fromHtml(signUpText),
                TextView.BufferType.SPANNABLE
            )
            binding.tvSignup.setTypeface(MuldexApplication.Companion.tfLatoBold)
            binding.tvLogin.setText(getString(R.string.lbl_login_not_link))
            binding.tvLogin.setTextColor(ContextCompat.getColor(context, R.color.black2))
            binding.tvLogin.setTypeface(MuldexApplication.Companion.tfLatoRegular)
            binding.linSignupCard.elevation = resources.getDimension(R.dimen.dim_15)
            binding.linLoginCard.elevation = resources.getDimension(R.dimen.dim_1)
            binding.linLoginCard.startAnimation(animZoomOut)
            binding.linSignupCard.startAnimation(animZoomIn)
            binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.VISIBLE
            binding.linSignupCard.findViewById<LinearLayout>(R.id.lin_crate_account).visibility =
                View.GONE
            binding.linSignup.tvForgot.visibility = View.GONE
            binding.linSignupCard.findViewById<View>(R.id.lin_signup).visibility = View.VISIBLE
            binding.linLogin.visibility = View.GONE
            binding.linSignup.linName.visibility = View.VISIBLE
            binding.linSignup.viewName.visibility = View.VISIBLE
            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name).requestFocus()
            // Shows the chosen photo circle-cropped if a path is set. Otherwise it falls back to
            // the plain logo.
            if (!imagepath.isBlank() && imagepath.length > 0) {
                Glide.with(applicationContext)
                    .load(File(imagepath))
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.ivLogo)
            } else {
                binding.ivLogo.setImageResource(R.drawable.app_logo_without_text)
            }
        }
        binding.linSignupCard.findViewById<LinearLayout>(R.id.lin_crate_account)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                // Same switch to sign-up as the diagonal tab, except imagepath is kept, so a photo
                // picked earlier is shown again.
                if (isAninStart) {
                    return@setSafeOnClickListener
                }
                isAninStart = true
                binding.tvSignup.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_login_select
                    )
                )
                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility =
                    View.GONE
                val locationText =
                    "<u font color='#D03F3E'>" + resources.getString(R.string.lbl_sign_up) + "</u>"
                binding.tvSignup.setText(
                    Html.fromHtml(locationText),
                    TextView.BufferType.SPANNABLE
                )
                binding.tvSignup.setTypeface(MuldexApplication.Companion.tfLatoBold)
                binding.tvLogin.setText(getString(R.string.lbl_login_not_link))
                binding.tvLogin.setTextColor(ContextCompat.getColor(context, R.color.black2))
                binding.tvLogin.setTypeface(MuldexApplication.Companion.tfLatoRegular)
                binding.linSignupCard.elevation = resources.getDimension(R.dimen.dim_15)
                binding.linLoginCard.elevation = resources.getDimension(R.dimen.dim_1)
                binding.linLoginCard.startAnimation(animZoomOut)
                binding.linSignupCard.startAnimation(animZoomIn)
                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility =
                    View.VISIBLE
                binding.linSignupCard.findViewById<LinearLayout>(R.id.lin_crate_account).visibility =
                    View.GONE
                binding.linSignup.tvForgot.visibility = View.GONE
                binding.linSignupCard.findViewById<View>(R.id.lin_signup).visibility = View.VISIBLE
                binding.linLogin.visibility = View.GONE
                binding.linSignup.linName.visibility = View.VISIBLE
                binding.linSignup.viewName.visibility = View.VISIBLE
                binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name)
                    .requestFocus()
                // An empty or whitespace-only path falls back to the logo.
                if (!imagepath.isBlank() && imagepath.length > 0) {
                    Glide.with(applicationContext)
                        .load(File(imagepath))
                        .apply(RequestOptions.circleCropTransform())
                        .into(binding.ivLogo)
                } else {
                    binding.ivLogo.setImageResource(R.drawable.app_logo_without_text)
                }
            }
        binding.linSignupCard.findViewById<AppCompatTextView>(R.id.tv_dont_account)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                if (isAninStart) {
                    return@setSafeOnClickListener
                }
                isAninStart = true
                binding.tvSignup.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_login_select
                    )
                )
                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility =
                    View.GONE
                val locationText =
                    "<u font color='#D03F3E'>" + resources.getString(R.string.lbl_sign_up) + "</u>"
                binding.tvSignup.setText(
                    Html.fromHtml(locationText),
                    TextView.BufferType.SPANNABLE
                )
                binding.tvSignup.setTypeface(MuldexApplication.Companion.tfLatoBold)
                binding.tvLogin.setText(getString(R.string.lbl_login_not_link))
                binding.tvLogin.setTextColor(ContextCompat.getColor(context, R.color.black2))
                binding.tvLogin.setTypeface(MuldexApplication.Companion.tfLatoRegular)
                binding.linSignupCard.elevation = resources.getDimension(R.dimen.dim_15)
                binding.linLoginCard.elevation = resources.getDimension(R.dimen.dim_1)
                binding.linLoginCard.startAnimation(animZoomOut)
                binding.linSignupCard.startAnimation(animZoomIn)
                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility =
                    View.VISIBLE
                binding.linSignupCard.findViewById<LinearLayout>(R.id.lin_crate_account).visibility =
                    View.GONE
                binding.linSignup.tvForgot.visibility = View.GONE
                binding.linSignupCard.findViewById<View>(R.id.lin_signup).visibility = View.VISIBLE
                binding.linLogin.visibility = View.GONE
                binding.linSignup.linName.visibility = View.VISIBLE
                binding.linSignup.viewName.visibility = View.VISIBLE
                binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name)
                    .requestFocus()
                if (!imagepath.isBlank() && imagepath.length > 0) {
                    Glide.with(applicationContext)
                        .load(File(imagepath))
                        .apply(RequestOptions.circleCropTransform())
                        .into(binding.ivLogo)
                } else {
                    binding.ivLogo.setImageResource(R.drawable.app_logo_without_text)
                }
            }
        binding.linLookingFor.findViewById<ImageView>(R.id.iv_arrow6)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_look_gender)
                    .performClick()
            }
        binding.linLookingFor.findViewById<ImageView>(R.id.iv_from)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_from_age)
                    .performClick()
            }
        binding.linLookingFor.findViewById<ImageView>(R.id.iv_to)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_to_age)
                    .performClick()
            }
        binding.linLookingFor.findViewById<ImageView>(R.id.iv_arrow7)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_connection)
                    .performClick()
            }
        binding.linLogin.findViewById<AppCompatEditText>(R.id.edt_email)
            .setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_NAVIGATE_NEXT) {
                    binding.linLogin.findViewById<AppCompatEditText>(R.id.edt_password).requestFocus()
                    return@setOnKeyListener true
                }
                false
            }
        binding.linAboutUs.findViewById<AppCompatButton>(R.id.btn_next)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                // Moves on to the looking-for step (position 3) only when the about-us fields pass
                // validation.
                if (checkAboutUsValidation()) {
                    setPositionView(3)
                    binding.ivEditPhoto.visibility = View.GONE
                    binding.tvLook.visibility = View.VISIBLE
                    binding.tvLook.setText(getString(R.string.lbl_started))
                    binding.ivLogo.visibility = View.VISIBLE
                    binding.ivLook.setImageResource(R.drawable.ic_logo)
                    binding.linRelationShip.visibility = View.GONE
                    binding.linAboutUs.visibility = View.GONE
                    binding.linLookingFor.visibility = View.VISIBLE
                    binding.linLookingFor.startAnimation(animZoomFromRight)
                    selectPosition = 3
                }
            }
        binding.linLookingFor.findViewById<AppCompatButton>(R.id.btn_next)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                hidekeyboard()
                if (checkLookingForValidation()) {
                    // Copies the collected sign-up answers into the request. phone is always sent
                    // empty, and reg_id is whatever deviceToken holds at this moment ("" until a
                    // token has been stored).
                    model!!.age = regAge
                    model!!.gender = regGender
                    model!!.sexuality = regSexual
                    model!!.lookingGender = regLookGender
                    // Built from the two integers. For example, 25 and 40 give "25-40".
                    model!!.partnerAgeGroup = "$startAge-$endAge"
                    model!!.lookingConnection = regLookConnection
                    model!!.created = created
                    model!!.height = height
                    model!!.bodyType = bodytype
                    model!!.device_type = device_type
                    model!!.reg_id = deviceToken
                    model!!.phone = ""
                    Log.e("tagImageLogin", "binding.linLookingFor.btn_next called ")
                    if (getLocationPermissionToRegister()) {
                        createLocation()
                        // Registration is called directly only when both latitude and longitude
                        // are non-null and non-empty. Otherwise the location is fetched first.
                        if (model != null && (model!!.latitude == null || model!!.longitude == null || model!!.latitude != null && TextUtils.isEmpty(
                                model!!.latitude
                            ) || model!!.longitude != null && TextUtils.isEmpty(
                                model!!.longitude
                            ))
                        ) {
                            Log.e("tagImageLogin", "if(model != null && ( *** 22 ")
                            // With location services off, the user is sent to the settings prompt
                            // using request code 2. With them on, the location is fetched in the
                            // background.
                            if (!isLocationEnabled()) {
                                Log.e("tagImageLogin", "if(model != null && ( *** 33 ")
                                locationRequest(REQUEST_CHECK_SETTINGS_PERMISSION)
                            } else {
                                Log.e("tagImageLogin", "if(model != null && ( *** 44 ")
                                GettingLocation().execute()
                            }
                        } else {
                            RegistrationAPICall()
                        }
                    } else {
                        Log.e("tagImageLogin", "if(getLocationPermissionToRegister()){ called ")
                    }
                }
            }
        // Switches to sign-up like the other entry points. The tab label text, colours and
        // typefaces are left unchanged.
        binding.linSignupCard.findViewById<AppCompatTextView>(R.id.tv_account)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                if (isAninStart) {
                    return@setSafeOnClickListener
                }
                isAninStart = true
                binding.linSignupCard.elevation = resources.getDimension(R.dimen.dim_15)
                binding.linLoginCard.elevation = resources.getDimension(R.dimen.dim_1)
                binding.linLoginCard.startAnimation(animZoomOut)
                binding.linSignupCard.startAnimation(animZoomIn)
                binding.linSignupCard.findViewById<LinearLayout>(R.id.lin_crate_account).visibility =
                    View.GONE
                binding.linSignup.tvForgot.visibility = View.GONE
                binding.linSignupCard.findViewById<View>(R.id.lin_signup).visibility = View.VISIBLE
                binding.linLogin.visibility = View.GONE
                binding.linSignup.linName.visibility = View.VISIBLE
                binding.linSignup.viewName.visibility = View.VISIBLE
            }
        // Called a second time after every listener and visibility change above has been applied.
        showLoginFirstTimeView()
    }

    companion object
}
