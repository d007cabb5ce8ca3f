package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.text.InputFilter
import android.text.Spanned
import android.view.animation.Animation
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.ActivityLoginSignupNewBinding
import com.etebarian.meowbottomnavigaion.model.Details
import com.etebarian.meowbottomnavigaion.model.requestmodel.RegisterRequestModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.facebook.CallbackManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.firebase.auth.FirebaseAuth
import java.util.Calendar

@Suppress("DEPRECATION", "UNUSED_VARIABLE")
class LoginSignUpActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ConnectivityReceiver.ConnectivityReceiverListener {

    // fb
    var callbackManager: CallbackManager? = null

    // google
    private var mGoogleApiClient: GoogleApiClient? = null
    private var locationManager: LocationManager? = null
    private var mLocationRequest: LocationRequest? = null
    /**
     * 20 * 1000 is computed as an Int and then widened, giving 20,000 ms, a 20 second interval.
     */
    private val UPDATE_INTERVAL = (20 * 1000).toLong()
    /**
     * 2,000 ms, a 2 second interval, a tenth of UPDATE_INTERVAL.
     */
    private val FASTEST_INTERVAL: Long = 2000
    private var mMessageTemp: String = ""
    private var deviceToken: String = ""

    private var selectPosition: Int = 0
    private var startAge: Int = 0
    private var endAge: Int = 0
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    /**
     * -1 is the starting value for each of these three, before any login type is set.
     */
    private var typeLoign: Int = -1
    private var typeFbLogin: Int = -1
    private var typeGmailLogin: Int = -1

    private lateinit var binding: ActivityLoginSignupNewBinding
    private var logintype = ""
    private var social_id = ""
    private var isLoginButtonClicked: Boolean = false

    private var model = RegisterRequestModel()
    private lateinit var apiCall: ApiCall

    private var mMonth: Int = 0
    private var mYear: Int = 0
    private var mDay: Int = 0


    private var location: Location? = null

    //SettingsApi Related Constants
    private var REQUEST_CHECK_SETTINGS = 0x1
    private var REQUEST_CHECK_SETTINGS_PERMISSION = 0x2
    private var REQUEST_WRITE_SETTINGS_PERMISSION = 0x3
    private var REQUEST_ACTION_DATE_SETTINGS_PERMISSION = 0x4
    private var isAninStart = true
    private var email: String = ""

    companion object {

        /**
         * Values are spread over 1000 to 1007 so each pick, camera or permission result maps to
         * exactly one request.
         */
        private const val IMAGE_PICK_CODE = 1000
        private const val REQUEST_CAMERA = 1002
        private const val PERMISSION_CODE = 1001
        private const val PERMISSION_CODE_SOCIAL = 1007
        private const val REQUEST_LOCATION_PERMISSION = 1003
        private const val REQUEST_LOCATION_PERMISSION2 = 1004

    }

    private lateinit var retrofitAPI: RetrofitAPI
    /**
     * Fully qualified because this is the Play services listener type, which shares its simple
     * name with the android.location.LocationListener this class implements.
     */
    private var listener: com.google.android.gms.location.LocationListener? = null

    private var mAuth: FirebaseAuth? = null
    private var mGoogleSignInClient: GoogleSignInClient? = null
    private var mGoogleSignInOptions: GoogleSignInOptions? = null
    private var username = ""
    private var password = ""
    private var imagepath = ""
    private var downloadImagePathSocial: String = ""
    /**
     * Nullable, so a check must compare against true rather than read it as a plain Boolean.
     */
    private var fromSocialMedia: Boolean? = false
    private var list: Details? = null
    private var mLocationCallback: LocationCallback? = null
    private var userId: String? = null
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var mLocationManager: LocationManager? = null


    private lateinit var animZoomIn: Animation
    private lateinit var animZoomOut: Animation
    private var animZoomFromLeft: Animation? = null
    private var animZoomLeft: Animation? = null
    private lateinit var animZoomFromRight: Animation
    private var animZoomRight: Animation? = null


    /**
     * 18 and 90 are the starting lower and upper age values.
     */
    private var initial_Age: Int = 18
    private var maxAge = 90
    private var birthDate: String = ""
    private var userChoosenTask: String? = null


    /**
     * Created with the activity, so it holds the time and default time zone at construction until
     * changed.
     */
    var cal = Calendar.getInstance()
    var listGenderNormal = arrayOf<String>()
    var listGender = arrayOf<String>()
    var listSexuality = arrayOf<String>()
    var listHeight = arrayOf<String>()
    var listBodyType = arrayOf<String>()
    var listStartAge = arrayOf<String>()
    var listEndAge = arrayOf<String>()
    var listConnection = arrayOf<String>()

    private val TAG = "ChatMainActivity"

    //Regsitration Vaiables
    private var regName = ""
    private var regEmail = ""
    private var regPassword = ""
    private var regRelationShip = ""
    private var regGender = ""
    private var regAge = ""
    private var regSexual = ""
    private var regPhone = ""
    private var regLookGender = ""
    private var regLookConnection = ""
    private var regAgeGroup = ""
    private var regLatitude = ""
    private var regLongitude = ""
    private var regLocation = ""
    private var device_type = "Android"
    private var created = ""
    private var height = ""
    private var bodytype = ""

    //Facebook variables
    private var id_2 = ""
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
     */
    private var SocialTypeId = -1
    private var GoogleId = ""
    private var GoogleEmailID = ""
    private var FaceBookId = ""
    private var FaceBookEmailID = ""


    //Filter
    private var filter: InputFilter = object : InputFilter {
        // Returning null keeps the typed input unchanged
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            return null
        }
    }

    /**
     * Reading this before a location is assigned throws UninitializedPropertyAccessException; the
     * nullable location field has no such risk.
     */
    lateinit var mLocation: Location

    protected var mNetworkReceiver: BroadcastReceiver? = null


}
