/*
 * Hosts a two-tab friends screen, swapping a friends-list fragment or a contact-finding fragment
 * into one container and toggling two indicator views to match the chosen tab. Tapping the find
 * tab first checks the stored phone number; when it is stored but empty, a dialog collects a
 * country code and number, sends them to the server through Retrofit, saves them on success and
 * then taps the tab again. A connectivity receiver is registered in onResume and unregistered in
 * onDestroy, and its static listener field points back here to show or dismiss an offline dialog.
 * Permission results are handled here for two request codes or passed to the fragment currently in
 * the container, which is found by the tag every replacement uses.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager.CONNECTIVITY_ACTION
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.ActivityFriendlistBinding
import com.etebarian.meowbottomnavigaion.fragment.friends.FriendsListFragment
import com.etebarian.meowbottomnavigaion.fragment.friends.ShowContactListFragment
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.contact_sync.localcontactmodel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.Foreground
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils

import org.json.JSONArray
import org.json.JSONObject

import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener
import nl.cydalix.countrycodepickerdialog.models.CountryCode
import nl.cydalix.countrycodepickerdialog.ui.fragments.CountryCodePickerDialogFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements the connectivity listener so the receiver can call onNetworkConnectionChanged, and
 * the country picker listener so a chosen code arrives in onCountryCodeSelected.
 */
class FriendsActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener, OnCountryCodeSelectedListener {

    private lateinit var binding : ActivityFriendlistBinding
    /**
     * Both fragments are created once in onCreate and reused on every tab switch, so switching
     * back shows the same instance again.
     */
    var mFriendFragment: FriendsListFragment? = null
    var mShowContactListFragment: ShowContactListFragment? = null

    /**
     * Copied from the intent extra of the same name; onBackPressed uses it to choose whether the
     * app-wide refresh flags become true or false.
     */
    var mIsRefreshStory = false
    /**
     * Kept so a newly opened mobile-number dialog can dismiss an older one and the submit handler
     * can close it.
     */
    private var mAlertDialogMobileNumber :AlertDialog? = null
    protected var mNetworkReceiver: BroadcastReceiver? = null
    /**
     * Rebuilt on each getJsonArray call with one entry per phone row, so a contact with two
     * numbers appears twice.
     */
    lateinit var contactList: ArrayList<localcontactmodel>
    private var contactModel: localcontactmodel? = null
    private var mapObj: HashMap<String, Any>? = null

    companion object {
        private const val READ_CONTACT_CODE = 1000
        /**
         * Request code sent by pickContactPermission and matched first in
         * onRequestPermissionsResult.
         */
        private var PERMISSION_CODE = 1001
    }

    //Listener for app coming to foreground or going to background
    private val myListener: Foreground.Listener = object : Foreground.Listener {
        // When the app returns to the foreground while the find-friends tab is showing, the
        // contact fragment is asked to run its permission check again with true.
        override fun onBecameForeground() {
            if (binding.viewFindFriends.visibility==VISIBLE) {
                mShowContactListFragment?.showCheckPermission(true)
            }
        }

        override fun onBecameBackground() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any view access, including the foreground listener and the
        // tab click handlers set below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_friendlist)
        // The receiver is only created here; registration happens in onResume. Assigning the
        // static listener replaces whichever listener was set before.
        mNetworkReceiver = ConnectivityReceiver()
        ConnectivityReceiver.connectivityReceiverListener = this

        // Without the extra the flag keeps its default of false.
        if (intent.hasExtra("mIsRefreshStory")) {
            mIsRefreshStory = intent.getBooleanExtra("mIsRefreshStory", false)
        }
        val app = application as MuldexApplication
            Log.e("res", "Profile count Frnact- " + app.strRemaining_Prfile_views)


        //change font family
        binding.tvTabTitleFriends.typeface = MuldexApplication.tfLatoRegular

        //Set Dark Flag for Status bar
        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)


        //Assign fragment
        mFriendFragment = FriendsListFragment()
        mShowContactListFragment = ShowContactListFragment()
        // Shows the friends tab first; it has to run after the fragments are created because
        // replaceOrAddFragment does nothing for a null fragment.
        initialLoad()


        // Only a stored but empty number opens the dialog: no stored value (null) or any non-empty
        // number goes straight to the find-friends fragment.
        binding.tvTabFindFriends.setOnClickListener {
            //Check number available or not in preference if available show find friend fragment
            if (PreferenceHelper.getStringPreference(this@FriendsActivity,
                            ConstantData.KEY_PREF_PHONE_NO) != null
                    && TextUtils.isEmpty(PreferenceHelper.getStringPreference(this@FriendsActivity,
                            ConstantData.KEY_PREF_PHONE_NO))) {
                //Show dialog for enter mobile number
                showMobileNumberAlert()
            } else {
                //Show find friends fragment
                binding.viewFindFriends.visibility = VISIBLE
                binding.viewFriends.visibility = INVISIBLE
                replaceOrAddFragment(mShowContactListFragment)
            }
        }

        // The friends tab needs no phone-number check and always shows the friends-list fragment.
        binding.tvTabFriends.setOnClickListener {
            binding.viewFriends.visibility = VISIBLE
            binding.viewFindFriends.visibility = INVISIBLE
            replaceOrAddFragment(mFriendFragment)
        }

        binding.ivBack.setOnClickListener { finish() }

        //Listen for app coming to foreground
        Foreground.get(this).addListener(myListener)
    }

    override fun onDestroy() {
        super.onDestroy()

        //Remove foreground listener
        Foreground.get(this).removeListener(myListener)
        // Pairs with the registration done in onResume; failures such as a receiver that was never
        // registered are swallowed.
        unRegisterNetworkBroadcast()

    }

    /**
     * Reads every phone row from the contacts provider, adding a model with an empty image to
     * contactList and a JSON object per row. For a row named "Ann" with number "12345" the object
     * is {"emails":"[]","name":"Ann","numbers":"[12345]"}, since both lists are stored as their
     * toString text, not as JSON arrays.
     */
    fun getJsonArray(): JSONArray {
        contactList = ArrayList<localcontactmodel>()
        val jsonArray = JSONArray()
        val cr = MuldexApplication.getInstance()?.contentResolver
        val cur = cr?.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                null, null, null)
        // Rows are consumed one by one and the cursor is closed only after the loop finishes.
        while (cur!!.moveToNext()) {
            contactModel = localcontactmodel()
            val numbers = ArrayList<String?>()
            val emails = ArrayList<String?>()
            val obj = JSONObject()
            mapObj = HashMap()
            // Column indexes are looked up again on every row; each phone row carries the display
            // name of its contact.
            val name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
            val phoneNo = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            numbers.add(phoneNo)
            contactModel!!.contactImg = ""
            contactModel!!.setContactName(name)
            contactModel!!.contactNo = phoneNo
            contactList.add(contactModel!!)
            // No emails are ever added, so this value is always the text "[]".
            mapObj!!["emails"] = emails.toString()
            mapObj!!["name"] = name
            mapObj!!["numbers"] = numbers.toString()
            // The map is converted into a JSONObject at this point, so the next row's new map does
            // not affect entries already in the array.
            jsonArray.put(JSONObject(mapObj!!))
            Log.d("ContactList", "Contact : $name, phoneNumber : $phoneNo\n\n")
        }
        Log.d("ContactList", "Contact : $jsonArray")
        cur.close()
        return jsonArray
    }

    /**
     * On Marshmallow and later READ_CONTACTS is requested when denied, otherwise getContactList_2
     * runs; older versions grant permissions at install time and go straight to getContactList_2,
     * which only shows a toast.
     */
    private fun pickContactPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
                    val permission = arrayOf(Manifest.permission.READ_CONTACTS)
                    requestPermissions(permission, PERMISSION_CODE)
                } else {
                    getContactList_2()
                }
            } else {
                getContactList_2()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun getContactList_2() {
        try {
            Toast.makeText(this, "Getting Contacts", Toast.LENGTH_SHORT).show()
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Counts denied results; any non-zero count leads to the settings or retry dialogs instead
        // of continuing.
        var permissionDeniedCount = 0
        when (requestCode) {
            PERMISSION_CODE -> {

                // When granted, pickContactPermission runs again, now finds READ_CONTACTS granted
                // and reaches getContactList_2.
                if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED
                                && grantResults[1] == PackageManager.PERMISSION_GRANTED
                                && grantResults[2] == PackageManager.PERMISSION_GRANTED)) {
                    pickContactPermission()
                } else if (requestCode == PERMISSION_CODE) {
                    Log.d("grantResults", "Result : " + grantResults.size)

                    val permissionMap: HashMap<String, Int> = HashMap<String, Int>()
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        permissionDeniedCount = 1
                        permissionMap.put(permissions[0], grantResults[0])

                    }

                    if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                        permissionDeniedCount++
                        permissionMap.put(permissions[1], grantResults[1])
                    }

                    if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                        permissionDeniedCount++
                        permissionMap.put(permissions[2], grantResults[2])
                    }

                    // A fourth result is examined only when the array holds more than three
                    // entries.
                    if (grantResults.size > 3 && grantResults[3] == PackageManager.PERMISSION_DENIED) {
                        permissionDeniedCount++
                        permissionMap.put(permissions[3], grantResults[3])
                    }

                    if (permissionDeniedCount == 0) {
                        getContactList_2()

                    } else {
                        // Only on versions above Marshmallow: if
                        // shouldShowRequestPermissionRationale is false for all four listed
                        // permissions, a dialog pointing to the settings screen appears, otherwise
                        // a retry message. On Marshmallow itself the flow continues to
                        // getContactList_2.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                                    && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    && !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                                Utils.getInstance().showAlertSettingDialog(this, getString(R.string.lbl_open_setting))
                            } else {
                                //Show Alert for ReTry again
                                Utils.showAlertMessage(this, getString(R.string.lbl_gallery_deny_permission))
                            }
                        } else {
                            getContactList_2()
                        }
                    }
                }
            }

            // Request code 123 checks one result: a grant is forwarded to the fragment in the
            // container, a denial leads to the settings or contact-denied message.
            123 -> {

                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    passRequestPermissionToParticularFragment(requestCode, permissions, grantResults)
                } else {
                    Log.d("grantResults", "Result : " + grantResults.size)
                    val permissionMap: HashMap<String, Int> = HashMap<String, Int>()
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        permissionDeniedCount = 1
                        permissionMap.put(permissions[0], grantResults[0])

                    }

                    // Reached with a zero count only when the results array is empty, since a
                    // non-empty denied result sets the count to one.
                    if (permissionDeniedCount == 0) {
                        passRequestPermissionToParticularFragment(requestCode, permissions, grantResults)
                    } else {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
                                    && !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    && !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    && !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                                Utils.getInstance().showAlertSettingDialog(this, getString(R.string.lbl_open_setting))
                            } else {
                                //Show Alert for ReTry again
                                Utils.showAlertMessage(this,
                                        getString(R.string.lbl_contact_deny_permission))
                            }
                        } else {
                            // On Marshmallow itself a denial is still forwarded to the fragment so
                            // it can react.
                            passRequestPermissionToParticularFragment(requestCode, permissions, grantResults)
                        }
                    }
                }
            }
            else -> passRequestPermissionToParticularFragment(requestCode, permissions, grantResults)
        }
    }

    /**
     * Looks the fragment up by the activity's simple class name, the tag replaceOrAddFragment
     * gives every fragment, so only the fragment currently shown receives the result. Results with
     * an empty permissions array, which Android delivers when a request is interrupted, are
     * dropped.
     */
    private fun passRequestPermissionToParticularFragment(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray) {

        val fragment = this.supportFragmentManager.findFragmentByTag(this::class.java.simpleName)
        if (fragment != null) {
            if (fragment is ShowContactListFragment) {
                if (permissions.isNotEmpty()) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }
            } else if (fragment is FriendsListFragment) {
                if (permissions.isNotEmpty()) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }
            }
        }
    }


    /**
     * Both branches clear fromChatNotification; the other two flags mirror mIsRefreshStory so
     * whatever screen resumes next can tell whether to refresh.
     */
    override fun onBackPressed() {
        if (mIsRefreshStory) {
            MuldexApplication.getInstance()?.isRefreshStory = true
            ConstantData.isRosterCreate = true
            MuldexApplication.getInstance()?.fromChatNotification = false
            }
        else {
            MuldexApplication.getInstance()?.isRefreshStory = false
            ConstantData.isRosterCreate = false
            MuldexApplication.getInstance()?.fromChatNotification = false
        }
        finish()
    }

    //Initial Load
     fun initialLoad() {
        //SET VISIBILITY IN ACCORDINGLY
        binding.viewFriends.visibility = VISIBLE
        // The friends indicator is visible and the find-friends indicator hidden, matching the
        // fragment placed below.
        binding.viewFindFriends.visibility = INVISIBLE
        replaceOrAddFragment(mFriendFragment)
    }

    /**
     * Every fragment replaces the container content under the same tag, so the container holds at
     * most one fragment and the tag lookup finds it. With no back stack, Back leaves the activity
     * instead of returning to the previous tab. commitAllowingStateLoss lets a switch triggered
     * after state is saved, such as from the network callback, go through without throwing.
     */
    private fun replaceOrAddFragment(fragment: Fragment?) {
        try {
            if (fragment != null) {
                val manager = supportFragmentManager
                val transaction = manager.beginTransaction()
                transaction
                        .replace(R.id.frm_friends, fragment, this::class.java.simpleName)
                        .disallowAddToBackStack()
                transaction.commitAllowingStateLoss()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    /**
     * Dismisses any offline dialog already shown when the network is back, then registers the
     * receiver; exceptions from either step are ignored.
     */
    override fun onResume() {
        super.onResume()
        try {
            if (Utils.getInstance().isInternetAvailable(this)) {
                Utils.getInstance().dismissInternetDialog()
            }
            registerNetworkBroadcastForNougat()

        } catch (ex: Exception) {
        }
    }

    /**
     * Register network connectivity broadcast.
     */
    private fun registerNetworkBroadcastForNougat() {
        try {
            val intentFilter = IntentFilter()
            // CONNECTIVITY_ACTION is the system broadcast for network changes; the receiver
            // forwards it to onNetworkConnectionChanged.
            intentFilter.addAction(CONNECTIVITY_ACTION)
            if (mNetworkReceiver != null) {
                registerReceiver(mNetworkReceiver, intentFilter)
            }
        } catch (ex: Exception) {
        }
    }

    private fun unRegisterNetworkBroadcast() {
        try {
            if (mNetworkReceiver != null) {
                unregisterReceiver(mNetworkReceiver)
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Ignored once the activity is finishing so no dialog is attached to a closing window.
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

    /**
     * Set by showMobileNumberAlert to the dialog's country label; the picker callback writes the
     * dial code into it, and submit reads it back.
     */
    var tvCountry: TextView? = null
    var mSelectedCountryCode = ""
    /**
     * Empty or blank dial codes are ignored, keeping the previous selection.
     */
    override fun onCountryCodeSelected(countryCode: CountryCode) {
        if (countryCode.dialCode.isNotEmpty() && !countryCode.dialCode.isBlank()) {
            mSelectedCountryCode = countryCode.dialCode
            tvCountry?.setText(countryCode.dialCode)
        }
    }


    /**
     * Dismisses any earlier number dialog, inflates the number form, wires validation and the
     * country picker, then shows the new dialog and keeps it in mAlertDialogMobileNumber.
     */
    private fun showMobileNumberAlert() {
        try {
            if (mAlertDialogMobileNumber != null) {
                mAlertDialogMobileNumber!!.dismiss()
            }

            //Create dialog and set animation
            val dialog = Dialog(this, R.style.CustomAlertDialog)
            val window = dialog.window!!
            window.setWindowAnimations(R.style.DialogNoAnimation)

            //Clear flag and set layout
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            window.setLayout(MATCH_PARENT, MATCH_PARENT)
            window.setGravity(Gravity.CENTER)

            //Inflate dialog layout
            val inflater = layoutInflater
            val builder = AlertDialog.Builder(this, R.style.CustomAlertDialog)

            //Inflate view
            val viewDialog = inflater.inflate(R.layout.dialog_mobile_alert, null)
            val etMobileNumber: EditText = viewDialog.findViewById(R.id.etMobileNumber)
            tvCountry = viewDialog.findViewById(R.id.tvCountry)
            val btnSubmit: Button = viewDialog.findViewById(R.id.btnSubmit)

            // Checks run in order: empty country label, empty number, then a number shorter than
            // nine characters, each with its own message. For example "12345678" is rejected as
            // too short while "123456789" passes.
            btnSubmit.setOnClickListener { //Validate country code and mobile number
                if (tvCountry?.text != null && TextUtils.isEmpty(tvCountry?.text.toString())) {
                    Utils.showAlertMessage(this,
                            getString(R.string.lbl_select_country))
                } else if (etMobileNumber.text != null && TextUtils.isEmpty(etMobileNumber.text.toString())) {
                    Utils.showAlertMessage(this,
                            getString(R.string.lbl_enter_mobile_no))
                } else if (etMobileNumber.text != null
                        && !TextUtils.isEmpty(etMobileNumber.text.toString())
                        && etMobileNumber.text.toString().length < 9) {
                    Utils.showAlertMessage(this,
                            getString(R.string.alert_signup_mobile2))
                } else {
                    if (etMobileNumber.hasFocus()) {
                        Utils.getInstance().hideKeyboardFrom(this, etMobileNumber)
                    }
                    Utils.getInstance().hideKeyboard(this)
                    if (mAlertDialogMobileNumber != null) {
                        mAlertDialogMobileNumber!!.dismiss()
                    }
                    // The country text and number are joined with a dash, so code "44" and number
                    // "123456789" are sent as "44-123456789".
                    updateMobileNumberByUserId(tvCountry?.text.toString() + "-" + etMobileNumber.text.toString())
                }
            }
            // Safe to force-unwrap here only because tvCountry was assigned from the inflated view
            // just above; if that view lacks the id this throws and the catch below skips showing
            // the dialog.
            tvCountry!!.setOnClickListener {
                if (etMobileNumber.hasFocus()) {
                    Utils.getInstance().hideKeyboardFrom(this,
                            etMobileNumber)
                }
                Utils.getInstance().hideKeyboard(this)
                // The picker reports the chosen code through onCountryCodeSelected, which fills
                // tvCountry.
                CountryCodePickerDialogFragment
                        .getInstance()
                        .show(supportFragmentManager, null)
            }

            //Display dialog
            builder.setView(viewDialog)
            mAlertDialogMobileNumber = builder.create()
            mAlertDialogMobileNumber!!.show()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Shows a progress dialog, reads the user id from preferences and sends it with the number. On
     * any response the number is saved only when success equals KEY_SUCCESS, then the find tab is
     * clicked again, so a saved non-empty number opens the contact fragment, while an unchanged
     * empty value brings the dialog back. A network failure only hides the progress dialog.
     */
    private fun updateMobileNumberByUserId(phoneNumber: String) {
        try {
            Utils.getInstance().showProgressDialog(this)
            val endPoint = RetrofitAPI.apiCreate()
            val userId = PreferenceHelper.getStringPreference(this,
                    ConstantData.KEY_PREF_ID)
            val infoModelCall = endPoint.updateMobileNumberByUserId(
                    userId,
                    phoneNumber)
            infoModelCall.enqueue(object : Callback<BaseModel> {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                    Utils.getInstance().dismissDialog()
                    if (response.body() != null) {
                        val responseModel: BaseModel = response.body()!!
                        if (responseModel.success != null
                                && responseModel.success!!
                                == ConstantData.KEY_SUCCESS) {

                            // Save mobile number to preference
                            PreferenceHelper.setStringPreference(this@FriendsActivity,
                                    ConstantData.KEY_PREF_PHONE_NO,
                                    phoneNumber)
                        }
                    }
                    binding.tvTabFindFriends.performClick()
                }

                override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                    Utils.getInstance().dismissDialog()
                }
            })
        } catch (ex: Exception) {
            Utils.getInstance().dismissDialog()
            ex.printStackTrace()
        }
    }
}
