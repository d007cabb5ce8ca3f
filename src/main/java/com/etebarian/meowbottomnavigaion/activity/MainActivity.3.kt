package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationListener
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.fragment.FavoriteFragment
import com.etebarian.meowbottomnavigaion.fragment.LiveStreamingFragment
import com.etebarian.meowbottomnavigaion.interfaces.CallBottomMenuMethods
import com.etebarian.meowbottomnavigaion.interfaces.CallTopMenuListener
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.quickblox.services.LoginService
import com.etebarian.meowbottomnavigaion.quickblox.util.signOut
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.MorphBottomNavigationViewM
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.viewmodels.RosterItemViewModel2
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.navigation.NavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.messages.QBPushNotifications
import com.quickblox.messages.model.QBSubscription
import com.quickblox.messages.services.SubscribeService
import java.io.File

class MainActivity : BaseActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    GoogleApiClient.ConnectionCallbacks,
    CallBottomMenuMethods,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    ConnectivityReceiver.ConnectivityReceiverListener,
    CallTopMenuListener {

    private lateinit var bottomNavigation: MorphBottomNavigationViewM
    private lateinit var linBottomView: LinearLayout
    private var mLiveStreamingFragment: LiveStreamingFragment? = null
    private var menuGrid: MenuItem? = null
    private var menuSettings: MenuItem? = null

    private var prevTitle = ""
    private var latitude: String? = "0.0"
    private var longitude: String? = "0.0"
    private val TAG = MainActivity::class.java.simpleName


    private fun showConnectionFragment() {
        clearBackstack()
        bottomNavigation.visibility = View.VISIBLE
        linBottomView.visibility = View.VISIBLE
        // Tab 0 is the connection tab. Title, menu and fragment are updated after the back stack
        // is cleared, so they start from an empty stack.
        selectBottomMenu(0)
        prevTitle = getString(R.string.lbl_title_connection)
        setTitle(getString(R.string.lbl_title_connection))
        hideShowActionBarOptionsMenu()
        getNewFavoriteFragment()
        replaceOrAddFragment(MuldexApplication.mFavoriteFragment, false)
    }

    private fun showLiveStreamingFragment() {
        clearBackstack()
        bottomNavigation.visibility = View.VISIBLE
        linBottomView.visibility = View.VISIBLE
        // Tab 3 is the live streaming tab. The fragment instance is kept and reused on later
        // visits.
        selectBottomMenu(3)
        prevTitle = getString(R.string.lbl_title_live_streaming)
        setTitle(getString(R.string.lbl_title_live_streaming))
        hideShowActionBarOptionsMenu()
        getNewLiveStreamFragment()
        replaceOrAddFragment(mLiveStreamingFragment, false)
    }

    private fun getNewLiveStreamFragment() {
        if (mLiveStreamingFragment == null)
            mLiveStreamingFragment = LiveStreamingFragment()
    }

    private fun getNewFavoriteFragment() {
        val mMuldexApplication = MuldexApplication.instance
        // The favourite fragment lives in the application object and is reused across activity
        // instances. It is created at most once, and only when the application instance exists.
        if (mMuldexApplication != null && MuldexApplication.mFavoriteFragment == null) {
            Log.e("tagConfirmFrag", "craeted mFavoriteFragment")
            MuldexApplication.mFavoriteFragment = FavoriteFragment(this)
        }
    }

    companion object {
        var mRosterItemViewModel: RosterItemViewModel2? = null
        /**
         * A static reference that outlives any single activity instance.
         */
        var mInstance: MainActivity? = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The lookup assumes fragments are tagged with their fully qualified class name, so the
        // tag comes from a fresh instance's class. Any result that does not reach a
        // FavoriteFragment is offered to the live streaming fragment instead.
        val fragmentTag = FavoriteFragment(this).javaClass.getName()
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        if (fragment != null) {
            if (fragment is FavoriteFragment) {
                // An empty permissions array is what a cancelled request delivers, so it is not
                // forwarded to the fragment.
                if (permissions.size > 0)
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
            } else
                passPermissionToLiveStream(requestCode, permissions, grantResults)
        } else {
            passPermissionToLiveStream(requestCode, permissions, grantResults)
        }
    }

    private fun passPermissionToLiveStream(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Cancelled requests arrive with no permissions and are dropped here. A live streaming
        // fragment is found only when it was added under its class-name tag.
        if (permissions.isNotEmpty()) {
            val fragmentTag = LiveStreamingFragment().javaClass.getName()
            val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
            if (fragment != null && fragment is LiveStreamingFragment)
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    fun openGPSLatLong() {
        // The pair "0.0", "0.0" is the initial value and means no position has been stored yet, so
        // a location is created only in that state.
        if (latitude == "0.0" && longitude == "0.0") {
            createLocation()
        }
    }

    override fun onPostResume() {
        super.onPostResume()
    }

    private fun checkLocationPermission() {
        try {

            // Below API 23 permissions are granted at install time, so location setup can start at
            // once.
            if (Build.VERSION.SDK_INT >= 23) {

                // Location setup starts only when both fine and coarse location are granted.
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
            // Failures are printed and swallowed, so callers never see an exception from here.
            e.printStackTrace()
        }

    }

    fun showAnimtion(view: View) {
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
    }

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
        // Apart from also checking item 0 and performing a click, this differs from
        // showConnectionFragment only in passing true to replaceOrAddFragment.
        replaceOrAddFragment(MuldexApplication.mFavoriteFragment, true)
    }

    fun showCardStack() {
        selectBottomMenu(2)
    }

    fun getToken() {
        // [START retrieve_current_token]
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    // Only failure is observed here. A successful result is not read.
                    Log.w(TAG, "getInstanceId failed", task.exception)
                }
            })
        // [END retrieve_current_token]
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        menuGrid = menu.findItem(R.id.ic_menu_grid)
        menuSettings = menu.findItem(R.id.ic_menu_settings)
        Log.e("tagMenu", "onCreateOptionsMenu fired ")
        // Menu visibility follows the bottom tab: tab 2 shows grid and settings, tab 4 shows
        // settings only, and any other tab hides both. bottomNavigation must already be
        // initialised when the options menu is created.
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

        // Tinting is applied on every branch, including when an item is hidden.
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

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.ic_menu_settings) {
            Log.e("tagMenu", "showSettingsFragment clicked")
            // The flag tells the settings screen whether it was opened while tab 4 was selected.
            if (bottomNavigation.menu.getItem(4).isChecked())
                showSettingsFragment(true)
            else
                showSettingsFragment(false)
        }
        return super.onOptionsItemSelected(item)
    }


    private fun showAlertForLogout() {
        var lanId = ""
        var languageCode = ""

        // Read before clearData wipes the preferences, so the language can be written back after
        // the wipe.
        lanId = PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
        languageCode = PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_CODE)

        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.lbl_logout_msg))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.lbl_yes)) { dialog, _ ->
                dialog.dismiss()
                PreferenceHelper.clearData(this)
                // Keep the chosen language after the session data is cleared
                PreferenceHelper.setPreference(
                    this,
                    PreferenceHelper.PREF_FILE_NAME,
                    ConstantData.KEY_LAN_ID,
                    lanId
                )
                PreferenceHelper.setPreference(
                    this,
                    PreferenceHelper.PREF_FILE_NAME,
                    ConstantData.KEY_LAN_CODE,
                    languageCode
                )

                // Local Realm data is removed only when a view model has been set in the companion
                // object.
                mRosterItemViewModel?.deleteRealmData(applicationContext)

                // This call is asynchronous, and the login screen opens and this activity finishes
                // without waiting for it. The callbacks still refer to this activity after
                // finish().
                unSubscribeFromPushNotifications(LoginService.mSubscriptionID)

                startActivity(Intent(this, LoginActivity::class.java))
                finish()
            }
            .setNegativeButton(getString(R.string.lbl_no)) { dialog, _ ->
                dialog.dismiss()
            }
        val alert = builder.create()
        alert.setTitle(getString(R.string.app_name))
        alert.show()
    }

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

                    // Every subscription returned for the current user is deleted, not only one.
                    // Deletions run asynchronously and are not awaited.
                    for (subscription in subscriptions!!) {
                        Log.e(
                            "tagQuickBlox",
                            "mQBSubscription device id " + subscription?.device?.id
                        )
                        Log.e(
                            "tagQuickBlox",
                            "mQBSubscription id " + subscription?.id
                        )
                        // Subscriptions without an id are skipped.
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
                    // Push unsubscription, logout and sign-out happen only after the subscription
                    // list was fetched. A fetch error only logs, so none of these three steps
                    // runs.
                    SubscribeService.unSubscribeFromPushes(this@MainActivity)
                    LoginService.logout(this@MainActivity)
                    signOut()
                }

                override fun onError(error: QBResponseException) {
                    Log.e("tagQuickBlox", "subscription failed " + error.message)
                }
            })
    }

    fun deleteCache(context: Context) {
        try {
            val dir = context.cacheDir
            deleteDir(dir)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun deleteDir(dir: File?): Boolean {

        try {
            // Deletion is depth-first, because a directory can only be deleted once it is empty.
            if (dir != null && dir.isDirectory) {
                val children = dir.list()
                for (i in children.indices) {
                    val success = deleteDir(File(dir, children[i]))
                    // The first child that fails stops the walk and returns false, leaving the
                    // remaining entries and the directory itself in place.
                    if (!success) {
                        return false
                    }
                }
                return dir.delete()
            } else if (dir != null && dir.isFile) {
                return dir.delete()
            } else {
                // A null or nonexistent path yields false.
                return false
            }
        } catch (e: Exception) {
            // Any exception, such as list() giving no entries for an unreadable directory, is
            // reported as false rather than thrown.
            return false
        }

    }


}
