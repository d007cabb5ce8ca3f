package com.etebarian.meowbottomnavigaion.activity

import android.content.Intent
import android.content.IntentFilter
import android.location.LocationListener
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.FragmentManager
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.agora.RtcBaseActivity
import com.etebarian.meowbottomnavigaion.fragment.FavoriteFragment
import com.etebarian.meowbottomnavigaion.fragment.LiveStreamingFragment
import com.etebarian.meowbottomnavigaion.interfaces.CallBottomMenuMethods
import com.etebarian.meowbottomnavigaion.interfaces.CallTopMenuListener
import com.etebarian.meowbottomnavigaion.model.GetLanguage.Language
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.MorphBottomNavigationViewM
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.viewmodels.RosterItemViewModel2
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.navigation.NavigationView

class MainActivity : BaseActivity(),
    NavigationView.OnNavigationItemSelectedListener,
    GoogleApiClient.ConnectionCallbacks,
    CallBottomMenuMethods,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener,
    ConnectivityReceiver.ConnectivityReceiverListener,
    CallTopMenuListener {

    private val TAG = MainActivity::class.java.simpleName

    private lateinit var bottomNavigation: MorphBottomNavigationViewM
    private var mNetworkReceiver: ConnectivityReceiver? = null
    private var prevTitle = ""
    private var alertDialogs: AlertDialog? = null
    private lateinit var ll_frame_menu: LinearLayout
    private lateinit var content_frame: FrameLayout
    private lateinit var linBottomView: LinearLayout
    private var mLiveStreamingFragment: LiveStreamingFragment? = null
    private var isPostResumeCall = false


    companion object {
        var mRosterItemViewModel: RosterItemViewModel2? = null
        var mInstance: MainActivity? = null
    }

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
            if (!MuldexApplication.getInstance()!!.isFromChatNotification && !isPostResumeCall) {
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
                    // Cleared before switching so the next resume does not redirect to live
                    // streaming again. isFromCamera is not reset here.
                    ConstantData.isStopBroadcaster = false
                    // Index 3 is the live streaming item, matching the icon set in uncheckAllMenu.
                    bottomNavigation.menu.getItem(3).isChecked = true
                    selectBottomMenu(3)
                    isPostResumeCall = true
                    prevTitle = getString(R.string.lbl_title_live_streaming)
                    setTitle(getString(R.string.lbl_title_live_streaming))
                    clearBackstack()
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry. The
                    // pop is queued ahead of the replace below.
                    supportFragmentManager.popBackStack(
                        null,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                    )
                    getNewLiveStreamFragment()
                    replaceOrAddFragment(mLiveStreamingFragment, false)
                }
            }
            // A chat notification, a story refresh or a new roster opens the connection tab
            if (MuldexApplication.getInstance()!!.isFromChatNotification
                || !isPostResumeCall && (MuldexApplication.getInstance()?.isRefreshStory != null
                        && MuldexApplication.getInstance()!!.isRefreshStory
                        || ConstantData.isRosterCreate)
            ) {
                // With Kotlin precedence this runs when isFromChatNotification is true, or when
                // isPostResumeCall is false and either isRefreshStory or isRosterCreate is true.
                // The live streaming branch needs isFromChatNotification false and sets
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
            // Checked a second time because the tab switches above may have run after the first
            // check.
            if (alertDialogs != null && alertDialogs!!.isShowing) {
                alertDialogs!!.dismiss()
            }
            if (Utils.getInstance().isInternetAvailable(this)) {
                Utils.getInstance().dismissInternetDialog()
            } else {
                // Shows the internet dialog only when none is already showing, so repeated resumes
                // while offline do not stack dialogs.
                if (Utils.getInstance().alertInternetDialog != null) {
                    if (!Utils.getInstance().alertInternetDialog.isShowing) Utils.getInstance().showInternetAlertDialog(
                        this
                    )
                } else {
                    Utils.getInstance().showInternetAlertDialog(this)
                }
            }
            // Registered on every resume, and only when mNetworkReceiver is non-null. Because the
            // whole body sits in one try, an exception anywhere above, such as getInstance()
            // returning null, skips this step silently.
            registerNetworkBroadcastForNougat()
        } catch (e: Exception) {
        }
    }

    private fun restartApp() {
        try {
            hideDismissLoading()
        } catch (e: Exception) {
        }
        try {
            // Set before the splash screen starts so it can read the flag. TaskStackBuilder starts
            // the splash screen as a fresh task stack.
            MuldexApplication.getInstance()?.isChangeLanguage = true
            TaskStackBuilder.create(this).addNextIntent(Intent(this, SplashActivity::class.java))
                .startActivities()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns the index of the first language whose lan_id equals spiCtr, or -1 for an empty list
     * or no match. A null entry's toString() is "null", so the length check never skips it, and
     * with a null spiCtr a null entry matches.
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

    private fun registerNetworkBroadcastForNougat() {
        try {
            if (mNetworkReceiver != null) registerReceiver(mNetworkReceiver, IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            })
        } catch (e: Exception) {
        }
    }

    private fun unRegisterNetworkBroadcast() {
        try {
            if (mNetworkReceiver != null) unregisterReceiver(mNetworkReceiver)
        } catch (e: Exception) {
        }
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {


        Log.e("tagNetwork", "onNetworkConnectionChanged isConnected $isConnected")

        // Skipped while finishing so no dialog is attached to a window that is going away.
        if (!isFinishing) {
            if (!isConnected) {
                Utils.getInstance().showInternetAlertDialog(this)
            } else {
                Utils.getInstance().dismissInternetDialog()
                Log.e(
                    RtcBaseActivity.TAG,
                    "MainActivity onNetworkConnectionChanged MuldexApplication.leaveAll"
                )
                // On reconnect, leaveAll is called the same way as in onResume.
                MuldexApplication.leaveAll("")
            }
        }

    }


    private fun uncheckAllMenu() {
        try {
            if (bottomNavigation.menu != null) {
                // Assumes the menu has at least five items. With fewer, getItem throws and the
                // catch leaves the menu partly reset.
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

    override fun callHideShowMenuMethod() {
        hideShowActionBarOptionsMenu()
    }

    override fun refreshFavoriteFragment() {
        try {
            if (MuldexApplication.mFavoriteFragment != null) {
                MuldexApplication.mFavoriteFragment?.callLikeListAPI(true)
            }
        } catch (e: Exception) {
        }
    }

    override fun refreshFullFavoriteFragment() {
        try {
            clearBackstack()
            bottomNavigation.setVisibility(View.VISIBLE)
            linBottomView.setVisibility(View.VISIBLE)
            selectBottomMenu(0)
            prevTitle = getString(R.string.lbl_title_connection)
            setTitle(getString(R.string.lbl_title_connection))
            // A new FavoriteFragment replaces the shared instance on every call, so callers
            // holding the old one keep a detached fragment.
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
                // Runs the commit synchronously, so the fragment is attached before this method
                // returns.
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

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Log.e("FirebaseMsgService2", "MainActivity onNewIntent called")
        // Replaces the stored intent so checkExtra reads the extras of this new intent rather than
        // the one that launched the activity.
        setIntent(intent)
        checkExtra()
    }
}
