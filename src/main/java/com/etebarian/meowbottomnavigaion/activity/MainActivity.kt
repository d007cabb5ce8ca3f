/*
 * Runs the main screen after sign-in: a drawer, a toolbar and a five-item bottom bar that swap
 * fragments into a content frame, or into a separate menu frame for drawer pages. onCreate checks
 * for a stored user id, copies notification extras onto the application object, starts the
 * membership and roster loads, picks the first tab from intent flags and application state, and
 * signs into the chat service. The checked state of bottom items 0 to 4 is the shared tab state.
 * selectBottomMenu writes it, while hideShowActionBarOptionsMenu, onCreateOptionsMenu and
 * showPreviousTitle read it. Location setup goes through a Google API client whose onConnected
 * starts fused updates, and each fix is posted back through locationAPICall. CallCommonFunctionApi
 * copies membership features into the application object and preferences, and later tabs read some
 * of them.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.method.TextKeyListener
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.agora.RtcBaseActivity
import com.etebarian.meowbottomnavigaion.adapter.CustomDropDownAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.fragment.CardStackViewFragment
import com.etebarian.meowbottomnavigaion.fragment.ContactUsFragment
import com.etebarian.meowbottomnavigaion.fragment.FavoriteFragment
import com.etebarian.meowbottomnavigaion.fragment.LiveStreamingFragment
import com.etebarian.meowbottomnavigaion.fragment.NotificationFragment
import com.etebarian.meowbottomnavigaion.fragment.PrivacyPolicyFragment
import com.etebarian.meowbottomnavigaion.fragment.ProfileFragment
import com.etebarian.meowbottomnavigaion.fragment.UserSubcriptionFragment
import com.etebarian.meowbottomnavigaion.interfaces.CallBottomMenuMethods
import com.etebarian.meowbottomnavigaion.interfaces.CallTopMenuListener
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.GetLanguage.Language
import com.etebarian.meowbottomnavigaion.model.GetLanguage.ResponseLanguage
import com.etebarian.meowbottomnavigaion.model.common_function.ResponseCommonFunction
import com.etebarian.meowbottomnavigaion.model.set_language.ResponseSetLanguage
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.quickblox.services.LoginService
import com.etebarian.meowbottomnavigaion.quickblox.util.signInUser
import com.etebarian.meowbottomnavigaion.quickblox.util.signOut
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.MorphBottomNavigationViewM
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.logOutQbChatService
import com.etebarian.meowbottomnavigaion.utils.loginQbChatService
import com.etebarian.meowbottomnavigaion.viewmodels.RosterItemViewModel2
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.jetradarmobile.snowfall.SnowfallView
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.messages.QBPushNotifications
import com.quickblox.messages.model.QBSubscription
import com.quickblox.messages.services.SubscribeService
import com.quickblox.users.model.QBUser
import com.yariksoffice.lingver.Lingver
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The activity implements the drawer, Google API client, location, connectivity and two menu
 * callback interfaces, so each of those sources calls back into this one instance. Bottom menu
 * positions are used throughout as 0 connection, 1 notification, 2 card stack, 3 live streaming
 * and 4 profile, matching the item ids tested in the bottom bar listener.
 */
class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, GoogleApiClient.ConnectionCallbacks,
    CallBottomMenuMethods, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    ConnectivityReceiver.ConnectivityReceiverListener,
    CallTopMenuListener {
    /**
     * Fetched in onCreate before openGPSLatLong runs. It has to be set before any location result
     * arrives, because locationCallBack writes strLat and strLong into it.
     */
    private lateinit var multiDex: MuldexApplication
    private var listener: com.google.android.gms.location.LocationListener? = null
    private val TAG = "ChatMainActivity"
    /**
     * Starts false and changes only through the grid action in onOptionsItemSelected, which
     * inverts it on each tap.
     */
    var isGrid = false

    /**
     * Assigned to this activity partway through onCreate. Any read before that assignment throws,
     * so code earlier in onCreate uses this instead.
     */
    lateinit var context: Context

    private lateinit var toolbar: Toolbar
    /**
     * Request code handed to startResolutionForResult when the location settings check in
     * locationRequest reports that the user must change a setting.
     */
    private var REQUEST_CHECK_SETTINGS = 0x1

    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView

    private lateinit var ll_frame_menu: LinearLayout
    private lateinit var apiCall: ApiCall
    //for top menu
    private lateinit var tvName: TextView

    lateinit var tvTitle: TextView
    /**
     * Records a title on each tab or drawer switch. Drawer pages save the toolbar text that was
     * showing, and tab switches save the new tab's title.
     */
    private var prevTitle = ""

    private lateinit var ivHeader: CircleImageView
    /**
     * Both action items stay null until onCreateOptionsMenu runs. Until then every null-safe
     * visibility call made by the tab code has no effect.
     */
    var menuGrid: MenuItem? = null
    var menuSettings: MenuItem? = null
    /**
     * Set to false in onCreate and to true by onResume once it redirects to the live streaming or
     * connection tab. Later resumes of the same instance then skip the redirect, unless a chat
     * notification flag is set, which redirects again.
     */
    var isPostResumeCall = false
    var isCalledToStartVideo = false

    lateinit var snowFall: SnowfallView
    lateinit var snowFalls: SnowfallView

    /**
     * Written only by the last-known-location success listener in lastLocation. Reading it before
     * that listener has fired throws.
     */
    lateinit var mLocation: Location
    private var mGoogleApiClient: GoogleApiClient? = null
    private lateinit var mLocationRequest: LocationRequest
    /**
     * Both values are milliseconds for the fused location request. Updates are asked for every
     * 1000 * 60 * 120 = 7,200,000 ms, and no more often than every 1000 * 60 * 10 = 600,000 ms
     * even when other requests produce fixes sooner.
     */
    private val UPDATE_INTERVAL = (1000 * 60 * 120).toLong()  /* 2 hours */
    private val FASTEST_INTERVAL: Long = 1000 * 60 * 10 /* 10 Minutes */
    private var mLocationManager: LocationManager? = null

    /**
     * Created lazily by getNewLiveStreamFragment and then reused, so each return to the live
     * streaming tab shows the same instance. The favorite fragment is held on MuldexApplication
     * instead.
     */
    var mLiveStreamingFragment: LiveStreamingFragment? = null
    /**
     * Created in onCreate, registered on each onResume and unregistered in onDestroy. Both
     * register and unregister errors are swallowed.
     */
    protected var mNetworkReceiver: ConnectivityReceiver? = null

    /* Google+ */
    private var gGoogleApiClient: GoogleApiClient? = null
    /**
     * locationRequest replaces the callback, removing the old one from the client first. onDestroy
     * removes whichever callback is current.
     */
    private var mLocationCallback: LocationCallback? = null
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    /**
     * Filled from the three dialog fields, trimmed, on each tap of the update button, then checked
     * in order before any request is sent.
     */
    private var oldPassword = ""
    private var newPassword = ""
    private var confPassword = ""
    /**
     * Bound each time showDialogChangePassword builds its view. The change-password response
     * clears them, which relies on that dialog having been built first.
     */
    private lateinit var edtOldPassword: AppCompatEditText
    private lateinit var edtNewPassword: AppCompatEditText
    private lateinit var edtConfPassword: AppCompatEditText
    private lateinit var linBottomView: LinearLayout
    /**
     * Delay in milliseconds for the runnable that selectBottomMenu posts to show the active tab's
     * indicator, after it has hidden all five immediately.
     */
    private var milliSecond = 2
    /**
     * Taken from the "FromPref" extra. A non-empty value makes onCreate open the profile tab when
     * no earlier condition chose a tab.
     */
    private var FromPref = ""
    /**
     * Both flags come from intent extras. onCreate tests IS_CONNECTION first, so when both are
     * true the connection tab wins.
     */
    private var IS_STREAMING = false
    private var IS_CONNECTION = false
    private lateinit var lin_home: LinearLayout
    private lateinit var lin_notify: LinearLayout
    private lateinit var lin_video: LinearLayout
    private lateinit var lin_like: LinearLayout
    private lateinit var lin_profile: LinearLayout

    /**
     * alertDialog is shared by the change-password dialog and the restart confirmation, so opening
     * one replaces the reference to the other. alertDialogs holds only the language dialog, which
     * onResume dismisses.
     */
    private var alertDialog: AlertDialog? = null
    private var alertDialogs: AlertDialog? = null
    /**
     * Reassigned on every isLocationEnabled call.
     */
    private lateinit var locationManager: LocationManager

    private lateinit var bottomNavigation: MorphBottomNavigationViewM

    private lateinit var content_frame: FrameLayout

    /**
     * Kept as strings, with "0.0" until a location is written.
     *
     * These stay at "0.0" until the first fix arrives.
     */
    var latitude = "0.0"
    var longitude = "0.0"
    /**
     * Address text from Utils.getCompleteAddressString for the latest fix. It is sent with the
     * coordinates in locationAPICall and saved under KEY_PREF_LOCATION only when the server
     * reports success.
     */
    private var address = ""
    /**
     * Stays 0.0f until CallCommonFunctionApi sees a GPS_Location feature to use. It is passed into
     * each new CardStackViewFragment and ProfileFragment. A fragment built before the response
     * arrives gets the earlier value, which on a new activity is 0.0f.
     */
    private var strGPSMiles = 0.0f

    /**
     * Empty until the intro_letters feature is marked for use. It is then passed to
     * ProfileFragment.newInstance.
     */
    private var strIntoVideoRemainingTime = ""
    private var strProfileViewRemaining = ""

    /**
     * Written by getActiveFragment with the name of the top back stack entry.
     */
    private var tag: String? = null


    companion object {
        /**
         * One slot shared by every MainActivity, so it holds only the last instance assigned.
         *
         * Set to the latest created instance in onCreate, so other classes can reach the running
         * activity statically.
         *
         * A static reference that outlives any single activity instance.
         *
         * This is held in the companion, so it outlives any one activity until it is cleared.
         */
        var mInstance: MainActivity? = null
        /**
         * Overwritten in each onCreate with the ViewModel scoped to that activity. onResume
         * reloads the roster through it.
         */
        var mRosterItemViewModel: RosterItemViewModel2? = null
    }

    /**
     * Rejects a single typed space: when the inserted source is exactly " ", it returns "" so
     * nothing is inserted. Returning null keeps the input. Typing "a" passes, typing " " is
     * dropped, and pasting "a b" passes because the source is not exactly one space.
     */
    private var filter: InputFilter = object : InputFilter {
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
            if (source.toString().equals(" ", ignoreCase = true)) return ""
            return null
        }
    }

    /**
     * Setup runs in a fixed order: session check, connectivity listener, application and API
     * handles, notification extras, roster and membership loads, location client, view binding and
     * drawer, the first tab, the bottom bar listener, push subscription and chat sign-in. The
     * session check does not return early, so the rest of onCreate still runs after the login
     * screen has been started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawer_layout)
        Log.e("tagLoadIssue", "onCreate MainActivity")
         mInstance = this
        // The application object keeps its own reference to this activity in addition to the
        // companion slot.
        MuldexApplication.mMainActivity = this

        // A stored, non-empty user id counts as a signed-in session. Without one the whole task is
        // finished and the login screen starts in a cleared task.
        if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID) != null && !TextUtils.isEmpty(PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID))) {

            startServiceForNotifications()

        } else {
            val intent = Intent(this, LoginSignUpActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            finishAffinity()
            startActivity(intent)
        }

        mNetworkReceiver = ConnectivityReceiver()
        // The listener is held statically on ConnectivityReceiver, so it points at whichever
        // activity set it last. onResume sets it again for this instance.
        ConnectivityReceiver.connectivityReceiverListener = this

        // When the application instance is missing, onCreate throws here, before any view is
        // bound.
        multiDex = MuldexApplication.Companion.getInstance() ?: throw NullPointerException()

        // Reset so that the first onResume of this new instance may still redirect to a tab.
        isPostResumeCall = false
        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)
        apiCall = RetrofitAPI.apiCreate()
        mRosterItemViewModel = ViewModelProvider(this).get(RosterItemViewModel2::class.java)
        // Extras from a chat notification are copied onto application fields. A field is
        // overwritten only when its extra is present, so values from an earlier notification stay
        // otherwise. checkExtra repeats this copy for intents that arrive through onNewIntent.
        if (intent.hasExtra(ConstantData.IS_CHAT_MESSAGE)) {
            MuldexApplication.getInstance()?.fromChatNotification = intent.getBooleanExtra(ConstantData.IS_CHAT_MESSAGE, false)
        }
        if (intent.hasExtra(ConstantData.CHANNEL_NAME)) {
            MuldexApplication.getInstance()
                ?.chatNotificationChannel = intent.getStringExtra(ConstantData.CHANNEL_NAME)
        }
        if (intent.hasExtra(ConstantData.CHANNEL_CUSTOM_TYPE)) {
            MuldexApplication.getInstance()?.chatNotificationChannelCustomType = intent.getStringExtra(ConstantData.CHANNEL_CUSTOM_TYPE)
        }
        if (intent.hasExtra(ConstantData.SENDER_ID)) {
            MuldexApplication.getInstance()?.memberID = intent.getStringExtra(ConstantData.SENDER_ID)
        }
        if (intent.hasExtra(ConstantData.SENDER_NAME)) {
            MuldexApplication.getInstance()?.memberName = intent.getStringExtra(ConstantData.SENDER_NAME)
        }
        if (intent.hasExtra(ConstantData.SENDER_PROFILE_PIC)) {
            MuldexApplication.getInstance()?.memberProfileUrl = intent.getStringExtra(ConstantData.SENDER_PROFILE_PIC)
        }
        if (intent.hasExtra(ConstantData.IS_CONNECTION)) {
            IS_CONNECTION = intent.getBooleanExtra(ConstantData.IS_CONNECTION, false)
        }
        if (intent.hasExtra(ConstantData.IS_STREAMING)) {
            IS_STREAMING = intent.getBooleanExtra(ConstantData.IS_STREAMING, false)
        }

        MuldexApplication.getInstance()?.registerForWorkerThread()

        MuldexApplication.getInstance()?.registerPhoneAccount()
        mRosterItemViewModel?.loadRoasterList(this)
        // The request is only enqueued here, so the membership values it writes, such as
        // strGPSMiles, land after onCreate returns. The first tab below is built with the values
        // already present.
        CallCommonFunctionApi(PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID))
        PreferenceHelper.setBooleanPreference(this, ConstantData.KEY_PREF_BACK_RESTORE, true)

        // Any exception while reading these two extras is ignored, which leaves isFromCamera and
        // FromPref as they were.
        try {
            if (intent.hasExtra("strCamera")) {
                MuldexApplication.getInstance()?.isFromCamera = intent.getBooleanExtra("strCamera", false)
            }
            if (intent.hasExtra("FromPref")) {
                if (intent.getStringExtra("FromPref") != null) {
                    FromPref = intent.getStringExtra("FromPref").toString()
                }
            }
        } catch (e: Exception) {
        }
        // This client has only the location API and no connection callbacks. It serves the Google
        // sign-out in logoutFromSocial and is disconnected in onDestroy. Location updates go
        // through the separate mGoogleApiClient.
        gGoogleApiClient = GoogleApiClient.Builder(this)
            .addApi(LocationServices.API)
            .build()
        gGoogleApiClient?.connect()
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        snowFall = findViewById(R.id.snowfall)
        tvTitle = toolbar.findViewById<View>(R.id.tv_title) as TextView
        mDrawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        navigationView = findViewById<View>(R.id.nav_view) as NavigationView
        bottomNavigation =
            findViewById<View>(R.id.bottomNavigationView) as MorphBottomNavigationViewM
        bottomNavigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED)
        // Clears every item before a tab is picked. When the camera flag skips the tab choice
        // below, nothing stays checked until onResume selects one.
        uncheckAllMenu()
        content_frame = findViewById<View>(R.id.content_frame) as FrameLayout
        ll_frame_menu = findViewById<View>(R.id.ll_frame_menu) as LinearLayout
        lin_like = findViewById<View>(R.id.lin_like) as LinearLayout
        lin_video = findViewById<View>(R.id.lin_video) as LinearLayout
        lin_profile = findViewById<View>(R.id.lin_profile) as LinearLayout
        lin_home = findViewById<View>(R.id.lin_home) as LinearLayout
        lin_notify = findViewById<View>(R.id.lin_notify) as LinearLayout
        linBottomView = findViewById<View>(R.id.linBottomView) as LinearLayout
        val mDrawerToggle = ActionBarDrawerToggle(
            this@MainActivity, mDrawerLayout, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        context = this

        getToken()
        mDrawerLayout.addDrawerListener(mDrawerToggle)
        // The built-in drawer indicator is turned off and a custom drawable is shown instead. With
        // the indicator off, the toggle sends navigation icon taps to the listener set by
        // setToolbarNavigationClickListener below.
        mDrawerToggle.isDrawerIndicatorEnabled = true
        mDrawerToggle.setDrawerIndicatorEnabled(false)
        mDrawerToggle.setHomeAsUpIndicator(ResourcesCompat.getDrawable(resources, R.mipmap.ic_navigation, theme))
        // The drawer header is header view 0, which holds the name and avatar that showHeaderView
        // fills on each resume.
        val header = navigationView.getHeaderView(0)
        tvName = header.findViewById<View>(R.id.tv_Name) as TextView
        ivHeader = header.findViewById<View>(R.id.imageView) as CircleImageView
        try {
            if (navigationView != null && navigationView.menu != null) {
                // The preference defaults to true, so the change-password entry stays hidden
                // unless KEY_FROM_SOCIAL_MEDIA has been stored as false.
                if (PreferenceHelper.getBooleanPreference(this, ConstantData.KEY_FROM_SOCIAL_MEDIA, true)) {
                    navigationView.menu.findItem(R.id.nav_change_password).isVisible = false
                } else {
                    navigationView.menu.findItem(R.id.nav_change_password).isVisible = true
                }
            }
        } catch (e: java.lang.Exception) {
        }
        mDrawerLayout.addDrawerListener(mDrawerToggle)
        // syncState runs after the listener is attached so the toggle's indicator matches the
        // drawer's current open or closed state.
        mDrawerToggle.syncState()
        navigationView.setNavigationItemSelectedListener(this)
        // Builds the location client only while both coordinates are still "0.0". The connection
        // then continues in onConnected.
        openGPSLatLong()
        // The navigation icon opens a closed drawer and closes a visible one, so one tap toggles
        // it.
        mDrawerToggle.setToolbarNavigationClickListener {
            if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START)
            } else {
                mDrawerLayout.openDrawer(GravityCompat.START)
            }
        }

        try {
            // The remote config fetch completes on RemoteConfigFetchCompleteListener, tied to this
            // activity. A missing config object or any exception is ignored.
            MuldexApplication.mFirebaseRemoteConfig?.fetchAndActivate()?.addOnCompleteListener(this, RemoteConfigFetchCompleteListener)
        } catch (ignored: Exception) {
        }
        // The first tab is chosen only when isFromCamera is false. In that case onResume opens
        // live streaming. The priority is: IS_CONNECTION, then IS_STREAMING, then isRefreshStory,
        // then isRosterCreate, then a non-empty FromPref for the profile tab, and otherwise the
        // card stack. A missing application instance throws here.
        if (!(MuldexApplication.getInstance()?.isFromCamera
                ?: throw NullPointerException())
        ) {
            if (IS_CONNECTION) {
                showConnectionFragment()
            } else if (IS_STREAMING) {
                showLiveStreamingFragment()
            } else if (MuldexApplication.getInstance()?.isRefreshStory != null && MuldexApplication.getInstance()?.isRefreshStory ?: throw NullPointerException()) {
                showConnectionFragment()
            } else if (ConstantData.isRosterCreate) {
                showConnectionFragment()
            } else {
                if (FromPref != null && FromPref.length > 0) {
                    CallCommonFunctionApi(PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID))
                    Log.d("MainActivityPastTime", "onPostResume : ProfileFragment FromPref : $FromPref")
                    // The profile branch refreshes membership data again and then empties the back
                    // stack twice, through clearBackstack and the inclusive pop of everything,
                    // before ProfileFragment is added as the only entry.
                    bottomNavigation.menu.getItem(4).isChecked = true
                    menuSettings?.isVisible = true
                    selectBottomMenu(4)
                    prevTitle = getString(R.string.lbl_title_profile)
                    setTitle(getString(R.string.lbl_title_profile))
                    clearBackstack()
                    // popBackStack with a null name and POP_BACK_STACK_INCLUSIVE queues removal of
                    // every entry. Like clearBackstack, it runs when the fragment manager next
                    // executes pending operations.
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    menuSettings?.isVisible = true
                    replaceOrAddFragment(ProfileFragment().newInstance(strGPSMiles, strIntoVideoRemainingTime), false)
                    menuSettings?.isVisible = true
                } else {
                    if (MuldexApplication.getInstance()?.isRefreshStory != null && MuldexApplication.getInstance()?.isRefreshStory ?: throw NullPointerException()
                    ) {
                        showConnectionFragment() } else {
                        // The default card stack branch adds the fragment with
                        // addFirstTimeFragment, which skips the pop and name lookup that
                        // replaceOrAddFragment does.
                        bottomNavigation.menu.getItem(2).isChecked = true
                        prevTitle = getString(R.string.lbl_title_find_people)
                        setTitle(getString(R.string.lbl_title_find_people))
                        clearBackstack()
                        bottomNavigation.visibility = View.VISIBLE
                        linBottomView.visibility = View.VISIBLE
                        selectBottomMenu(2)
                        hideShowActionBarOptionsMenu()
                        supportFragmentManager.fragments.clear()
                        addFirstTimeFragment(CardStackViewFragment())
                        showCardStack()
                    }
                }
            }
        }

        // Each tap first resets all five icons to their plain drawables. Each branch then runs
        // only when its item isn't already checked, so tapping the current tab does nothing. The
        // listener returns true in every case, which lets the bar mark the tapped item as
        // selected.
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            bottomNavigation.menu.getItem(0).setIcon(R.drawable.ic_favorate_svg)
            bottomNavigation.menu.getItem(1).setIcon(R.drawable.ic_notification_svg)
            bottomNavigation.menu.getItem(2).setIcon(R.drawable.ic_home_svg)
            bottomNavigation.menu.getItem(3).setIcon(R.drawable.ic_video_svg)
            bottomNavigation.menu.getItem(4).setIcon(R.drawable.ic_user_svg)
            when (item.itemId) {
                R.id.bot_menu_like -> if (!bottomNavigation.menu.getItem(0).isChecked) {
                    clearBackstack()
                    bottomNavigation.visibility = View.VISIBLE
                    linBottomView.visibility = View.VISIBLE
                    selectBottomMenu(0)
                    prevTitle = getString(R.string.lbl_title_connection)
                    setTitle(getString(R.string.lbl_title_connection))
                    hideShowActionBarOptionsMenu()
                    getNewFavoriteFragment()
                    replaceOrAddFragment(MuldexApplication.mFavoriteFragment, false)
                    // Only the connection tab logs into the chat service. Each of the other four
                    // tabs logs out of it when opened.
                    loginQbChatService(applicationContext)
                }
                R.id.bot_menu_home -> {
                    if (!bottomNavigation.menu.getItem(2).isChecked) {
                        clearBackstack()
                        bottomNavigation.visibility = View.VISIBLE
                        linBottomView.visibility = View.VISIBLE
                        selectBottomMenu(2)
                        prevTitle = getString(R.string.lbl_title_find_people)
                        setTitle(getString(R.string.lbl_title_find_people))
                        hideShowActionBarOptionsMenu()
                        // A fresh CardStackViewFragment is built on each visit, carrying the
                        // current strGPSMiles.
                        replaceOrAddFragment(CardStackViewFragment().newInstance(strGPSMiles), false)
                        logOutQbChatService(applicationContext)
                    }
                }
                R.id.bot_menu_notify -> if (!bottomNavigation.menu.getItem(1).isChecked) {
                    clearBackstack()
                    bottomNavigation.visibility = View.VISIBLE
                    linBottomView.visibility = View.VISIBLE
                    selectBottomMenu(1)
                    prevTitle = getString(R.string.lbl_title_notification)
                    setTitle(getString(R.string.lbl_title_notification))
                    hideShowActionBarOptionsMenu()
                    replaceOrAddFragment(NotificationFragment(this), false)
                    logOutQbChatService(applicationContext)
                }
                R.id.bot_menu_video ->
                    if (!bottomNavigation.menu.getItem(3).isChecked) {
                        // The live streaming and profile tabs refresh membership data before
                        // building their fragment. The fragment itself is built at once, with the
                        // values already held.
                        CallCommonFunctionApi(PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID))
                        clearBackstack()
                        bottomNavigation.visibility = View.VISIBLE
                        linBottomView.visibility = View.VISIBLE
                        selectBottomMenu(3)
                        prevTitle = getString(R.string.lbl_title_live_streaming)
                        setTitle(getString(R.string.lbl_title_live_streaming))
                        hideShowActionBarOptionsMenu()
                        getNewLiveStreamFragment()
                        replaceOrAddFragment(mLiveStreamingFragment, false)
                        logOutQbChatService(applicationContext)
                    }
                R.id.bot_menu_profile -> if (!bottomNavigation.menu.getItem(4).isChecked) {
                    CallCommonFunctionApi(PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID))
                    clearBackstack()
                    bottomNavigation.visibility = View.VISIBLE
                    linBottomView.visibility = View.VISIBLE
                    selectBottomMenu(4)
                    prevTitle = getString(R.string.lbl_title_profile)
                    setTitle(getString(R.string.lbl_title_profile))
                    hideShowActionBarOptionsMenu()
                    menuSettings?.isVisible = true
                    // A new ProfileFragment is built on each visit with the current strGPSMiles
                    // and strIntoVideoRemainingTime.
                    replaceOrAddFragment(ProfileFragment().newInstance(strGPSMiles, strIntoVideoRemainingTime), true)
                    menuSettings?.isVisible = true
                    logOutQbChatService(applicationContext)
                }
            }
            true
        }
        bottomNavigation.setWillNotDraw(true)
        bottomNavigation.isSelected = true
        // The flag sits in the application companion, so the video call receiver is registered
        // once per process even when this activity is created again.
        if (!MuldexApplication.Companion.isRegisterAlready) {
            MuldexApplication.Companion.isRegisterAlready = true
            MuldexApplication.getInstance()?.registerMyVideoCallReceiver()
        }

        // Push subscription is requested on every onCreate, whether or not the session check above
        // passed.
        SubscribeService.subscribeToPushes(context, true)

        if (PreferenceHelper.getStringPreference(applicationContext, ConstantData.KEY_PREF_ID) != null && !TextUtils.isEmpty(PreferenceHelper.getStringPreference(applicationContext, ConstantData.KEY_PREF_ID))) {

            // ==================================  QuickBlox Chat Start ==================================
            val qbUser = PreferenceHelper.getQbUser(applicationContext)
            Log.d("tagQuickBlox", "qbUser.id " + qbUser.id.toString())
            Log.d("tagQuickBlox", "qbUser.login " + qbUser.login)
            Log.d("tagQuickBlox", "qbUser.externalId " + qbUser.externalId)
            Log.d("tagQuickBlox", "qbUser.fullName " + qbUser.fullName)
            // signInUser uses the password set here from ConstantData, not one stored with the
            // user.
            qbUser.password = ConstantData.QB_USER_PASSWORD



            signInUser(qbUser, object : QBEntityCallback<QBUser> {
                override fun onSuccess(result: QBUser, params: Bundle) {
                    Log.e("tagQuickBlox", "signInUser onSuccess qbUser " + qbUser.id)
                    // LoginService starts only after sign-in succeeds. A failed sign-in just
                    // dismisses any progress dialog from Utils.
                    LoginService.Companion.start(applicationContext, qbUser)
                }

                override fun onError(responseException: QBResponseException) {
                    Log.e("tagQuickBlox", "signInUser responseException qbUser " + responseException.message)
                    Utils.getInstance().dismissDialog()
                }
            })
            // ==================================  QuickBlox Chat End ==================================

        }
    }

    /**
     * Does the same work as the bottom bar's connection branch, without the chat login.
     * selectBottomMenu runs before hideShowActionBarOptionsMenu because the latter reads which
     * item is checked.
     */
    private fun showConnectionFragment() {
        clearBackstack()
        bottomNavigation.visibility = View.VISIBLE
        linBottomView.visibility = View.VISIBLE
        selectBottomMenu(0)
        prevTitle = getString(R.string.lbl_title_connection)
        setTitle(getString(R.string.lbl_title_connection))
        hideShowActionBarOptionsMenu()
        getNewFavoriteFragment()
        replaceOrAddFragment(MuldexApplication.mFavoriteFragment, false)
    }

    /**
     * Does the same work as the bottom bar's live streaming branch, without the membership refresh
     * or chat logout. onCreate uses it when the IS_STREAMING extra is true.
     */
    private fun showLiveStreamingFragment() {
        clearBackstack()
        bottomNavigation.visibility = View.VISIBLE
        linBottomView.visibility = View.VISIBLE
        selectBottomMenu(3)
        prevTitle = getString(R.string.lbl_title_live_streaming)
        setTitle(getString(R.string.lbl_title_live_streaming))
        hideShowActionBarOptionsMenu()
        getNewLiveStreamFragment()
        replaceOrAddFragment(mLiveStreamingFragment, false)
    }

    /**
     * Keeps one live streaming fragment per activity, created on first use.
     */
    private fun getNewLiveStreamFragment() {
        if (mLiveStreamingFragment == null)
            mLiveStreamingFragment = LiveStreamingFragment()
    }

    /**
     * The favorite fragment lives in the MuldexApplication companion, so it outlasts this
     * activity. A new one is created only when the application instance exists and no fragment is
     * held yet. refreshFullFavoriteFragment is the path that replaces it.
     */
    private fun getNewFavoriteFragment() {
        val mMuldexApplication = MuldexApplication.instance
        if (mMuldexApplication != null && MuldexApplication.mFavoriteFragment == null) {
            Log.e("tagConfirmFrag", "craeted mFavoriteFragment")
            MuldexApplication.mFavoriteFragment = FavoriteFragment(this)
        }
    }

    /**
     * Permission results are forwarded to a fragment found by its class name, which is the tag
     * replaceOrAddFragment gives each fragment. A FavoriteFragment gets the result only when the
     * permissions array is non-empty. When no such fragment is found, the result goes to the live
     * streaming fragment instead, so both never receive the same result.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A FavoriteFragment instance is created here only to read its class name for the tag
        // lookup.
        val fragmentTag = FavoriteFragment(this).javaClass.getName()
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment != null) {
            if (fragment is FavoriteFragment) {
                if (permissions.size > 0)
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
            } else
                passPermissionToLiveStream(requestCode, permissions, grantResults)
        } else {
            passPermissionToLiveStream(requestCode, permissions, grantResults)
        }
    }

    /**
     * An empty permissions array, as when the request was interrupted, is dropped. Otherwise the
     * result goes to a LiveStreamingFragment found under its class-name tag, if one is attached.
     */
    private fun passPermissionToLiveStream(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (permissions.isNotEmpty()) {
            val fragmentTag = LiveStreamingFragment().javaClass.getName()
            val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
            if (fragment != null && fragment is LiveStreamingFragment)
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Compares the strings, not numbers. Once any fix has been stored, such as latitude "12.5", no
     * new client is built. A real fix at exactly 0.0, 0.0 turns into the same "0.0" strings and so
     * counts as no fix.
     */
    fun openGPSLatLong() {
        if (latitude == "0.0" && longitude == "0.0") {
            createLocation()
        }
    }

    override fun onPostResume() {
        super.onPostResume()
    }

    /**
     * On API 23 and later, location starts only when both fine and coarse permission are granted.
     * When both are denied, fine location alone is requested with request code 1. When only one is
     * granted, neither branch runs and nothing happens. Below API 23, location starts directly.
     * Exceptions are printed and swallowed.
     */
    private fun checkLocationPermission() {
        try {

            if (Build.VERSION.SDK_INT >= 23) {

                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {

                    createLocation()

                } else if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {

                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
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
     * Only sets the given view's background to the black color resource.
     */
    fun showAnimtion(view: View) {
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
    }

    /**
     * A public route to the connection tab for other classes. Unlike the bottom bar branch, it
     * doesn't log into the chat service, and it passes true to replaceOrAddFragment.
     */
    fun showFavoreite() {
        bottomNavigation.menu.getItem(0).setChecked(true)
        prevTitle = getString(R.string.lbl_title_connection)
        setTitle(getString(R.string.lbl_title_connection))
        clearBackstack()
        bottomNavigation.visibility = View.VISIBLE
        linBottomView.visibility = View.VISIBLE

        selectBottomMenu(0)
        hideShowActionBarOptionsMenu()
        bottomNavigation.performClick()

        getNewFavoriteFragment()
        replaceOrAddFragment(MuldexApplication.mFavoriteFragment, true)
    }

    /**
     * Only highlights item 2 and its indicator. It leaves the fragment and title unchanged.
     */
    fun showCardStack() {
        selectBottomMenu(2)
    }

    /**
     * The token task's result is used only to log a warning when the fetch fails.
     */
    fun getToken() {
        // [START retrieve_current_token]
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "getInstanceId failed", task.exception)
                }
            })
        // [END retrieve_current_token]
    }

    /**
     * Uses the same visibility table as hideShowActionBarOptionsMenu. The card stack tab shows
     * both grid and settings, the profile tab shows settings only, and any other state, including
     * no checked item, hides both. Both icons are tinted with colorPrimary. This is the first
     * point where menuGrid and menuSettings stop being null.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        menuGrid = menu.findItem(R.id.ic_menu_grid)
        menuSettings = menu.findItem(R.id.ic_menu_settings)
        Log.e("tagMenu", "onCreateOptionsMenu fired ")
        if (bottomNavigation.menu.getItem(2).isChecked()) {
            Log.e(
                "tagMenu",
                "onCreateOptionsMenu fired  if (bottomNavigation.getMenu().getItem(2).isChecked) { "
            )
            if (menuGrid != null) {
                menuGrid!!.isVisible = true
            }
            if (menuSettings != null) {
                menuSettings!!.isVisible = true
            }

        } else {
            Log.e(
                "tagMenu",
                "onCreateOptionsMenu fired  if (bottomNavigation.getMenu().getItem(2).isChecked) { *** ELSE *** "
            )
            if (menuGrid != null) {
                menuGrid!!.isVisible = false
            }
            if (bottomNavigation.menu.getItem(4).isChecked()) {
                if (menuSettings != null) {
                    menuSettings!!.isVisible = true
                }
            } else {
                if (menuSettings != null) {
                    menuSettings!!.isVisible = false
                }
            }


        }

        Utils.menuIconColor(
            menuGrid,
            ContextCompat.getColor(this, R.color.colorPrimary)
        )
        Utils.menuIconColor(
            menuSettings,
            ContextCompat.getColor(this, R.color.colorPrimary)
        )

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The settings action opens SettingsActivity with fromProfile true only while the profile tab
     * is checked. Both branches fall through to the superclass handler, which also receives every
     * other item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.ic_menu_settings) {
            Log.e("tagMenu", "showSettingsFragment clicked")
            if (bottomNavigation.menu.getItem(4).isChecked())
                showSettingsFragment(true)
            else
                showSettingsFragment(false)
        } else if (item.itemId == R.id.ic_menu_grid) {
            // Switches the card tab between the swipe stack and the grid; the reloaded list is shown in the chosen mode.
            isGrid = !isGrid
            (supportFragmentManager.findFragmentById(R.id.content_frame) as? CardStackViewFragment)?.callCardStackList()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The dialog can't be dismissed by back or an outside tap. The saved language id and code go
     * into Ref.ObjectRef holders for LogOutConfirmListener, and No is handled by
     * LogOutCancelListener.
     */
    private fun showAlertForLogout() {
        var lanId = ""
        var languageCode = ""

        // Read before clearSharedPreference wipes the preferences, so the language can be written back after
        // the wipe.
        lanId = PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
        languageCode = PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_CODE)

        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.lbl_logout_msg))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.lbl_yes), LogOutConfirmListener(this,
                Ref.ObjectRef<String>().apply { element = lanId }, Ref.ObjectRef<String>().apply { element = languageCode }))
            .setNegativeButton(getString(R.string.lbl_no), LogOutCancelListener)
        // The title is set on the built dialog rather than the builder, and it uses the app name.
        val alert = builder.create()
        alert.setTitle(getString(R.string.app_name))
        alert.show()
    }

    /**
     * Fetches every push subscription and queues a delete for each one that has an id. Without
     * waiting for those deletes, it then unsubscribes from pushes, logs out of LoginService and
     * signs out. When the fetch itself fails, only the error is logged, and none of these steps
     * runs. The subscriptionID argument is not read.
     */
    fun unSubscribeFromPushNotifications(subscriptionID: Int?) {
        QBPushNotifications.getSubscriptions().performAsync(
            object :
                QBEntityCallback<java.util.ArrayList<QBSubscription>> {
                override fun onSuccess(
                    subscriptions: java.util.ArrayList<QBSubscription>?,
                    args: Bundle?
                ) {
                    Log.e(
                        "tagQuickBlox",
                        "subscription succesfully " + subscriptions?.size
                    )

                    for (subscription in subscriptions!!) {
                        Log.e(
                            "tagQuickBlox",
                            "mQBSubscription device id " + subscription?.device?.id
                        )
                        Log.e(
                            "tagQuickBlox",
                            "mQBSubscription id " + subscription?.id
                        )
                        if (subscription?.id != null) {
                            QBPushNotifications.deleteSubscription(subscription?.id!!)
                                .performAsync(
                                    object : QBEntityCallback<Void> {
                                        override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                                            Log.e("tagQuickBlox", "delete subscription succesfully")
                                        }

                                        override fun onError(error: QBResponseException) {
                                            Log.e("tagQuickBlox", "delete subscription failed " + error.message)
                                        }
                                    }
                                )
                        }
                    }
                    SubscribeService.unSubscribeFromPushes(this@MainActivity)
                    LoginService.logout(this@MainActivity)
                    signOut()
                }

                override fun onError(error: QBResponseException) {
                    Log.e("tagQuickBlox", "subscription failed " + error.message)
                }
            })
    }

    /**
     * Removes the app cache directory and everything under it through deleteDir. Any exception is
     * printed, and the caller isn't told the result.
     */
    fun deleteCache(context: Context) {
        try {
            val dir = context.cacheDir
            deleteDir(dir)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Deletes depth first and returns false at the first child that fails, leaving the rest in
     * place. For a directory holding a.txt and sub/b.txt, the files are removed first, then sub,
     * then the directory itself. A null argument or a path that is neither file nor directory
     * gives false. So does a failed listing, because the exception from the null list is caught.
     */
    fun deleteDir(dir: File?): Boolean {

        try {
            if (dir != null && dir.isDirectory) {
                val children = dir.list()
                for (i in children.indices) {
                    val success = deleteDir(File(dir, children[i]))
                    if (!success) {
                        return false
                    }
                }
                return dir.delete()
            } else if (dir != null && dir.isFile) {
                return dir.delete()
            } else {
                return false
            }
        } catch (e: Exception) {
            return false
        }

    }

    /**
     * Called on each resume so the drawer header picks up name or photo changes. The trimmed name
     * and a single space go through Utils.replaceWithPattern. Glide loads the stored image path
     * and shows placeholder_user while loading and on error. Blank values leave the existing text
     * or image unchanged.
     */
    fun showHeaderView() {
        try {
            if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_NAME).isBlank() == false) {
                if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_NAME).length > 0) {
                    tvName.text =
                        Utils.getInstance().replaceWithPattern(
                            PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_NAME).trim(),
                            " "
                        )
                }
            }
            if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_IMG_PATH).isBlank() == false) {
                if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_IMG_PATH).length > 0) {
                    Glide.with(this@MainActivity)
                        .load(PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_IMG_PATH))
                        .placeholder(R.drawable.placeholder_user)
                        .error(R.drawable.placeholder_user).into(this.ivHeader)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the content frame and hides the drawer menu frame, then queues a pop of the top entry.
     * popBackStackImmediate runs pending pops, including that one and any from clearBackstack, and
     * then looks for an entry named after the fragment's class. Entries added here are named
     * "tag". When no entry matches, the fragment replaces the frame under its class-name tag, and
     * executePendingTransactions applies it at once. A null fragment throws, and the error is only
     * logged.
     */
    fun replaceOrAddFragment(fragment: Fragment?, flag: Boolean?) {
        try {
            ll_frame_menu.visibility = View.GONE
            content_frame.visibility = View.VISIBLE
            Log.d("MainActivityPastTime", "replaceOrAddFragment called")
            try {
                supportFragmentManager.popBackStack()
            } catch (e: Exception) {
            }
            val fragmentTagName =
                fragment!!.javaClass.name
            val fragmentManager: FragmentManager
            val fragmentTransaction: FragmentTransaction

            fragmentManager = supportFragmentManager
            val count = fragmentManager.backStackEntryCount
            val popped = fragmentManager.popBackStackImmediate(fragmentTagName, 0)
            if (!popped) {
                fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.content_frame, fragment, fragmentTagName)
                fragmentTransaction.addToBackStack("tag")
                fragmentTransaction.commit()
                fragmentManager.executePendingTransactions()
                Log.d("MainActivityPastTime", "replaceOrAddFragment committed")
            }
        } catch (e: Exception) {
            Log.d("MainActivityPastTime", "replaceOrAddFragment error ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Drawer pages go into content_frame_menu while the main frame is hidden, and both action
     * items are hidden. The entry stays on the back stack, and onBackPressed only swaps the frames
     * back. Unlike replaceOrAddFragment, the commit isn't executed immediately.
     */
    fun addFragmentMenu(fragment: Fragment?) {
        try {
            menuSettings?.setVisible(false)
            menuGrid?.setVisible(false)
            ll_frame_menu.visibility = View.VISIBLE
            content_frame.visibility = View.GONE
            Log.d("MainActivityPastTime", "replaceOrAddFragment called")
            val fragmentTagName =
                fragment?.javaClass?.name
            val fragmentManager: FragmentManager
            val fragmentTransaction: FragmentTransaction
            fragmentManager = supportFragmentManager
            fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.content_frame_menu, fragment!!, fragmentTagName)
            fragmentTransaction.addToBackStack("tag")
            fragmentTransaction.commit()
        } catch (e: Exception) {
            Log.d("MainActivityPastTime", "replaceOrAddFragment error ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * A plain replace into the main frame, named "tag" on the back stack, without the pops and
     * name lookup of replaceOrAddFragment. The commit runs later, when the fragment manager next
     * executes.
     */
    fun addFirstTimeFragment(fragment: Fragment?) {
        try {
            ll_frame_menu.visibility = View.GONE
            content_frame.visibility = View.VISIBLE
            val fragmentTagName =
                fragment?.javaClass?.name
            val fragmentManager: FragmentManager
            val fragmentTransaction: FragmentTransaction
            fragmentManager = supportFragmentManager
            fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.replace(R.id.content_frame, fragment!!, fragmentTagName)
            fragmentTransaction.addToBackStack("tag")
            fragmentTransaction.commit()
            Log.d("MainActivityPastTime", "replaceOrAddFragment committed")
        } catch (e: Exception) {
            Log.d("MainActivityPastTime", "replaceOrAddFragment error ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Adds the fragment on top of whatever is already in the main frame instead of replacing it,
     * and doesn't record the add on the back stack. A match found by popBackStackImmediate under
     * the class name skips the add.
     */
    fun AddFragment(fragment: Fragment?, flag: Boolean?) {
        try {
            ll_frame_menu.visibility = View.GONE
            content_frame.visibility = View.VISIBLE
            supportFragmentManager.popBackStack()
            val fragmentTagName =
                fragment!!.javaClass.name
            val fragmentManager: FragmentManager
            val fragmentTransaction: FragmentTransaction

            fragmentManager = supportFragmentManager
            val count = fragmentManager.backStackEntryCount
            val popped = fragmentManager.popBackStackImmediate(fragmentTagName, 0)
            if (!popped) {
                fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.content_frame, fragment, fragmentTagName)
                fragmentTransaction.commit()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * This overload takes a String, so calls with a String come here rather than to
     * Activity.setTitle. It writes the toolbar's own TextView in the Lato regular typeface. An
     * exception, for example before tvTitle is bound, is only printed.
     */
    fun setTitle(title: String) {
        try {
            tvTitle.setTypeface(MuldexApplication.tfLatoRegular)
            tvTitle.text = title
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Releases what onCreate and locationRequest set up: the network receiver, the fused location
     * callback and both Google API clients.
     */
    override fun onDestroy() {
        super.onDestroy()
        unRegisterNetworkBroadcast()
        mLocationCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
        mGoogleApiClient?.disconnect()
        gGoogleApiClient?.disconnect()
    }

    /**
     * Drawer home moves to the card stack tab. Contact us and subscription hide the bottom bar and
     * open in the menu frame. Privacy policy opens in the menu frame but leaves the bottom bar as
     * it was. Language and password open dialogs, and logout asks for confirmation. The drawer is
     * closed and true is returned for every item.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            R.id.nav_home -> {
                bottomNavigation.visibility = View.VISIBLE
                linBottomView.visibility = View.VISIBLE
                prevTitle = tvTitle.text.toString()
                selectBottomMenu(2)
                bottomNavigation.getMenu().getItem(2).isChecked = true
                hideShowActionBarOptionsMenu()
                setTitle(getString(R.string.lbl_title_find_people))
                // A fresh card stack fragment is built even when the card stack tab is already
                // showing.
                replaceOrAddFragment(CardStackViewFragment().newInstance(strGPSMiles), false)
            }
            R.id.nav_contact_us -> {
                prevTitle = tvTitle.text.toString()
                setTitle("")
                bottomNavigation.visibility = View.GONE
                linBottomView.visibility = View.GONE
                addFragmentMenu(ContactUsFragment())
            }

            R.id.nav_privacy_policy -> {
                prevTitle = tvTitle.text.toString()
                setTitle("")
                addFragmentMenu(PrivacyPolicyFragment())
            }
            R.id.nav_user_subcribtion -> {
                prevTitle = tvTitle.text.toString()
                setTitle(getString(R.string.lbl_user_subcription))
                bottomNavigation.visibility = View.GONE
                linBottomView.visibility = View.GONE
                addFragmentMenu(UserSubcriptionFragment())
            }
            R.id.nav_change_language -> {
                bottomNavigation.visibility = View.VISIBLE
                linBottomView.visibility = View.VISIBLE
                hideShowActionBarOptionsMenu()
                CallApiGetLanguage()

            }
            R.id.nav_change_password -> {
                bottomNavigation.visibility = View.VISIBLE
                linBottomView.visibility = View.VISIBLE
                hideShowActionBarOptionsMenu()
                showDialogChangePassword()
            }
            R.id.nav_logout -> {
                showAlertForLogout()
            }
        }
        mDrawerLayout.closeDrawer(Gravity.START)
        return true
    }

    /**
     * The language dialog opens only when the response body has a non-null language list. Failed
     * requests and empty bodies are dropped silently.
     */
    private fun CallApiGetLanguage() {
        try {
            apiCall.getLanguage()
                .enqueue(object : Callback<ResponseLanguage> {
                    override fun onResponse(
                        call: Call<ResponseLanguage>,
                        response: Response<ResponseLanguage>
                    ) {
                        if (response.body()?.languages != null) {
                            showDialogChangeLanguage(response.body()?.languages!!)
                        }
                    }

                    override fun onFailure(call: Call<ResponseLanguage>, t: Throwable) {
                    }
                })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Google accounts are signed out of the Google sign-in API and Firebase, and gGoogleApiClient
     * is disconnected. Facebook accounts log out through LoginManager. The four timer and
     * consume-feature preferences are then reset whatever the login type was. Because everything
     * shares one try, an exception during sign-out, such as a null gGoogleApiClient, skips those
     * resets.
     */
    fun logoutFromSocial() {
        try {
            val loginType = PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_LOGIN_TYPE)
            if (loginType != null && loginType.isNotEmpty()) {
                if (loginType == ConstantData.KEY_USER_GPLUS) {
                    Auth.GoogleSignInApi.signOut(gGoogleApiClient!!)
                    gGoogleApiClient!!.maybeSignOut()
                    FirebaseAuth.getInstance().signOut()
                    gGoogleApiClient!!.disconnect()

                } else if (loginType == ConstantData.KEY_USER_FB) {
                    LoginManager.getInstance().logOut()
                }
            }
            PreferenceHelper.setBooleanPreference(this, ConstantData.KEY_IS_TIMER_STARTED, false)
            PreferenceHelper.setStringPreference(this, ConstantData.KEY_CONSUME_BROADCASTER_ID, "")
            PreferenceHelper.setBooleanPreference(this, ConstantData.KEY_IS_CALLING_CONSUME_FEATURE, true)
            PreferenceHelper.setStringPreference(this, ConstantData.KEY_CALLING_CONSUME_FEATURE_USER_ID, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The checks run in order: an open drawer closes first, then a visible menu frame is hidden
     * and the tab chrome restored, then a single back stack entry finishes the activity instead of
     * emptying the frame. A tab switch clears the stack and adds one entry, so back on a tab
     * normally finishes the activity.
     */
    override fun onBackPressed() {
        when {
            mDrawerLayout.isDrawerOpen(GravityCompat.START) -> mDrawerLayout.closeDrawer(GravityCompat.START)
            ll_frame_menu.visibility == View.VISIBLE -> {
                ll_frame_menu.visibility = View.GONE
                content_frame.visibility = View.VISIBLE
                bottomNavigation.visibility = View.VISIBLE
                linBottomView.visibility = View.VISIBLE
                hideShowActionBarOptionsMenu()
                showPreviousTitle()
            }
            supportFragmentManager.backStackEntryCount == 1 -> finish()
            else -> super.onBackPressed()
        }
    }

    /**
     * The title is rebuilt from the first checked bottom item, not from prevTitle. With no item
     * checked, the title stays as it is.
     */
    private fun showPreviousTitle() {
        when {
            bottomNavigation.menu.getItem(0).isChecked -> setTitle(getString(R.string.lbl_title_connection))
            bottomNavigation.menu.getItem(1).isChecked -> setTitle(getString(R.string.lbl_title_notification))
            bottomNavigation.menu.getItem(2).isChecked -> setTitle(getString(R.string.lbl_title_find_people))
            bottomNavigation.menu.getItem(3).isChecked -> setTitle(getString(R.string.lbl_title_live_streaming))
            bottomNavigation.menu.getItem(4).isChecked -> setTitle(getString(R.string.lbl_title_profile))
        }
    }

    /**
     * The first matching branch wins. Connection, notification and live streaming hide both action
     * items, the card stack shows both, and the profile tab shows settings only. With nothing
     * checked, or before the options menu exists, nothing changes.
     */
    private fun hideShowActionBarOptionsMenu() {
        try {
            when {
                (bottomNavigation.menu.getItem(0).isChecked || bottomNavigation.menu.getItem(1).isChecked || bottomNavigation.menu.getItem(3).isChecked) -> {
                    menuSettings?.setVisible(false)
                    menuGrid?.setVisible(false)
                }
                bottomNavigation.menu.getItem(2).isChecked -> {
                    menuSettings?.setVisible(true)
                    menuGrid?.setVisible(true)
                }
                bottomNavigation.menu.getItem(4).isChecked -> {
                    menuSettings?.setVisible(true)
                    menuGrid?.setVisible(false)
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Takes the name of the top back stack entry, stores it in tag, looks up a fragment by that
     * tag and returns that fragment's target fragment, not the fragment itself. An empty back
     * stack makes getBackStackEntryAt(-1) throw, and the exception isn't caught here.
     */
    fun getActiveFragment(): Fragment? {
        val tag = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)?.name
        this.tag = tag
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        return fragment?.targetFragment
    }

    /**
     * Queues one popBackStack per entry. With 3 entries, 3 pops are queued, and with 0 the range
     * 0..-1 is empty. The pops are asynchronous, so backStackEntryCount still shows the old number
     * until the next immediate pop or executePendingTransactions runs them.
     */
    fun clearBackstack() {
        val fm = supportFragmentManager
        for (i in 0..(fm.backStackEntryCount - 1)) {
            fm.popBackStack()
        }
    }

    /**
     * Setting the spinner to the stored language makes the selection listener fill lanId and
     * lanCode, so an untouched dialog holds the current language. Choosing the same id just closes
     * the dialog. Any other id opens the restart confirmation. getPosition returns -1 when the
     * stored id isn't in the list.
     */
    private fun showDialogChangeLanguage(languages: List<Language>) {
        try {
            if (alertDialogs != null) {
                alertDialogs?.dismiss()
            }

            var lanId = ""
            var lanCode = ""

            val builder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
            val viewGroup: ViewGroup? = findViewById(android.R.id.content)

            val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_change_language, viewGroup, false)
            dialogView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (alertDialogs != null) {
                        alertDialogs?.dismiss()
                    }

                }

            })

            builder.setView(dialogView)
            alertDialogs = builder.create()
            val spinner = dialogView.findViewById<AppCompatSpinner>(R.id.sp_language)
            val btnChangeLanguage = dialogView.findViewById<Button>(R.id.btn_change_language)
            val ivArrow = dialogView.findViewById<ImageView>(R.id.iv_arrow)

            btnChangeLanguage.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (lanId == PreferenceHelper.getStringPreference(this@MainActivity, ConstantData.KEY_LAN_ID)) {
                        if (alertDialogs != null) {
                            alertDialogs?.dismiss()
                        }
                    } else {
                        ConfirmationRestart(lanId, lanCode)
                    }
                }

            })
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Remember the chosen language for the change button
                    lanId = languages[position].lan_id
                    lanCode = languages[position].lan_code
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            // The arrow image opens the spinner through OpenSpinnerClickListener, so tapping
            // either the arrow or the spinner shows the list.
            ivArrow.setOnClickListener(OpenSpinnerClickListener(spinner))

            val customAdapter = CustomDropDownAdapter(this, languages)
            spinner.adapter = customAdapter

            val langId = PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
            spinner.setSelection(getPosition(languages, langId))

            if (alertDialogs != null && alertDialogs?.isShowing!!) {
                alertDialogs?.dismiss()
            }

            alertDialogs?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The dialog has only an OK button and is made non-cancelable after creation, which overrides
     * the builder's setting. Back can't close it, and OK sends the new language to the server.
     */
    private fun ConfirmationRestart(lanId: String, lanCode: String) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.app_name)
        builder.setCancelable(true)
        builder.setMessage(getString(R.string.cnf_restart_app_language))
        builder.setPositiveButton(getString(R.string.lbl_ok), object : DialogInterface.OnClickListener {
            override fun onClick(p0: DialogInterface?, p1: Int) {
                CallApiSetLanguage(lanId, lanCode)
            }
        })
        alertDialog = builder.create()
        alertDialog?.setCancelable(false)
        alertDialog?.show()
    }

    /**
     * On failure only the progress dialog is hidden. Any HTTP response, whatever its status,
     * stores the new id and code, switches the Lingver locale and restarts through SplashActivity.
     * An exception while building the call hides the progress dialog and prints the error.
     */
    private fun CallApiSetLanguage(lanId: String, lanCode: String) {
        DisplayProgressDialog()

        try {

            val userId = PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID)
            apiCall.setLanguage(userId, lanId).enqueue(object : retrofit2.Callback<ResponseSetLanguage?> {
                override fun onFailure(call: Call<ResponseSetLanguage?>, t: Throwable) {
                    hideDismissLoading()
                }

                override fun onResponse(call: Call<ResponseSetLanguage?>, response: Response<ResponseSetLanguage?>) {

                    Log.e("tagLang", "lanId $lanId")
                    Log.e("tagLang", "lanCode $lanCode")
                    hideDismissLoading()
                    PreferenceHelper.setStringPreference(this@MainActivity, ConstantData.KEY_LAN_ID, lanId)
                    PreferenceHelper.setStringPreference(this@MainActivity, ConstantData.KEY_LAN_CODE, lanCode)
                    try {
                        Lingver.init(application, PreferenceHelper.getStringPreference(this@MainActivity, lanCode))
                    } catch (e: Exception) {
                    }
                    // The locale is set on the already initialized Lingver instance with the
                    // chosen code before restartApp relaunches the task, so the new screens load
                    // in that language.
                    Lingver.getInstance().setLocale(this@MainActivity, lanCode)
                    restartApp()

                }
            });
        } catch (e: Exception) {
            e.printStackTrace()
            hideDismissLoading()
        }
    }

    /**
     * The three fields accept at most 15 characters and reject a single typed space. The dialog is
     * rebuilt each time it opens, which rebinds the field properties. Any exception while building
     * it is only printed.
     */
    private fun showDialogChangePassword() {
        try {
            alertDialog?.dismiss()
            val wm1 = Dialog(this, R.style.CustomAlertDialog).window!!
            wm1.setWindowAnimations(R.style.DialogNoAnimation);
            wm1.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            wm1.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            wm1.setGravity(Gravity.CENTER)
            val inflater = layoutInflater
            val alertDialogBuilder = AlertDialog.Builder(this, R.style.CustomAlertDialog)
            val dialogView: View = inflater.inflate(R.layout.dialog_change_password, null)

            val ivClose: ImageView = dialogView.findViewById(R.id.iv_close)
            ivClose.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    alertDialog?.dismiss()
                    if (edtOldPassword.hasFocus()) Utils.getInstance().hideKeyboardFrom(this@MainActivity, edtOldPassword)
                    Utils.getInstance().hideKeyboard(this@MainActivity)
                }
            })
            edtOldPassword = dialogView.findViewById(R.id.edt_old_password)
            edtNewPassword = dialogView.findViewById(R.id.edt_new_password)
            edtConfPassword = dialogView.findViewById(R.id.edt_conf_password)
            edtOldPassword.filters = arrayOf(filter, InputFilter.LengthFilter(15))
            edtNewPassword.filters = arrayOf(filter, InputFilter.LengthFilter(15))
            edtConfPassword.filters = arrayOf(filter, InputFilter.LengthFilter(15))
            val btnChangePassword: AppCompatButton = dialogView.findViewById(R.id.btn_update)

            if (edtOldPassword.length() > 0) edtOldPassword.text.let { TextKeyListener.clear(it) }
            if (edtNewPassword.length() > 0) edtNewPassword.text.let { TextKeyListener.clear(it) }
            if (edtConfPassword.length() > 0) edtConfPassword.text.let { TextKeyListener.clear(it) }

            // Checks run in order and only the first failure is shown. Old must be non-empty. New
            // must be non-empty, at least 8 characters and pass Utils.isValidPassword, so the
            // usable length is 8 to 15. Confirm must be non-empty, new must differ from old, and
            // confirm must equal new. For example, new "abc" stops at the length check before
            // confirm is looked at.
            btnChangePassword.setOnClickListener {
                oldPassword = edtOldPassword.text.toString().trim()
                newPassword = edtNewPassword.text.toString().trim()
                confPassword = edtConfPassword.text.toString().trim()
                if (oldPassword.isEmpty()) {
                    Utils.showAlertMessage(context, getString(R.string.lbl_err_old_password))
                } else if (newPassword.isEmpty()) {
                    Utils.showAlertMessage(context, getString(R.string.lbl_err_new_password))
                } else if (newPassword.length < 8) {
                    Utils.showAlertMessage(context, getString(R.string.lbl_err_new_validation))
                } else if (!Utils.isValidPassword(newPassword)) {
                    Utils.showAlertMessage(context, getString(R.string.lbl_err_new_validation))
                } else if (confPassword.isEmpty()) {
                    Utils.showAlertMessage(context, getString(R.string.lbl_err_conf_password))
                } else if (oldPassword.isNotEmpty() && newPassword.isNotEmpty() && oldPassword == newPassword) {
                    Utils.showAlertMessage(context, getString(R.string.lbl_err_same_password))
                } else if (newPassword.isNotEmpty() && confPassword.isNotEmpty() && newPassword != confPassword) {
                    Utils.showAlertMessage(context, getString(R.string.lbl_err_not_same_password))
                } else {
                    callChangePasswordAPI(
                        edtOldPassword.text.toString().trim(),
                        edtNewPassword.text.toString().trim()
                    )
                }
            }
            alertDialogBuilder.setView(dialogView)
            alertDialog = alertDialogBuilder.create()
            alertDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for focus and forces the soft keyboard only when the view accepts focus.
     */
    private fun showSoftKeyboard(view: View) {
        if (view.requestFocus()) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }

    /**
     * The user id is sent as both the user and the updater, along with the current language id.
     * Both callbacks return early once the activity is finishing. A failure dismisses the progress
     * and password dialogs without a message. A body whose success matches KEY_SUCCESS clears the
     * fields, shows the server message and resets to the card stack tab. Any other case shows the
     * body message, or the HTTP message when the body is null.
     */
    private fun callChangePasswordAPI(oldPass: String, newPass: String) {
        try {
            Utils.getInstance().showProgressDialog(context)
            val userId = PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID)
            val updatedBy = PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID)
            val languageID = PreferenceHelper.getStringPreference(context, ConstantData.KEY_LAN_ID)
            apiCall.changePasswordAPI(userId, updatedBy, oldPass, newPass, languageID).enqueue(object : retrofit2.Callback<BaseModel?> {
                override fun onFailure(call: Call<BaseModel?>, throwable: Throwable) {
                    if (isFinishing) return

                    Utils.getInstance().dismissDialog()
                    alertDialog?.dismiss()
                }

                override fun onResponse(call: Call<BaseModel?>, response: Response<BaseModel?>?) {
                    response?.let { its ->
                        if (isFinishing) return

                        Utils.getInstance().dismissDialog()
                        // With a null body, success.equals on null is false, so the else branch
                        // shows response.message() instead.
                        if (its.body()?.success.equals(ConstantData.KEY_SUCCESS)) {
                            edtConfPassword.setText("")
                            edtNewPassword.setText("")
                            edtOldPassword.setText("")
                            Utils.showAlertMessage(context, its.body()!!.message)
                            bottomNavigation.menu.getItem(2).isChecked = true
                            prevTitle = getString(R.string.lbl_title_find_people)
                            setTitle(getString(R.string.lbl_title_find_people))
                            clearBackstack()
                            bottomNavigation.visibility = View.VISIBLE
                            linBottomView.visibility = View.VISIBLE
                            selectBottomMenu(2)
                            hideShowActionBarOptionsMenu()
                            bottomNavigation.performClick()
                            replaceOrAddFragment(CardStackViewFragment(), true)
                            showCardStack()
                            alertDialog?.dismiss()
                        } else Utils.showAlertMessage(context, its.body()?.message ?: its.message())

                    }
                }

            });

        } catch (e: Exception) {
            // An exception while starting the call closes the password dialog unless the activity
            // is finishing. The progress dialog shown above stays open.
            if (!isFinishing) alertDialog?.dismiss()
            e.printStackTrace()
        }
    }

    /**
     * Offers the system location source settings. Cancel is handled by NoActionClickListener.
     * checkLocation calls this when neither GPS nor network location is enabled.
     */
    private fun showAlert() {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Enable Location")
            .setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to " + "use this app")
            .setPositiveButton("Location Settings",
                DialogInterface.OnClickListener { paramDialogInterface, paramInt ->
                    val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(myIntent)
                })
            .setNegativeButton("Cancel", NoActionClickListener)
        dialog.show()
    }

    /**
     * Replaces the previous fused callback and then builds a high-accuracy request. Updates are
     * requested only when both fine and coarse permission are granted, and they are delivered on
     * the calling thread's looper. The settings check always runs and asks the system to show its
     * dialog. Only RESOLUTION_REQUIRED is acted on, and any other status is ignored.
     */
    private fun locationRequest() {
        // Create the location request to start receiving updates
        mLocationCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
        locationCallBack()
        mLocationRequest = LocationRequest.create()
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(UPDATE_INTERVAL)
            .setFastestInterval(FASTEST_INTERVAL)
        // Prepare a request for notification of location updates.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
            if (fusedLocationProviderClient != null)
                // mLocationCallback was set by locationCallBack a few lines earlier, so the
                // non-null assertion holds here.
                fusedLocationProviderClient!!.requestLocationUpdates(mLocationRequest, mLocationCallback!!, Looper.myLooper())
        }

        val builder = LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest)
        builder.setAlwaysShow(true)
        // onConnected normally runs on an already built mGoogleApiClient. A client is created here
        // only when none exists, and the settings check below is issued at once, while the new
        // client may still be connecting.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
            mGoogleApiClient!!.connect()
        }
        val result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient!!,
            builder.build())
        result.setResultCallback { result ->
            val status: Status = result.status
            val states: LocationSettingsStates? = result.locationSettingsStates
            if (status.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    // Show the dialog by calling startResolutionForResult().
                    status.startResolutionForResult(this,
                        REQUEST_CHECK_SETTINGS)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Every location in a batch is handled in turn. Each one updates the coordinate strings and
     * the application copy, resolves an address and posts them with locationAPICall. A batch of
     * three fixes sends three requests, and the last one is left in the fields. Double.toString
     * turns 51.5 into "51.5".
     */
    private fun locationCallBack() {
        mLocationCallback = object : com.google.android.gms.location.LocationCallback() {
            override fun onLocationResult(p0: LocationResult) {
                super.onLocationResult(p0)
                for (location in p0!!.locations) {
                    if (location != null) {
                        longitude = location.longitude.toString()
                        latitude = location.latitude.toString()
                        multiDex.strLat = latitude.toString()
                        multiDex.strLong = longitude.toString()
                        address = Utils.getCompleteAddressString(this@MainActivity,
                            location.latitude, location.longitude)

                        locationAPICall()
                        Log.d("LocationResult", "locationCallBack Location : " + location.latitude + ", :"
                                + location.longitude)
                    }
                }
            }
        }
    }

    /**
     * Called when mGoogleApiClient connects, since only that client registers this callback. It
     * starts updates and then reads the last known location, which uses the client that
     * locationRequest just created.
     */
    override fun onConnected(p0: Bundle?) {

        locationRequest()
        lastLocation()

    }

    /**
     * Stores the last known fix only in mLocation. It doesn't update the latitude and longitude
     * strings or call the location API. Without the fused client, meaning permission was missing
     * in locationRequest, it does nothing.
     */
    private fun lastLocation() {
        if (fusedLocationProviderClient != null) {
            val location = fusedLocationProviderClient!!.lastLocation
            if (location != null) {
                location!!.addOnSuccessListener(this) { location ->
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        mLocation = location
                        val msg = ("Updated Location: Latitude "
                                + java.lang.Double.toString(location!!.getLongitude()) + "      "
                                + location!!.getLatitude())
                        Log.d("LocationResult", "getLastLocation : " + msg)
                    }
                }
            }
        }
    }

    /**
     * Reconnects the same client. onConnected then runs again and rebuilds the location request.
     */
    override fun onConnectionSuspended(p0: Int) {
        Log.i(TAG, "Connection Suspended")
        mGoogleApiClient!!.connect()
    }

    /**
     * Only logs the location and shows it in an alert dialog. The stored coordinates are left
     * unchanged.
     */
    override fun onLocationChanged(location: Location) {
        val msg = ("Updated Location: Latitude "
                + java.lang.Double.toString(location!!.getLongitude()) + "     "
                + location!!.getLatitude())
        Log.d("LocationResult", "Location : " + location)
        Utils.showAlertMessage(this, msg)
    }

    private fun createLocation() {
        // A new client is built every time, replacing any existing one after disconnecting it.
        mGoogleApiClient?.disconnect()
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
        // connect returns at once. The setup continues in onConnected on success, while a failure
        // reaches the empty onConnectionFailed.
        mGoogleApiClient!!.connect()
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Prompts only when neither provider is enabled. The state is read again for the return value,
     * which is true when GPS or network location is on.
     */
    private fun checkLocation(): Boolean {
        if (!isLocationEnabled())
            showAlert()
        return isLocationEnabled()
    }

    private fun isLocationEnabled(): Boolean {
        locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER)
    }

    /**
     * Sends the user id, both coordinate strings, the address and the language id. On a success
     * body it stores the address as the profile location. Failures and other bodies change
     * nothing.
     */
    fun locationAPICall() {
        try {
            apiCall?.updateLocationAPI(
                PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID),
                latitude, longitude, address,
                PreferenceHelper.getStringPreference(this@MainActivity, ConstantData.KEY_LAN_ID)
            )?.enqueue(object : Callback<BaseModel> {
                override fun onFailure(call: Call<BaseModel>, t: Throwable) {

                }

                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>?) {
                    if (response != null) {
                        var response: BaseModel? = response?.body()

                        if (response?.success != null && response?.success == ConstantData.KEY_SUCCESS) {
                            PreferenceHelper.setStringPreference(this@MainActivity,
                                ConstantData.KEY_PREF_LOCATION, address)

                        }

                    }
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Works in two passes. First it hides all five indicators, unchecks every item and checks item
     * i. Then it posts a runnable on the current thread's looper, milliSecond ms later, that shows
     * only indicator i. Tab 4 also shows the settings action. An index outside 0..4 throws at
     * getItem after every item has been unchecked, and the exception is caught, so nothing stays
     * checked.
     */
    private fun selectBottomMenu(i: Int) {
        try {
            lin_video?.visibility = View.INVISIBLE
            lin_notify?.visibility = View.INVISIBLE
            lin_home?.visibility = View.INVISIBLE
            lin_profile?.visibility = View.INVISIBLE
            lin_like?.visibility = View.INVISIBLE
            bottomNavigation?.getMenu()?.getItem(0)?.setChecked(false)
            bottomNavigation?.getMenu()?.getItem(1)?.setChecked(false)
            bottomNavigation?.getMenu()?.getItem(2)?.setChecked(false)
            bottomNavigation?.getMenu()?.getItem(3)?.setChecked(false)
            bottomNavigation?.getMenu()?.getItem(4)?.setChecked(false)
            bottomNavigation?.getMenu()?.getItem(i)?.setChecked(true)
            val handler = Handler()
            when (i) {
                0 ->
                    handler.postDelayed({
                        lin_video?.visibility = View.INVISIBLE
                        lin_notify?.visibility = View.INVISIBLE
                        lin_home?.visibility = View.INVISIBLE
                        lin_profile?.visibility = View.INVISIBLE
                        lin_like?.visibility = View.VISIBLE
                    }, milliSecond.toLong())

                1 ->
                    handler.postDelayed({
                        lin_video?.visibility = View.INVISIBLE
                        lin_notify?.visibility = View.VISIBLE
                        lin_home?.visibility = View.INVISIBLE
                        lin_profile?.visibility = View.INVISIBLE
                        lin_like?.visibility = View.INVISIBLE

                    }, milliSecond.toLong())

                2 ->
                    handler.postDelayed({
                        lin_video?.visibility = View.INVISIBLE
                        lin_notify?.visibility = View.INVISIBLE
                        lin_home?.visibility = View.VISIBLE
                        lin_profile?.visibility = View.INVISIBLE
                        lin_like?.visibility = View.INVISIBLE
                    }, milliSecond.toLong())

                3 ->
                    handler.postDelayed({
                        lin_video?.visibility = View.VISIBLE
                        lin_notify?.visibility = View.INVISIBLE
                        lin_home?.visibility = View.INVISIBLE
                        lin_profile?.visibility = View.INVISIBLE
                        lin_like?.visibility = View.INVISIBLE
                    }, milliSecond.toLong())

                4 ->
                    handler.postDelayed({
                        menuSettings?.setVisible(true)
                        lin_video?.visibility = View.INVISIBLE
                        lin_notify?.visibility = View.INVISIBLE
                        lin_home?.visibility = View.INVISIBLE
                        lin_profile?.visibility = View.VISIBLE
                        lin_like?.visibility = View.INVISIBLE
                        menuSettings?.setVisible(true)
                    }, milliSecond.toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Does nothing offline, so the stored membership values stay as they were. A null body is
     * ignored. Otherwise it fills the application fields, the credit preferences and the feature
     * JSON preferences in sequence, and an exception partway through stops the remaining writes.
     * Failures are ignored.
     */
    fun CallCommonFunctionApi(id: String) {
        if (Utils.isOnline(this)) {
            val call = apiCall.getCommonFunction(
                id,
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
            )
            call.enqueue(object : Callback<ResponseCommonFunction> {
                override fun onResponse(
                    call: Call<ResponseCommonFunction>,
                    response: Response<ResponseCommonFunction>
                ) {
                    if (response.body() != null) {
                        // userMembershipFeatures and userMembership are dereferenced with !!
                        // before any preference is written, so a response missing either throws
                        // NullPointerException and stores nothing. live_streaming and
                        // pictures_views_75 are copied only when the response includes them.
                        val responseCommonFunction = response.body()
                        (application as MuldexApplication).userMemberFeatures = (
                            responseCommonFunction!!.userMembershipFeatures
                        )
                        responseCommonFunction!!.userMembershipFeatures!!.live_streaming?.let {
                            (application as MuldexApplication).liveStreamFree = it
                        }
                        responseCommonFunction!!.userMembershipFeatures!!.pictures_views_75?.let {
                            (application as MuldexApplication).limitedPicture = it
                        }
                        (application as MuldexApplication).strMembershipis = (responseCommonFunction!!.userMembership!!.membershipId)
                        (application as MuldexApplication).strMembershipTypeID = (responseCommonFunction!!.userMembership!!.memberShipTypeId)

                        // Superlike credits are parsed from a string, so "3" stores 3. A missing
                        // or empty value stores 0. The stored flag is set true in both cases. A
                        // non-numeric string makes toInt throw, which stops the later writes.
                        if (responseCommonFunction!!.userMembershipFeatures?.superLikes != null && !TextUtils.isEmpty(
                                responseCommonFunction!!.userMembershipFeatures!!.superLikes!!.remainingCredits
                            )
                        ) {
                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT,
                                responseCommonFunction!!.userMembershipFeatures!!.superLikes!!.remainingCredits!!.toInt()
                            )
                            PreferenceHelper.setBooleanPreference(
                                this@MainActivity,
                                ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT_STORED,
                                true
                            )
                        } else {
                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT,
                                0
                            )
                            PreferenceHelper.setBooleanPreference(
                                this@MainActivity,
                                ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT_STORED,
                                true
                            )
                        }

                        // Picture-via-chat credits follow the same rule as superlikes: a numeric
                        // string is stored as an int, otherwise 0, and the stored flag is set true
                        // either way.
                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat != null && response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat!!.remainingCredits != null && !TextUtils.isEmpty(
                                response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat!!.remainingCredits
                            )
                        ) {
                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT,
                                response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat!!.remainingCredits!!.toInt()
                            )
                            PreferenceHelper.setBooleanPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED,
                                true
                            )
                        } else {
                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT,
                                0
                            )
                            PreferenceHelper.setBooleanPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED,
                                true
                            )
                        }

                        // Send Picture via chat

                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat != null && response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat!!.featureId != null
                        ) {

                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID,
                                response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat!!.membershipId!!.toInt()
                            )
                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID,
                                response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat!!.featureId!!.toInt()
                            )
                        } else {
                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID, 0
                            )
                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID, 0
                            )
                        }

                        // Set Into Video
                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.intro_letters != null) {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, Gson().toJson(response!!.body()!!.userMembershipFeatures!!.intro_letters!!)
                            )
                        } else {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, ""
                            )
                        }

                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.intro_letters != null) {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, Gson().toJson(response!!.body()!!.userMembershipFeatures!!.intro_letters!!)
                            )
                        } else {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, ""
                            )
                        }
                        // Profile view rolling, cloudy superlikes, live streaming, chat
                        // communication and video chat each follow the same pattern. The feature
                        // object is stored as JSON under its own key, or "" is written when it is
                        // missing.
                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.profileViewRolling != null) {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_PROFILE_VIEW_ROLLING, Gson().toJson(response!!.body()!!.userMembershipFeatures!!.profileViewRolling!!)
                            )
                        } else {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_PROFILE_VIEW_ROLLING, ""
                            )
                        }

                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.superLikesCloudy != null) {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_SUPER_LIKE_CLOUDY, Gson().toJson(response!!.body()!!.userMembershipFeatures!!.superLikesCloudy!!)
                            )
                        } else {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_SUPER_LIKE_CLOUDY, ""
                            )
                        }

                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.live_streaming != null) {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_LIVE_STREAMING, Gson().toJson(response!!.body()!!.userMembershipFeatures!!.live_streaming!!)
                            )
                        } else {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_LIVE_STREAMING, ""
                            )
                        }

                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.chatCommunication != null) {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP, Gson().toJson(response!!.body()!!.userMembershipFeatures!!.chatCommunication!!)
                            )
                        } else {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP, ""
                            )
                        }

                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.videoChat != null) {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP, Gson().toJson(response!!.body()!!.userMembershipFeatures!!.videoChat!!)
                            )
                        } else {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP, ""
                            )
                        }

                        // A missing GPS_Location or toUse is skipped. strGPSMiles keeps its earlier
                        // value unless toUse matches MEMBERSHIP_TO_USE_FEATURE; credits "25"
                        // become 25.0f.
                        if (responseCommonFunction!!.userMembershipFeatures!!.GPS_Location?.toUse?.equals(
                                ConstantData.MEMBERSHIP_TO_USE_FEATURE
                            ) == true
                        ) {
                            strGPSMiles =
                                responseCommonFunction!!.userMembershipFeatures!!.GPS_Location!!.totalFeatureCredits!!.toFloat()
                        }

                        // intro_letters may be null here, as the block above accepts, and is then
                        // skipped.
                        if (responseCommonFunction!!.userMembershipFeatures!!.intro_letters?.toUse?.equals(
                                ConstantData.MEMBERSHIP_TO_USE_FEATURE
                            ) == true
                        ) {
                            strIntoVideoRemainingTime =
                                responseCommonFunction!!.userMembershipFeatures!!.intro_letters!!.remainingCredits!!
                        }

                        // When the picture views feature is marked for use, its remaining credits
                        // and feature id are copied to the application object. The live streaming
                        // feature id and the membership id are copied too.
                        if (responseCommonFunction!!.userMembershipFeatures!!.pictures_views_75?.toUse?.equals(
                                ConstantData.MEMBERSHIP_TO_USE_FEATURE
                            ) == true
                        ) {
                            (application as MuldexApplication).strRemaining_Prfile_views = (
                                responseCommonFunction!!.userMembershipFeatures!!.pictures_views_75!!.remainingCredits!!
                            )
                            (application as MuldexApplication).strProfile_View_Feature_id = (
                                responseCommonFunction!!.userMembershipFeatures!!.pictures_views_75!!.featureId
                            )
                            responseCommonFunction!!.userMembershipFeatures!!.live_streaming?.let {
                                (application as MuldexApplication).strFreeStremingid = it.featureId
                            }
                            (application as MuldexApplication).strMembershipis = (responseCommonFunction!!.userMembership!!.membershipId)
                        }

                        // A missing live_Chat or toUse is skipped. A null credit value is stored in
                        // strChatTextLimit.
                        if (responseCommonFunction!!.userMembershipFeatures!!.live_Chat?.toUse?.equals(
                                ConstantData.MEMBERSHIP_TO_USE_FEATURE
                            ) == true
                        ) {
                            (application as MuldexApplication).strChatTextLimit = (responseCommonFunction?.userMembershipFeatures?.live_Chat?.remainingCredits)
                        }
                        // The whole Retrofit response is logged once all writes have finished.
                        Log.e("res", "Response-" + response.toString())
                    }
                }

                override fun onFailure(call: Call<ResponseCommonFunction>, t: Throwable) {

                }
            })
        }

    }

    /**
     * The whole body sits in one try, so an exception in any step skips the rest, including the
     * receiver registration. Each resume reloads the roster, calls leaveAll, restores the
     * connectivity listener, closes the language dialog, refreshes the drawer header, may redirect
     * to a tab, syncs the no-internet dialog and registers the network receiver.
     */
    override fun onResume() {
        try {
            Log.e("tagLoadIssue", "onResume MainActivity")
            super.onResume()
            mRosterItemViewModel?.let {
                it.loadRoasterList(this)
            }
            Log.e(RtcBaseActivity.TAG, "MainActivity MuldexApplication.leaveAll")
            MuldexApplication.leaveAll("")

            ConnectivityReceiver.connectivityReceiverListener = this
            if (alertDialogs != null && alertDialogs!!.isShowing) {
                alertDialogs!!.dismiss()
            }
            showHeaderView()
            Log.d("onPostResume", "ResumePost")
            // Coming back from the camera or a stopped broadcast opens the live streaming tab
            if (!MuldexApplication.getInstance()!!.fromChatNotification && !isPostResumeCall) {
                // isStopBroadcaster is cleared below so a stopped broadcast redirects once, while
                // isFromCamera is left as it is. Setting isPostResumeCall then stops this branch
                // from running on later resumes of this instance.
                if (MuldexApplication.getInstance()!!.isFromCamera || ConstantData.isStopBroadcaster
                ) {
                    uncheckAllMenu()
                    Log.d(
                        "MainActivityPastTime",
                        "onPostResume : LiveStreamingFragment : " + ConstantData.isStopBroadcaster + ", isFromCamera : " + MuldexApplication.getInstance()?.isFromCamera
                    )
                    CallCommonFunctionApi(
                        PreferenceHelper.getStringPreference(
                            this,
                            ConstantData.KEY_PREF_ID
                        )
                    )
                    ConstantData.isStopBroadcaster = false
                    bottomNavigation.menu.getItem(3).isChecked = true
                    selectBottomMenu(3)
                    isPostResumeCall = true
                    prevTitle = getString(R.string.lbl_title_live_streaming)
                    setTitle(getString(R.string.lbl_title_live_streaming))
                    clearBackstack()
                    supportFragmentManager.popBackStack(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                    getNewLiveStreamFragment()
                    replaceOrAddFragment(mLiveStreamingFragment, false)
                }
            }
            // A chat notification, a story refresh or a new roster opens the connection tab
            if (MuldexApplication.getInstance()!!.fromChatNotification
                || !isPostResumeCall && (MuldexApplication.getInstance()?.isRefreshStory != null
                        && MuldexApplication.getInstance()!!.isRefreshStory
                        || ConstantData.isRosterCreate)
            ) {
                // With Kotlin precedence this runs when fromChatNotification is true, or when
                // isPostResumeCall is false and either isRefreshStory or isRosterCreate is true.
                // The live streaming branch needs fromChatNotification false and sets
                // isPostResumeCall, so both branches never run on the same resume.
                uncheckAllMenu()
                bottomNavigation.setVisibility(View.VISIBLE)
                linBottomView.setVisibility(View.VISIBLE)
                selectBottomMenu(0)
                isPostResumeCall = true
                prevTitle = getString(R.string.lbl_title_connection)
                setTitle(getString(R.string.lbl_title_connection))
                clearBackstack()
                supportFragmentManager.popBackStack(
                    null,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
                getNewFavoriteFragment()
                replaceOrAddFragment(MuldexApplication.mFavoriteFragment, false)
            }
            if (alertDialogs != null && alertDialogs!!.isShowing) {
                alertDialogs!!.dismiss()
            }
            // The no-internet dialog is shown only when there is no connection and it isn't
            // already showing. With a connection it is dismissed.
            if (Utils.getInstance().isInternetAvailable(this)) {
                Utils.getInstance().dismissInternetDialog()
            } else {
                if (Utils.getInstance().alertInternetDialog != null) {
                    if (!Utils.getInstance().alertInternetDialog.isShowing) Utils.getInstance().showInternetAlertDialog(
                        this
                    )
                } else {
                    Utils.getInstance().showInternetAlertDialog(this)
                }
            }
            // Registered again on each resume. The only unregister is in onDestroy.
            registerNetworkBroadcastForNougat()
        } catch (e: Exception) {
        }
    }

    /**
     * Marks the language change on the application object, then starts SplashActivity through a
     * TaskStackBuilder, which begins a fresh task stack. Errors in either step are ignored.
     */
    private fun restartApp() {
        try {
            hideDismissLoading()
        } catch (e: Exception) {
        }
        try {
            MuldexApplication.getInstance()?.isChangeLanguage = true
            TaskStackBuilder.create(this).addNextIntent(Intent(this, SplashActivity::class.java))
                .startActivities()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the index of the first language whose lan_id equals spiCtr, or -1 when none matches
     * or an exception occurs. With ids "1", "2" and "3" and spiCtr "2", the result is 1.
     */
    private fun getPosition(data: List<Language?>, spiCtr: String?): Int {
        try {
            for (i in data.indices) {
                if (data[i].toString() != null && data[i].toString().length > 0) {
                    val language = data[i]
                    if (language?.lan_id.equals(spiCtr)) {
                        return i
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * Listens for the CONNECTIVITY_ACTION broadcast. Registration errors are ignored.
     */
    private fun registerNetworkBroadcastForNougat() {
        try {
            if (mNetworkReceiver != null) registerReceiver(mNetworkReceiver, IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            })
        } catch (e: Exception) {
        }
    }

    /**
     * An unregister error, such as for a receiver that isn't registered, is swallowed.
     */
    private fun unRegisterNetworkBroadcast() {
        try {
            if (mNetworkReceiver != null) unregisterReceiver(mNetworkReceiver)
        } catch (e: Exception) {
        }
    }

    /**
     * Ignored once the activity is finishing. A lost connection shows the no-internet dialog. A
     * restored one dismisses it and calls leaveAll, as onResume does.
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {


        Log.e("tagNetwork", "onNetworkConnectionChanged isConnected $isConnected")

        if (!isFinishing) {
            if (!isConnected) {
                Utils.getInstance().showInternetAlertDialog(this)
            } else {
                Utils.getInstance().dismissInternetDialog()
                Log.e(
                    RtcBaseActivity.TAG,
                    "MainActivity onNetworkConnectionChanged MuldexApplication.leaveAll"
                )
                MuldexApplication.leaveAll("")
            }
        }

    }

    /**
     * Unchecks all five items and resets their plain icons, the same icons the bottom bar listener
     * sets. A missing menu or any exception is ignored.
     */
    private fun uncheckAllMenu() {
        try {
            if (bottomNavigation.menu != null) {
                bottomNavigation.menu.getItem(0).isChecked = false
                bottomNavigation.menu.getItem(1).isChecked = false
                bottomNavigation.menu.getItem(2).isChecked = false
                bottomNavigation.menu.getItem(3).isChecked = false
                bottomNavigation.menu.getItem(4).isChecked = false
                bottomNavigation.menu.getItem(0).setIcon(R.drawable.ic_favorate_svg)
                bottomNavigation.menu.getItem(1).setIcon(R.drawable.ic_notification_svg)
                bottomNavigation.menu.getItem(2).setIcon(R.drawable.ic_home_svg)
                bottomNavigation.menu.getItem(3).setIcon(R.drawable.ic_video_svg)
                bottomNavigation.menu.getItem(4).setIcon(R.drawable.ic_user_svg)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Does the same steps as showConnectionFragment, with uncheckAllMenu first and clearBackstack
     * run before the items are selected.
     */
    override fun callConnectionPage() {
        uncheckAllMenu()
        clearBackstack()
        bottomNavigation.setVisibility(View.VISIBLE)
        linBottomView.setVisibility(View.VISIBLE)
        selectBottomMenu(0)
        prevTitle = getString(R.string.lbl_title_connection)
        setTitle(getString(R.string.lbl_title_connection))
        hideShowActionBarOptionsMenu()
        getNewFavoriteFragment()
        replaceOrAddFragment(MuldexApplication.mFavoriteFragment, false)
    }

    /**
     * Lets fragments re-apply the action item visibility for the current checked tab.
     */
    override fun callHideShowMenuMethod() {
        hideShowActionBarOptionsMenu()
    }

    /**
     * Asks the existing favorite fragment to reload its like list, passing true. With no fragment
     * held, nothing happens.
     */
    override fun refreshFavoriteFragment() {
        try {
            if (MuldexApplication.mFavoriteFragment != null) {
                MuldexApplication.mFavoriteFragment?.callLikeListAPI(true)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Always replaces the application's favorite fragment with a new instance. It then swaps it
     * into the main frame directly, without the name lookup in replaceOrAddFragment, and applies
     * the transaction at once.
     */
    override fun refreshFullFavoriteFragment() {
        try {
            clearBackstack()
            bottomNavigation.setVisibility(View.VISIBLE)
            linBottomView.setVisibility(View.VISIBLE)
            selectBottomMenu(0)
            prevTitle = getString(R.string.lbl_title_connection)
            setTitle(getString(R.string.lbl_title_connection))
            MuldexApplication.mFavoriteFragment = FavoriteFragment(this)
            try {
                ll_frame_menu.setVisibility(View.GONE)
                content_frame.setVisibility(View.VISIBLE)
                Log.d("MainActivityPastTime", "replaceOrAddFragment called")
                try {
                    supportFragmentManager.popBackStack()
                } catch (e: Exception) {
                }
                val fm = supportFragmentManager
                val ft = fm.beginTransaction()
                ft.replace(
                    R.id.content_frame,
                    MuldexApplication.mFavoriteFragment!!,
                    MuldexApplication.mFavoriteFragment?.javaClass?.name
                )
                ft.addToBackStack("tag")
                ft.commit()
                supportFragmentManager.executePendingTransactions()
                Log.d("MainActivityPastTime", "replaceOrAddFragment committed")
            } catch (e: Exception) {
                Log.d(
                    "MainActivityPastTime",
                    "replaceOrAddFragment error " + e.message
                )
                e.printStackTrace()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * setIntent makes the intent getter return the new intent, which checkExtra reads. The tab
     * itself is switched by the onResume that follows, through fromChatNotification.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.e("FirebaseMsgService2", "MainActivity onNewIntent called")
        setIntent(intent)
        checkExtra()
    }

    /**
     * groupChannelUrl is only logged. Each other present extra is copied onto the application
     * object. A present key with a null value fails the non-null assertion, and the exception
     * isn't caught here.
     */
    private fun checkExtra(){
        Log.e("FirebaseMsgService2","MainActivity checkExtra() called")
        if (intent.hasExtra("groupChannelUrl")){
            Log.e("FirebaseMsgService2","MainActivity intent.hasExtra(groupChannelUrl) called")
            Log.e("FirebaseMsgService2","MainActivity extraChannelUrl "+intent.getStringExtra("groupChannelUrl"))
        }

        if (intent.hasExtra(ConstantData.IS_CHAT_MESSAGE)){
            MuldexApplication.getInstance()?.fromChatNotification = intent.getBooleanExtra(ConstantData.IS_CHAT_MESSAGE,false)!!

        }
        if (intent.hasExtra(ConstantData.CHANNEL_NAME)) {
            MuldexApplication.getInstance()?.chatNotificationChannel = intent.getStringExtra(ConstantData.CHANNEL_NAME)!!

        }

        if (intent.hasExtra(ConstantData.CHANNEL_CUSTOM_TYPE)){
            MuldexApplication.getInstance()?.chatNotificationChannelCustomType = intent.getStringExtra(
                ConstantData.CHANNEL_CUSTOM_TYPE)!!

        }

        if (intent.hasExtra("SENDER_ID")) {
            MuldexApplication.getInstance()?.memberID = intent.getStringExtra("SENDER_ID")!!

        }

        if (intent.hasExtra("SENDER_NAME")) {
            MuldexApplication.getInstance()?.memberName = intent.getStringExtra("SENDER_NAME")!!

        }


        if (intent.hasExtra("SENDER_PROFILE_PIC")) {
            MuldexApplication.getInstance()?.memberProfileUrl = intent.getStringExtra("SENDER_PROFILE_PIC")!!

        }
    }

    /**
     * Shows the no-internet dialog through Utils, using this activity as the context.
     */
    fun showInternetDialog(){
        Utils.getInstance().showInternetAlertDialog(this)
    }

    /**
     * Starts SettingsActivity rather than adding a fragment, and passes whether the request came
     * from the profile tab.
     */
    fun showSettingsFragment(fromProfile:Boolean){
        val intent = Intent(this,SettingsActivity::class.java)
        intent.putExtra(ConstantData.KEY_FROM_PROFILE,fromProfile)
        startActivity(intent)
    }

    // Opens the manufacturer's auto-start settings screen when the device offers one.
    fun startServiceForNotifications(){
        try {
            val intent = Intent()
            val manufacturer = Build.MANUFACTURER
            // Build.MANUFACTURER is compared case-sensitively with the two lowercase values. Any
            // other value leaves the intent without a component. The activity starts only when
            // queryIntentActivities finds a match, and any exception is swallowed.
            when (manufacturer) {
                "xiaomi" -> intent.component =
                    ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                    )


                "oppo" -> intent.component =
                    ComponentName(
                        "com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                    )

            }
            val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (list.size > 0) {
                startActivity(intent)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A failed Google API connection is ignored, so no location request or settings check follows
     * it.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    /**
     * The three provider callbacks have empty bodies and only satisfy the LocationListener
     * interface.
     */
    override fun onProviderEnabled(provider: String) {

    }

    override fun onProviderDisabled(provider: String) {

    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {

    }
}
