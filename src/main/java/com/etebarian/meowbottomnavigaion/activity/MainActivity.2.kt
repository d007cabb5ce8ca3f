package com.etebarian.meowbottomnavigaion.activity

import android.content.Context
import android.content.Intent
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.fragment.CardStackViewFragment
import com.etebarian.meowbottomnavigaion.fragment.NotificationFragment
import com.etebarian.meowbottomnavigaion.fragment.ProfileFragment
import com.etebarian.meowbottomnavigaion.interfaces.CallBottomMenuMethods
import com.etebarian.meowbottomnavigaion.interfaces.CallTopMenuListener
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.quickblox.services.LoginService
import com.etebarian.meowbottomnavigaion.quickblox.util.signInUser
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.MorphBottomNavigationViewM
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.logOutQbChatService
import com.etebarian.meowbottomnavigaion.utils.loginQbChatService
import com.etebarian.meowbottomnavigaion.viewmodels.RosterItemViewModel2
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.google.android.material.navigation.NavigationView
import com.jetradarmobile.snowfall.SnowfallView
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.messages.services.SubscribeService
import com.quickblox.users.model.QBUser
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Home screen host: owns the drawer, the five-tab bottom bar and the fragment area, and receives
 * navigation, location, connectivity and top-menu callbacks.
 */
class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, GoogleApiClient.ConnectionCallbacks, CallBottomMenuMethods, GoogleApiClient.OnConnectionFailedListener, LocationListener, ConnectivityReceiver.ConnectivityReceiverListener, CallTopMenuListener {

    companion object {

        /**
         * Set to the latest created instance in onCreate, so other classes can reach the running
         * activity statically.
         */
        var mInstance: MainActivity? = null

        var mRosterItemViewModel: RosterItemViewModel2? = null
    }

    /**
     * Starts at 0 and is passed unchanged into the card stack and profile fragments when they are
     * created.
     */
    private var strGPSMiles = 0f
    private var prevTitle = ""
    private var strIntoVideoRemainingTime = ""

    private var IS_CONNECTION = false
    private var IS_STREAMING = false
    private var isPostResumeCall = false
    private var FromPref = ""
    private var gGoogleApiClient: GoogleApiClient? = null
    private lateinit var mLocationManager: LocationManager
    private lateinit var apiCall: ApiCall
    private lateinit var toolbar: Toolbar
    private lateinit var bottomNavigation: MorphBottomNavigationViewM
    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var navigationView: NavigationView
    private lateinit var content_frame: FrameLayout
    private lateinit var ll_frame_menu: LinearLayout
    private lateinit var lin_like: LinearLayout
    private lateinit var lin_video: LinearLayout
    private lateinit var lin_profile: LinearLayout
    private lateinit var lin_home: LinearLayout
    private lateinit var lin_notify: LinearLayout
    private lateinit var linBottomView: LinearLayout
    private lateinit var tvName: TextView
    private lateinit var ivHeader: CircleImageView
    private lateinit var multiDex: MuldexApplication
    lateinit var snowFall: SnowfallView
    private var menuSettings: MenuItem? = null

    private var mNetworkReceiver: ConnectivityReceiver? = null
    lateinit var context: Context
    lateinit var tvTitle: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drawer_layout)
        Log.e("tagLoadIssue", "onCreate MainActivity")
         mInstance = this
        MuldexApplication.setMMainActivity(this)

        // A stored non-empty user id counts as logged in; otherwise the task is cleared and the
        // login screen opened. The rest of onCreate still runs after this branch.
        if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID) != null && !TextUtils.isEmpty(PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID))) {

            startServiceForNotifications()

        } else {
            val intent = Intent(this, LoginSignUpActivity::class.java)
            // CLEAR_TOP with NEW_TASK, together with finishAffinity, leaves the login screen as
            // the only activity in the task.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            finishAffinity()
            startActivity(intent)
        }

        mNetworkReceiver = ConnectivityReceiver()
        // The listener is a static field, so connectivity changes reach whichever MainActivity was
        // created last.
        ConnectivityReceiver.connectivityReceiverListener = this

        // Fails fast with a crash if the application instance is not available, since later setup
        // depends on it.
        multiDex = MuldexApplication.Companion.getInstance() ?: throw NullPointerException()

        isPostResumeCall = false
        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)
        apiCall = RetrofitAPI.apiCreate()
        mRosterItemViewModel = ViewModelProvider(this).get(RosterItemViewModel2::class.java)
        // Notification extras are copied into the application object only when present, so values
        // from an earlier launch stay in place if an extra is missing.
        if (intent.hasExtra(ConstantData.IS_CHAT_MESSAGE)) {
            MuldexApplication.getInstance()?.setFromChatNotification(intent.getBooleanExtra(ConstantData.IS_CHAT_MESSAGE, false))
        }
        if (intent.hasExtra(ConstantData.CHANNEL_NAME)) {
            MuldexApplication.getInstance()
                ?.setChatNotificationChannel(intent.getStringExtra(ConstantData.CHANNEL_NAME))
        }
        if (intent.hasExtra(ConstantData.CHANNEL_CUSTOM_TYPE)) {
            MuldexApplication.getInstance()?.setChatNotificationChannelCustomType(intent.getStringExtra(ConstantData.CHANNEL_CUSTOM_TYPE))
        }
        if (intent.hasExtra(ConstantData.SENDER_ID)) {
            MuldexApplication.getInstance()?.setMemberID(intent.getStringExtra(ConstantData.SENDER_ID))
        }
        if (intent.hasExtra(ConstantData.SENDER_NAME)) {
            MuldexApplication.getInstance()?.setMemberName(intent.getStringExtra(ConstantData.SENDER_NAME))
        }
        if (intent.hasExtra(ConstantData.SENDER_PROFILE_PIC)) {
            MuldexApplication.getInstance()?.setMemberProfileUrl(intent.getStringExtra(ConstantData.SENDER_PROFILE_PIC))
        }
        // These two flags pick the starting tab in the routing block further down.
        if (intent.hasExtra(ConstantData.IS_CONNECTION)) {
            IS_CONNECTION = intent.getBooleanExtra(ConstantData.IS_CONNECTION, false)
        }
        if (intent.hasExtra(ConstantData.IS_STREAMING)) {
            IS_STREAMING = intent.getBooleanExtra(ConstantData.IS_STREAMING, false)
        }

        MuldexApplication.getInstance()?.registerForWorkerThread()

        MuldexApplication.getInstance()?.registerPhoneAccount()
        mRosterItemViewModel?.loadRoasterList(this)
        CallCommonFunctionApi(PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID))
        PreferenceHelper.setBooleanPreference(this, ConstantData.KEY_PREF_BACK_RESTORE, true)

        // Errors while reading these extras are swallowed, so a bad extra leaves fromCamera and
        // FromPref at their earlier values.
        try {
            if (intent.hasExtra("strCamera")) {
                MuldexApplication.getInstance()?.setFromCamera(intent.getBooleanExtra("strCamera", false))
            }
            if (intent.hasExtra("FromPref")) {
                if (intent.getStringExtra("FromPref") != null) {
                    FromPref = intent.getStringExtra("FromPref").toString()
                }
            }
        } catch (e: Exception) {
        }
        // Only the location API is added here, and the connection starts right away during
        // onCreate.
        gGoogleApiClient = GoogleApiClient.Builder(this)
            .addApi(LocationServices.API)
            .build()
        gGoogleApiClient?.connect()
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        snowFall = findViewById(R.id.snowfall)
        // The title view sits inside the toolbar, so it is looked up on the toolbar rather than on
        // the activity.
        tvTitle = toolbar.findViewById<View>(R.id.tv_title) as TextView
        mDrawerLayout = findViewById<View>(R.id.drawer_layout) as DrawerLayout
        navigationView = findViewById<View>(R.id.nav_view) as NavigationView
        bottomNavigation =
            findViewById<View>(R.id.bottomNavigationView) as MorphBottomNavigationViewM
        bottomNavigation.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_UNLABELED)
        // Clears the tab selection before any tab is chosen by the startup routing below.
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
        mDrawerToggle.isDrawerIndicatorEnabled = true
        // The final state is indicator disabled. That shows the custom home icon and sends toolbar
        // taps to the click listener set below instead of the built-in toggle.
        mDrawerToggle.setDrawerIndicatorEnabled(false)
        mDrawerToggle.setHomeAsUpIndicator(ResourcesCompat.getDrawable(resources, R.mipmap.ic_navigation, theme))
        val header = navigationView.getHeaderView(0)
        tvName = header.findViewById<View>(R.id.tv_Name) as TextView
        ivHeader = header.findViewById<View>(R.id.imageView) as CircleImageView
        try {
            if (navigationView != null && navigationView.menu != null) {
                // The default is true, so when the login type was never stored, the
                // change-password item is hidden.
                if (PreferenceHelper.getBooleanPreference(this, ConstantData.KEY_FROM_SOCIAL_MEDIA, true)) {
                    navigationView.menu.findItem(R.id.nav_change_password).isVisible = false
                } else {
                    navigationView.menu.findItem(R.id.nav_change_password).isVisible = true
                }
            }
        } catch (e: java.lang.Exception) {
        }
        mDrawerLayout.addDrawerListener(mDrawerToggle)
        mDrawerToggle.syncState()
        navigationView.setNavigationItemSelectedListener(this)
        openGPSLatLong()
        mDrawerToggle.setToolbarNavigationClickListener {
            if (mDrawerLayout.isDrawerVisible(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START)
            } else {
                mDrawerLayout.openDrawer(GravityCompat.START)
            }
        }

        try {
            MuldexApplication.mFirebaseRemoteConfig?.fetchAndActivate()?.addOnCompleteListener(this) { }
        } catch (ignored: Exception) {
        }
        // Startup routing is skipped when returning from the camera. Otherwise the order of checks
        // sets the priority: connection, streaming, story refresh, roster creation, profile
        // request, then home.
        if (!(MuldexApplication.getInstance()?.isFromCamera()
                ?: throw NullPointerException())
        ) {
            if (IS_CONNECTION) {
                showConnectionFragment()
            } else if (IS_STREAMING) {
                showLiveStreamingFragment()
            } else if (MuldexApplication.getInstance()?.isRefreshStory() != null && MuldexApplication.getInstance()?.isRefreshStory() ?: throw NullPointerException()) {
                showConnectionFragment()
            } else if (ConstantData.isRosterCreate) {
                showConnectionFragment()
            } else {
                if (FromPref != null && FromPref.length > 0) {
                    CallCommonFunctionApi(PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID))
                    Log.d("MainActivityPastTime", "onPostResume : ProfileFragment FromPref : $FromPref")
                    // Menu index 4 is the profile tab, matching bot_menu_profile in the listener
                    // below.
                    bottomNavigation.menu.getItem(4).isChecked = true
                    menuSettings?.isVisible = true
                    selectBottomMenu(4)
                    prevTitle = getString(R.string.lbl_title_profile)
                    setTitle(getString(R.string.lbl_title_profile))
                    clearBackstack()
                    // A null name with INCLUSIVE pops every entry on the back stack, so profile
                    // becomes the root.
                    supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    menuSettings?.isVisible = true
                    replaceOrAddFragment(ProfileFragment().newInstance(strGPSMiles, strIntoVideoRemainingTime), false)
                    menuSettings?.isVisible = true
                } else {
                    if (MuldexApplication.getInstance()?.isRefreshStory() != null && MuldexApplication.getInstance()?.isRefreshStory() ?: throw NullPointerException()
                    ) {
                        showConnectionFragment() } else {
                        // Index 2 is the home tab, which shows the card stack.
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

        // Every tap first resets all five icons to their defaults. Each branch runs only when its
        // tab is not already checked, so tapping the current tab again does nothing.
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            bottomNavigation.menu.getItem(0).setIcon(R.drawable.ic_favorate_svg)
            bottomNavigation.menu.getItem(1).setIcon(R.drawable.ic_notification_svg)
            bottomNavigation.menu.getItem(2).setIcon(R.drawable.ic_home_svg)
            bottomNavigation.menu.getItem(3).setIcon(R.drawable.ic_video_svg)
            bottomNavigation.menu.getItem(4).setIcon(R.drawable.ic_user_svg)
            when (item.itemId) {
                // The favorite tab is the only one that logs in to the chat service; every other
                // tab logs out of it.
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
                        // Video and profile reload the common user data before their fragment is
                        // shown.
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
                    // Profile is the only tab that passes true to replaceOrAddFragment; every
                    // other tab passes false.
                    replaceOrAddFragment(ProfileFragment().newInstance(strGPSMiles, strIntoVideoRemainingTime), true)
                    menuSettings?.isVisible = true
                    logOutQbChatService(applicationContext)
                }
            }
            // Returning true lets the bottom bar mark the tapped item as selected.
            true
        }
        bottomNavigation.setWillNotDraw(true)
        bottomNavigation.isSelected = true
        // A process-wide flag ensures the video call receiver is registered only once, even if the
        // activity is recreated.
        if (!MuldexApplication.Companion.isRegisterAlready()) {
            MuldexApplication.Companion.setRegisterAlready(true)
            MuldexApplication.getInstance()?.registerMyVideoCallReceiver()
        }

        SubscribeService.subscribeToPushes(context, true)

        // Chat sign-in is attempted only when a user id is stored, the same check as at the top of
        // onCreate.
        if (PreferenceHelper.getStringPreference(applicationContext, ConstantData.KEY_PREF_ID) != null && !TextUtils.isEmpty(PreferenceHelper.getStringPreference(applicationContext, ConstantData.KEY_PREF_ID))) {

            // ==================================  QuickBlox Chat Start ==================================
            val qbUser = PreferenceHelper.getQbUser(applicationContext)
            Log.d("tagQuickBlox", "qbUser.id " + qbUser.id.toString())
            Log.d("tagQuickBlox", "qbUser.login " + qbUser.login)
            Log.d("tagQuickBlox", "qbUser.externalId " + qbUser.externalId)
            Log.d("tagQuickBlox", "qbUser.fullName " + qbUser.fullName)
            qbUser.password = "YOUR_QUICKBLOX_PASSWORD"



            // On success the login service starts with the signed-in user. On failure only a
            // dialog is dismissed, and the chat session stays signed out.
            signInUser(qbUser, object : QBEntityCallback<QBUser> {
                override fun onSuccess(result: QBUser, params: Bundle) {
                    Log.e("tagQuickBlox", "signInUser onSuccess qbUser " + qbUser.id)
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

}
