package com.etebarian.meowbottomnavigaion.activity

import android.content.DialogInterface
import android.location.LocationListener
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.CustomDropDownAdapter
import com.etebarian.meowbottomnavigaion.interfaces.CallBottomMenuMethods
import com.etebarian.meowbottomnavigaion.interfaces.CallTopMenuListener
import com.etebarian.meowbottomnavigaion.model.GetLanguage.Language
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.MorphBottomNavigationViewM
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.viewmodels.RosterItemViewModel2
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.navigation.NavigationView
import com.google.firebase.auth.FirebaseAuth

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
        GoogleApiClient.ConnectionCallbacks, CallBottomMenuMethods,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, ConnectivityReceiver.ConnectivityReceiverListener,
        CallTopMenuListener {

    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var bottomNavigation: MorphBottomNavigationViewM
    private lateinit var linBottomView: LinearLayout
    private lateinit var ll_frame_menu: LinearLayout
    private lateinit var content_frame: FrameLayout
    private var alertDialog: AlertDialog? = null
    private var alertDialogs: AlertDialog? = null
    private var menuSettings: MenuItem? = null
    private var menuGrid: MenuItem? = null
    private var tag: String? = null

    /* Google+ */
    private var gGoogleApiClient: GoogleApiClient? = null

    companion object {

        var mInstance: MainActivity? = null

        var mRosterItemViewModel: RosterItemViewModel2? = null
    }

    fun logoutFromSocial() {
        try {
            val loginType = PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_LOGIN_TYPE)
            // A null or empty login type skips the provider sign-out, but the preference resets
            // below still run.
            if (loginType != null && loginType.isNotEmpty()) {
                if (loginType == ConstantData.KEY_USER_GPLUS) {
                    Auth.GoogleSignInApi.signOut(gGoogleApiClient)
                    // If gGoogleApiClient is null, this throws into the catch and the preference
                    // resets are skipped.
                    gGoogleApiClient!!.maybeSignOut()
                    FirebaseAuth.getInstance().signOut()
                    gGoogleApiClient!!.disconnect()

                } else if (loginType == ConstantData.KEY_USER_FB) {
                    LoginManager.getInstance().logOut()
                }
            }
            // These resets clear the timer and consume-feature state kept for the signed-out user.
            PreferenceHelper.setBooleanPreference(this, ConstantData.KEY_IS_TIMER_STARTED, false)
            PreferenceHelper.setStringPreference(this, ConstantData.KEY_CONSUME_BROADCASTER_ID, "")
            PreferenceHelper.setBooleanPreference(this, ConstantData.KEY_IS_CALLING_CONSUME_FEATURE, true)
            PreferenceHelper.setStringPreference(this, ConstantData.KEY_CALLING_CONSUME_FEATURE_USER_ID, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Order matters: an open drawer closes first, then the overlay menu, and only then is the back
     * stack considered.
     */
    override fun onBackPressed() {
        when {
            mDrawerLayout.isDrawerOpen(GravityCompat.START) -> mDrawerLayout.closeDrawer(GravityCompat.START)
            // Closing the overlay menu restores the content, the bottom bar and its wrapper, then
            // re-derives the menu items and title from the checked tab.
            ll_frame_menu.visibility == View.VISIBLE -> {
                ll_frame_menu.visibility = View.GONE
                content_frame.visibility = View.VISIBLE
                bottomNavigation.visibility = View.VISIBLE
                linBottomView.visibility = View.VISIBLE
                hideShowActionBarOptionsMenu()
                showPreviousTitle()
            }
            // With one entry left, the activity finishes instead of popping that last entry.
            supportFragmentManager.backStackEntryCount == 1 -> finish()
            else -> super.onBackPressed()
        }
    }

    /**
     * Assumes the bottom menu has five items in this index order. If none is checked, the title is
     * left unchanged.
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
     * Tab 2 shows both items, tab 4 only settings, and tabs 0, 1 and 3 hide both. The items stay
     * null until the options menu exists, so the safe calls do nothing then.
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
     * Requires at least one back stack entry, since count 0 gives index -1. Returns the target
     * fragment of the top entry, not the entry's own fragment, and stores its tag in the field.
     */
    fun getActiveFragment(): Fragment? {
        val tag = supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)?.name
        this.tag = tag
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        return fragment?.targetFragment
    }

    fun clearBackstack() {
        val fm = supportFragmentManager
        // Each call queues one pop of the top entry, so count calls empty the stack. With count 0
        // the range 0..-1 is empty.
        for (i in 0..(fm.backStackEntryCount - 1)) {
            fm.popBackStack()
        }
    }

    private fun showDialogChangeLanguage(languages: List<Language>) {
        try {
            // The old dialog is dismissed before the field is replaced, so it can't stay on screen
            // with no reference left.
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
                    // Choosing the language already stored only closes the dialog. Any other
                    // choice asks for a restart first.
                    if (lanId == PreferenceHelper.getStringPreference(this@MainActivity, ConstantData.KEY_LAN_ID)) {
                        if (alertDialogs != null) {
                            alertDialogs?.dismiss()
                        }
                    } else {
                        ConfirmationRestart(lanId, lanCode)
                    }
                }

            })
            // These closures share lanId and lanCode, so the change button acts on whatever was
            // selected last.
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Remember the chosen language for the change button
                    lanId = languages[position].lanId
                    lanCode = languages[position].lanCode
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            ivArrow.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    spinner.performClick()
                }
            })

            val customAdapter = CustomDropDownAdapter(this, languages)
            spinner.adapter = customAdapter

            val langId = PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
            // The selection fires onItemSelected, which fills lanId and lanCode before the user
            // touches the spinner.
            spinner.setSelection(getPosition(languages, langId))

            if (alertDialogs != null && alertDialogs?.isShowing!!) {
                alertDialogs?.dismiss()
            }

            alertDialogs?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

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
        // This overrides the builder's cancelable flag, so back and outside touches don't close
        // it. With no negative button, OK is the only way out.
        alertDialog?.setCancelable(false)
        alertDialog?.show()
    }
}
