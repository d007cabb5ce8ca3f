package com.etebarian.meowbottomnavigaion.activity

import android.location.LocationListener
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.fragment.CardStackViewFragment
import com.etebarian.meowbottomnavigaion.fragment.ContactUsFragment
import com.etebarian.meowbottomnavigaion.fragment.PrivacyPolicyFragment
import com.etebarian.meowbottomnavigaion.fragment.UserSubcriptionFragment
import com.etebarian.meowbottomnavigaion.interfaces.CallBottomMenuMethods
import com.etebarian.meowbottomnavigaion.interfaces.CallTopMenuListener
import com.etebarian.meowbottomnavigaion.model.GetLanguage.Language
import com.etebarian.meowbottomnavigaion.model.GetLanguage.ResponseLanguage
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.MorphBottomNavigationViewM
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.navigation.NavigationView

import de.hdodenhof.circleimageview.CircleImageView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener,
    GoogleApiClient.ConnectionCallbacks, CallBottomMenuMethods, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, ConnectivityReceiver.ConnectivityReceiverListener, CallTopMenuListener {

    private lateinit var mDrawerLayout: DrawerLayout
    private lateinit var apiCall: ApiCall
    lateinit var tvTitle: TextView
    private lateinit var tvName: TextView
    private lateinit var ivHeader: CircleImageView

    private lateinit var bottomNavigation: MorphBottomNavigationViewM
    private var prevTitle: String = ""
    private lateinit var linBottomView: LinearLayout
    private lateinit var content_frame: FrameLayout

    private lateinit var ll_frame_menu: LinearLayout

    /**
     * Passed to CardStackViewFragment on the home entry; it stays 0.0f unless changed elsewhere in
     * this class.
     */
    private var strGPSMiles: Float = 0.0f

    private var menuSettings: MenuItem? = null
    private var menuGrid: MenuItem? = null

    fun showHeaderView() {
        try {
            if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_NAME).isBlank() == false) {
                if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_NAME).length > 0) {
                    // The stored name is trimmed and then passed through replaceWithPattern with a
                    // single space before display.
                    tvName.text =
                        Utils.getInstance().replaceWithPattern(
                            PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_NAME).trim(),
                            " "
                        )
                }
            }
            if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_IMG_PATH).isBlank() == false) {
                if (PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_IMG_PATH).length > 0) {
                    // The same placeholder is shown while loading and when the image cannot be
                    // loaded.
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

    fun replaceOrAddFragment(fragment: Fragment?, flag: Boolean?) {
        try {
            ll_frame_menu.visibility = View.GONE
            content_frame.visibility = View.VISIBLE
            Log.d("MainActivityPastTime", "replaceOrAddFragment called")
            try {
                // This queues a pop of the top entry without running it, so it takes effect
                // together with the immediate pop or the commit below.
                supportFragmentManager.popBackStack()
            } catch (e: Exception) {
            }
            // A null fragment throws here and is caught below, but by then the containers have
            // been switched and the pop above is already queued.
            val fragmentTagName =
                fragment!!.javaClass.name
            val fragmentManager: FragmentManager
            val fragmentTransaction: FragmentTransaction

            fragmentManager = supportFragmentManager
            val count = fragmentManager.backStackEntryCount
            // With flags 0 this pops every entry above the one named fragmentTagName and keeps
            // that entry; it returns false when nothing matched, and only then is a new
            // transaction built.
            val popped = fragmentManager.popBackStackImmediate(fragmentTagName, 0)
            if (!popped) {
                fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.content_frame, fragment, fragmentTagName)
                fragmentTransaction.addToBackStack("tag")
                fragmentTransaction.commit()
                // Runs the queued replace before returning, so the new fragment is attached when
                // this method exits.
                fragmentManager.executePendingTransactions()
                Log.d("MainActivityPastTime", "replaceOrAddFragment committed")
            }
        } catch (e: Exception) {
            Log.d("MainActivityPastTime", "replaceOrAddFragment error ${e.message}")
            e.printStackTrace()
        }
    }

    fun addFragmentMenu(fragment: Fragment?) {
        try {
            menuSettings?.setVisible(false)
            menuGrid?.setVisible(false)
            // Menu screens go into content_frame_menu; only one of the two containers is visible
            // at a time.
            ll_frame_menu.visibility = View.VISIBLE
            content_frame.visibility = View.GONE
            Log.d("MainActivityPastTime", "replaceOrAddFragment called")
            val fragmentTagName =
                fragment?.javaClass?.name
            val fragmentManager: FragmentManager
            val fragmentTransaction: FragmentTransaction
            fragmentManager = supportFragmentManager
            fragmentTransaction = fragmentManager.beginTransaction()
            // A null fragment fails here after the menu items were hidden and the containers
            // swapped, so the screen is left on the empty menu container.
            fragmentTransaction.replace(R.id.content_frame_menu, fragment!!, fragmentTagName)
            fragmentTransaction.addToBackStack("tag")
            fragmentTransaction.commit()
        } catch (e: Exception) {
            Log.d("MainActivityPastTime", "replaceOrAddFragment error ${e.message}")
            e.printStackTrace()
        }
    }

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
                // Adds on top of whatever content_frame already holds without removing it, and is
                // not recorded on the back stack, so Back does not undo it.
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

    fun setTitle(title: String) {
        try {
            // The typeface is applied on every call, not only once.
            tvTitle.setTypeface(MuldexApplication.tfLatoRegular)
            tvTitle.text = title
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterNetworkBroadcast()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        when (id) {
            R.id.nav_home -> {
                bottomNavigation.visibility = View.VISIBLE
                linBottomView.visibility = View.VISIBLE
                // The current title is saved before setTitle changes it.
                prevTitle = tvTitle.text.toString()
                // The index passed here and the menu item index below must point at the same
                // bottom tab; both use 2.
                selectBottomMenu(2)
                bottomNavigation.getMenu().getItem(2).isChecked = true
                hideShowActionBarOptionsMenu()
                setTitle(getString(R.string.lbl_title_find_people))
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
                // Unlike the contact and subscription entries, this leaves the bottom navigation
                // views as they are.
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
        // The drawer closes after every selection, including logout, and returning true marks the
        // item as selected.
        mDrawerLayout.closeDrawer(Gravity.START)
        return true
    }


    private fun CallApiGetLanguage() {
        try {
            apiCall.getLanguage()
                .enqueue(object : Callback<ResponseLanguage> {
                    override fun onResponse(
                        call: Call<ResponseLanguage>,
                        response: Response<ResponseLanguage>
                    ) {
                        // The dialog only appears when the body and its language list are both
                        // present; an error response has no body, so nothing is shown.
                        if (response.body()?.languages != null) {
                            showDialogChangeLanguage(response.body()?.languages!!)
                        }
                    }

                    // Network failures leave the screen unchanged.
                    override fun onFailure(call: Call<ResponseLanguage>, t: Throwable) {
                    }
                })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
