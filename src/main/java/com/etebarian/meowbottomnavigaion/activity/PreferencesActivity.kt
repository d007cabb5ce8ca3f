package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.PreferenceQuestionListAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.preferences.PrefencesNew
import com.etebarian.meowbottomnavigaion.model.preferences.PreferecesNewListModel
import com.etebarian.meowbottomnavigaion.model.profile.ProfileDetail
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.Calendar
import java.util.concurrent.TimeUnit
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener
import nl.cydalix.countrycodepickerdialog.models.CountryCode
import nl.cydalix.countrycodepickerdialog.ui.fragments.CountryCodePickerDialogFragment
import okhttp3.MultipartBody

class PreferencesActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private lateinit var context: Context
    var mPreferenceQuestionListAdapter: PreferenceQuestionListAdapter? = null

    private var imagepath: String? = null

    private var body: MultipartBody.Part? = null
    private var userMap: HashMap<String, String?>? = null
    private var dialog: Dialog? = null
    private var builder: AlertDialog.Builder? = null
    private var apiCall: ApiCall? = null

    // Class name of the companion object
    private var TAG: String = PreferencesActivity.javaClass.name

    private var mapSet: HashMap<String, String>? = null

    private var mGoogleApiClient: GoogleApiClient? = null

    private var mLocationRequest: LocationRequest? = null
    private var mLocationCallback: LocationCallback? = null
    private var mLocationManager: LocationManager? = null
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    internal var alertLocationDialog: AlertDialog? = null
    /**
     * Interval in milliseconds after which you want to get location updates
     */
    private val UPDATE_INTERVAL = (2 * 60 * 60 * 1000).toLong()

    /**
     * The fastest rate for active location updates.
     * Updates will never be more frequent than this value
     */
    private val FASTEST_INTERVAL = (10 * 60 * 1000).toLong()
    private var REQUEST_CHECK_SETTINGS = 1
    //default values
    private var longitude = ""
    /**
     * Coordinates are kept as strings and stay empty until a location is stored.
     */
    private var latitude = ""
    private var address = ""

    private var firstTimeWhileBindingData = true
    private val MY_LOCATION_PERMISSION_CODE = 123
    private var RWPermission = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    var tempList: List<PrefencesNew> = ArrayList()
    var mSelectedCountryCode = ""

    var partner_listGender: Array<String> = arrayOf()
    var partner_listStartAge: Array<String> = arrayOf()
    var partner_listEndAge: Array<String> = arrayOf()
    var partner_listConnection: Array<String> = arrayOf()
    var partner_listTypeRelation: Array<String> = arrayOf()
    private var partner_regRelationShip = ""
    private var partner_regLookGender = ""
    private var partner_regLookConnection = ""
    private var partner_startAge = 0
    private var partner_endAge = 0

    private var your_listGender: Array<String> = arrayOf()
    private var your_listSexuality: Array<String> = arrayOf()
    private var your_listHeight: Array<String> = arrayOf()
    private var your_listBodyType: Array<String> = arrayOf()
    private var your_birthDate = ""
    private var your_created = ""
    private var your_regGender = ""
    private var your_regSexual = ""
    private var your_height = ""
    private var your_bodytype = ""
    /**
     * Captures the time when the activity is constructed, not when a date is picked.
     */
    private var your_cal = Calendar.getInstance()
    private var your_regAge = ""
    private var your_mYear = 0
    private var your_mMonth = 0
    private var your_mDay = 0

    private var firstTimeDateSetDone = false
    private var spiGenderIndex = 0
    private var spiRelationIndex = 0
    private var userChoosenTask: String? = null

    var prefModel: PreferecesNewListModel? = null
    var uploadUserOrg: ProfileDetail? = null
    var uploadUser: Details? = null
    var filteredPreferenceHashMap: HashMap<String, List<PrefencesNew>>? = null

    private var locationManager: LocationManager? = null
    private var listener: com.google.android.gms.location.LocationListener? = null


    protected var mNetworkReceiver: BroadcastReceiver? = null
    private var dynaList: ArrayList<PrefencesNew>? = null
    /**
     * Reading this before a location is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mLocation: Location

    /**
     * Assigned first in onCreate. Every binding access after that depends on it.
     */
    private lateinit var binding: ActivityPreferencesBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preferences)

        mNetworkReceiver = ConnectivityReceiver()
        // This is a companion-level slot, so callbacks go to whichever activity set it last.
        ConnectivityReceiver.connectivityReceiverListener = this@PreferencesActivity


        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)

        // Must be set before the layout manager below uses it, since a lateinit read before
        // assignment throws.
        context = this
        binding.rvDataPreferences.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        apiCall = RetrofitAPI.apiCreate()

        // The gender listener is set before the API calls that fill the form.
        setGenderArrayChangeListener()
        callProfileDetailAPI()
        callPreferencesLisAPI()


        binding.linCamera.setOnClickListener {
            if (getCameraGalleryPermission()) {
                selectImage()
            }
        }
        binding.ivCamera.setOnClickListener {
            if (getCameraGalleryPermission()) {
                selectImage()
            }
        }

        binding.linSave.setOnClickListener {
            saveDataWithUpload()
        }
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each keystroke copies the whole text into both models so they stay in step.
            // uploadUser uses a safe call, so a null model is skipped.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (s != null) {
                    try {
                        userDetail!!.name = s.toString()
                        uploadUser?.name = s.toString()
                    } catch (e: Exception) {
                        userDetail!!.name = ""
                        uploadUser?.name =""
                    }
                }
            }
        })
        binding.etMobileNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The stored phone is rebuilt from getCountryCodeFromTexts() on each keystroke, not
            // taken from s, so it always carries the selected country code.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (s != null) {
                    try {
                        userDetail!!.phone = getCountryCodeFromTexts()
                        uploadUser?.phone = getCountryCodeFromTexts()
                    } catch (e: Exception) {
                        userDetail!!.phone = ""
                        uploadUser?.phone = ""
                    }
                }
            }
        })
        // Taps are debounced: a burst of taps gives one permission check, 300 ms after the last
        // tap. debounce emits on RxJava's computation scheduler, so observeOn brings the UI work
        // back to the main thread.
        RxView.clicks(binding.llLocation)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    checkLocationPermission()
                })
        // Debounced like the location row, so a double tap does not open two picker dialogs.
        RxView.clicks(binding.rlCountry)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    // The chosen code comes back through onCountryCodeSelected.
                    CountryCodePickerDialogFragment.getInstance().show(supportFragmentManager, null)
                    binding.tvCountry.setTextColor(ContextCompat.getColor(this@PreferencesActivity, R.color.colorWhite))
                })
        // Runs after all listeners are attached.
        createLocation()
    }

    override fun onCountryCodeSelected(countryCode: CountryCode) {
        try {
            // A blank dial code is ignored and the earlier selection stays. isNotBlank alone
            // already rules out the empty string.
            if (countryCode.dialCode.isNotEmpty() && countryCode.dialCode.isNotBlank()) {
                mSelectedCountryCode = countryCode.dialCode

            }
            // The phone is rebuilt even when the code did not change, so both models always hold
            // the combined value. Any exception here is swallowed.
            userDetail?.phone = getCountryCodeFromTexts()
            uploadUser?.phone = getCountryCodeFromTexts()
        } catch (e: Exception) {

        }
    }

    /**
     * Returns true only when every permission in RWPermission is granted, or below API 23, where
     * permissions are granted at install time. On false the click handlers skip selectImage(), so
     * the user must tap again after granting.
     */
    private fun getCameraGalleryPermission(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val listPermissionsNeeded: MutableList<String> = ArrayList()
                Log.d("getLocationPermission", "locPermission : " + RWPermission.size)
                for (i in 0 until RWPermission.size) {
                    if (ContextCompat.checkSelfPermission(this, RWPermission[i]) != PackageManager.PERMISSION_GRANTED) {
                        listPermissionsNeeded.add(RWPermission[i])
                    }
                }
                if (listPermissionsNeeded.isNotEmpty()) {
                    // The full set is requested, not only the missing ones in
                    // listPermissionsNeeded. Already granted entries come back granted.
                    val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

                    ActivityCompat.requestPermissions(this, permissions, PERMISSION_CODE)
                    return false
                }
            }
        } catch (exc: Exception) {
            exc.printStackTrace()
            return false
        }

        return true
    }


    companion object {
        /**
         * These are shared by every instance and outlive the activity. Reading them before
         * assignment throws.
         */
        lateinit var parentListPref: ArrayList<PrefencesNew>
        lateinit var parentListPrefOrg: ArrayList<PrefencesNew>
        /**
         * Static, so edits made here stay visible after the activity is closed.
         */
        var userDetail: Details? = null


        /**
         * The request codes 1000, 1001 and 1002, and 123 for location, must stay distinct so
         * results can be told apart.
         */
        private var IMAGE_PICK_CODE = 1000
        private var REQUEST_CAMERA = 1002
        private var PERMISSION_CODE = 1001
        private var aboutUs = ""
        private var aboutUsOrg = ""

        private var startAge = 0
        private var endAge = 0

    }


}
