/*
 * Drives both email login and a multi-step sign-up that ends in a registration request, plus
 * Google (through a Firebase credential) and Facebook login. Sign-up moves from the sign-up card
 * through relationship, about-you and looking-for steps, tracked by selectPosition and drawn by
 * setPositionView, while the choices pile up in model and the reg* fields. A photo from the
 * camera, the gallery or a social profile goes to the image recognition endpoint, and only the
 * returned address in imagepath lets validation pass. Before registering, latitude and longitude
 * must be in model, filled from the fused provider or LocationManager, with GettingLocation as the
 * fallback that calls RegistrationAPICall again. Any accepted login or social check hands the
 * server user to connectToQuickBloxMainFun, whose QuickBlox sign-up callback leads on to
 * savePrefAndRedirect and MainActivity.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.provider.Settings
import android.text.Html
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.ActivityLoginSignupNewBinding
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.Details
import com.etebarian.meowbottomnavigaion.model.ImageRecognitionModel
import com.etebarian.meowbottomnavigaion.model.LoginResponse
import com.etebarian.meowbottomnavigaion.model.requestmodel.RegisterRequestModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.quickblox.util.QBUtils
import com.etebarian.meowbottomnavigaion.quickblox.util.signUp
import com.etebarian.meowbottomnavigaion.quickblox.util.subscribeToPushNotifications
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.LocationTrack
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.Validator
import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.jakewharton.rxbinding2.view.RxView
import com.quickblox.users.model.QBUser
import com.yariksoffice.lingver.Lingver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.text.StringCharacterIterator
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.apache.commons.io.IOUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This screen collects registration details and the device location for RegisterRequestModel,
 * using both fused and LocationManager sources.
 *
 * Receives Google API client, location and connectivity callbacks itself, so those events land
 * directly in this activity.
 *
 * Silences warnings from the deprecated GoogleApiClient callbacks.
 */
@Suppress("DEPRECATION", "UNUSED_VARIABLE")
class LoginSignUpActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ConnectivityReceiver.ConnectivityReceiverListener {
    // fb
    /**
     * For Social login
     */
    var callbackManager: CallbackManager? = null

    // google
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Assigned by isLocationEnabled and lastLocation; it has to be set by one of them before any
     * other code reads it.
     */
    private lateinit var locationManager: LocationManager
    private lateinit var mLocationRequest: LocationRequest
    /**
     * One minute in milliseconds, used as the update interval of every fused location request
     * built here; FASTEST_INTERVAL caps delivery at one fix per second.
     */
    private val UPDATE_INTERVAL: Long = 60000
    private val FASTEST_INTERVAL = (1 * 1000).toLong() /* 1 secs */
    /**
     * Text shown by the btnTemp button on the sign-up card; no code in this class ever changes it
     * from the empty string.
     */
    private var mMessageTemp: String = ""
    /**
     * Filled asynchronously by getToken, so a login, social check or registration sent right after
     * start-up can still carry the empty string as reg_id.
     */
    private var deviceToken: String = ""

    /**
     * Which sign-up step is on screen: 0 sign-up card, 1 relationship, 2 about you, 3 looking for.
     * onBackPressed steps back from this value, and each forward step sets it together with
     * setPositionView.
     */
    private var selectPosition: Int = 0
    /**
     * Combined into partnerAgeGroup as "start-end". With 18 and 30 it sends "18-30", and it sends
     * "0-0" if neither was changed.
     *
     * 0 means no age has been picked, whether from the start or because the placeholder was
     * chosen.
     */
    private var startAge: Int = 0
    /**
     * Filled by the to-age spinner with the number picked, or 0 for the placeholder;
     * checkLookingForValidation refuses 0.
     */
    private var endAge: Int = 0
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     *
     * Must be assigned before setPositionView runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * -1 is the starting value for each of these three, before any login type is set.
     *
     * Action code set by each button: 1 Google sign-up, 2 Google login, 3 Facebook login, 4
     * Facebook sign-up, 6 email login, 7 email sign-up.
     */
    var typeLoign: Int = -1
    private var typeFbLogin: Int = -1
    private var typeGmailLogin: Int = -1

    /**
     * Set first thing in onCreate; every view lookup in the class goes through it, so no listener
     * may run before that.
     */
    lateinit var binding: ActivityLoginSignupNewBinding
    /**
     * One of ConstantData's KEY_USER_NORMAL, KEY_USER_GPLUS or KEY_USER_FB;
     * checkEmailIdExistOrNotAPI decides how to fill model from it.
     */
    private var logintype = ""
    /**
     * Social account id, set from the Google account in firebaseAuthWithGoogle; checkSocialLogin
     * uses it when the email is empty, and the Facebook picture address is built from it.
     */
    var social_id = ""
    /**
     * True only after the email login button is tapped; the location permission result goes on
     * with the login only when this is true and typeLoign is 6.
     */
    var isLoginButtonClicked = false

    /**
     * Gathers the sign-up answers across all steps, plus coordinates from the location callbacks
     * and the image address from face recognition; RegistrationAPICall turns its fields into form
     * parts.
     */
    var model: RegisterRequestModel = RegisterRequestModel()
    /**
     * Created in onCreate by RetrofitAPI.apiCreate and used for every server call in this class.
     */
    lateinit var apiCall: ApiCall

    /**
     * Year, month and day handed to the date picker as its first selection; showDatePicker
     * refreshes them from cal each time.
     */
    private var mMonth: Int = 0
    private var mYear: Int = 0
    private var mDay: Int = 0


    private var location: Location? = null

    //SettingsApi Related Constants
    private var REQUEST_CHECK_SETTINGS = 0x1
    /**
     * Request code for the location-settings dialog raised during registration; a RESULT_OK for it
     * in onActivityResult starts GettingLocation.
     */
    private var REQUEST_CHECK_SETTINGS_PERMISSION = 0x2
    /**
     * Both this code and the next return through onActivityResult to a retry of
     * connectToQuickBloxMainFun with the saved userId and list, whatever the result code.
     */
    private var REQUEST_WRITE_SETTINGS_PERMISSION = 0x3
    private var REQUEST_ACTION_DATE_SETTINGS_PERMISSION = 0x4
    /**
     * True while the sign-up card is in front and false while the login card is; the
     * card-switching listeners read it so that a tap on the card already shown does not replay the
     * swap.
     */
    private var isAninStart = true
    /**
     * Email sent to the email-exists check, the login and the social check; validation and the
     * social callbacks overwrite it.
     */
    var email = ""

    /**
     * The request codes must all differ, because onRequestPermissionsResult and onActivityResult
     * route purely on the code number.
     */
    companion object {
        private const val IMAGE_PICK_CODE = 1000
        private const val REQUEST_CAMERA = 1002
        private const val PERMISSION_CODE = 1001
        private const val PERMISSION_CODE_SOCIAL = 1007
        /**
         * Used by getLocationPermission; its result resumes the email login.
         */
        private const val REQUEST_LOCATION_PERMISSION = 1003
        /**
         * Used by getLocationPermissionToRegister; its result resumes registration.
         */
        private const val REQUEST_LOCATION_PERMISSION2 = 1004
    }

    private lateinit var retrofitAPI: RetrofitAPI
    private var listener: com.google.android.gms.location.LocationListener? = null

    /**
     * Created in initliazeGoogleLogin; if that threw, this stays null and firebaseAuthWithGoogle
     * quietly does nothing through the safe calls.
     */
    private var mAuth: FirebaseAuth? = null
    private var mGoogleSignInClient: GoogleSignInClient? = null
    private var mGoogleSignInOptions: GoogleSignInOptions? = null
    var username: String = ""
    private var password = ""
    /**
     * Empty until the recognition endpoint returns an image address; sign-up and looking-for
     * validation refuse an empty value, and many screen switches clear it so a new photo is
     * needed.
     */
    var imagepath = ""
    /**
     * Social profile picture address waiting for storage permission; the PERMISSION_CODE_SOCIAL
     * result downloads it and then clears it.
     */
    private var downloadImagePathSocial: String = ""
    /**
     * Written to preferences by savePrefAndRedirect through a non-null assertion; every assignment
     * in this class is true or false.
     */
    private var fromSocialMedia: Boolean? = false
    /**
     * Server user details kept together with userId so the settings screens can retry the
     * QuickBlox connection once they return.
     */
    private var list: Details? = null
    /**
     * Created by locationCallBack; onDestroy and locationCallBack check isInitialized before
     * removing it from the fused client.
     */
    private lateinit var mLocationCallback: LocationCallback
    private var userId: String? = null
    /**
     * Null until lastLocation's else branch or locationRequest creates it; lastLocation picks
     * between asking for the last fused fix and starting new updates based on this null check.
     */
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    /**
     * Assigned by the sign-up button and by createLocation; lastLocation's provider scan reads
     * this field, so one of those two must have run first.
     */
    private lateinit var mLocationManager: LocationManager


    /**
     * All six animations load in onCreate after context is set; the zoom pair swaps the login and
     * sign-up cards and the slide ones move between sign-up steps.
     */
    private lateinit var animZoomIn: Animation
    private lateinit var animZoomOut: Animation
    private var animZoomFromLeft: Animation? = null
    private var animZoomLeft: Animation? = null
    private lateinit var animZoomFromRight: Animation
    private var animZoomRight: Animation? = null


    private var initial_Age: Int = 18
    private var maxAge = 90
    /**
     * Birth date as day-month-year with a two-digit month, written by the date picker;
     * checkAboutUsValidation refuses it when blank.
     */
    private var birthDate: String = ""
    private var userChoosenTask: String? = null


    /**
     * Shared Calendar that showDatePicker rewinds 18 years to seed the picker and set its latest
     * allowed date.
     */
    var cal = Calendar.getInstance()
    /**
     * Every list below is loaded from resources in onCreate, and index 0 of each is a placeholder
     * that the spinner handlers treat as no choice.
     */
    var listGenderNormal = arrayOf<String>()
    var listGender = arrayOf<String>()
    var listSexuality = arrayOf<String>()
    var listHeight = arrayOf<String>()
    var listBodyType = arrayOf<String>()
    /**
     * Index 0 is replaced by the from label in onCreate; refreshEndList filters this list against
     * the chosen start age.
     */
    var listStartAge = arrayOf<String>()
    /**
     * Rebuilt by refreshEndList whenever the start age changes, and read by the end-age spinner
     * handler, so it must always match that spinner's adapter.
     */
    var listEndAge = arrayOf<String>()
    var listConnection = arrayOf<String>()

    private val TAG = "ChatMainActivity"

    //Regsitration Vaiables
    private var regName = ""
    private var regEmail = ""
    private var regPassword = ""
    private var regRelationShip = ""
    private var regGender = ""
    /**
     * Age text from Utils.getAge for the picked birth date; it is shown in the birth date field
     * and copied to model.age.
     */
    private var regAge = ""
    private var regSexual = ""
    private var regPhone = ""
    private var regLookGender = ""
    private var regLookConnection = ""
    private var regAgeGroup = ""
    /**
     * This and the next two are written by the location callbacks together with the model
     * coordinates.
     */
    private var regLatitude = ""
    private var regLongitude = ""
    private var regLocation = ""
    /**
     * Sent as device_type with login, social checks and registration.
     */
    private var device_type = "Android"
    /**
     * Local timestamp formatted in onCreate as year-month-day hours:minutes:seconds and sent as
     * created.
     */
    private var created = ""
    /**
     * height and bodytype hold the chosen spinner entries, or empty for the placeholder.
     */
    private var height = ""
    private var bodytype = ""

    //Facebook variables
    private var id_2 = ""
    /**
     * Google display name, set in firebaseAuthWithGoogle.
     */
    private var name = ""
    private var fbEmail = ""
    private var gender = ""
    private var birthday = ""

    //Google api Sign In session

    private val REQUEST_CODE_SIGN_IN = 1234

    //Permission
    private var locPermission = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    //Read Write Camera Permission
    private var RWPermission = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE


    )
    /**
     * -1 is the starting value, before any social type is set.
     *
     * 2 for Google, 1 for Facebook, -1 for email login.
     */
    var SocialTypeId = -1
    /**
     * Sent as GoogleId when SocialTypeId is 2; every social button clears it and the Facebook
     * fields before the new attempt.
     */
    var GoogleId = ""
    var GoogleEmailID = ""
    /**
     * Sent as both social_id and FaceBookId when SocialTypeId is 1, with FaceBookEmailID going as
     * IsSocialEmailAvailable.
     */
    var FaceBookId = ""
    var FaceBookEmailID = ""


    //Filter
    private var filter = InputFilter { source, start, end, dest, dstart, dend ->
        if (source == null) return@InputFilter null
        // Only a single typed space is dropped by returning an empty string; longer input such as
        // pasted text goes through even when it contains spaces.
        if (source == " ") "" else null
    }

    /**
     * Assigned by the location paths whenever a fix arrives.
     */
    lateinit var mLocation: Location

    /**
     * Created in onCreate, registered in onResume and unregistered in onDestroy; it reports
     * changes through onNetworkConnectionChanged.
     */
    protected var mNetworkReceiver: BroadcastReceiver? = null


    /**
     * Binds the layout, loads the choice lists, sets the password filters and wires every click
     * handler. The order matters: binding must exist before any view access, and context must be
     * assigned before the animations load or setPositionView runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_signup_new)
        mNetworkReceiver = ConnectivityReceiver()
        // The receiver calls back through this static listener, so network changes reach
        // onNetworkConnectionChanged on this activity.
        ConnectivityReceiver.connectivityReceiverListener = this
        apiCall = RetrofitAPI.apiCreate()
        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)
        showLoginFirstTimeView()
        // Asynchronous; deviceToken is filled later by the task listeners.
        getToken()
        listGenderNormal = resources.getStringArray(R.array.gender_array_normal)
        listGender = resources.getStringArray(R.array.gender_array_signup)
        listSexuality = resources.getStringArray(R.array.sexuality_array)
        listHeight = resources.getStringArray(R.array.heights)
        listBodyType = resources.getStringArray(R.array.body_types)
        listConnection = resources.getStringArray(R.array.type_of_connections2)
        // Both age lists come from the same resource. Their first entry is then replaced by the
        // from and to labels, which the age handlers treat as no choice.
        listStartAge = resources.getStringArray(R.array.ages)
        listEndAge = resources.getStringArray(R.array.ages)
        listStartAge[0] = getString(R.string.lbl_from)
        listEndAge[0] = getString(R.string.lbl_to)

        // Signup Card View
        filter = WhitespaceFilter()
        // Both password fields get the whitespace filter and a 15-character limit;
        // checkSignUpValidation adds an 8-character minimum on top.
        val edtTextPassword = binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password)
        edtTextPassword.filters =
            arrayOf(filter, InputFilter.LengthFilter(15))

        // Login Card View
        val edtTextPasswordLogin = binding.linLogin.findViewById<AppCompatEditText>(R.id.edt_password)
        edtTextPasswordLogin.filters =
            arrayOf(filter, InputFilter.LengthFilter(15))
        // java.time is only available from API 26, so older devices format the same pattern with
        // SimpleDateFormat.
        created = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val localDateTime = LocalDateTime.now()
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            localDateTime.format(formatter)
        } else {
            val date = Date()
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            formatter.format(date)
        }

        FacebookSdk.sdkInitialize(this)
        // The photo area opens the picker only while its edit icon shows, which is while the
        // sign-up card is in front. If a permission is missing, the request goes out and the
        // PERMISSION_CODE result opens selectImage instead.
        binding.linPhoto.setSafeOnClickListener {
            isLoginButtonClicked = false
            if (binding.ivEditPhoto.visibility != View.GONE && binding.ivEditPhoto.visibility != View.INVISIBLE) {
                if (getCameraGalleryPermission()) {
                    selectImage()
                }
            }
        }
        binding.linSignupCard.findViewById<Button>(R.id.btnTemp).setOnClickListener { showToast(mMessageTemp) }
        // Reuses onBackPressed so the back icon steps through sign-up the same way as the system
        // back key.
        binding.alsIvBack.setSafeOnClickListener {
            isLoginButtonClicked = false
            onBackPressed()
        }

        //region For TermCondition and privacypolicy link code
        try {
            // Each language needs its own character offsets for the two linked phrases, because
            // the translated text puts them at different places. A missing or unknown code uses
            // the English offsets. If the string changes length, setSpan throws, the empty catch
            // swallows it, and neither privacy text is set.
            val spannableString = SpannableStringBuilder(getString(R.string.lbl_privacy_alert1))
            if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_CODE) != null &&
                !TextUtils.isEmpty(PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_CODE))
            ) {
                if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_CODE)?.equals("en")!!) {
                    // English: characters 52 to 65 and 94 to 107 become links, since the end
                    // offsets are exclusive.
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
            // LinkMovementMethod is needed for the ClickableSpans to receive taps.
            binding.linLoginCard.findViewById<TextView>(R.id.tv_privacy_policy_login).movementMethod =
                LinkMovementMethod.getInstance()
            // The same builder, with the same spans, is shown on both the login and the sign-up
            // card.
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
        // Needed by the animation loads just below and by setPositionView; any earlier use of
        // context throws.
        context = this

        animZoomIn = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        animZoomOut = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
        animZoomLeft = AnimationUtils.loadAnimation(context, R.anim.slide_to_left)
        animZoomRight = AnimationUtils.loadAnimation(context, R.anim.slide_to_right)
        animZoomFromRight = AnimationUtils.loadAnimation(context, R.anim.slide_from_right)
        animZoomFromLeft = AnimationUtils.loadAnimation(context, R.anim.slide_from_left)
        // Puts the login card in front and sets isAninStart to false.
        firstTimeAnimation()
        // Also binds every spinner adapter, which needs the lists loaded above.
        clickToAboutUsEvent()
        // Google sign-up: typeLoign 1 and SocialTypeId 2 later choose the Google branch in
        // locationForwardAction and RegistrationAPICall.
        binding.linSignupCard.findViewById<LinearLayout>(R.id.lin_google_plus).setSafeOnClickListener {
            isLoginButtonClicked = false
            typeLoign = 1
            SocialTypeId = 2
            typeGmailLogin = 0
            typeFbLogin = -1
            googlePlusLogin()
        }
        // The selected state of the eye icon means the password is shown; moving the selection to
        // the length keeps the cursor at the end after the transformation changes.
        binding.linSignupCard.findViewById<ImageView>(R.id.iv_toogle_password)
            .setOnClickListener {
                isLoginButtonClicked = false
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
        // Same toggle for the login password, with the keyboard hidden first.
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
        // Google login clears any ids stored from an earlier attempt so they cannot leak into a
        // later registration; typeLoign 2.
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
        // Facebook login, typeLoign 3; loginFacebook sets logintype to KEY_USER_FB.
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
        // Facebook sign-up, typeLoign 4; otherwise the same as the Facebook login button.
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
            .setSafeOnClickListener(ForgotClickListener(this))
        // The verify-email link stays hidden until a login answers with code 5.
        binding.linLoginCard.findViewById<TextView>(R.id.tv_verify_email).visibility = View.GONE
        binding.linLoginCard.findViewById<TextView>(R.id.tv_verify_email)
            .setSafeOnClickListener(VerifyEmailClickListener(this))
        // Email login. Without location permission, getLocationPermission starts the request and
        // returns false, and the REQUEST_LOCATION_PERMISSION result resumes locationForwardAction
        // only because isLoginButtonClicked is true and typeLoign is 6.
        binding.linLoginCard.findViewById<AppCompatButton>(R.id.btn_login)
            .setSafeOnClickListener {
                isLoginButtonClicked = true
                SocialTypeId = -1
                typeLoign = 6
                if (checkLoginValidation()) {
                    if (getLocationPermission()) {
                        locationForwardAction()
                    }
                }
            }
        // Email sign-up: the form values go into model, and locationForwardAction with typeLoign 7
        // runs the email-exists check that opens the relationship step.
        binding.linSignupCard.findViewById<AppCompatButton>(R.id.btn_sign_up)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                mLocationManager = getSystemService(LOCATION_SERVICE) as LocationManager
                typeLoign = 7
                if (checkSignUpValidation()) {
                    if (getLocationPermission()) {
                        email = binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email).text.toString().trim()
                        logintype = ConstantData.KEY_USER_NORMAL
                        model.name = binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name).text.toString().trim()
                        model.email = binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email).text.toString().trim()
                        // The password is taken untrimmed here, while checkEmailIdExistOrNotAPI
                        // later overwrites it with the trimmed text.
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
        // Short-term choice: stores "short" and moves on to the about-you step, position 2.
        binding.linRelationShip.findViewById<LinearLayout>(R.id.lin_short_term)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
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
        // Long-term choice: stores "long" and moves on to the about-you step.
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

        // Brings the login card forward only while the sign-up card is in front;
        // clearPreviousTexts runs on every tap, even when nothing swaps.
        binding.diagonalLoginClick.setSafeOnClickListener {
            isLoginButtonClicked = false
            clearPreviousTexts()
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
                // The underlined label is built from an HTML snippet so the active tab looks
                // different from the plain-text inactive one.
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

        // Brings the sign-up card forward and shows the name row and the photo edit icon.
        // imagepath is cleared before the early return, so even a tap while sign-up is already in
        // front discards an accepted photo.
        binding.diagonalSingupClick.setSafeOnClickListener {
            isLoginButtonClicked = false
            clearPreviousTexts()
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
            if (!imagepath.isBlank() && imagepath.length > 0) {
                Glide.with(applicationContext)
                    .load(File(imagepath))
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.ivLogo)
            } else {
                binding.ivLogo.setImageResource(R.drawable.app_logo_without_text)
            }
        }
        // The create-account link makes the same swap to the sign-up card, but does not clear the
        // form.
        binding.linSignupCard.findViewById<LinearLayout>(R.id.lin_crate_account)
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
        // Same swap as the create-account link.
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
        // Each arrow icon opens its spinner by simulating a click on it.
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
        // The navigate-next key moves focus from the login email to the password and consumes the
        // event.
        binding.linLogin.findViewById<AppCompatEditText>(R.id.edt_email)
            .setOnKeyListener { _, keyCode, _ ->
                if (keyCode == KeyEvent.KEYCODE_NAVIGATE_NEXT) {
                    binding.linLogin.findViewById<AppCompatEditText>(R.id.edt_password).requestFocus()
                    return@setOnKeyListener true
                }
                false
            }
        // After the about-you answers pass validation, goes on to the looking-for step, position
        // 3.
        binding.linAboutUs.findViewById<AppCompatButton>(R.id.btn_next)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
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
        // Final sign-up step. All collected answers are copied into model; then, if location
        // permission is held, either the missing coordinates are fetched first or registration
        // starts at once. Without permission, the REQUEST_LOCATION_PERMISSION2 result continues
        // the flow.
        binding.linLookingFor.findViewById<AppCompatButton>(R.id.btn_next)
            .setSafeOnClickListener {
                isLoginButtonClicked = false
                hidekeyboard()
                if (checkLookingForValidation()) {
                    model!!.age = regAge
                    model!!.gender = regGender
                    model!!.sexuality = regSexual
                    model!!.lookingGender = regLookGender
                    // For a start age of 25 and an end age of 40 this sends "25-40".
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
                        // Starts a fresh GoogleApiClient whose onConnected fetches a location
                        // asynchronously, so the coordinates checked just below may still be
                        // missing.
                        createLocation()
                        // A coordinate counts as missing when it is null or empty.
                        if (model != null && (model!!.latitude == null || model!!.longitude == null || model!!.latitude != null && TextUtils.isEmpty(
                                model!!.latitude
                            ) || model!!.longitude != null && TextUtils.isEmpty(
                                model!!.longitude
                            ))
                        ) {
                            Log.e("tagImageLogin", "if(model != null && ( *** 22 ")
                            if (!isLocationEnabled()) {
                                Log.e("tagImageLogin", "if(model != null && ( *** 33 ")
                                // With location off, the settings dialog is shown; its RESULT_OK
                                // returns through onActivityResult and starts GettingLocation.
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
        // Another sign-up swap, this one without the tab label styling.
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
        showLoginFirstTimeView()
    }

    /**
     * Adds a colour, a transparent background and a click handler to each of the two ranges, start
     * to end and start1 to end1, with exclusive ends. Both ranges open
     * ConstantData.PRIVACY_POLICY_URL.
     */
    private fun setSpanClicks(ss: SpannableStringBuilder, start: Int, end: Int, start1: Int, end1: Int) {
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(BackgroundColorSpan(ContextCompat.getColor(this, android.R.color.transparent)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                try {
                    hidekeyboard()
                    // The empty catch covers the case where no app can open the address.
                    val intentTermCondition = Intent(Intent.ACTION_VIEW, Uri.parse(ConstantData.PRIVACY_POLICY_URL))
                    startActivity(intentTermCondition)
                } catch (e: Exception) {
                }

            }
        }, start, end, 0)


        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(BackgroundColorSpan(ContextCompat.getColor(this, android.R.color.transparent)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                try {
                    hidekeyboard()
                    val intentTermCondition = Intent(Intent.ACTION_VIEW, Uri.parse(ConstantData.PRIVACY_POLICY_URL))
                    startActivity(intentTermCondition)
                } catch (e: Exception) {
                }

            }
        }, start1, end1, 0)
    }

    /**
     * Hides the keyboard for whichever of the three text fields has focus, then for the window;
     * any failure is ignored.
     */
    private fun hidekeyboard() {
        try {
            if (binding.linSignupCard!!.findViewById<AppCompatEditText>(R.id.edt_reg_email).hasFocus()) {
                Utils.getInstance().hideKeyboardFrom(this,
                        binding.linSignupCard!!.findViewById<AppCompatEditText>(R.id.edt_reg_email))
            }
            if (binding.linSignupCard!!.findViewById<AppCompatEditText>(R.id.edt_reg_password)!!.hasFocus()) {
                Utils.getInstance().hideKeyboardFrom(this,
                        binding.linSignupCard!!.findViewById(R.id.edt_reg_password))
            }
            if (binding.linLoginCard!!.findViewById<AppCompatEditText>(R.id.edt_email)!!.hasFocus()) {
                Utils.getInstance().hideKeyboardFrom(this,
                        binding.linLoginCard!!.findViewById(R.id.edt_email))
            }
            Utils.getInstance().hideKeyboard(this)
        } catch (e: Exception) {
        }

    }

    /**
     * Clears the form, then makes the sign-up card and its create-account link visible; the first
     * visibility write to that link is overwritten at once by the second.
     */
    private fun showLoginFirstTimeView() {
        try {
            clearPreviousTexts()
            binding.linSignupCard!!.setVisibility(View.VISIBLE)
            binding.linSignupCard!!.findViewById<View>(R.id.lin_signup).setVisibility(View.VISIBLE)
            binding.linSignupCard?.findViewById<LinearLayout>(R.id.lin_crate_account)?.setVisibility(View.GONE)
            binding.linSignupCard?.findViewById<LinearLayout>(R.id.lin_crate_account)?.setVisibility(View.VISIBLE)

        } catch (e: Exception) {
        }

    }

    /**
     * Puts the login card in front at start-up. The two try blocks are separate, so a failure
     * while setting visibility does not stop the card styling.
     */
    fun firstTimeAnimation() {
        try {
            binding.alsIvBack?.setVisibility(View.GONE)
            binding.ivLogo?.setVisibility(View.VISIBLE)
            binding.ivEditPhoto?.setVisibility(View.VISIBLE)
            binding.linLoginCard?.setVisibility(View.VISIBLE)
            binding.linCheck?.setVisibility(View.VISIBLE)
            binding.linRelationText?.setVisibility(View.GONE)
            binding.diagonalLoginClick?.setVisibility(View.VISIBLE)
            binding.diagonalLogin?.setVisibility(View.VISIBLE)

            binding.linRelationShip?.setVisibility(View.GONE)

            //for signup screen
            binding.linSignup?.relSignUp?.setVisibility(View.VISIBLE)
        } catch (e: Exception) {
        }

        try {
            // false marks the login card as the one in front, which the sign-up swap listeners
            // expect.
            isAninStart = false
            binding.linPhoto!!.findViewById<ImageView>(R.id.iv_edit_photo).setVisibility(View.GONE)
            binding.tvLogin!!.setTextColor(ContextCompat.getColor(context, R.color.color_login_select))
            binding.tvLogin!!.setText(Html.fromHtml("<u font color='#D03F3E'>" + resources.getString(R.string.lbl_login) + "</u>"), TextView.BufferType.SPANNABLE)
            binding.tvLogin!!.setTypeface(MuldexApplication.tfLatoBold)
            binding.tvSignup!!.setText(getString(R.string.lbl_signup_not_link))
            binding.tvSignup!!.setTextColor(ContextCompat.getColor(context, R.color.black2))
            binding.tvSignup!!.setTypeface(MuldexApplication.tfLatoRegular)
            binding.linLoginCard!!.startAnimation(animZoomIn)
            binding.linSignupCard!!.startAnimation(animZoomOut)
            binding.linSignupCard!!.elevation = resources.getDimension(R.dimen.dim_1)
            binding.linLoginCard!!.elevation = resources.getDimension(R.dimen.dim_15)
            binding.linLoginCard!!.startAnimation(animZoomIn)
            binding.linSignupCard!!.startAnimation(animZoomOut)
            binding.linSignupCard!!.findViewById<LinearLayout>(R.id.lin_crate_account)!!.setVisibility(View.VISIBLE)
            binding.linLogin!!.setVisibility(View.VISIBLE)
            binding.linLoginCard?.setVisibility(View.VISIBLE)
            binding.linSignup?.tvForgot?.setVisibility(View.VISIBLE)
            binding.linSignup?.linName?.setVisibility(View.GONE)
            binding.linSignup?.viewName?.setVisibility(View.GONE)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * When both fine and coarse location are granted it starts a client, and below API 23 it does
     * so at once. When both are missing it asks for fine location with request code 1; when only
     * one of the two is granted it does nothing.
     */
    private fun checkLocationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) ==
                    PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    createLocation()
                } else if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        1
                    )
                }
            } else {
                createLocation()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears all four step dots, then fills the one for position 0 to 3. Only position 0 shows the
     * indicator row; the others make it INVISIBLE, which keeps its space. Any other value leaves
     * every dot empty.
     */
    fun setPositionView(position: Int) {
        binding.view1.background = ContextCompat.getDrawable(context, R.drawable.shape_circle_unfill)
        binding.view2.background = ContextCompat.getDrawable(context, R.drawable.shape_circle_unfill)
        binding.view3.background = ContextCompat.getDrawable(context, R.drawable.shape_circle_unfill)
        binding.view4.background = ContextCompat.getDrawable(context, R.drawable.shape_circle_unfill)
        when (position) {
            0 -> {
                binding.linSignIndicator.visibility = View.VISIBLE
                binding.view1.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_circle_fill)
            }
            1 -> {
                binding.linSignIndicator.visibility = View.INVISIBLE
                binding.view2.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_circle_fill)
            }
            2 -> {
                binding.linSignIndicator.visibility = View.INVISIBLE
                binding.view3.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_circle_fill)
            }
            3 -> {
                binding.linSignIndicator.visibility = View.INVISIBLE
                binding.view4.background =
                    ContextCompat.getDrawable(context, R.drawable.shape_circle_fill)
            }
        }
    }

    // Steps the sign-up flow back one screen; on the first screen the activity is closed.
    override fun onBackPressed() {
        // Position 1 returns to the sign-up card and discards the photo, 2 returns to the
        // relationship step, and 3 returns to about you. Any other value only hides the sign-up
        // tab.
        when (selectPosition) {
            0 -> {
                // finish runs before super.onBackPressed, so the activity closes either way.
                finish()
                super.onBackPressed()
            }
            1 -> {
                setPositionView(0)
                binding.alsIvBack.visibility = View.GONE
                binding.diagonalSingupClick.visibility = View.VISIBLE
                binding.ivLogo.visibility = View.VISIBLE
                binding.ivEditPhoto.visibility = View.VISIBLE
                binding.linLoginCard.visibility = View.VISIBLE
                binding.linCheck.visibility = View.VISIBLE
                binding.linRelationText.visibility = View.GONE
                binding.diagonalLoginClick.visibility = View.VISIBLE
                binding.diagonalLogin.visibility = View.VISIBLE
                binding.linRelationShip.visibility = View.GONE
                binding.linLookingFor.visibility = View.GONE
                binding.linAboutUs.visibility = View.GONE
                binding.linSignup.relSignUp.visibility = View.VISIBLE
                binding.linSignup.relSignUp.startAnimation(animZoomFromLeft)
                clearPreviousTexts()
                selectPosition = 0
                imagepath = ""
            }

            2 -> {
                setPositionView(1)
                binding.diagonalSingupClick.visibility = View.GONE
                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
                binding.ivLogo.visibility = View.INVISIBLE
                binding.ivLogo.visibility = View.VISIBLE
                binding.tvLook.visibility = View.VISIBLE
                binding.tvLook.text = getString(R.string.lbl_relation_ship)
                binding.ivLogo.visibility = View.VISIBLE
                binding.ivLook.setImageResource(R.drawable.ic_logo)
                binding.linAboutUs.visibility = View.GONE
                binding.linLookingFor.visibility = View.GONE
                binding.linRelationShip.visibility = View.VISIBLE
                binding.linRelationShip.startAnimation(animZoomFromLeft)
                selectPosition = 1
            }

            3 -> {
                setPositionView(2)

                binding.diagonalSingupClick.visibility = View.GONE
                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
                binding.ivEditPhoto.visibility = View.GONE
                binding.ivLogo.visibility = View.INVISIBLE
                binding.ivLogo.visibility = View.VISIBLE
                binding.tvLook.visibility = View.VISIBLE
                binding.tvLook.text = getString(R.string.lbl_started)
                binding.ivLogo.visibility = View.VISIBLE
                binding.ivLook.setImageResource(R.drawable.ic_logo)
                binding.linLookingFor.visibility = View.GONE
                binding.linRelationShip.visibility = View.GONE
                binding.linAboutUs.visibility = View.VISIBLE
                binding.linAboutUs.startAnimation(animZoomFromRight)
                selectPosition = 2

            }

            else -> {
                binding.diagonalSingupClick.visibility = View.GONE

            }
        }
    }

    // Resets the login and sign-up views and the sign-up form state to their initial values.
    private fun clearPreviousTexts() {
        try {
            val ivLogo: ImageView = binding.ivLogo
            // Clears the background along with the picture so that a circle-cropped photo loaded
            // earlier leaves no trace.
            ivLogo.background = null
            binding.ivLogo.setImageResource(R.drawable.app_logo_without_text)

            val tvVerifyEmail =
                binding.linLoginCard.findViewById<TextView>(R.id.tv_verify_email)
            tvVerifyEmail.visibility = View.GONE

            val ivTogglePassword =
                binding.linLogin.findViewById<ImageView>(R.id.iv_toogle_password_login)
            ivTogglePassword.isSelected = false

            val edtPassword =
                binding.linLogin.findViewById<AppCompatEditText>(R.id.edt_password)
            edtPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            edtPassword.setSelection(edtPassword.length())


            val ivToggleLoginPassword =
                binding.linSignupCard.findViewById<ImageView>(R.id.iv_toogle_password)
            ivToggleLoginPassword.isSelected = false

            val edtRegPassword =
                binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password)
            edtRegPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            edtRegPassword.setSelection(edtRegPassword.length())

            binding.linRelationText.visibility = View.GONE
            binding.diagonalLogin.visibility = View.VISIBLE
            binding.linRelationShip.visibility = View.GONE
            binding.linAboutUs.visibility = View.GONE
            binding.linLookingFor.visibility = View.GONE

            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name).setText("")
            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email).setText("")
            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password).setText("")

            // Only these sign-up values are reset here; the age, height and body type fields are
            // changed only by their spinners.
            regAge = ""
            regRelationShip = ""
            regGender = ""
            regAge = ""
            regSexual = ""
            regPhone = ""
            regLookGender = ""
            regLookConnection = ""
            regAgeGroup = ""
            imagepath = ""
            binding.linAboutUs.findViewById<AppCompatTextView>(R.id.tv_birth_date).text = ""

            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_gender)
                .setSelection(-1)
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_sexuality)
                .setSelection(-1)
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_height)
                .setSelection(-1)
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_bodyType)
                .setSelection(-1)
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_look_gender)
                .setSelection(-1)
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_from_age)
                .setSelection(-1)
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_to_age)
                .setSelection(-1)
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_connection)
                .setSelection(-1)

            // Drops the bitmap, the URI and the drawable before setting the logo resource, so
            // nothing Glide loaded earlier stays on screen.
            binding.ivLogo.setImageBitmap(null)
            binding.ivLogo.setImageURI(null)
            binding.ivLogo.setImageDrawable(null)
            binding.ivLogo.setBackground(null);
            binding.ivLogo.setImageResource(R.drawable.app_logo_without_text);


            binding.linRelationShip.visibility = View.GONE
            binding.linAboutUs.visibility = View.GONE
            binding.linLookingFor.visibility = View.GONE


        } catch (e: Exception) {

        }
    }

    /**
     * Stores the trimmed name, email and password in fields, then checks in order: name, email
     * present, email format, password present, at least 8 characters, Utils.isValidPassword, and
     * finally the photo. The first failure shows its message and returns false.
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
        // Without an accepted photo the photo area shakes as well as showing the message.
        if (imagepath.isEmpty()) {
            val err_image = getString(R.string.lbl_err_image)
            showToast(err_image)
            showImageAlertAnimation()
            return false
        }
        return true
    }

    /**
     * Shows the image message and the shake when no photo is accepted, and reports the result.
     */
    private fun checkImageValidation():Boolean{
        if (imagepath.isEmpty()){
            val err_image = getString(R.string.lbl_err_image)
            showToast(err_image)
            showImageAlertAnimation()
            return false
        }
        return true
    }

    /**
     * Any failure to load or start the shake animation is ignored.
     */
    private fun showImageAlertAnimation() {
        try {
            binding.linPhoto.startAnimation(
                    AnimationUtils.loadAnimation(applicationContext, R.anim.shake_anim))
        } catch (e: Exception) {
        }
    }

    /**
     * Stores the trimmed email and password in fields, then requires an email, a valid email
     * format and a non-empty password, stopping at the first failure.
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

    /**
     * Needs only a valid email in the login field; the forgot-password request in
     * checkPermissionCredential uses it.
     */
    fun checkForgotValidation():Boolean{
        val loginEmail : AppCompatEditText = binding.linLoginCard.findViewById(R.id.edt_email)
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

    /**
     * Nothing is shown once the activity is finishing.
     */
    fun showToast(message: String) {
        if (!isFinishing) {
            Utils.showAlertMessage(this, message)
        }
    }

    /**
     * The birth date row and text use a 300 ms debounce, so a burst of taps opens one picker after
     * the taps stop. observeOn moves the emission back to the main thread, since debounce delivers
     * on another scheduler. The method then binds the arrow icons and every spinner adapter.
     */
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

        showGenderSpinnerDialog()
        showHeightSpinnerDialog()
        showSexualitySpinnerDialog()
        showBodyTypeSpinnerDialog()
        showLookingGenderSpinnerDialog()
        showStartAGeSpinnerDialog()
        showEndAgeSpinnerDialog()
        showConnectionTypeSpinnerDialog()

    }

    /**
     * The picker starts at today's month and day, 18 years back, and that moment is also the
     * latest selectable date, so nobody younger than 18 can be picked.
     */
    fun showDatePicker(){
        try {
            // The latest selectable birth date lies 18 years back
            val maxDate = GregorianCalendar()
            maxDate.add(Calendar.YEAR, -18)
            cal.set(Calendar.YEAR, maxDate[Calendar.YEAR])

            mYear = cal.get(Calendar.YEAR)
            mMonth = cal.get(Calendar.MONTH)
            mDay = cal.get(Calendar.DAY_OF_MONTH)
            val datePickerDialog = DatePickerDialog(this@LoginSignUpActivity,
                    object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
                            birthDate = ""
                            regAge = ""
                            // The month is zero-based, so 1 is added, and only the month is
                            // padded: day 5 of month index 2 becomes "5-03-" followed by the year.
                            if (monthOfYear + 1 <= 9) {
                                birthDate = "$dayOfMonth-0${monthOfYear + 1}-$year"
                            } else {
                                birthDate = "$dayOfMonth-${monthOfYear + 1}-$year"
                            }
                            // The field shows the computed age, not the date; birthDate holds the
                            // date.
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

    /**
     * Position 0 is the placeholder and clears regGender; any other position stores its text.
     */
    private fun showGenderSpinnerDialog() {
        try {
            val adapterLanguages = ArrayAdapter(this, R.layout.row_about_spin, listGenderNormal)
            adapterLanguages.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_gender).adapter = adapterLanguages
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_gender).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    if (pos > 0) {
                        regGender = listGenderNormal[pos].toString()
                    } else {
                        regGender = ""
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same placeholder rule for sexuality.
     */
    private fun showSexualitySpinnerDialog() {
        try {
            val adapterLanguages = ArrayAdapter(this, R.layout.row_about_spin, listSexuality)
            adapterLanguages.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_sexuality).adapter = adapterLanguages
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_sexuality).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    if (pos > 0) {
                        regSexual = listSexuality[pos].toString()
                    } else {
                        regSexual = ""
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same placeholder rule for height.
     */
    private fun showHeightSpinnerDialog() {
        try {
            val adapterLanguages = ArrayAdapter(this, R.layout.row_about_spin, listHeight)
            adapterLanguages.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_height).adapter = adapterLanguages
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_height).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    if (pos > 0) {
                        height = listHeight[pos].toString()
                    } else {
                        height = ""
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same placeholder rule for body type.
     */
    private fun showBodyTypeSpinnerDialog() {
        try {
            val adapterLanguages = ArrayAdapter(this, R.layout.row_about_spin, listBodyType)
            adapterLanguages.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_bodyType).adapter = adapterLanguages
            binding.linAboutUs.findViewById<AppCompatSpinner>(R.id.spi_bodyType).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    if (pos > 0) {
                        bodytype = listBodyType[pos].toString()
                    } else {
                        bodytype = ""
                    }

                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showLookingGenderSpinnerDialog() {
        try {
            val adapterLanguages = ArrayAdapter(this, R.layout.row_about_spin, listGender)
            adapterLanguages.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_look_gender).adapter = adapterLanguages
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_look_gender).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    if (pos > 0) {
                        regLookGender = listGenderNormal[pos].toString()
                    } else {
                        regLookGender = ""
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Parses the chosen entry as a number, 0 for the placeholder, and rebuilds the end-age list
     * each time; the new adapter on the end spinner discards its earlier choice.
     */
    private fun showStartAGeSpinnerDialog() {
        try {
            val adapterLanguages = ArrayAdapter(this, R.layout.row_about_spin, listStartAge)
            adapterLanguages.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_from_age).adapter = adapterLanguages
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_from_age).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    if (pos > 0) {
                        startAge = listStartAge[pos].toInt()
                    } else {
                        startAge = 0
                    }
                    refreshEndList()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Rebuilds the end-age choices so that they start at the selected start age.
    private fun refreshEndList() {
        try {
            listEndAge = emptyArray()
            if (!binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_from_age).selectedItem.toString().equals(getString(R.string.lbl_from))) {
                if (!TextUtils.isEmpty(binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_from_age).selectedItem.toString()) && listStartAge.isNotEmpty()) {
                    val list: MutableList<String> = ArrayList()
                    list.add(getString(R.string.lbl_to))
                    for (item in listStartAge) {
                        if (!item.equals(getString(R.string.lbl_from)) && !TextUtils.isEmpty(item)) {
                            // The comparison uses >= so the end age can equal the start age, which
                            // checkLookingForValidation also accepts.
                            if (item.toInt() >= binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_from_age).selectedItem.toString().toInt()) list.add(item)
                        }
                    }
                    listEndAge = list.toTypedArray()
                    if (listEndAge.isEmpty()) {
                        listEndAge = resources.getStringArray(R.array.ages)
                        listEndAge[0] = getString(R.string.lbl_to)
                    }
                } else {
                    listEndAge = resources.getStringArray(R.array.ages)
                    listEndAge[0] = getString(R.string.lbl_to)
                }
            } else {
                listEndAge = resources.getStringArray(R.array.ages)
                listEndAge[0] = getString(R.string.lbl_to)
            }
            // listEndAge is replaced before this rebinding, so the handler indexes the same list
            // the adapter shows.
            showEndAgeSpinnerDialog()
        } catch (e: Exception) {
            Log.e("tagSpinner", "spinner from error " + e.message)
            listEndAge = resources.getStringArray(R.array.ages)
            listEndAge[0] = getString(R.string.lbl_to)
        }
    }

    /**
     * The handler reads listEndAge when a choice is made, so that list must be the one given to
     * this adapter.
     */
    private fun showEndAgeSpinnerDialog() {
        try {
            val adapterLanguages = ArrayAdapter(this, R.layout.row_about_spin, listEndAge)
            adapterLanguages.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_to_age).adapter = adapterLanguages
            binding.linLookingFor.findViewById<AppCompatSpinner>(R.id.spi_to_age).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                    if (pos > 0) {
                        endAge = listEndAge[pos].toInt()
                    } else {
                        endAge = 0
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Position 0 clears regLookConnection; any other position stores the chosen connection type.
     */
    private fun showConnectionTypeSpinnerDialog() {
        try {
            val mAdapter = ArrayAdapter<String>(
                this,
                R.layout.row_about_spin,
                listConnection
            )
            mAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

            val spinner1: AppCompatSpinner = binding.linLookingFor.findViewById(R.id.spi_connection)
            spinner1.adapter = mAdapter

            val spinner: AppCompatSpinner = binding.linLookingFor.findViewById(R.id.spi_connection)
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    regLookConnection = if (position > 0) {
                        listConnection[position].toString()
                    } else {
                        ""
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Reconnects the same GoogleApiClient after a suspension.
     */
    override fun onConnectionSuspended(cause: Int) {
        Log.i(TAG, "Connection Suspended")
        mGoogleApiClient?.connect()
    }

    /**
     * Stores the fix and its address in the reg fields only, not in model, and shows the message
     * in an alert.
     */
    override fun onLocationChanged(location: Location) {
        val msg = "Updated Location: Latitude " +
                java.lang.Double.toString(location.longitude) + "     " +
                location.latitude.toString()
        regLatitude = java.lang.Double.toString(location.latitude)
        regLongitude = java.lang.Double.toString(location.longitude)
        regLocation = Utils.getCompleteAddressString(
            this, location.latitude,
            location.longitude
        )

        Log.d("LocationResult", "Location : $location")
        Utils.showAlertMessage(this, msg)
    }

    /**
     * Removes the old callback from the fused client before replacing it, so an earlier request
     * does not keep delivering to it. Each fix in a batch overwrites the model coordinates and
     * address, so the last one in the batch wins.
     */
    private fun locationCallBack() {
        if (::mLocationCallback.isInitialized) {
            fusedLocationProviderClient?.removeLocationUpdates(mLocationCallback)
        }
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(p0: LocationResult) {
                super.onLocationResult(p0)
                for (location in p0!!.locations) {
                    if (location != null) {
                        model.longitude = java.lang.Double.toString(location.longitude)
                        model.latitude = java.lang.Double.toString(location.latitude)
                        regLatitude = java.lang.Double.toString(location.latitude)
                        regLongitude = java.lang.Double.toString(location.longitude)
                        regLocation = Utils.getCompleteAddressString(
                            this@LoginSignUpActivity, location.latitude,
                            location.longitude
                        )
                        model.location = regLocation
                        Log.d(
                            "LocationResult", "locationCallBack Location : ${location.latitude}" +
                                    ", :${location.longitude}, Address : $regLocation"
                        )
                    }
                }
            }
        }
    }

    /**
     * Runs once the GoogleApiClient from createLocation or locationRequest connects.
     */
    override fun onConnected(bundle: Bundle?) {
        lastLocation()
    }

    @SuppressLint("MissingPermission")
    private fun lastLocation() {
        try {
            try {
                if (fusedLocationProviderClient != null) {
                    Log.e("tagImageLogin", "lastLocation() called if (fusedLocationProviderClient != null) { ")
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        // Without either location permission, the method ends here and skips the
                        // LocationManager reads below.
                        return
                    } else {
                        fusedLocationProviderClient?.lastLocation?.addOnSuccessListener(this) {
                            if (it != null) {
                                mLocation = it
                                model.latitude = java.lang.Double.toString(it.latitude)
                                model.longitude = java.lang.Double.toString(it.longitude)
                                Log.e("tagImageLogin", "fusedLocationProviderClient?.lastLocation?.addOnSuccessListener model.latitude if (location != null) { " + model.latitude)
                                Log.e("tagImageLogin", "fusedLocationProviderClient?.lastLocation?.addOnSuccessListener model.longitude if (location != null) { " + model.longitude)

                                val msg = "Updated Location: Latitude " +
                                        java.lang.Double.toString(it.longitude) + "      " +
                                        it.latitude.toString()
                                Log.d("LocationResult", "getLastLocation : $msg")
                            }
                        }
                    }
                } else {
                    try {
                        mLocationRequest = LocationRequest.create()
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(
                                UPDATE_INTERVAL
                            ).setFastestInterval(FASTEST_INTERVAL)

                        locationManager =
                            getSystemService(Context.LOCATION_SERVICE) as LocationManager

                        locationCallBack()
                        fusedLocationProviderClient =
                            LocationServices.getFusedLocationProviderClient(this)
                        fusedLocationProviderClient?.requestLocationUpdates(
                            mLocationRequest,
                            mLocationCallback,
                            Looper.myLooper()
                        )

                        val criteria = Criteria()
                        val lastKnownLocation = locationManager.getLastKnownLocation(
                            locationManager.getBestProvider(
                                criteria,
                                false
                            )
                        )
                        if (lastKnownLocation != null) {
                            mLocation = lastKnownLocation
                            model.latitude = java.lang.Double.toString(lastKnownLocation.latitude)
                            model.longitude = java.lang.Double.toString(lastKnownLocation.longitude)
                        }
                    } catch (e: Exception) {
                        Log.e("tagImageLogin", "error 1111 " + e.message)
                    }
                }
            } catch (e: Exception) {
                Log.e("tagImageLogin", "error 222222 " + e.message)
            }


            // Runs after either branch, so a known fix from LocationManager can overwrite the
            // fused one.
            locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

            var criteria = Criteria()
            val lastKnownLocation =
                locationManager.getLastKnownLocation(
                    locationManager.getBestProvider(
                        criteria,
                        false
                ))

            if (lastKnownLocation != null) {
                mLocation = lastKnownLocation
                model.latitude = java.lang.Double.toString(lastKnownLocation.latitude)
                model.longitude = java.lang.Double.toString(lastKnownLocation.longitude)
                Log.e("tagImageLogin", "8888 model.latitude if (location != null) { " + model.latitude)
                Log.e("tagImageLogin", "8888 model.longitude if (location != null) { " + model.longitude)
            }

            var mBestLocation: Location?
            mBestLocation = null


            var providers = locationManager?.getProviders(true)


            // Most accurate last known location among the enabled providers
            providers?.forEach {
                var tempLocation =
                    mLocationManager!!.getLastKnownLocation(it)
                if (tempLocation != null
                    && (mBestLocation == null || tempLocation.accuracy < mBestLocation!!.accuracy)
                ) {
                    mBestLocation = tempLocation
                }
            }

            if (providers != null && lastKnownLocation != null) {
                mLocation = lastKnownLocation
                model.latitude = java.lang.Double.toString(lastKnownLocation.latitude)
                model.longitude = java.lang.Double.toString(lastKnownLocation.longitude)
                Log.e("tagImageLogin", "7777 model.latitude " + model.latitude)
                Log.e("tagImageLogin", "7777 model.longitude " + model.longitude)
            }

        } catch (e: Exception) {
            Log.e("tagImageLogin", "e.message "+ e.message)
        }
    }

    /**
     * Starts fused updates when both permissions are held, then asks Play services whether the
     * settings meet a high-accuracy request. RESOLUTION_REQUIRED opens the system dialog, whose
     * outcome returns to onActivityResult under intPermission; other status codes are ignored.
     */
    private fun locationRequest(intPermission: Int) {
        Log.e("tagImageLogin", "locationRequest called " )
        locationCallBack()
        mLocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(UPDATE_INTERVAL)
            .setFastestInterval(FASTEST_INTERVAL)
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(this)
            fusedLocationProviderClient?.requestLocationUpdates(
                mLocationRequest,
                mLocationCallback,
                Looper.myLooper()
            )
        }


        val builder = mLocationRequest.let {
            LocationSettingsRequest.Builder()
                .addLocationRequest(it)
        }
        // setAlwaysShow(true) asks for the settings dialog even when the user had turned it down
        // before.
        builder.setAlwaysShow(true)
        // The GoogleApiClient is built only once here, while createLocation builds a new one on
        // every call.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build()
            mGoogleApiClient!!.connect()
        }
        val result =
            LocationServices.SettingsApi.checkLocationSettings(
                mGoogleApiClient!!,
                builder.build()
            )
        result.setResultCallback { result ->
            val status = result.status
            val states: LocationSettingsStates? = result.locationSettingsStates
            when (status.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    status.startResolutionForResult(
                        this@LoginSignUpActivity,
                        intPermission
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds and connects a new GoogleApiClient on every call; onConnected then runs lastLocation.
     * It also sets mLocationManager, which lastLocation's provider scan needs.
     */
    private fun createLocation() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build()
        mGoogleApiClient?.connect()
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

    }

    /**
     * Shows the enable-location alert when both GPS and network are off, then reports whether
     * either is on.
     */
    private fun checkLocation(): Boolean {
        if(!isLocationEnabled())
            showAlert()
        return isLocationEnabled()
    }

    /**
     * Location counts as on when GPS or network is enabled. It also assigns locationManager, which
     * lastLocation relies on.
     */
    private fun isLocationEnabled(): Boolean {
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Offers a button that opens the system location settings.
     */
    private fun showAlert() {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Enable Location")
            .setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to " +
                    "use this app")
            .setPositiveButton("Location Settings",
                DialogInterface.OnClickListener { _, _ ->
                    hidekeyboard()
                    val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(myIntent)
                })
            .setNegativeButton("Cancel", NoActionClickListener)
        dialog.show()
    }

    /**
     * Checks in order birth date, gender, sexuality, height and body type, and shows the first
     * failure's message.
     */
    private fun checkAboutUsValidation(): Boolean {
        if (birthDate.trim().isEmpty()) {
            val err = getString(R.string.lbl_err_select_birthdate)
            showToast(err)
            return false
        } else if (regGender.trim().isEmpty()) {
            val err = getString(R.string.lbl_err_select_gender)
            showToast(err)
            return false
        } else if (regSexual.trim().isEmpty()) {
            val err = getString(R.string.lbl_err_select_sexuality)
            showToast(err)
            return false
        } else if (height.trim().isEmpty()) {
            val err = getString(R.string.lbl_err_select_height)
            showToast(err)
            return false
        } else if (bodytype.trim().isEmpty()) {
            val err = getString(R.string.lbl_err_select_body_type)
            showToast(err)
            return false
        }
        return true
    }

    /**
     * A start age of 40 with an end age of 30 fails the ordering check; 0 means a placeholder is
     * still selected. Then the connection type and the photo are required.
     */
    private fun checkLookingForValidation(): Boolean {
        if (regLookGender!!.trim().length == 0) {
            showToast(getString(R.string.lbl_err_select_look_gender))
            return false
        } else if (startAge == 0) {
            showToast(getString(R.string.lbl_err_select_from_age))
            return false
        } else if (endAge == 0) {
            showToast(getString(R.string.lbl_err_select_to_age))
            return false
        } else if (startAge > 0 && endAge > 0 && startAge > endAge) {
            showToast(getString(R.string.lbl_err_select_age_different))
            return false
        } else if (regLookConnection!!.trim().length == 0) {
            showToast(getString(R.string.lbl_err_select_connection))
            return false
        } else if (imagepath.isNullOrEmpty()) {
            showToast(getString(R.string.lbl_err_image))
            showImageAlertAnimation()
            return false
        }
        return true
    }

    /**
     * A success code means sign-up may continue: for every logintype the screen moves to the
     * relationship step, position 1. A normal login also takes name and trimmed password from the
     * form and clears social_id. Any other code shows the server message and stays put.
     */
    private fun checkEmailIdExistOrNotAPI() {
        try {
            Utils.getInstance().showProgressDialog(context)
            apiCall.checkEmailIdExistOrNot(email).enqueue(object : Callback<BaseModel> {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>?) {
                    if (response != null) {
                        Utils.getInstance().dismissDialog()
                        val baseModel: BaseModel? = response.body()
                        if (baseModel?.success != null && baseModel.success == ConstantData.KEY_SUCCESS) {
                            binding.alsIvBack.visibility = View.VISIBLE
                            if (logintype == ConstantData.KEY_USER_NORMAL) {
                                username = binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name).text!!.toString().trim();
                                model.name = username
                                model.email = email
                                model.password = binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_password).text!!.toString().trim()
                                model.social_id = ""
                                model.logintype = ConstantData.KEY_USER_NORMAL
                                setPositionView(1)

                                binding.ivLook.setImageResource(R.drawable.ic_logo)
                                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
                                binding.ivLogo.visibility = View.VISIBLE
                                binding.linLoginCard.visibility = View.GONE
                                binding.linCheck.visibility = View.GONE
                                binding.linRelationText.visibility = View.VISIBLE
                                binding.diagonalLoginClick.visibility = View.GONE
                                binding.diagonalLogin.visibility = View.GONE
                                binding.linSignup.relSignUp.visibility = View.GONE
                                binding.linRelationShip.visibility = View.VISIBLE
                                binding.linRelationShip.startAnimation(animZoomFromRight)
                                selectPosition = 1
                                binding.diagonalSingupClick.visibility = View.GONE
                            } else if (logintype == ConstantData.KEY_USER_GPLUS) {
                                model.name = username
                                model.email = email
                                model.password = ""

                                setPositionView(1)

                                binding.ivLook.setImageResource(R.drawable.ic_logo)
                                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
                                binding.ivLogo.visibility = View.VISIBLE
                                binding.linLoginCard.visibility = View.GONE
                                binding.linCheck.visibility = View.GONE
                                binding.linRelationText.visibility = View.VISIBLE
                                binding.diagonalLoginClick.visibility = View.GONE
                                binding.diagonalLogin.visibility = View.GONE
                                binding.linSignup.relSignUp.visibility = View.GONE
                                binding.linRelationShip.visibility = View.VISIBLE
                                binding.linRelationShip.startAnimation(animZoomFromRight)
                                selectPosition = 1
                                binding.diagonalSingupClick.visibility = View.GONE
                            } else if (logintype == ConstantData.KEY_USER_FB) {
                                model.name = username
                                model.email = email
                                model.password = ""

                                setPositionView(1)

                                binding.ivLook.setImageResource(R.drawable.ic_logo)
                                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
                                binding.ivLogo.visibility = View.VISIBLE
                                binding.linLoginCard.visibility = View.GONE
                                binding.linCheck.visibility = View.GONE
                                binding.linRelationText.visibility = View.VISIBLE
                                binding.diagonalLoginClick.visibility = View.GONE
                                binding.diagonalLogin.visibility = View.GONE
                                binding.linSignup.relSignUp.visibility = View.GONE
                                binding.linRelationShip.visibility = View.VISIBLE
                                binding.linRelationShip.startAnimation(animZoomFromRight)
                                selectPosition = 1
                                binding.diagonalSingupClick.visibility = View.GONE
                            }
                        } else {
                            if (logintype == ConstantData.KEY_USER_NORMAL) {

                            } else if (logintype == ConstantData.KEY_USER_GPLUS) {
                                model.name = username
                                model.email = email
                                model.password = ""
                            } else if (logintype == ConstantData.KEY_USER_FB) {
                                model.name = username
                                model.email = email
                                model.password = ""
                            }
                            if (response.body()?.message != null && !TextUtils.isEmpty(response.body()?.message)) {
                                Utils.showAlertMessage(context, response.body()?.message)
                            }
                        }
                        // Set after either branch, so the heading text changes even when the step
                        // does not.
                        binding.tvLook.text = getString(R.string.lbl_relation_ship)
                    }
                }

                override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                    Utils.getInstance().dismissDialog()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Routes each permission result by request code. Registration location retries the coordinate
     * check from the looking-for step. Login location resumes only the email login. Camera and
     * storage opens the picker or explains the denial. The social code downloads the pending
     * profile picture and continues the social login.
     */
    override fun onRequestPermissionsResult(mIntRequestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(mIntRequestCode, permissions, grantResults)
        if (mIntRequestCode == REQUEST_LOCATION_PERMISSION2) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!isLocationEnabled()) {
                    locationRequest(REQUEST_CHECK_SETTINGS_PERMISSION)
                } else {
                    createLocation()

                    // Same missing-coordinate rule as the looking-for next button: null or empty
                    // counts as missing.
                    if (model != null && (model!!.latitude == null || model!!.longitude == null
                                || (model!!.latitude != null && TextUtils.isEmpty(model!!.latitude))
                                || (model!!.longitude != null && TextUtils.isEmpty(model!!.longitude)))
                    ) {

                        if (!isLocationEnabled()) {
                            locationRequest(REQUEST_CHECK_SETTINGS_PERMISSION)
                        } else {
                            GettingLocation().execute()
                        }

                    } else {

                        RegistrationAPICall()
                    }
                }
            }
        } else if (mIntRequestCode == REQUEST_LOCATION_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createLocation()
                // Resumes only an email login; validation runs again because the fields may have
                // changed while the permission dialog was up.
                if (typeLoign == 6 && isLoginButtonClicked && checkLoginValidation()) {
                    locationForwardAction()
                }
            } else {
                hideDismissLoading()
            }
        } else if (mIntRequestCode == PERMISSION_CODE) {
            Log.d("grantResults", "Result : " + grantResults.size)

            val deniedPermissions: MutableMap<String, Int> = HashMap()
            var denyCount = 0
            // The three results come in the RWPermission order: camera, then write storage, then
            // read storage.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                deniedPermissions[permissions[0]] = grantResults[0]
                denyCount++
            }
            if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                denyCount++
                deniedPermissions[permissions[1]] = grantResults[1]
            }
            if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                denyCount++
                deniedPermissions[permissions[2]] = grantResults[2]
            }

            if (denyCount == 0) {
                selectImage()
            } else {
                // A permission that can still show its rationale gets a toast; when none can, the
                // app is assumed blocked from asking and a dialog points to the app settings.
                when {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA") -> {
                        showToast(getString(R.string.lbl_gallery_deny_permission))
                    }
                    ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") -> {
                        showToast(getString(R.string.lbl_gallery_deny_permission))
                    }
                    ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE") -> {
                        showToast(getString(R.string.lbl_gallery_deny_permission))
                    }
                    else -> {
                        Utils.getInstance().showAlertSettingDialog(this, getString(R.string.lbl_open_setting))

                    }
                }
            }
        } else if (mIntRequestCode == PERMISSION_CODE_SOCIAL) {
             // The download runs whatever the permission outcome, and the pending address is
             // cleared so it is used only once.
             if (downloadImagePathSocial != null && !TextUtils.isEmpty(downloadImagePathSocial)){
                 DownloadImageAndSetImagePath().execute(downloadImagePathSocial)
             }
            downloadImagePathSocial = ""
            if (getLocationPermission()) {
                locationForwardAction()
            }
        } else if (mIntRequestCode == REQUEST_LOCATION_PERMISSION) {
            val deniedPermissions: MutableMap<String, Int> = HashMap()
            var denyCount = 0
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions[permissions[0]] = grantResults[0]
                denyCount++
            }
            if (denyCount != 0) {

                hideDismissLoading()
                when {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION") -> {
                        showToast(getString(R.string.lbl_deny_permission))
                    }
                    else -> {
                        Utils.getInstance().showAlertSettingDialog(this, getString(R.string.lbl_open_setting))
                    }
                }
            }
        }
    }

    /**
     * Creates a new CallbackManager for each attempt; onActivityResult passes unmatched results to
     * it, which is how the Facebook result reaches FacebookLoginCallback.
     */
    private fun loginFacebook() {
        try {
            logintype = ConstantData.KEY_USER_FB
            callbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"))
            LoginManager.getInstance().registerCallback(callbackManager,FacebookLoginCallback(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dispatches each result by request code: Google sign-in, gallery pick, camera capture, the
     * two location-settings dialogs, the write and date settings screens, and otherwise Facebook.
     * The outer catch swallows every failure.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        try {
            if (requestCode == REQUEST_CODE_SIGN_IN) {
                // A cancelled or failed Google sign-in throws ApiException, which is only logged.
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(intent)
                try {
                    val account = task.getResult(ApiException::class.java)
                    firebaseAuthWithGoogle(account!!)
                } catch (e: ApiException) {
                    Log.w(TAG, "statusCode " + e.statusCode + ", message " + e.message)
                }
            }else  if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_PICK_CODE) {
                var strImagePath: String? = null
                Log.e("tagFaceDetector", "IMAGE_PICK_CODE FIRED ")


                // Asks the media provider for the file path of the picked image first.
                val returnUri: Uri? = intent?.data
                var cursor: Cursor? = null
                var columnIndex: Int
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                cursor = returnUri?.let {
                    contentResolver?.query(
                        it, projection, null, null,
                        null
                    )
                }
                if (cursor != null) {
                    cursor.moveToFirst()
                    columnIndex = cursor.getColumnIndex(projection[0])
                    strImagePath = cursor.getString(columnIndex)
                    cursor.close()

                    Log.e("tagFaceDetector", "strImagePath **** $strImagePath")
                    // With no file path for the URI, the content is copied into the cache
                    // directory under a name such as the current millisecond count, an underscore
                    // and a number below 1000.
                    if(strImagePath == null){
                        // No file path for this uri, so its content is copied into the cache dir
                        val inputStream: InputStream? = contentResolver.openInputStream(intent!!.data!!)
                        val mSeed: Long = System.currentTimeMillis()
                        var mStrFileName: Any = "_" + Random.Default.nextInt(1000)
                        mStrFileName = mSeed.toString() + mStrFileName
                        Log.e("tagFaceDetector", "mStrFileName $mStrFileName")
                        val ownCacheFile = File(
                            cacheDir,
                            mStrFileName.toString()
                        ) // the file to be used in later
                        val copyOutputStream: OutputStream = FileOutputStream(ownCacheFile)
                        Log.e("tagFaceDetector", "ownCacheFile $ownCacheFile")
                        Log.e("tagFaceDetector", "ownCacheFile.absolutePath ${ownCacheFile.absolutePath}")
                        IOUtils.copy(inputStream, copyOutputStream)
                        val absolutePath: String = ownCacheFile.absolutePath
                        strImagePath = absolutePath
                        // false because the file is already in the cache, while a real path is
                        // copied there first.
                        VerifyFaceFromImageNew(strImagePath, false)

                    }else{
                        VerifyFaceFromImageNew(strImagePath, true)

                    }

                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {

                onCaptureImageResult(intent)
            } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CAMERA) {

            } else if (resultCode == Activity.RESULT_CANCELED && requestCode == IMAGE_PICK_CODE) {

            } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHECK_SETTINGS) {
                // After location is turned on from the settings dialog, fetches a fix and logs
                // what LocationTrack reports.
                lastLocation()
                val track = LocationTrack(this)
                if (track.canGetLocation()) {
                    Log.d(
                        "ShowDatalaititde",
                        "Latitude : " + track.latitude + ", Longuitude : " + track.longitude
                    )
                }
            } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CHECK_SETTINGS) {
            } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHECK_SETTINGS_PERMISSION) {
                // Location was enabled for registration, so the coordinates are fetched and
                // GettingLocation then calls RegistrationAPICall.
                GettingLocation().execute()
            } else if (requestCode == REQUEST_WRITE_SETTINGS_PERMISSION || requestCode == REQUEST_ACTION_DATE_SETTINGS_PERMISSION) {
                // Retries the QuickBlox connection after the write or date settings screen,
                // whatever the result; userId must have been set by connectToQuickBloxMainFun
                // before.
                connectToQuickBloxMainFun(userId!!, list)
            } else {
                if (callbackManager != null) {
                    callbackManager?.onActivityResult(requestCode, resultCode, intent)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Decodes the file at full ARGB_8888 quality and returns null on any failure, a null path
     * included.
     */
    fun getBitmap(path: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val f = File(path)

            val options = BitmapFactory.Options()
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            bitmap = BitmapFactory.decodeStream(FileInputStream(f), null, options)

        } catch (e: Exception) {
            Log.e("tagFaceDetector", "FaceDetector getBitmap e.message ${e.message}")
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Uploads the photo to the recognition endpoint and accepts it only if the server answers with
     * success and an image address. When isToCheckParsedPath is true the file is copied into the
     * cache under its own name first. Offline, it shows only the connection alert.
     */
    private fun VerifyFaceFromImageNew(strImagePath: String, isToCheckParsedPath: Boolean) {
        Log.e("tagFaceDetector", "FaceDetector started $strImagePath")
        try {
            binding.ivLogo.setImageURI(null)
            binding.ivLogo.setImageResource(R.drawable.app_logo_without_text)
            if (Utils.isOnline(this)) {
                Utils.getInstance().showProgressDialog(this.context)
                var imageBodyMultipart: MultipartBody.Part? = null
                var file = File(strImagePath)
                Log.e("tagFaceDetector", "file $file")
                Log.e("tagFaceDetector", "file.absolutePath ${file.absolutePath}")
                if(isToCheckParsedPath) {
                    // Copy the picked file into the cache dir before uploading it
                    val mUri: Uri = Uri.fromFile(file)
                    Log.e("tagFaceDetector", "mUri $mUri")

                    val parcelFileDescriptor: ParcelFileDescriptor? =
                        contentResolver.openFileDescriptor(mUri, "r", null)
                    val myDescriptor: InputStream =
                        FileInputStream(parcelFileDescriptor?.fileDescriptor)

                    val mStrFileName = file.name
                    Log.e("tagFaceDetector", "mStrFileName $mStrFileName")
                    val ownCacheFile = File(cacheDir, mStrFileName.toString()) // the file to be used in later
                    val copyOutputStream: OutputStream = FileOutputStream(ownCacheFile)
                    Log.e("tagFaceDetector", "ownCacheFile $ownCacheFile")
                    Log.e("tagFaceDetector", "ownCacheFile.absolutePath ${ownCacheFile.absolutePath}")
                    IOUtils.copy(myDescriptor, copyOutputStream)
                    // Later steps upload the cache copy, not the original file.
                    file = ownCacheFile
                }


                val requestBodyImg = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                if (file.exists()) {
                    Log.e("tagFaceDetector", "file.exists() ")

                    imageBodyMultipart = MultipartBody.Part.createFormData("image", file.name, requestBodyImg)
                }
                // If the file did not exist, no part was built, so the assertion throws and the
                // outer catch closes the progress dialog.
                apiCall.imageRecognition(imageBodyMultipart!!).enqueue(object : Callback<ImageRecognitionModel> {
                    override fun onResponse(call: Call<ImageRecognitionModel>, response: Response<ImageRecognitionModel>?) {
                        Log.e("tagFaceDetector", "onResponse ")
                        Utils.getInstance().dismissDialog()
                        // Both are cleared before the answer is read, so a rejected photo also
                        // discards any photo accepted earlier.
                        model?.image = ""
                        imagepath = ""
                        if (response != null) {
                            Log.e("tagFaceDetector", "onResponse if (response != null) { ")
                            val successCode = response.body()?.success.toString()
                            Log.e("tagFaceDetector", "onResponse successCode $successCode")
                            if (successCode == ConstantData.KEY_SUCCESS) {
                                if (response.body()?.imageUrl != null && !TextUtils.isEmpty(response.body()?.imageUrl)) {
                                    // The accepted photo is stored as the server address, not as a
                                    // local path, and is shown circle-cropped.
                                    imagepath = response.body()?.imageUrl!!
                                    if (null != model) {
                                        model?.image = response.body()?.imageUrl
                                    }
                                    Glide.with(applicationContext).load(response.body()?.imageUrl).apply(RequestOptions.circleCropTransform()).into(binding.ivLogo)

                                }
                            } else {
                                Log.e("tagFaceDetector", "onResponse response.body()?.message ${response.body()?.message}")

                                Log.e("tagFaceDetector", "onResponse 111 ")

                                if (response.body()?.message != null && !TextUtils.isEmpty(response.body()?.message)) {
                                    Utils.getInstance().showAlertMessageLogin(this@LoginSignUpActivity,response.body()?.message.toString())

                                }else if(response.body()?.message != null && !TextUtils.isEmpty(response.body()?.message)){
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<ImageRecognitionModel>, t: Throwable) {
                        t.printStackTrace()
                        Log.e("tagFaceDetector", "" + Unit)
                        Log.e("tagFaceDetector", "t.message ${t.message}")
                        Utils.getInstance().dismissDialog()
                        model?.image = ""
                    }
                })
            } else {
                Utils.showAlertMessage(this, this.resources.getString(R.string.lbl_check_internet_connection))

            }
        } catch (ex: Exception) {
            Log.e("tagFaceDetector", "ex.message ${ex.message}")
            ex.printStackTrace()
            Utils.getInstance().dismissDialog()
        }
    }

    /**
     * Returns the display name of the first row, or an empty string when the query returns no
     * cursor.
     */
    fun ContentResolver.getFileName(fileUri: Uri): String {
        var name = ""
        val returnCursor = this.query(fileUri, null, null, null, null)
        if (returnCursor != null) {
            Log.e("tagFaceDetector", "if (returnCursor != null) {")
            val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            returnCursor.moveToFirst()
            name = returnCursor.getString(nameIndex)
            returnCursor.close()
            Log.e("tagFaceDetector", "getFileName name $name")

        }

        return name
    }

    /**
     * ACTION_IMAGE_CAPTURE without an output URI returns only a small bitmap in the "data" extra.
     * It is saved as a JPEG at quality 90, named after the current milliseconds, in external
     * storage, scanned into the media store, and then sent to recognition.
     */
    private fun onCaptureImageResult(data: Intent?) {
        val bundle = data!!.extras
        val bitmap = bundle!!["data"] as Bitmap
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        val destination = File(Environment.getExternalStorageDirectory(), System.currentTimeMillis().toString() + ".jpg")
        val fo: FileOutputStream
        try {
            destination.createNewFile()
            fo = FileOutputStream(destination)
            fo.write(bytes.toByteArray())
            MediaScannerConnection.scanFile(
                this,
                arrayOf(destination.path),
                arrayOf("image/jpeg"),
                null
            )
            fo.close()
            val strimagepath = destination.path
            VerifyFaceFromImageNew(strimagepath, true)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // check camera and storage permissions
    private fun checkStoragePermission() {
        // Asks for camera, write and read storage together if any of them is denied; otherwise, or
        // below API 23, opens the picker at once.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED || checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_DENIED || checkSelfPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ), PERMISSION_CODE
                    )
                } else {
                    selectImage()
                }
            } else {
                selectImage()
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    /**
     * The result comes back to onActivityResult as REQUEST_CAMERA.
     */
    private fun cameraIntent() {
        hidekeyboard()
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    // to select image from device
    private fun selectImage() {
        val items = arrayOf<CharSequence>(
            getString(R.string.lbl_take_photo),
            getString(R.string.lbl_choose_from_library),
            getString(R.string.lbl_cancel)
        )
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.lbl_add_photo))
        builder.setItems(items) { dialog, item ->
            when {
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
        builder.show()
    }

    /**
     * Exchanges the Google id token for a Firebase credential and, once it succeeds, fills the
     * Google ids, model and the sign-up form. An account photo hides the password row, which makes
     * validation skip it, and starts the server check with that photo; without a photo the user is
     * asked for an image.
     */
    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        Log.e(TAG, "firebaseAuthWithGoogle():" + acct.id!!)
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        mAuth?.signInWithCredential(credential)
            ?.addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    try {
                        Log.e(TAG, "signInWithCredential: Success!$task")
                        logintype = ConstantData.KEY_USER_GPLUS
                        social_id = acct.id.toString()
                        email = acct.email.toString()
                        GoogleId = acct.id.toString()
                        GoogleEmailID = acct.email.toString()
                        name = acct.displayName.toString()
                        password = ""
                        model.social_id = acct.id.toString()
                        model.email = acct.email.toString()
                        model.name=acct.displayName.toString()
                        model.password = ""
                        model.logintype = ConstantData.KEY_USER_GPLUS

                        if (acct.displayName != null) {
                            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name).setText(acct.displayName.toString())
                        }

                        if (acct.email != null) {
                            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email).setText(acct.email.toString())
                        }
                        imagepath=""
                         if (acct.photoUrl != null && !TextUtils.isEmpty(acct.photoUrl.toString() )){
                             Log.e(TAG,"signInWithCredential acct.photoUrl "  + acct.photoUrl )

                             // Google account has a photo: hide the password fields
                             binding.linSignupCard.findViewById<LinearLayout>(R.id.ll_password).visibility = View.GONE
                             binding.linSignupCard.findViewById<View>(R.id.view_passsword).visibility = View.GONE
                             checkSocialLoginTemp(acct.email.toString(),acct.id.toString(),false,acct.photoUrl?.toString()!!)
                         } else{
                            checkImageValidation()
                        }

                    } catch (ex: Exception) {
                    }

                } else {
                    Log.w(TAG, "signInWithCredential: Failed!", task.exception)
                    Utils.showAlertMessage(applicationContext, "Authentication failed!")
                }
            }

    }

    /**
     * Signing out first means the account chooser appears again instead of reusing the last
     * account; the result arrives as REQUEST_CODE_SIGN_IN.
     */
    fun googlePlusLogin() {
        try {
            mGoogleSignInClient?.signOut()
            startActivityForResult(mGoogleSignInClient?.getSignInIntent(), REQUEST_CODE_SIGN_IN)
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    // initialize Google login
    fun initliazeGoogleLogin() {
        try {
            mGoogleSignInOptions= GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()

            mGoogleSignInClient= GoogleSignIn.getClient(this,mGoogleSignInOptions!!)
            mAuth= FirebaseAuth.getInstance()
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }

    /**
     * Asks the server about the social account by email, or by id when the email is empty, for the
     * provider in SocialTypeId. Any of the three success codes leads on to QuickBlox. An
     * unverified account restarts this screen. Anything else opens the sign-up card, unless the
     * login card is in front.
     */
    private fun checkSocialLogin(email: String, id: String){
        try {
            Log.d("FBLOGIN_JSON_RES","deviceToken is ${if (deviceToken.isNotEmpty()) "set" else "empty"} && device_type is $device_type")
            Utils.getInstance().showProgressDialog(context)
            val call = if(email.isNotEmpty()) apiCall.checkSocialRegisterWithEmail(deviceToken,
                device_type,email,SocialTypeId) else apiCall.checkSocialRegisterWithId(deviceToken,device_type,id,SocialTypeId)
            call.enqueue(object : Callback<LoginResponse> {
                override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>?) {
                    if (response != null){
                        Utils.getInstance().dismissDialog()
                        val successCode : String? = response.body()?.success
                        Log.d("FBLOGIN_JSON_RES","successCode is $successCode")
                        if (successCode!=null && (successCode==ConstantData.KEY_SUCCESS ||
                                    successCode==ConstantData.KEY_TWO_SUCCESS || successCode==ConstantData.KEY_ANY_SUCCESS)){
                            val details = response.body()?.details
                            fromSocialMedia  = true
                            connectToQuickBloxMainFun(details?.id!!,details)
                        }
                        else if (successCode!=null && successCode== ConstantData.VERFICATION_UNDONE){
                            restartSelfActivity()
                            finish()
                        }
                        else{
                            fromSocialMedia  = true
                            if (!isAninStart)
                                animateAndShowSignupScreen()
                        }
                    }
                }
                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    Log.d("FBLOGIN_JSON_RES","onFailure is ${t.message}")
                    Utils.getInstance().dismissDialog()
                }
            })
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    // Switches the screen from the login card to the sign-up card.
    private fun animateAndShowSignupScreen() {
        try {
            binding.alsIvBack.visibility = View.GONE
            binding.ivLogo.visibility = View.VISIBLE
            binding.ivEditPhoto.visibility = View.VISIBLE
            binding.linLoginCard.visibility = View.VISIBLE
            binding.linCheck.visibility = View.VISIBLE
            binding.linRelationText.visibility = View.GONE
            binding.diagonalLoginClick.visibility = View.VISIBLE
            binding.diagonalLogin.visibility = View.VISIBLE
            binding.linRelationShip.visibility = View.GONE
            binding.linSignup.relSignUp.visibility = View.VISIBLE
        } catch (e: Exception) {
        }

        // Sign-up is now the front card, so the swap listeners treat sign-up as already shown.
        isAninStart = true

        binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
        binding.tvSignup.setPaintFlags(8)
        binding.tvSignup.setTextColor(ContextCompat.getColor(context, R.color.color_login_select))
        binding.tvSignup.setText(getString(R.string.lbl_signup_link))
        binding.tvSignup.setTypeface(MuldexApplication.tfLatoBold)
        binding.tvLogin.setPaintFlags(64)
        binding.tvLogin.setText(getString(R.string.lbl_login_not_link))
        binding.tvLogin.setTextColor(ContextCompat.getColor(context, R.color.black2))
        binding.tvLogin.setTypeface(MuldexApplication.tfLatoRegular)
        binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.VISIBLE
        binding!!.linSignupCard.findViewById<LinearLayout>(R.id.lin_crate_account).visibility = View.GONE

        setPositionView(0)

        binding!!.ivLook.setImageResource(R.drawable.ic_logo)
        binding.ivLogo.visibility = View.VISIBLE
        binding.linRelationText.visibility = View.GONE
        selectPosition = 0
        // Discards any earlier photo, so a new one must be accepted before sign-up.
        imagepath = ""
        binding!!.tvSignup.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.color_login_select
            )
        )
        binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
        val htmlAsSpanned =
            Html.fromHtml("<u font color='#D03F3E'>" + resources.getString(R.string.lbl_sign_up) + "</u>")
        binding.tvSignup.setText(htmlAsSpanned, TextView.BufferType.SPANNABLE)
        binding.tvSignup.setTypeface(MuldexApplication.tfLatoBold)
        binding.tvLogin.setText(getString(R.string.lbl_login_not_link))
        binding.tvLogin.setTextColor(ContextCompat.getColor(context, R.color.black2))
        binding.tvLogin.setTypeface(MuldexApplication.tfLatoRegular)
        binding.linSignupCard.elevation = resources.getDimension(R.dimen.dim_15)
        binding.linLoginCard.elevation = resources.getDimension(R.dimen.dim_1)
        binding.linLoginCard.startAnimation(animZoomOut)
        binding.linSignupCard.startAnimation(animZoomIn)
        binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.VISIBLE
        binding.linSignupCard.findViewById<LinearLayout>(R.id.lin_crate_account).visibility = View.GONE
        binding.linSignup.tvForgot.visibility = View.GONE
        binding!!.linSignupCard.findViewById<View>(R.id.lin_signup).visibility = View.VISIBLE
        binding.linSignup.linName.visibility = View.VISIBLE
        binding.linSignup.viewName.visibility = View.VISIBLE
        // The password row is hidden for social sign-up, so checkSignUpValidation skips the
        // password rules.
        binding!!.linSignupCard.findViewById<LinearLayout>(R.id.ll_password).visibility = View.GONE
        binding!!.linSignupCard.findViewById<View>(R.id.view_passsword).visibility = View.GONE
        binding!!.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_mobile_number).setImeOptions(6)
        binding!!.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name).requestFocus()
    }

    /**
     * The result comes back to onActivityResult as IMAGE_PICK_CODE.
     */
    private fun pickImageFromGallery() {
        hidekeyboard()
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }

    /**
     * The complete and success listeners both store the token; a failed task leaves deviceToken
     * unchanged and is only logged.
     */
    fun getToken() {
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener<InstanceIdResult?> { task ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "getInstanceId failed", task.exception)
                    return@OnCompleteListener
                }

                // Get new Instance ID token
                deviceToken = task.result?.token.toString()

            })

        FirebaseInstanceId.getInstance().instanceId
            .addOnSuccessListener { instanceIdResult ->
                // Get new Instance ID token
                Log.w(TAG, "getInstanceId addOnSuccessListener")
                deviceToken = instanceIdResult.token

            }

        FirebaseInstanceId.getInstance().instanceId
            .addOnFailureListener { e ->
                Log.w(TAG, "getInstanceId addOnFailureListener " + e.message)
            }

    }

    /**
     * Replays the action chosen by typeLoign: 1 and 2 restart Google, 3 and 4 restart Facebook, 5
     * sends a forgot-password request in the stored language, 6 only asks for the location
     * permission, and 7 validates and runs the email check. -1 does nothing.
     */
    fun checkPermissionCredential() {
        if (typeLoign != -1) {
            if (typeLoign > 0) {
                if (typeLoign == 1) {
                    typeGmailLogin = 1
                    typeFbLogin = -1
                    googlePlusLogin()
                } else if (typeLoign == 2) {
                    typeGmailLogin = 0
                    typeFbLogin = -1
                    googlePlusLogin()
                } else if (typeLoign == 3) {
                    typeFbLogin = 0
                    typeGmailLogin = -1
                    loginFacebook()
                } else if (typeLoign == 4) {
                    typeFbLogin = 0
                    typeGmailLogin = -1
                    loginFacebook()
                } else if (typeLoign == 5) {
                    if (checkForgotValidation()) {
                        DisplayProgressDialog()
                        apiCall.forgotAPI(
                            binding.linLoginCard.findViewById<AppCompatEditText>(R.id.edt_email).text.toString(),
                            PreferenceHelper.getStringPreference(
                                this@LoginSignUpActivity,
                                ConstantData.KEY_LAN_ID
                            )
                        ).enqueue(object : Callback<BaseModel> {
                            override fun onResponse(
                                call: Call<BaseModel>,
                                response: Response<BaseModel>?
                            ) {
                                if (response != null) {
                                    hideDismissLoading()
                                    if (response.body()?.success != null && response.body()?.success.equals(
                                            ConstantData.KEY_SUCCESS
                                        )
                                    ) {
                                        response.body()?.message?.let { showToast(it) }
                                    } else response.body()?.message?.let { showToast(it) }
                                }
                            }

                            override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                                hideDismissLoading()
                            }
                        })
                    }
                } else if (typeLoign == 6) {
                    if (checkLoginValidation()) {
                        getLocationPermission()
                    }
                } else if (typeLoign == 7) {
                    if (checkSignUpValidation()) {
                        email =
                            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email).text.toString()
                                .trim()
                        logintype = ConstantData.KEY_USER_NORMAL
                        if (getLocationPermission()) {
                            checkEmailIdExistOrNotAPI()

                        }
                    }

                }
            }
        }
    }

    /**
     * Saves the chat URL and port only when both are present and non-empty.
     */
    private fun saveChatApiBaseUrl(list: Details?) {
        try {
            if (list?.chatURL != null && !TextUtils.isEmpty(list.chatURL)
                && list.chatPortNo != null && !TextUtils.isEmpty(list.chatPortNo)
            ) {
                PreferenceHelper.setStringPreference(
                    context,
                    ConstantData.KEY_CHAT_URL,
                    list.chatURL
                )
                PreferenceHelper.setStringPreference(
                    context,
                    ConstantData.KEY_CHAT_PORT_NO,
                    list.chatPortNo
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true when fine location is granted, or always below API 23. Otherwise it shows a
     * toast if a rationale is due, or else requests with REQUEST_LOCATION_PERMISSION, and returns
     * false so the caller stops and waits for the result. An exception also gives false.
     */
    private fun getLocationPermission(): Boolean {
        try {
            //        Run time permission

            if (Build.VERSION.SDK_INT >= 23) {
                val permissionsNeeded = java.util.ArrayList<String>()

                Log.d("getLocationPermission", "locPermission : " + locPermission.size)

                for (i in locPermission.indices) {
                    if (ContextCompat.checkSelfPermission(this, locPermission[i]) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionsNeeded.add(locPermission[i])
                    }
                }

                if (!permissionsNeeded.isEmpty()) {
                    val permissionLocal = arrayOf(ACCESS_FINE_LOCATION)
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            ACCESS_FINE_LOCATION
                        )
                    ) {
                        val mess = getString(R.string.lbl_deny_permission)
                        showToast(mess)
                    } else {
                        ActivityCompat.requestPermissions(
                            this,
                            permissionLocal,
                            REQUEST_LOCATION_PERMISSION
                        )
                    }
                    return false
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }

    /**
     * Same check, but requests with REQUEST_LOCATION_PERMISSION2 so the result resumes
     * registration rather than login, and it never shows a toast instead of requesting.
     */
    private fun getLocationPermissionToRegister(): Boolean {
        Log.e("tagImageLogin", "getLocationPermissionToRegister() called ")
        try {
            //        Run time permission

            if (Build.VERSION.SDK_INT >= 23) {
                val permissionsNeeded = java.util.ArrayList<String>()

                Log.d("getLocationPermission", "locPermission : " + locPermission.size)

                for (i in locPermission.indices) {
                    if (ContextCompat.checkSelfPermission(this, locPermission[i]) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionsNeeded.add(locPermission[i])
                    }
                }

                if (!permissionsNeeded.isEmpty()) {
                    val permissionLocal = arrayOf(ACCESS_FINE_LOCATION)
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            ACCESS_FINE_LOCATION
                        )
                    ) {
                        val mess = getString(R.string.lbl_deny_permission)
                        showToast(mess)
                    } else {
                        ActivityCompat.requestPermissions(
                            this,
                            permissionLocal,
                            REQUEST_LOCATION_PERMISSION2
                        )
                    }
                    return false
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }

    /**
     * If any of camera, write or read storage is missing, all three are requested under
     * PERMISSION_CODE and false is returned.
     */
    private fun getCameraGalleryPermission(): Boolean {
        try {
            //        Run time permission

            if (Build.VERSION.SDK_INT >= 23) {
                val permissionsNeeded = java.util.ArrayList<String>()

                Log.d("getLocationPermission", "locPermission : " + RWPermission.size)

                for (i in RWPermission.indices) {
                    if (ContextCompat.checkSelfPermission(this, RWPermission[i]) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionsNeeded.add(RWPermission[i])
                    }
                }

                if (!permissionsNeeded.isEmpty()) {
                    val permissionRW = arrayOf(
                        CAMERA, WRITE_EXTERNAL_STORAGE,
                        READ_EXTERNAL_STORAGE
                    )
                    ActivityCompat.requestPermissions(this, permissionRW, PERMISSION_CODE)


                    return false
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }

    /**
     * Same check with PERMISSION_CODE_SOCIAL, whose result downloads the pending social picture.
     */
    private fun getCameraGalleryPermissionSocial(): Boolean {
        try {
            //        Run time permission

            if (Build.VERSION.SDK_INT >= 23) {
                val permissionsNeeded = java.util.ArrayList<String>()

                Log.d("getLocationPermission", "locPermission : " + RWPermission.size)

                for (i in RWPermission.indices) {
                    if (ContextCompat.checkSelfPermission(this, RWPermission[i]) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionsNeeded.add(RWPermission[i])
                    }
                }

                if (!permissionsNeeded.isEmpty()) {
                    val permissionRW = arrayOf(
                        CAMERA, WRITE_EXTERNAL_STORAGE,
                        READ_EXTERNAL_STORAGE
                    )
                    ActivityCompat.requestPermissions(this, permissionRW, PERMISSION_CODE_SOCIAL)


                    return false
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }

    /**
     * Runs the action for typeLoign once location permission is held. 1 and 2 check a Google
     * account and 3 and 4 a Facebook one, each marking fromSocialMedia. 6 logs in with email and
     * password, and 7 runs the email check that opens the relationship step.
     */
    private fun locationForwardAction() {
        Log.d("FBLOGIN_JSON_RES", "typeLoign  is $typeLoign")
        when (typeLoign) {
            1 -> {
                fromSocialMedia = true
                model?.logintype = ConstantData.KEY_USER_GPLUS
                checkSocialLogin(email, social_id)
            }

            2 -> {
                fromSocialMedia = true
                model?.logintype = ConstantData.KEY_USER_GPLUS
                checkSocialLogin(email, social_id)
            }

            3 -> {
                model?.logintype = ConstantData.KEY_USER_FB
                fromSocialMedia = true
                checkSocialLogin(email, social_id)
            }

            4 -> {
                model?.logintype = ConstantData.KEY_USER_FB
                fromSocialMedia = true
                checkSocialLogin(email, social_id)
            }

            6 -> {
                try {
                    email =
                        binding.linLoginCard.findViewById<AppCompatEditText>(R.id.edt_email).text
                            .toString()
                    if (model != null) {
                        model?.logintype = ConstantData.KEY_USER_NORMAL
                    }
                    if (deviceToken != null) {
                        model!!.reg_id = deviceToken
                    }
                } catch (ex: Exception) {
                }

                if (Utils.isOnline(this)) {
                    Utils.getInstance().showProgressDialog(context)
                    apiCall.loginAPI(
                        deviceToken, device_type,
                        binding.linLoginCard.findViewById<AppCompatEditText>(R.id.edt_email).text.toString(),
                        binding.linLoginCard.findViewById<AppCompatEditText>(R.id.edt_password).text.toString(),
                        ""
                    ).enqueue(object : Callback<LoginResponse> {
                        override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>?) {
                            if (response != null) {
                                if (response.body() != null) {
                                    val success = response.body()?.success

                                    // A verified account, is_verified "1", goes on to QuickBlox.
                                    // An unverified one only shows the server message, and code 5
                                    // reveals the verify-email link.
                                    if (success != null && success == ConstantData.KEY_SUCCESS) {
                                        val details = response.body()?.details
                                        fromSocialMedia = false;
                                        if (details?.is_verified != null && !TextUtils.isEmpty(details.is_verified)) {
                                            if (details.is_verified == "1") {
                                                binding.linLoginCard.findViewById<TextView>(R.id.tv_verify_email).visibility =
                                                    View.GONE
                                                connectToQuickBloxMainFun(
                                                    details?.id!!,
                                                    details
                                                )
                                            } else {
                                                Utils.getInstance().dismissDialog()
                                                if (response.body()?.message != null && !TextUtils.isEmpty(
                                                        response.body()?.message
                                                    )
                                                ) {
                                                    showToast(response.body()?.message!!)
                                                }
                                            }
                                        }
                                    } else if (success != null && success == "5") {
                                        Utils.getInstance().dismissDialog()
                                        binding.linLoginCard.findViewById<TextView>(R.id.tv_verify_email).visibility =
                                            View.VISIBLE
                                        if (response.body()?.message != null && !TextUtils.isEmpty(
                                                response.body()?.message
                                            )
                                        ) {
                                            showToast(response.body()?.message!!)
                                        }
                                    } else {
                                        Utils.getInstance().dismissDialog()
                                        showToast(response.body()!!.message)
                                    }
                                } else {
                                    Utils.getInstance().dismissDialog()
                                }
                            } else {
                                Utils.getInstance().dismissDialog()
                            }
                        }

                        override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                            Utils.getInstance().dismissDialog()
                        }
                    })
                } else Utils.showAlertMessage(
                    this,
                    resources.getString(R.string.lbl_check_internet_connection)
                )
            }

            // Email sign-up continues through the email check, which opens the relationship step
            // on success.
            7 -> {
                fromSocialMedia = false;
                email =
                    binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email).text.toString()
                        .trim()

                logintype = ConstantData.KEY_USER_NORMAL
                checkEmailIdExistOrNotAPI()
            }
        }
    }

    /**
     * Dismisses the no-internet dialog once the network is back, and registers the connectivity
     * receiver.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Utils.getInstance().isInternetAvailable(this)) {
                Utils.getInstance().dismissInternetDialog()
            }
            registerNetworkBroadcastForNougat()
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Stops fused location updates so the callback does not outlive the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::mLocationCallback.isInitialized) {
            fusedLocationProviderClient?.removeLocationUpdates(mLocationCallback)
        }
        unRegisterNetworkBroadcast()
    }

    /**
     * Listens for CONNECTIVITY_ACTION, and a failed registration is ignored.
     */
    private fun registerNetworkBroadcastForNougat() {
        try {
            val f = IntentFilter()
            f.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            if (mNetworkReceiver != null) registerReceiver(mNetworkReceiver, f)
        } catch (ex: java.lang.Exception) {
        }
    }

    private fun unRegisterNetworkBroadcast() {
        try {
            if (mNetworkReceiver != null) unregisterReceiver(mNetworkReceiver)
        } catch (ex: java.lang.Exception) {
        }
    }

    /**
     * Shows the no-internet dialog when the connection drops and dismisses it when it returns,
     * unless the activity is finishing.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        if (!isFinishing) {
            if (!isConnected) {
                Utils.getInstance().showInternetAlertDialog(this)
            } else {
                Utils.getInstance().dismissInternetDialog()
            }
        }
    }

    // Ignores repeated clicks that arrive within one second of the first.
    fun View.setSafeOnClickListener(onClick: (View) -> Unit) {
        // throttleFirst passes the first click and drops any others within 1000 ms.
        RxView.clicks(this)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe(SafeClickConsumer<Any>(this, onClick))
    }

    /**
     * Keeps userId and list so the write and date settings screens can retry the connection from
     * onActivityResult.
     */
    private fun connectToQuickBloxMainFun(userId: String, list: Details?) {
        DisplayProgressDialog()
        this.userId = userId
        this.list = list
        connectToQuickBlox(userId, list)
    }

    /**
     * Uses the server user id as both the QuickBlox login and the external id, stores the profile
     * image in customData and uses the fixed password from ConstantData. Without details it only
     * closes the progress dialog.
     */
    private fun connectToQuickBlox(userId: String, list: Details?) {
        if (list != null) {
            val user = QBUser()
            user.login = userId
            user.externalId = userId
            user.customData = list.image
            user.fullName = list.name
            user.password = ConstantData.QB_USER_PASSWORD

            Log.e("tagQuickBlox", "userId $userId")
            Log.e("tagQuickBlox", "list.quickboxId ${list.quickboxId}")
            Log.e("tagQuickBlox", "list.name ${list.name}")

            signUp(user, SignUpQuickBloxCallback(this, user, userId, list))
        } else Utils.getInstance().dismissDialog()
    }

    /**
     * With automatic time on, it connects at once. Otherwise it asks the user to open the date
     * settings, and the REQUEST_ACTION_DATE_SETTINGS_PERMISSION result retries the connection.
     */
    fun setSettingsAutomaticDateTimeIfNeeded(userId: String, list: Details?) {
        if (isTimeAutomatic(this)) {
            connectToQuickBlox(userId, list)
        } else {
            hideDismissLoading()

            AlertDialog.Builder(context, R.style.CustomAlertDialog)
                .setTitle(getString(R.string.app_name)).setMessage(getString(R.string.str_alert_write_settings)).setCancelable(false)
                .setPositiveButton(getString(R.string.lbl_okay)) { dialogInterface, i ->
                    startActivityForResult(
                        Intent("android.settings.DATE_SETTINGS"),
                        REQUEST_ACTION_DATE_SETTINGS_PERMISSION
                    )
                }
                .setNegativeButton(getString(R.string.lbl_cancel)) { dialogInterface, i ->
                    hideDismissLoading()
                }.show().apply {
                    setCancelable(false)
                }
        }
    }

    /**
     * Reads the global setting from API 17 and the system one before that; an unset value counts
     * as 0, meaning not automatic.
     */
    fun isTimeAutomatic(mContext: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Settings.Global.getInt(mContext.contentResolver, Settings.Global.AUTO_TIME, 0) == 1
        } else {
            Settings.System.getInt(mContext.contentResolver, Settings.System.AUTO_TIME, 0) == 1
        }
    }

    /** Requests access to write settings when it has not been granted yet. */
    private fun checkSystemWritePermission(userId: String, list: Details?): Boolean {
        var retVal = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            retVal = Settings.System.canWrite(this)
            Log.d(TAG, "Can Write Settings: $retVal")
            if (retVal) {
                setSettingsAutomaticDateTimeIfNeeded(userId, list)
            } else {

                AlertDialog.Builder(context, R.style.CustomAlertDialog)
                    .setTitle(getString(R.string.app_name)).setMessage(getString(R.string.str_alert_write_settings)).setCancelable(false)
                    .setPositiveButton(getString(R.string.lbl_okay)) { dialogInterface, i ->
                        openAndroidPermissionsMenu()
                    }
                    .setNegativeButton(getString(R.string.lbl_cancel)) { dialogInterface, i ->
                        hideDismissLoading()
                    }.show().apply {
                        setCancelable(false)
                    }
        }
    }
        return retVal
}

/**
 * Opens the write-settings screen for this package; the result retries the QuickBlox connection.
 */
private fun openAndroidPermissionsMenu() {
    val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
    intent.data = Uri.parse("package:" + applicationContext.packageName)
    startActivityForResult(intent, REQUEST_WRITE_SETTINGS_PERMISSION)
}

    /**
     * Flags the language change on the application and starts the splash screen in a new task
     * stack.
     */
    private fun restartApp() {
        try {
            hideDismissLoading()
        } catch (ignored: Exception) {
        }

        try {
            MuldexApplication.getInstance()?.isChangeLanguage = true

            TaskStackBuilder.create(this)
                .addNextIntent(
                    Intent(
                        this,
                        SplashActivity::class.java
                    )
                )
                .startActivities()

        } catch (ignored: Exception) {
        }
    }

    /**
     * Saves the QuickBlox user, the chat address and the profile fields, setting language id "1"
     * with code "en" when no language is stored yet. It then updates the QuickBlox profile, resets
     * the app flags, subscribes to push notifications and opens MainActivity. Everything is
     * written before the redirect so MainActivity can read it.
     */
    fun savePrefAndRedirect(userId: String?, list: Details?, result: QBUser?) {
        try {

            if (result != null) {
                PreferenceHelper.setBooleanPreference(this, ConstantData.KEY_SAVE_QB_USER, true)
                PreferenceHelper.saveQbUser(this, result)
            } else
                PreferenceHelper.setBooleanPreference(this, ConstantData.KEY_SAVE_QB_USER, false)

            saveChatApiBaseUrl(list)

            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_ID,
                list?.id
            )

            if (PreferenceHelper.getStringPreference(
                    this,
                    ConstantData.KEY_LAN_ID
                ) == null || PreferenceHelper.getStringPreference(
                    this,
                    ConstantData.KEY_LAN_ID
                )!!.length <= 0
            ) {
                PreferenceHelper.setStringPreference(this, ConstantData.KEY_LAN_ID, "1")
                PreferenceHelper.setStringPreference(this, ConstantData.KEY_LAN_CODE, "en")

                try {
                    Lingver.init(application, PreferenceHelper.getStringPreference(this,ConstantData.KEY_LAN_CODE)!!)
                } catch (ignore: Exception) {
                }
                Lingver.getInstance().setLocale(
                    applicationContext,
                    PreferenceHelper.getStringPreference(
                        this,
                        ConstantData.KEY_LAN_CODE
                    )!!
                )
            }

            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_NAME,
                list?.name.toString().trim()
            )
            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_QB_USER_PASS,
                ConstantData.QB_USER_PASSWORD
            )
            PreferenceHelper.setBooleanPreference(
                this,
                ConstantData.KEY_FROM_SOCIAL_MEDIA,
                fromSocialMedia!!
            )
            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_EMAIL,
                list?.email
            )

            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_USER_TYPE,
                list?.userType
            )

            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_PHONE_NO,
                list?.phone
            )
            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_SOCIAL_ID,
                list?.socialId
            )
            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_IMG_PATH,
                list?.image
            )
            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_PARTNER_AGE_GROUP,
                list?.partnerAgeGroup
            )
            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_LOCATION,
                list?.location.toString().trim()
            )
            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_PREF_LOGIN_TYPE,
                list?.loginType.toString().trim()
            )

            PreferenceHelper.setStringPreference(
                this,
                ConstantData.KEY_STREAM,
                list?.features?.streaming.toString().trim()
            )

            try {
                // A missing image throws into the empty catch, which skips only the profile
                // update.
                QBUtils.updateCurrentUserProfile(this, list?.image ?: throw NullPointerException())
            } catch (ignored: Exception) {
            }

            PreferenceHelper.setBooleanPreference(
                this@LoginSignUpActivity,
                ConstantData.KEY_PREF_BACK_RESTORE,
                true
            )

            MuldexApplication.getInstance()?.isRefreshStory = false

            ConstantData.isRosterCreate = false

            MuldexApplication.getInstance()?.isFromCamera = false

            ConstantData.isStopBroadcaster = false

            //Subscribe to push notifications
            subscribeToPushNotifications(this, userId!!)

            redirectToMainActivity()

        } catch (ignore: Exception) {
        }
    }

    /**
     * Starts MainActivity in a new task with the old one cleared, and finishAffinity closes this
     * task's activities.
     */
    private fun redirectToMainActivity() {
        hidekeyboard()
        val intent = Intent(this, MainActivity::class.java)
            .putExtra("isRefresh", false)
            .putExtra("FromPref", "")
            .putExtra("strCamera", false)

        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finishAffinity()
    }

    //Scales the value down by powers of 1000 and formats it with one decimal
    fun humanReadableByteCountSI(bytes: Long): String {
        if (-1000 < bytes && bytes < 1000) {
            return "$bytes"
        }

        val ci = StringCharacterIterator("kMGTPE")

        var b = bytes
        while (b <= -999950 || b >= 999950) {
            b /= 1000
            ci.next()
        }

        return String.format(
            "%.1f",
            b / 1000.0
        )

    }

    /**
     * Sends an empty phone number and shows the server message on any answer that is not a
     * success.
     */
    private fun checkMobileNoExistOrNotAPI() {
        try {
            Utils.getInstance().showProgressDialog(context)
            val call: Call<BaseModel>
            call = apiCall.checkPhoneExistOrNot("")
            call.enqueue(object : Callback<BaseModel> {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>?) {
                    if (response != null) {
                        Utils.getInstance().dismissDialog()
                        if (response.body()?.success == null || response.body()?.success?.equals(
                                ConstantData.KEY_SUCCESS
                            ) == false
                        ) {
                            Utils.showAlertMessage(context, response.body()!!.message)
                        }
                    }
                }

                override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                    Utils.getInstance().dismissDialog()
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* ### Register */
    private fun RegistrationAPICall() {
        try {
            if (isFinishing) {
                return
            }

            if (model != null && (model.latitude == null || model.longitude == null || model.latitude != null && TextUtils.isEmpty(
                    model.latitude
                ) || model.longitude != null && TextUtils.isEmpty(
                    model.longitude
                ))
            ) {
                if (!isLocationEnabled()) {
                    locationRequest(REQUEST_CHECK_SETTINGS_PERMISSION)
                } else {
                    GettingLocation().execute()
                }
            } else {
                var isSocialEmailAvailable = false
                Utils.getInstance().showProgressDialog(context)
                var part: MultipartBody.Part? = null
                // A file part is attached only when model.image names an existing local file;
                // otherwise the value is sent only as imageurl.
                if (model.image != null && !TextUtils.isEmpty(model.image)) {
                    val file = File(model.image)
                    val requestFile =
                        RequestBody.create(
                            "multipart/form-data".toMediaTypeOrNull(),
                            file
                        )

                    if (file.exists()) {
                        part = MultipartBody.Part.createFormData(
                            "image", file.name,
                            requestFile
                        )
                    }
                }
                val map = HashMap<String, RequestBody>()


                if (model.image != null && !TextUtils.isEmpty(model.image))
                    map["imageurl"] = Utils.createPartFromString(model.image)


                map["name"] =
                    Utils.createPartFromString(model.name)
                map["email"] =
                    Utils.createPartFromString(model.email)
                map["password"] =
                    Utils.createPartFromString(model.password)
                map["relationshipType"] =
                    Utils.createPartFromString(model.relationshipType)
                map["gender"] =
                    Utils.createPartFromString(model.gender)
                map["height"] =
                    Utils.createPartFromString(model.height)
                map["bodyType"] =
                    Utils.createPartFromString(model.bodyType)
                map["age"] =
                    Utils.createPartFromString(model.age)
                map["sexuality"] =
                    Utils.createPartFromString(model.sexuality)
                map["phone"] =
                    Utils.createPartFromString("")
                map["lookingGender"] =
                    Utils.createPartFromString(model.lookingGender)
                map["lookingConnection"] =
                    Utils.createPartFromString(model.lookingConnection)
                map["partnerAgeGroup"] =
                    Utils.createPartFromString(model.partnerAgeGroup)
                map["latitude"] =
                    Utils.createPartFromString(model.latitude)
                map["longitude"] =
                    Utils.createPartFromString(model.longitude)
                map["location"] =
                    Utils.createPartFromString(model.location)

                map["device_type"] =
                    Utils.createPartFromString(model.device_type)
                map["reg_id"] =
                    Utils.createPartFromString(model.reg_id)
                map["logintype"] =
                    Utils.createPartFromString(model.logintype)
                map["created"] =
                    Utils.createPartFromString(model.created)
                map["AppleId"] =
                    Utils.createPartFromString("")



                // Without a stored language, English defaults are saved and applied before the
                // LanguageId and lan_id fields are read.
                if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID) == null || PreferenceHelper.getStringPreference(
                        this,
                        ConstantData.KEY_LAN_ID
                    )!!.length <= 0
                ) {
                    // Set Default LanguageId - English
                    PreferenceHelper.setStringPreference(this, ConstantData.KEY_LAN_ID, "1")
                    PreferenceHelper.setStringPreference(this, ConstantData.KEY_LAN_CODE, "en")
                    try {
                        Lingver.init(
                            this.application,
                            PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_CODE)!!
                        )
                    } catch (e: Exception) {
                    }
                    Lingver.getInstance()
                        .setLocale(
                            applicationContext,
                            PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_CODE)!!
                        )
                }

                map["LanguageId"] = Utils.createPartFromString(
                    PreferenceHelper.getStringPreference(
                        this,
                        ConstantData.KEY_LAN_ID
                    )
                )
                map["lan_id"] = Utils.createPartFromString(
                    PreferenceHelper.getStringPreference(
                        this,
                        ConstantData.KEY_LAN_ID
                    )
                )

                // SocialTypeId 1 sends the Facebook id as social_id and FaceBookId. Any other
                // social value is treated as Google, with an empty social_id, and the account
                // email goes as IsSocialEmailAvailable. -1 sends every social field empty.
                if (SocialTypeId != -1) {
                    isSocialEmailAvailable = true
                    if (SocialTypeId == 1) {
                        map["social_id"] =
                            Utils.createPartFromString(FaceBookId)
                        map["FaceBookId"] =
                            Utils.createPartFromString(FaceBookId)
                        map["IsSocialEmailAvailable"] =
                            Utils.createPartFromString(FaceBookEmailID)
                        map["SocialTypeId"] =
                            Utils.createPartFromString(SocialTypeId.toString())
                    } else {
                        map["social_id"] = Utils.createPartFromString("")
                        map["GoogleId"] =
                            Utils.createPartFromString(GoogleId)
                        map["IsSocialEmailAvailable"] =
                            Utils.createPartFromString(GoogleEmailID)
                        map["SocialTypeId"] =
                            Utils.createPartFromString(SocialTypeId.toString())
                    }
                } else {
                    isSocialEmailAvailable = false
                    map["social_id"] = Utils.createPartFromString("")
                    map["GoogleId"] = Utils.createPartFromString("")
                    map["FaceBookId"] = Utils.createPartFromString("")
                    map["SocialTypeId"] =
                        Utils.createPartFromString("")
                    map["IsSocialEmailAvailable"] =
                        Utils.createPartFromString("")
                }

                var call: Call<LoginResponse>? = null
                if (part != null) {
                    call = apiCall.RegisterAPI(map, part)
                } else {
                    call = apiCall.RegisterAPI(map)
                }
                call!!.enqueue(object : Callback<LoginResponse?> {
                    override fun onResponse(
                        call: Call<LoginResponse?>,
                        response: Response<LoginResponse?>
                    ) {
                        if (isFinishing) return
                        if (response == null) return
                        // toString turns a missing body into the text "null", which matches no
                        // success code.
                        val successCode = response.body()?.success.toString()
                        Utils.getInstance().dismissDialog()
                        if (isSocialEmailAvailable) {
                            // && binds tighter than ||, so this reads: a KEY_SUCCESS code, or a
                            // KEY_TWO_SUCCESS code, or a KEY_ANY_SUCCESS code.
                            if (successCode != null && successCode == ConstantData.KEY_SUCCESS || successCode == ConstantData.KEY_TWO_SUCCESS || successCode == ConstantData.KEY_ANY_SUCCESS) {
                                val mUserData = response.body()?.details
                                var userId = mUserData?.id
                                if (userId == null) {
                                    throw NullPointerException()
                                }
                                connectToQuickBloxMainFun(userId, mUserData)
                            } else if (successCode != null && successCode == ConstantData.VERFICATION_UNDONE) {
                                if (response.body()
                                        ?.message != null && !TextUtils.isEmpty(response.body()?.message)
                                ) {
                                    showToast(response.body()?.message.toString())
                                }

                                //Redirecting intent.
                                restartSelfActivity()
                                finish()
                            } else {
                                if (response.body()
                                        ?.message != null && !TextUtils.isEmpty(response.body()?.message)
                                ) {
                                    showToast(response.body()?.message.toString())
                                }
                            }
                        } else {
                            // An email registration ends on the server message and a fresh copy of
                            // this screen rather than a login.
                            if (successCode != null && successCode == ConstantData.KEY_SUCCESS) {
                                if (response.body()
                                        ?.message != null && !TextUtils.isEmpty(response.body()?.message)
                                ) {
                                    showToast(response.body()?.message.toString())
                                }
                                restartSelfActivity()
                                finish()
                            } else {
                                if (response.body()
                                        ?.message != null && !TextUtils.isEmpty(response.body()?.message)
                                ) {
                                    showToast(response.body()?.message.toString())
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                        if (isFinishing) return
                        t.printStackTrace()
                        Log.e("onFailure", "" + Unit)
                        Utils.getInstance().dismissDialog()
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * setFlags replaces earlier flags and addFlags combines them, so the final intent carries
     * NEW_TASK, CLEAR_TASK, CLEAR_TOP, SINGLE_TOP and REORDER_TO_FRONT. The transition is shown
     * without animation.
     */
    private fun restartSelfActivity() {
        try {
            val i =
                Intent(this, LoginSignUpActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(i)
            overridePendingTransition(0, 0)
        } catch (e: Exception) {
        }
    }

    /* ### Check Social Login If exists on Server or not */
    fun checkSocialLoginTemp(
        email: String,
        referral_code: String,
        fromFacebook: Boolean,
        googlePhotoUrl: String
    ) {
        // Clears any pending picture address from an earlier attempt before the new check.
        downloadImagePathSocial = ""
        try {
            if (isFinishing) {
                return
            }
            Utils.getInstance().showProgressDialog(context)
            var call: Call<LoginResponse>? = null
            if (email.isNotEmpty()) {
                call = apiCall.checkSocialRegisterWithEmail(
                    deviceToken,
                    device_type,
                    email,
                    SocialTypeId
                )
            } else {
                call = apiCall.checkSocialRegisterWithId(
                    deviceToken,
                    device_type,
                    referral_code,
                    SocialTypeId
                )
            }
            call!!.enqueue(object : Callback<LoginResponse?> {
                override fun onResponse(
                    call: Call<LoginResponse?>,
                    response: Response<LoginResponse?>
                ) {
                    if (isFinishing) return
                    if (response == null) return
                    Utils.getInstance().dismissDialog()
                    val successCode = response?.body()?.success
                    Log.d("FBLOGIN_JSON_RES", "successCode is " + successCode)
                    // Any of the three success codes means the account exists, so the flow goes
                    // straight to QuickBlox; a missing id throws and the outer catch stops the
                    // flow.
                    if (successCode != null && successCode == ConstantData.KEY_SUCCESS || successCode == ConstantData.KEY_TWO_SUCCESS || successCode == ConstantData.KEY_ANY_SUCCESS) {
                        val mUserData = response.body()?.details
                        fromSocialMedia = true
                        var userId = mUserData?.id
                        if (userId == null) {
                            throw NullPointerException()
                        }
                        connectToQuickBloxMainFun(userId, mUserData)
                    } else {
                        // An unknown account shows the sign-up card, then tries to use the
                        // provider's profile picture as the sign-up photo before continuing.
                        redirectToSignUpDiagonal()
                        if (fromFacebook) {
                            // Facebook
                            downloadImagePathSocial =
                                "https://graph.facebook.com/" + social_id + "/picture?width=500&height=500"
                            Log.d(
                                "FBLOGIN_JSON_RES",
                                "downloadImagePathSocial is " + downloadImagePathSocial
                            )
                            // Without storage permission, the request goes out and the
                            // PERMISSION_CODE_SOCIAL result downloads downloadImagePathSocial and
                            // continues the login, which is why the address stays in a field.
                            if (getCameraGalleryPermissionSocial()) {
                                DownloadImageAndSetImagePath().execute(downloadImagePathSocial)
                                if (getLocationPermission()) {
                                    locationForwardAction()
                                }
                            }
                        } else {
                            // Google
                            downloadImagePathSocial = googlePhotoUrl
                            // Google addresses ending in photo, photo., photo.jpg, photo.jpeg or
                            // photo.png are not downloaded; the user is asked to pick an image
                            // instead.
                            if (downloadImagePathSocial.endsWith("photo") || downloadImagePathSocial.endsWith(
                                    "photo."
                                ) || downloadImagePathSocial.endsWith("photo.jpg") || downloadImagePathSocial.endsWith(
                                    "photo.jpeg"
                                ) || downloadImagePathSocial.endsWith(
                                    "photo.png"
                                )
                            ) {
                                downloadImagePathSocial = ""
                                imagepath = ""
                                checkImageValidation()
                            } else {
                                if (getCameraGalleryPermissionSocial()) {
                                    DownloadImageAndSetImagePath().execute(
                                        downloadImagePathSocial
                                    )
                                    if (getLocationPermission()) {
                                        locationForwardAction()
                                    }
                                }
                            }
                        }
                    }
                }

                override fun onFailure(call: Call<LoginResponse?>, t: Throwable) {
                    if (isFinishing) return
                    Log.d("FBLOGIN_JSON_RES", "onFailure is " + t.message)
                    Utils.getInstance().dismissDialog()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Brings the sign-up card to the front unless it is already raised.
    private fun redirectToSignUpDiagonal() {
        try{
            // Elevation marks the front card: only a sign-up card not already raised to dim_15 is
            // swapped in, and the password row becomes visible again.
            if(binding.linSignupCard.elevation != resources.getDimension(R.dimen.dim_15)){
                binding.linSignupCard.findViewById<LinearLayout>(R.id.ll_password).visibility = View.VISIBLE
                binding.linSignupCard.findViewById<View>(R.id.view_passsword).visibility = View.VISIBLE
                isAninStart = true
                binding.tvSignup.setTextColor(ContextCompat.getColor(context, R.color.color_login_select))
                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
                val mString = "<u font color='#D03F3E'>" + resources.getString(R.string.lbl_sign_up) + "</u>"
                binding.tvSignup.setText(Html.fromHtml(mString), TextView.BufferType.SPANNABLE)
                binding.tvSignup.typeface = MuldexApplication.tfLatoBold
                binding.tvLogin.setText(getString(R.string.lbl_login_not_link))
                binding.tvLogin.setTextColor(ContextCompat.getColor(context, R.color.black2))
                binding.tvLogin.typeface = MuldexApplication.tfLatoRegular
                binding.linSignupCard.elevation = resources.getDimension(R.dimen.dim_15)
                binding.linLoginCard.elevation = resources.getDimension(R.dimen.dim_1)
                binding.linLoginCard.startAnimation(animZoomOut)
                binding.linSignupCard.startAnimation(animZoomIn)
                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.VISIBLE

                binding.linSignupCard.findViewById<LinearLayout>(R.id.lin_crate_account).visibility = View.GONE

                binding.linSignup.tvForgot.visibility =View.GONE
                binding.linSignupCard.findViewById<View>(R.id.lin_signup).visibility = View.VISIBLE
                binding.linLogin.visibility = View.GONE
                binding.linSignup.linName.visibility = View.VISIBLE
                binding.linSignup.viewName.visibility = View.VISIBLE
                binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name).requestFocus()
            }
        }catch (e:Exception){
        }
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        
    }

    override fun onProviderDisabled(provider: String?) {
        
    }

    override fun onProviderEnabled(provider: String?) {
        
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        

    }

    protected fun startLocationUpdates() {
        
    }

    /**
     * Downloads a social profile picture in the background, saves it through Utils.saveImage and
     * sends the saved file to face recognition. An empty result clears imagepath and asks for an
     * image.
     */
    inner class DownloadImageAndSetImagePath: AsyncTask<String, Void, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
            if(!this@LoginSignUpActivity.isFinishing)
                DisplayProgressDialog()
        }

        override fun doInBackground(vararg urls: String?): String {
            var mBackgroundImagePath = ""
            try{
                if(!this@LoginSignUpActivity.isFinishing){
                    var  mBackgroundImageURL = urls[0]
                    if(mBackgroundImageURL != null && !TextUtils.isEmpty(mBackgroundImageURL)) {
                        val url: URL = URL(mBackgroundImageURL)
                        val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
                        connection.doInput = true
                        connection.connect()
                        val input: InputStream = connection.getInputStream()
                        // A stream that is not an image decodes to null, and a null from saveImage
                        // keeps the empty path.
                        val myBitmap = BitmapFactory.decodeStream(input)
                        mBackgroundImagePath =   Utils.saveImage(context, myBitmap) ?: mBackgroundImagePath
                        return mBackgroundImagePath
                    }
                }
            }catch (e:Exception){
            }
            return mBackgroundImagePath
        }

        override fun onPostExecute(strImagePath: String?) {
            super.onPostExecute(strImagePath)
            try{
                if(!this@LoginSignUpActivity.isFinishing){
                    hideDismissLoading()
                    if(strImagePath != null && !TextUtils.isEmpty(strImagePath)) {
                        Log.e("tagFaceDetector","compressed image file "+strImagePath)
                        VerifyFaceFromImageNew(strImagePath,true)
                    }else{
                        imagepath = ""
                        checkImageValidation()
                    }
                }
            }catch (e:Exception){
                Log.e("tagFaceDetector","FaceDetector e.message "+e.message)
            }
        }
    }

    /**
     * Passes a message through the background step and shows it on the main thread; a null or
     * empty message shows nothing.
     */
    inner class ShowToastMessage: AsyncTask<String, Void, String>()  {
        override fun onPreExecute() {
            super.onPreExecute()
            Log.e("tagFaceDetector","ShowToastMessage onPreExecute ")
        }

        override fun doInBackground(vararg params: String?): String? {
            try{
                Log.e("tagFaceDetector","ShowToastMessage doInBackground "+params[0])
                return params[0]
            }catch (e:Exception){
                return ""
            }
        }

        override fun onPostExecute(mMessage: String?) {
            super.onPostExecute(mMessage)
            try{
                Log.e("tagFaceDetector","ShowToastMessage mMessage "+mMessage)
                if(mMessage != null  && !TextUtils.isEmpty(mMessage)) {
                    showToast(mMessage)
                }
            }catch (e:Exception){
                Log.e("tagFaceDetector","FaceDetector e.message "+e.message)
            }
        }
    }

    /**
     * Shows a full-screen, non-cancelable progress dialog while it fills missing coordinates, then
     * starts registration if either location permission is held.
     */
    inner class GettingLocation: AsyncTask<String, Void, String>()  {
        var prograss: AlertDialog? = null
        override fun onPreExecute() {
            if(!this@LoginSignUpActivity.isFinishing){
                super.onPreExecute()
                var progressBar: AlertDialog.Builder? =  null
                // The dialog is inflated from the progress layout and pinned to the top at full
                // width and height.
                progressBar =  AlertDialog.Builder(context, R.style.CustomDialog)
                var inflater = LayoutInflater.from(context)
                var view = inflater.inflate(R.layout.prograss_bar_dialog, null)
                progressBar.setView(view)
                progressBar.setTitle("").setMessage("").setCancelable(false)
                prograss?.dismiss()
                prograss = progressBar.create()
                val window: Window? = prograss?.window
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                prograss?.window!!.setGravity(Gravity.TOP)
                prograss?.setCancelable(false)
                prograss?.show()
                prograss?.setOnShowListener(DialogShowListener(Ref.ObjectRef<AlertDialog?>().also { it.element = prograss }))
            }
        }

        override fun doInBackground(vararg params: String?): String {
            var mMessage = ""
            try{
                if(!this@LoginSignUpActivity.isFinishing){
                    var isNeedToGetLocationAgain = false
                    // Same missing-coordinate rule as elsewhere: null or empty latitude or
                    // longitude.
                    if(model != null && (model?.latitude == null || (model?.longitude == null ||
                                (model?.latitude  != null && TextUtils.isEmpty(model?.latitude)) || (model?.longitude  != null && TextUtils.isEmpty(model?.longitude))))) {
                        isNeedToGetLocationAgain = true
                    }
                    if(isNeedToGetLocationAgain){
                        val mLocationManager : LocationManager =  getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        val mCriteria = Criteria()

                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return ""
                        }
                        // Tries the best provider's last known fix first; any exception ends the
                        // work with an empty result.
                        val mBestProvider = mLocationManager.getBestProvider(mCriteria, false)
                        val mLocation : Location? = mLocationManager.getLastKnownLocation(mBestProvider)
                        if(mLocation != null){
                            this@LoginSignUpActivity.mLocation = mLocation
                            model?.latitude = mLocation.latitude.toString()
                            model?.longitude = mLocation.longitude.toString()
                            return ""
                        }else{
                            // Keeps requesting the location until the model holds both coordinates.
                            do {
                                lastLocation()
                                Log.e("tagImageLogin", "GettingLocation doInBackground lastLocation() called ")
                            } while(model != null && (model?.latitude == null || (model?.longitude == null ||
                                        (model?.latitude  != null && TextUtils.isEmpty(model?.latitude)) || (model?.longitude  != null && TextUtils.isEmpty(model?.longitude)))))
                        }
                    }
                }
            }catch (e:Exception){
            }
            return mMessage
        }

        /**
         * Runs RegistrationAPICall, which checks the coordinates again and can start another
         * GettingLocation if they are still missing.
         */
        override fun onPostExecute(strImagePath: String?) {
            prograss?.dismiss()
            if(!this@LoginSignUpActivity.isFinishing){
                Log.e("tagImageLogin", "GettingLocation onPostExecute called ** 55 ")
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showToast(getString(R.string.lbl_deny_permission))
                }else{
                    RegistrationAPICall()
                }
            }
        }
    }
}
