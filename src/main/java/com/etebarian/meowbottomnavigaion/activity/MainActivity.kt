package com.etebarian.meowbottomnavigaion.activity

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.text.InputFilter
import android.text.Spanned
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.fragment.LiveStreamingFragment
import com.etebarian.meowbottomnavigaion.interfaces.CallBottomMenuMethods
import com.etebarian.meowbottomnavigaion.interfaces.CallTopMenuListener
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.MorphBottomNavigationViewM
import com.etebarian.meowbottomnavigaion.viewmodels.RosterItemViewModel2
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.material.navigation.NavigationView
import com.jetradarmobile.snowfall.SnowfallView
import de.hdodenhof.circleimageview.CircleImageView

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, GoogleApiClient.ConnectionCallbacks,
    CallBottomMenuMethods, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    ConnectivityReceiver.ConnectivityReceiverListener,
    CallTopMenuListener {
    private lateinit var multiDex: MuldexApplication
    /**
     * Fully qualified because the class also implements android.location.LocationListener, and the
     * two share a simple name.
     */
    private var listener: com.google.android.gms.location.LocationListener? = null
    private val TAG = "ChatMainActivity"
    var isGrid = false

    private lateinit var context: Context

    private var toolbar: Toolbar? = null
    /**
     * Request code used to match the result of the location-settings prompt.
     */
    private var REQUEST_CHECK_SETTINGS = 0x1

    private lateinit var mDrawerLayout: DrawerLayout
    private var navigationView: NavigationView? = null

    private var ll_frame_menu: LinearLayout? = null
    private var apiCall: ApiCall? = null
    //for top menu
    private var tvName: TextView? = null

    lateinit var tvTitle: TextView
    private var prevTitle = ""

    private var ivHeader: CircleImageView? = null
    var menuGrid: MenuItem? = null
    var menuSettings: MenuItem? = null
    var isPostResumeCall = false
    var isCalledToStartVideo = false

    lateinit var snowFall: SnowfallView
    lateinit var snowFalls: SnowfallView

    /**
     * Reading this before the first assignment throws UninitializedPropertyAccessException.
     */
    lateinit var mLocation: Location
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocationRequest: LocationRequest? = null
    /**
     * 1000 * 60 * 120 = 7,200,000 ms. The product fits in Int before toLong(); raising the hours
     * past about 596 would overflow first.
     */
    private val UPDATE_INTERVAL = (1000 * 60 * 120).toLong()  /* 2 hours */
    /**
     * 1000 * 60 * 10 = 600,000 ms, the floor between delivered location updates.
     */
    private val FASTEST_INTERVAL: Long = 1000 * 60 * 10 /* 10 Minutes */
    private var mLocationManager: LocationManager? = null

    var mLiveStreamingFragment: LiveStreamingFragment? = null
    protected var mNetworkReceiver: ConnectivityReceiver? = null

    private var gGoogleApiClient: GoogleApiClient? = null
    private var mLocationCallback: LocationCallback? = null
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var oldPassword = ""
    private var newPassword = ""
    private var confPassword = ""
    private lateinit var edtOldPassword: AppCompatEditText
    private lateinit var edtNewPassword: AppCompatEditText
    private lateinit var edtConfPassword: AppCompatEditText
    private lateinit var linBottomView: LinearLayout
    private var milliSecond = 2
    private var FromPref = ""
    private var IS_STREAMING = false
    private var IS_CONNECTION = false
    private lateinit var lin_home: LinearLayout
    private lateinit var lin_notify: LinearLayout
    private lateinit var lin_video: LinearLayout
    private lateinit var lin_like: LinearLayout
    private lateinit var lin_profile: LinearLayout

    private var alertDialog: AlertDialog? = null
    private var alertDialogs: AlertDialog? = null
    private var locationManager: LocationManager? = null

    private lateinit var bottomNavigation: MorphBottomNavigationViewM

    private var content_frame: FrameLayout? = null

    /**
     * Kept as strings, with "0.0" until a location is written.
     */
    var latitude = "0.0"
    var longitude = "0.0"
    private var address = ""
    private var strGPSMiles = 0.0f

    private var strIntoVideoRemainingTime = ""
    private var strProfileViewRemaining = ""

    private var tag: String? = null


    companion object {
        /**
         * One slot shared by every MainActivity, so it holds only the last instance assigned.
         */
        var mInstance: MainActivity? = null
        var mRosterItemViewModel: RosterItemViewModel2? = null
    }

    private var filter: InputFilter = object : InputFilter {
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            // Only an inserted text that is exactly one space is dropped, since returning ""
            // replaces it with nothing. Any other input, including pasted "a b", returns null and
            // is kept as typed.
            if (source.toString().equals(" ", ignoreCase = true)) return ""
            return null
        }
    }

}
