package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.view.View

import androidx.appcompat.app.AlertDialog
import com.etebarian.meowbottomnavigaion.adapter.DynamicTabAdapter
import com.etebarian.meowbottomnavigaion.adapter.PreferenceQuestionListAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.DynamicTabModel
import com.etebarian.meowbottomnavigaion.model.preferences.PrefencesNew
import com.etebarian.meowbottomnavigaion.model.preferences.PreferecesNewListModel
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener
import okhttp3.MultipartBody

/**
 * Activity that listens for connectivity changes, Google API client connection results, country
 * code selection, spinner events and platform location updates.
 */
class PreferencesNewActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener, GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener, CustomSpinner.OnSpinnerEventsListener, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private lateinit var binding: ActivityPreferencesBinding
    private lateinit var context : Context
    // Name of the companion object's class
    private var TAG: String = PreferencesNewActivity.javaClass.name

    private var mLocationManager: LocationManager? = null
    private val MY_LOCATION_PERMISSION_CODE = 123

    //create fusedlocationproviderclient variable
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var locationManager
            : LocationManager? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Two hours in milliseconds: 2 * 60 * 60 * 1000 = 7,200,000. This is computed as Int, well
     * within range, then widened to Long.
     */
    private val UPDATE_INTERVAL = (2 * 60 * 60 * 1000).toLong()
    /**
     * That is 10 * 60 * 1000 = 600,000 ms.
     */
    private val FASTEST_INTERVAL: Long = 10 * 60 * 1000 /* 10 mins */
    private var REQUEST_CHECK_SETTINGS = 1
    private var longitude = ""
    private var latitude = ""
    private var address: String = ""
    /**
     * Fully qualified because the imported LocationListener is the platform one this activity
     * implements. This field holds the Play services listener type instead.
     */
    private var listener: com.google.android.gms.location.LocationListener? = null
    /**
     * Reading this before a location is assigned throws the same way, since no fallback location
     * exists.
     */
    lateinit var mLocation: Location
    private var firstTimeWhileBindingData = true
    internal var alertLocationDialog: androidx.appcompat.app.AlertDialog? = null


    private var your_mYear = 0
    private var your_mMonth = 0
    private var your_mDay = 0

    var prefModel : PreferecesNewListModel? = null

    /**
     * Companion members are shared by every instance of this activity and outlive any one
     * instance, so values left here carry over the next time it is opened.
     */
    companion object {


        /**
         * Codes 1000, 1001 and 1002 differ so each result can be told apart by its code.
         */
        private var IMAGE_PICK_CODE = 1000;
        private var PERMISSION_CODE = 1001;

        private var REQUEST_CAMERA = 1002


        private var userDetail: Details? = null
        private var startAge = 0
        private var endAge = 0
        var aboutUs = ""
        var aboutUsOrg = ""
        /**
         * Reading either list before it is assigned throws UninitializedPropertyAccessException,
         * because lateinit gives no empty default.
         */
        lateinit var parentListPref : ArrayList<PrefencesNew>


        lateinit var parentListPrefOrg : ArrayList<PrefencesNew>

    }

    var uploadUser: Details? = null
    var uploadUserOrg: Details? = null
    private var userMap: HashMap<String, String>? = null

    private var RWPermission = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    protected var mNetworkReceiver: BroadcastReceiver? = null

    private var apiCall : ApiCall? = null

    private var userChoosenTask: String? = null

    private var dialog: Dialog? = null

    private var body: MultipartBody.Part? = null

    private var imagepath: String? = null

    var mPreferenceQuestionListAdapter : PreferenceQuestionListAdapter?= null
    var mPreferenceQuestionListAdapterMyPreferences : PreferenceQuestionListAdapter?= null

    private var builder: AlertDialog.Builder? = null
    var filteredPreferenceHashMap: HashMap<String, List<PrefencesNew>>? = null
    private var dynaList : ArrayList<PrefencesNew>? = null

    private var firstTimeDateSetDone: Boolean = false

    /**
     * Starts empty and is typed as a read-only List, so changing its contents means assigning a
     * new list.
     */
    var tempList : List<PrefencesNew> = java.util.ArrayList<PrefencesNew>()

    var mSelectedCountryCode: String = ""

    private var mLocationCallback: LocationCallback? = null
    private var mLocationRequest: LocationRequest? = null

    private var mapSet: HashMap<String, String>? = null


    var mDynamicTabAdapter: DynamicTabAdapter? = null
    var mDynamicTabAdapterMyInformation: DynamicTabAdapter? = null

    var mDynamicTabList: ArrayList<DynamicTabModel>? = null
    var mDynamicTabListMyInformation: ArrayList<DynamicTabModel>? = null


    var partner_listGender: Array<String> = arrayOf()
    var partner_listStartAge: Array<String> = arrayOf()
    var partner_listEndAge: Array<String> = arrayOf()
    var partner_listConnection: Array<String> = arrayOf()
    var partner_listTypeRelation: Array<String> = arrayOf()
    private var partner_startAge = 0
    private var partner_endAge = 0


    //OtherPartners

    private var partner_regRelationShip = ""
    private var partner_regLookGender = ""
    private var partner_regLookConnection = ""

    // Hide the keyboard whenever a view gains focus or is clicked
    private val mViewFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            hidekeyboard()
        }
    }

    private val mViewClickListener = View.OnClickListener {
        hidekeyboard()
    }


    private var your_listGender: Array<String> = arrayOf()
    private var your_listSexuality: Array<String> = arrayOf()
    private var your_listHeight: Array<String> = arrayOf()
    private var your_listBodyType: Array<String> = arrayOf()


    private var spiGenderIndex = 0
    private var spiRelationIndex = 0


    private var your_birthDate = ""
    private var your_created = ""
    private var your_regGender = ""
    private var your_regSexual = ""
    private var your_height = ""
    private var your_bodytype = ""
    /**
     * Holds the moment this activity object was created, not the moment the field is read.
     */
    private var your_cal: Calendar = Calendar.getInstance()
    private var your_regAge = ""


}
