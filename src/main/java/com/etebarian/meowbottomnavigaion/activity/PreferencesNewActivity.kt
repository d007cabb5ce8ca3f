/*
 * Edits the current user's profile, partner preferences, grouped server questions, photo and
 * location. callProfileDetailAPI loads the profile into userDetail, uploadUser and a Gson copy
 * uploadUserOrg, and then callPreferencesLisAPI builds the tabs, groups the questions into
 * filteredPreferenceHashMap under keys starting at "3", and fills the spinners and fields. Saving
 * validates, gathers answers into mapSet and profile fields into userMap, then chains
 * updateUserProfile into advancePreferenceUpload, which closes the screen. Photos pass
 * VerifyFaceFromImageNew before uploadImage, and a Google API client connection supplies the
 * coordinates that locationAPICall sends. Back asks to save when checkDataChangedOrNot sees a
 * difference from the loaded data.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.DynamicTabAdapter
import com.etebarian.meowbottomnavigaion.adapter.PreferenceQuestionListAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.DynamicTabModel
import com.etebarian.meowbottomnavigaion.model.ImageRecognitionModel
import com.etebarian.meowbottomnavigaion.model.LocalSpinnerIndex
import com.etebarian.meowbottomnavigaion.model.preference.PreferenceModel
import com.etebarian.meowbottomnavigaion.model.preferences.PrefencesNew
import com.etebarian.meowbottomnavigaion.model.preferences.PreferecesNewListModel
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.model.userprofile.UserProfileDetail
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.quickblox.util.QBUtils
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_LAN_ID
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_PREF_ID
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_PREF_IMG_PATH
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_PREF_PARTNER_AGE_GROUP
import com.etebarian.meowbottomnavigaion.utils.ConstantData.Companion.KEY_SUCCESS
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener
import nl.cydalix.countrycodepickerdialog.models.CountryCode
import nl.cydalix.countrycodepickerdialog.ui.fragments.CountryCodePickerDialogFragment
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Activity that listens for connectivity changes, Google API client connection results, country
 * code selection, spinner events and platform location updates.
 *
 * Preferences screen with three panels (main, about-me and dynamic tabs), shown one at a time by
 * toggling their layouts' visibility.
 */
class PreferencesNewActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener, GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener, CustomSpinner.OnSpinnerEventsListener, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Activity objects
     */
    private lateinit var binding: ActivityPreferencesBinding
    /**
     * Set to this activity in onCreate. The progress dialogs, alert messages and the
     * unsaved-changes dialog builder all use it, so none of them may run before onCreate assigns
     * it.
     */
    private lateinit var context : Context
    // Name of the companion object's class
    private var TAG: String = PreferencesNewActivity.javaClass.name

    private var mLocationManager: LocationManager? = null
    /**
     * Request code passed when checkLocationPermission asks for fine location.
     * onRequestPermissionsResult matches it to pick the location branch.
     */
    private val MY_LOCATION_PERMISSION_CODE = 123

    //create fusedlocationproviderclient variable
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var locationManager
            : LocationManager? = null
    /**
     * Built in createLocation, which first disconnects any earlier client. Once it connects,
     * onConnected starts the location request and reads the last location. onDestroy disconnects
     * it.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Worked value: 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours. It is computed as an
     * Int, well inside its range, and then widened to Long. locationRequest uses it as the normal
     * update interval.
     */
    private val UPDATE_INTERVAL = (2 * 60 * 60 * 1000).toLong()
    /**
     * 600,000 ms, which is ten minutes. locationRequest passes it as the fastest interval, the
     * quickest rate at which updates are accepted when locations are available sooner.
     */
    private val FASTEST_INTERVAL: Long = 10 * 60 * 1000 /* 10 mins */
    /**
     * Request code given to startResolutionForResult when the location settings check needs the
     * user to change a setting.
     */
    private var REQUEST_CHECK_SETTINGS = 1
    /**
     * latitude, longitude and address are filled together by updateLocationFields as strings.
     * locationAPICall sends nothing unless all three are non-empty, so they stay empty until a
     * first location arrives.
     */
    private var longitude = ""
    private var latitude = ""
    private var address: String = ""
    private var listener: com.google.android.gms.location.LocationListener? = null
    /**
     * Reading this before a location is assigned throws the same way, since no fallback location
     * exists.
     *
     * lateinit: reading this before lastLocation or onLocationChanged has assigned it throws.
     */
    lateinit var mLocation: Location
    /**
     * True until the from-age spinner reports its first selection. That first callback does not
     * rebuild the to-age list, and every later one calls refreshEndList.
     */
    private var firstTimeWhileBindingData = true
    /**
     * Kept so showLocationUpdateAlertDialog can dismiss a dialog still on screen before creating a
     * new one, and so the dialog's own buttons can dismiss it.
     */
    internal var alertLocationDialog: androidx.appcompat.app.AlertDialog? = null


    /**
     * Year, month and day on which the birth-date picker opens. showDatePicker recomputes them
     * each time from the stored age, with the month zero-based as Calendar returns it.
     */
    private var your_mYear = 0
    private var your_mMonth = 0
    private var your_mDay = 0

    /**
     * The whole question-list response, set only when callPreferencesLisAPI gets a success.
     * addTabDynamically, showDynamicPref and checkDataChangedOrNot read it afterwards.
     */
    private var prefModel : PreferecesNewListModel? = null

    /**
     * Companion members are shared by every instance of this activity and outlive any one
     * instance, so values left here carry over the next time it is opened.
     *
     * These live on the class, not the instance, so userDetail outlives a recreated activity. The
     * request codes must stay distinct so results can be told apart.
     *
     * These fields belong to the class, not to one screen, so every instance shares them and they
     * outlive the activity that set them.
     *
     * These values are shared by every instance of the activity.
     *
     * These values are static, so they outlive this activity and are shared by every instance of
     * it. The lateinit lists throw if they are read before they are assigned.
     */
    companion object {
        /**
         * IMAGE_PICK_CODE and REQUEST_CAMERA tag the gallery and camera intents so
         * onActivityResult can route each result. PERMISSION_CODE tags the camera and storage
         * permission request handled in onRequestPermissionsResult.
         */
        private var IMAGE_PICK_CODE = 1000;
        private var PERMISSION_CODE = 1001;

        private var REQUEST_CAMERA = 1002


        /**
         * Shared across instances; loadProfileData reads it directly and never gets it passed in.
         *
         * Held in the companion, so every instance of this activity shares this value.
         *
         * Held in the companion object, so one value is shared by every instance of this activity
         * and outlives any single one.
         */
        private var userDetail: Details? = null
        /**
         * Lower and upper partner age, where 0 means not chosen, which checkAboutUsValidation
         * rejects. They come from a "start-end" partnerAgeGroup, so "25-40" gives 25 and 40, or
         * from the age spinners. Saving sends them joined again in the same "25-40" form.
         */
        private var startAge = 0
        private var endAge = 0
        /**
         * aboutUsOrg keeps the loaded about text and aboutUs tracks what the field holds.
         * checkDataChangedOrNot treats any difference between them as unsaved data, and
         * saveDataWithUpload sends aboutUs.
         */
        var aboutUs = ""
        var aboutUsOrg = ""
        /**
         * Rebuilt by saveDataWithUpload as the concatenation of every group's question list. Each
         * item's q_field becomes a key in mapSet, with user_ans as its value.
         */
        lateinit var parentListPref : ArrayList<PrefencesNew>


        /**
         * Filled by showDynamicPref with new objects that hold only q_id, q_name and user_ans as
         * loaded. The question objects in filteredPreferenceHashMap are the same ones as in
         * prefModel.questions, so answers reassigned later show up there. These copies keep the
         * loaded answers for checkDataChangedOrNot.
         */
        lateinit var parentListPrefOrg : ArrayList<PrefencesNew>
    }

    /**
     * Working copy of the profile. The field watchers and spinner listeners write into it, and
     * saveDataWithUpload reads it with !! to build userMap.
     */
    private var uploadUser: Details? = null
    /**
     * A separate object made by a Gson round trip of the loaded details, so writes to uploadUser
     * never reach it. checkDataChangedOrNot compares the two as JSON. Loaded values that get
     * normalised, such as the partner age group fallback, the relationship type and the looking
     * gender, are written to both so they do not count as changes.
     */
    var uploadUserOrg: Details? = null
    /**
     * Assigned in saveDataWithUpload just before updateUserProfile sends it. Because it is
     * lateinit, it must be built before that request runs.
     */
    private lateinit var userMap: HashMap<String, String>

    /**
     * getCameraGalleryPermission checks each entry in turn. If any one is missing, all three are
     * requested together under PERMISSION_CODE.
     */
    private var RWPermission = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * Registered for connectivity broadcasts in every onResume and unregistered in onDestroy. The
     * receiver reports back through onNetworkConnectionChanged.
     */
    protected var mNetworkReceiver: BroadcastReceiver? = null

    private lateinit var apiCall: ApiCall

    private var userChoosenTask: String? = null

    /**
     * The unsaved-changes dialog built in onBackPressed. It is kept so that a dialog still showing
     * is dismissed before another is created.
     */
    private var dialog: Dialog? = null

    /**
     * Multipart part rebuilt by uploadImage from imagepath under the form name "image".
     */
    private var body: MultipartBody.Part? = null

    /**
     * Path set by VerifyFaceFromImageNew before the recognition call. uploadImage reads it
     * afterwards, so the recognition step must always run first.
     */
    private var imagepath: String? = null

    /**
     * setRecyclerViewOnTab recreates both adapters over the same list and map, one for each
     * recycler view. An answer edited in either therefore lands on the same question objects.
     */
    var mPreferenceQuestionListAdapter : PreferenceQuestionListAdapter?= null
    var mPreferenceQuestionListAdapterMyPreferences : PreferenceQuestionListAdapter?= null

    private var builder: AlertDialog.Builder? = null
    /**
     * Questions of each server group, keyed by the group's index plus 3 as a string: with two
     * groups the keys are "3" and "4". The offset matches the tab positions, because three fixed
     * tabs come first. showDynamicPref builds it, and setRecyclerViewOnTab and saveDataWithUpload
     * read it with !!, so they need the list response first.
     */
    var filteredPreferenceHashMap: HashMap<String, List<PrefencesNew>>? = null
    /**
     * A fresh list is made for each group inside showDynamicPref, so each map key gets its own
     * list rather than sharing one.
     */
    private lateinit var dynaList: ArrayList<PrefencesNew>

    /**
     * False until the user sets a date. Before that, showDatePicker starts from the loaded
     * userDetail age; afterwards it starts from the age held in uploadUser.
     */
    private var firstTimeDateSetDone: Boolean = false

    var tempList : List<PrefencesNew> = java.util.ArrayList<PrefencesNew>()

    /**
     * Dial code taken from the country picker or from the part of the loaded phone before "-".
     * getCountryCodeFromTexts copies it into tvCountry whenever it is non-empty.
     */
    private var mSelectedCountryCode: String? = null

    /**
     * mLocationCallback and mLocationRequest are made in locationRequest. createLocation and
     * onDestroy remove updates for the callback, so no earlier callback keeps receiving them.
     */
    private var mLocationCallback: LocationCallback? = null
    private var mLocationRequest: LocationRequest? = null

    /**
     * Question answers keyed by q_field, plus "user_id". saveDataWithUpload builds it and
     * advancePreferenceUpload sends it; being lateinit, it must be built before that call.
     */
    private lateinit var mapSet: HashMap<String, String>


    /**
     * Two adapters over parallel lists of the same group names. mDynamicTabAdapter feeds the
     * partner panel and mDynamicTabAdapterMyInformation feeds the about-me panel. Clicking item p
     * in either shows the questions under key p + 3.
     */
    var mDynamicTabAdapter: DynamicTabAdapter? = null
    var mDynamicTabAdapterMyInformation: DynamicTabAdapter? = null

    var mDynamicTabList: ArrayList<DynamicTabModel>? = null
    var mDynamicTabListMyInformation: ArrayList<DynamicTabModel>? = null


    /**
     * Option lists for the partner spinners, filled by showDateGetArray. Index 0 of each is a
     * prompt, so every listener treats position 0 as no choice. For the age lists that prompt is
     * replaced by the from and to labels.
     */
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

    // Hides the keyboard once a field loses focus
    val mViewFocusChangeListener: View.OnFocusChangeListener =
        View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) hidekeyboard()
        }

    // Opens the spinner that belongs to the tapped row
    val mViewClickListener: View.OnClickListener = View.OnClickListener { view ->
        hidekeyboard()
        // Views registered with this listener but without a branch here, such as prefLinAboutUs,
        // only get the keyboard hidden.
        when (view.id) {
            R.id.rlGender -> binding.spiGender.performClick()
            R.id.rlSexuality -> binding.spiSexuality.performClick()
            R.id.rlHeight -> binding.spiHeight.performClick()
            R.id.rlBodyType -> binding.spiBodyType.performClick()
            R.id.rlRelationship -> binding.spiRelationship.performClick()
            R.id.rlFromAge -> binding.spiFromAge.performClick()
            R.id.rlToAge -> binding.spiToAge.performClick()
            R.id.rlConnection -> binding.spiConnection.performClick()
        }
    }


    /**
     * Option lists for the user's own spinners, filled by showGetListFromArray before
     * clickToAboutUsEvent builds their adapters. Index 0 is the prompt entry, which the listeners
     * read as no choice.
     */
    private var your_listGender: Array<String> = arrayOf()
    private var your_listSexuality: Array<String> = arrayOf()
    private var your_listHeight: Array<String> = arrayOf()
    private var your_listBodyType: Array<String> = arrayOf()
    private fun getUploadUser() = uploadUser
    private fun getYour_listGender() = your_listGender
    private fun getYour_listSexuality() = your_listSexuality
    private fun getYour_listHeight() = your_listHeight
    private fun getYour_listBodyType() = your_listBodyType


    /**
     * Positions of the looking-gender and relationship spinners. On save, a relationship index of
     * 1 is sent as "long" and any other index as "short".
     */
    private var spiGenderIndex = 0
    private var spiRelationIndex = 0


    /**
     * Text of the user's own choices and of the picked birth date. uploadUser holds the values
     * that are actually sent.
     */
    private var your_birthDate = ""
    private var your_created = ""
    private var your_regGender = ""
    private var your_regSexual = ""
    private var your_height = ""
    private var your_bodytype = ""
    /**
     * Reset by showDatePicker each time it opens; getYour_cal and setYour_cal expose it.
     */
    private var your_cal: Calendar? = Calendar.getInstance()
    private var your_regAge = ""


    /**
     * Order matters here. binding is set before any view is touched, apiCall is created before the
     * profile request, and callProfileDetailAPI starts the load chain that everything else waits
     * on. Each RxView click stream is debounced by 300 ms, so a burst of taps yields one event 300
     * ms after the last tap. debounce emits on a background scheduler, which is why observeOn
     * moves delivery back to the main thread before any view changes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preferences)
        mNetworkReceiver = ConnectivityReceiver()
        // The receiver calls back through this static listener, so this instance gets
        // onNetworkConnectionChanged.
        ConnectivityReceiver.connectivityReceiverListener = this
        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)

        context = this
        // Layout managers go on before any adapter is set; setRecyclerViewOnTab later replaces the
        // adapters for each group.
        binding.rvDataPreferences?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvDataPreferencesMyInformation?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The screen always opens on the main panel, with the about-me and dynamic-tab panels
        // hidden.
        showMainPreferenceScreen()

        RxView.clicks(binding.tvAboutMe!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(`object`: Any?) {
                    // Because of the 300 ms debounce, the tap may be handled after the activity
                    // has started finishing; in that case nothing is changed.
                    if (!isFinishing) {
                        hidekeyboard()
                        binding.tvPartnerPreferences!!.isSelected = false
                        // The about-me panel opens on the your-preference section with the partner
                        // section hidden. The question list stays hidden until a tab in the side
                        // list is picked.
                        binding.llYourPreference!!.visibility = View.VISIBLE
                        binding.llPartnerPreference!!.visibility = View.GONE

                        binding.llMainPreference!!.visibility = View.GONE
                        binding.llAboutMe!!.visibility = View.VISIBLE
                        binding.llDynamicTabs!!.visibility = View.GONE
                        binding.tvYourPreferences?.isSelected = true
                        // Skipped while mDynamicTabListMyInformation is still null. Every item is
                        // deselected and the list redrawn, so no tab stays highlighted when the
                        // panel reopens.
                        mDynamicTabListMyInformation?.forEachIndexed { index, dynamicTabModel ->
                            dynamicTabModel.selected = false
                        }
                        mDynamicTabAdapterMyInformation?.notifyDataSetChanged()

                        binding.rvDataPreferencesMyInformation?.visibility = View.GONE
                    }
                }
            })

        // Opens the dynamic-tab panel with the first group's questions, key "3", loaded through
        // setRecyclerViewOnTab. That call reads filteredPreferenceHashMap with !!, so it needs the
        // question list to have arrived.
        RxView.clicks(binding.tvMyPreferences!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (!isFinishing) {
                    hidekeyboard()
                    setRecyclerViewOnTab(3)
                    binding.llMainPreference!!.visibility = View.GONE
                    binding.llAboutMe!!.visibility = View.GONE
                    binding.llDynamicTabs!!.visibility = View.VISIBLE
                    binding.tvPartnerPreferences!!.isSelected = true
                    binding.tvPartnerPreferences!!.visibility = View.VISIBLE

                    binding.llPartnerPreference!!.visibility = View.VISIBLE
                    binding.rvDataPreferences!!.visibility = View.GONE
                    // Skipped while mDynamicTabList is still null; every tab is deselected before
                    // the adapter redraws.
                    mDynamicTabList?.forEachIndexed { index, dynamicTabModel ->
                        dynamicTabModel.selected = false
                    }
                    mDynamicTabAdapter?.notifyDataSetChanged()
                }
            }, ClickErrorConsumer)

        // Both back arrows inside the sub-panels return to the main panel without touching any
        // edited data.
        RxView.clicks(binding.ivBackDynamicTabs!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hidekeyboard()
                showMainPreferenceScreen()
            }, ClickErrorConsumer)

        // Makes the same panel change as the about-me tap, reached from the label inside the
        // panel. It also clears the tab highlight, so the fixed section shows instead of a group's
        // questions.
        RxView.clicks(binding.tvYourPreferences!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hidekeyboard()
                binding.tvPartnerPreferences!!.isSelected = false
                binding.llYourPreference!!.visibility = View.VISIBLE
                binding.llPartnerPreference!!.visibility = View.GONE

                binding.llMainPreference!!.visibility = View.GONE
                binding.llAboutMe!!.visibility = View.VISIBLE
                binding.llDynamicTabs!!.visibility = View.GONE
                binding.tvYourPreferences?.isSelected = true
                mDynamicTabListMyInformation?.forEachIndexed { index, dynamicTabModel ->
                    dynamicTabModel.selected = false
                }
                mDynamicTabAdapterMyInformation?.notifyDataSetChanged()

                binding.rvDataPreferencesMyInformation?.visibility = View.GONE
            }, ClickErrorConsumer)

        // Switches the about panel to the partner section and hides the question list. Every group
        // tab is deselected so that none looks active.
        RxView.clicks(binding.tvPartnerPreferences!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hidekeyboard()
                binding.tvYourPreferences!!.isSelected = false
                binding.tvPartnerPreferences!!.isSelected = true

                binding.llYourPreference!!.visibility = View.GONE
                binding.llPartnerPreference!!.visibility = View.VISIBLE
                binding.rvDataPreferences!!.visibility = View.GONE
                mDynamicTabList?.forEachIndexed { index, dynamicTabModel ->
                    dynamicTabModel.selected = false
                }
                mDynamicTabAdapter?.notifyDataSetChanged()
            }, ClickErrorConsumer)

        RxView.clicks(binding.ivBackNew!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hidekeyboard()
                showMainPreferenceScreen()
            }, ClickErrorConsumer)

        // Must be created before the API calls below use it.
        apiCall = RetrofitAPI.apiCreate()

        setGenderArrayChangeListener()

        callProfileDetailAPI()

        setOnFocusListeners()

        // When a permission is missing, getCameraGalleryPermission requests it and returns false.
        // selectImage then runs from onRequestPermissionsResult once all three permissions are
        // granted.
        binding.linCamera?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hidekeyboard()
                if (getCameraGalleryPermission()) selectImage()
            }
        })

        binding.ivCamera?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hidekeyboard()
                if (getCameraGalleryPermission()) selectImage()
            }
        })

        // Saving runs validation first. A failed check shows its message and nothing is sent.
        binding.linSave?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hidekeyboard()
                saveDataWithUpload()
            }
        })

        // Routed through onBackPressed so that the unsaved-changes check also runs for the
        // on-screen arrow.
        binding.ivBack?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                hidekeyboard()
                onBackPressed()
            }
        })

        binding.etName!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // saveDataWithUpload takes the name from userDetail, not uploadUser, so both are
            // written. showAboutUsYourData's setText also lands here, because this watcher is
            // attached before that call.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    try {
                        userDetail!!.name = s.toString()
                        uploadUser?.name = s.toString()
                    } catch (e: Exception) {
                        userDetail!!.name = ""
                        uploadUser?.name = ""
                    }
                }
            }
        })

        binding.etMobileNumber!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Stores the combined "code-number" form rather than the typed digits. Country "+44"
            // with number "123456" gives "+44-123456", and an empty country or number gives an
            // empty string.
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


        // The location row checks permissions first. With them granted, it asks the user to
        // confirm before the stored coordinates are sent.
        RxView.clicks(binding.llLocation!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(`object`: Any?) {
                    hidekeyboard()

                    checkLocationPermission()
                }
            })

        // The picker reports its choice through onCountryCodeSelected. The text colour changes as
        // soon as the picker opens, whether or not a code is then chosen.
        RxView.clicks(binding.tvCountry!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(`object`: Any?) {
                    hidekeyboard()
                    CountryCodePickerDialogFragment.getInstance().show(supportFragmentManager, null)
                    binding.tvCountry!!.setTextColor(ContextCompat.getColor(this@PreferencesNewActivity, R.color.black2))
                }
            })
        RxView.clicks(binding.rlCountry!!)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(`object`: Any?) {
                    hidekeyboard()
                    CountryCodePickerDialogFragment.getInstance().show(supportFragmentManager, null)
                    binding.tvCountry!!.setTextColor(ContextCompat.getColor(this@PreferencesNewActivity, R.color.black2))
                }
            })

        // Builds and connects the Google API client; the connection result arrives in onConnected,
        // which starts updates. onResume calls this again when location permission is held, and
        // createLocation tears down the previous client and callback each time.
        createLocation()

    }

    /**
     * Attaches this activity as the open and close listener of each spinner, so opening any of
     * them hides the keyboard through onSpinnerOpened. It also routes taps on the surrounding rows
     * to mViewClickListener.
     */
    private fun setOnFocusListeners() {
        binding.spiGender.setSpinnerEventsListener(this)
        binding.spiBodyType.setSpinnerEventsListener(this)
        binding.spiConnection.setSpinnerEventsListener(this)
        binding.spiFromAge.setSpinnerEventsListener(this)
        binding.spiToAge.setSpinnerEventsListener(this)
        binding.spiSexuality.setSpinnerEventsListener(this)
        binding.spiHeight.setSpinnerEventsListener(this)
        binding.spiRelationship.setSpinnerEventsListener(this)
        binding.spiLookGender.setSpinnerEventsListener(this)

        binding.rlGender.setOnClickListener(mViewClickListener)
        binding.rlSexuality.setOnClickListener(mViewClickListener)
        binding.rlHeight.setOnClickListener(mViewClickListener)
        binding.rlBodyType.setOnClickListener(mViewClickListener)
        binding.rlRelationship.setOnClickListener(mViewClickListener)

        binding.prefLinAboutUs.setOnClickListener(mViewClickListener)
        binding.rlFromAge.setOnClickListener(mViewClickListener)
        binding.rlToAge.setOnClickListener(mViewClickListener)
        binding.rlConnection.setOnClickListener(mViewClickListener)
    }

    /**
     * Each edit field that has focus gets its keyboard hidden and loses focus, and then the
     * window-wide hide runs. Any exception is swallowed, so callers never fail here.
     */
    private fun hidekeyboard() {
        if (this != null) {
            try {
                if (binding.edtAboutUs.hasFocus()) {
                    Utils.getInstance().hideKeyboardFrom(this, binding.edtAboutUs)
                    binding.edtAboutUs.clearFocus()
                }
                if (binding.etName.hasFocus()) {
                    Utils.getInstance().hideKeyboardFrom(this, binding.etName)
                    binding.etName.clearFocus()
                }
                if (binding.etMobileNumber.hasFocus()) {
                    Utils.getInstance().hideKeyboardFrom(this, binding.etMobileNumber)
                    binding.etMobileNumber.clearFocus()
                }
                if (binding.edtAboutUs.hasFocus()) {
                    Utils.getInstance().hideKeyboardFrom(this, binding.edtAboutUs)
                    binding.edtAboutUs.clearFocus()
                }
                this?.let { Utils.getInstance().hideKeyboard(it) }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Only these three panel visibilities change; the sections inside each panel keep whatever
     * state they had.
     */
    private fun showMainPreferenceScreen() {
        binding.llMainPreference.visibility = View.VISIBLE
        binding.llAboutMe.visibility = View.GONE
        binding.llDynamicTabs.visibility = View.GONE
    }

    /**
     * A blank dial code is ignored and the previous one is kept. The phone is then recomputed from
     * the fields, and getCountryCodeFromTexts writes the code into tvCountry. Until the profile
     * loads, the ?. calls skip both objects.
     */
    override fun onCountryCodeSelected(countryCode: CountryCode) {
        try {
            if (countryCode.dialCode.isNotEmpty() && countryCode.dialCode.isNotBlank()) {
                mSelectedCountryCode = countryCode.dialCode
            }
            userDetail?.phone = getCountryCodeFromTexts()
            uploadUser?.phone = getCountryCodeFromTexts()
        } catch (e: Exception) {
        }
    }

    /**
     * Returns true only when every permission in RWPermission is already granted, or always below
     * API 23, where permissions are granted at install. Otherwise it starts the request and
     * returns false, and the answer arrives in onRequestPermissionsResult under PERMISSION_CODE.
     * Any exception leaves the result false.
     */
    private fun getCameraGalleryPermission(): Boolean {
        var allowed = false
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                // Collects every permission not yet granted; a single missing entry is enough to
                // trigger the request.
                val denyPermissions: MutableList<String?> = ArrayList()
                android.util.Log.d(
                    "getLocationPermission",
                    "locPermission : " + RWPermission.size
                )
                var i = 0
                while (i < RWPermission.size) {
                    if (ContextCompat.checkSelfPermission(this, RWPermission[i])
                        != PackageManager.PERMISSION_GRANTED
                    ) {
                        RWPermission[i]?.let { denyPermissions.add(it) }
                    }
                    i++
                }
                if (!denyPermissions.isEmpty()) {
                    val reqPer = arrayOf(
                        "android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                    )
                    ActivityCompat.requestPermissions(this, reqPer, PERMISSION_CODE)
                } else {
                    allowed = true
                }
            } else {
                allowed = true
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
        return allowed
    }

    /**
     * Sends userMap. userName and phoneNumber are only stored locally after success. A response
     * without KEY_SUCCESS dismisses the progress dialog and shows the server message. On success
     * the dialog stays up and advancePreferenceUpload dismisses it, so both requests share one
     * progress dialog.
     */
    private fun updateUserProfile(userName: String?, phoneNumber: String?) {
        try {
            // The progress dialog opened here is closed by advancePreferenceUpload on success, or
            // by the non-success and failure paths below.
            Utils.getInstance().showProgressDialog(context)
            apiCall.updateUserProfileAPI(
                userMap,
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
            )
                .enqueue(object : Callback<BaseModel?> {
                    override fun onResponse(
                        call: Call<BaseModel?>,
                        response: Response<BaseModel?>
                    ) {
                        // A null body also lands here, because a null success never equals
                        // KEY_SUCCESS.
                        if (response.body()?.success != ConstantData.KEY_SUCCESS) {
                            Utils.getInstance().dismissDialog()
                            Utils.showAlertMessage(context, response.body()?.message)
                        }
                        if (response.body() != null) {
                            if (response.body()?.success != null) {
                                if (response.body()?.success!!
                                        .equals(ConstantData.KEY_SUCCESS)
                                ) {
                                    // Name and phone are saved locally only after the server
                                    // accepts the update.
                                    PreferenceHelper.setStringPreference(
                                        this@PreferencesNewActivity,
                                        ConstantData.KEY_PREF_NAME,
                                        userName
                                    )
                                    Utils.showAlertMessage(
                                        context,
                                        response.body()?.message ?: ""
                                    )
                                    PreferenceHelper.setStringPreference(
                                        this@PreferencesNewActivity,
                                        ConstantData.KEY_PREF_PHONE_NO,
                                        phoneNumber
                                    )
                                    // The answers are sent only after the profile update succeeds,
                                    // so a rejected profile never sends preferences.
                                    advancePreferenceUpload()
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<BaseModel?>, t: Throwable) {
                        Utils.getInstance().dismissDialog()
                    }
                })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends mapSet. The progress dialog left open by updateUserProfile is dismissed here, and the
     * screen closes as soon as a response carries any success value.
     */
    private fun advancePreferenceUpload() {
        try {
            apiCall.updatePreferencesDataAPI(
                mapSet,
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
            )
                .enqueue(object : Callback<BaseModel?> {
                    override fun onResponse(
                        call: Call<BaseModel?>,
                        response: Response<BaseModel?>?
                    ) {
                        if (response != null && response.body() != null) {
                            if (response.body()?.success != null) {
                                Utils.getInstance().dismissDialog()
                                val status = response.body()?.success
                                      ?:
                                        throw NullPointerException()
                                finish()
                                if (status.equals(ConstantData.KEY_SUCCESS)) {
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<BaseModel?>, t: Throwable) {
                        Utils.getInstance().dismissDialog()
                    }
                })
        } catch (e: java.lang.Exception) {
            try {
                e.printStackTrace()
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * With no output location given, the camera app returns a small thumbnail in the result's
     * "data" extra, which onCaptureImageResult reads.
     */
    private fun cameraIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    /**
     * The tapped entry is matched by its text against the same string resources, so the three
     * labels must stay distinct for the right action to run.
     */
    private fun selectImage() {
        val items = arrayOf<CharSequence>(
            getString(R.string.lbl_take_photo),
            getString(R.string.lbl_choose_from_library),
            getString(R.string.lbl_cancel)
        )
        AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.lbl_add_photo))
            setItems(items) { dialog, item ->
                when {
                    items[item] == getString(R.string.lbl_take_photo) -> {
                        userChoosenTask = getString(R.string.lbl_take_photo)
                        cameraIntent()
                    }
                    items[item] == getString(R.string.lbl_choose_from_library) -> {
                        userChoosenTask = getString(R.string.lbl_choose_from_library)
                        pickImageFromGallery()
                    }
                    items[item] == getString(R.string.lbl_cancel) -> {
                        dialog.dismiss()
                    }
                }
            }
            show()
        }
    }

    /**
     * The picked image comes back to onActivityResult under IMAGE_PICK_CODE, where its file path
     * is looked up.
     */
    private fun pickImageFromGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }

    /**
     * Called only after VerifyFaceFromImageNew has accepted the image. It uploads the file at
     * imagepath as part "image" together with the stored user id. On success the new URL is shown,
     * copied into userDetail and the stored preference, pushed to the chat profile when non-empty,
     * and the screen closes. Otherwise the server message is shown.
     */
    private fun uploadImage() {
        val file = File(imagepath)

        val requestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val imagemap = HashMap<String, RequestBody>()
        body = MultipartBody.Part.createFormData("image", file.name, requestBody)
        imagemap["user_id"] = Utils.createPartFromString(
            PreferenceHelper.getStringPreference(
                this,
                KEY_PREF_ID
            )
        )

        try {
            Utils.getInstance().showProgressDialog(this)
            apiCall.uploadProfileImage(imagemap, body)
                .enqueue(object : Callback<PreferenceModel> {
                    override fun onResponse(
                        call: Call<PreferenceModel>,
                        response: Response<PreferenceModel>?
                    ) {
                        android.util.Log.d(
                            "onResponse",
                            "onResponse : " + response!!.body().toString()
                        )

                        if (response.body() != null && response.body()?.success != null) {
                            if (response.body()?.success!! == KEY_SUCCESS) {
                                Glide.with(this@PreferencesNewActivity).load(response.body()?.image)
                                    .placeholder(R.drawable.gallery_placeholder)
                                    .error(R.drawable.gallery_placeholder).into(binding.ivProfile)
                                // userDetail is updated before loadProfileData so that the reload
                                // shows the new image.
                                userDetail?.image = response.body()?.image


                                loadProfileData()

                                PreferenceHelper.setStringPreference(
                                    this@PreferencesNewActivity,
                                    KEY_PREF_IMG_PATH, response.body()?.image
                                )

                                // updating image in quickblox user profile section also
                                if (response.body()?.image != null && !TextUtils.isEmpty(
                                        response.body()?.image
                                    )
                                ) {
                                    QBUtils.updateCurrentUserProfile(
                                        this@PreferencesNewActivity,
                                        response.body()?.image
                                    )
                                }

                                finish()
                            } else {
                                Utils.showAlertMessage(context, response.body()?.message)
                            }
                        }
                        // Runs for every response, success or not, so the progress dialog never
                        // outlives the request.
                        Utils.getInstance().dismissDialog()
                    }

                    override fun onFailure(call: Call<PreferenceModel>, t: Throwable) {
                        Utils.getInstance().dismissDialog()
                    }
                })


        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * First step of the load chain, skipped when the activity is finishing. A failed request
     * leaves the form empty, and the question list is then never requested.
     */
    private fun callProfileDetailAPI() {
        try {
            if (!isFinishing) {
                apiCall.ViewuserProfile(
                    PreferenceHelper.getStringPreference(this, KEY_PREF_ID),
                    PreferenceHelper.getStringPreference(this, KEY_LAN_ID)
                ).enqueue(object : Callback<UserProfileDetail> {
                    override fun onResponse(
                        call: Call<UserProfileDetail>,
                        response: Response<UserProfileDetail>
                    ) {
                        // Skips the response if the activity has finished in the meantime or the
                        // body lacks a success value.
                        if (!isFinishing && response.body() != null && response.body()?.success != null) {

                            if (response.body()?.success!! == KEY_SUCCESS) {


                                // userDetail drives what the form shows, uploadUser collects
                                // edits, and uploadUserOrg is the untouched baseline for the
                                // change check.
                                userDetail = response.body()?.details

                                uploadUserOrg = Gson().fromJson(Gson().toJson(response.body()?.details),Details::class.java)
                                uploadUser = response.body()?.details


                                // The stored group has the form "start-end": "25-40" splits into
                                // startAge 25 and endAge 40.
                                if (userDetail?.partnerAgeGroup != null && userDetail?.partnerAgeGroup?.length!! > 0) {
                                    startAge =
                                        userDetail?.partnerAgeGroup?.toString()!!.split("-")[0].toInt()
                                    endAge =
                                        userDetail?.partnerAgeGroup?.toString()!!.split("-")[1].toInt()
                                } else {
                                    // When the server sends no group, the value saved locally on
                                    // the last save is used. It is written to all three objects so
                                    // the change check does not flag it.
                                    userDetail?.partnerAgeGroup =
                                        PreferenceHelper.getStringPreference(
                                            this@PreferencesNewActivity,
                                            KEY_PREF_PARTNER_AGE_GROUP
                                        )

                                    uploadUserOrg?.partnerAgeGroup =
                                        PreferenceHelper.getStringPreference(
                                            this@PreferencesNewActivity,
                                            KEY_PREF_PARTNER_AGE_GROUP
                                        )
                                    uploadUser?.partnerAgeGroup =
                                        PreferenceHelper.getStringPreference(
                                            this@PreferencesNewActivity,
                                            KEY_PREF_PARTNER_AGE_GROUP
                                        )

                                    if (userDetail?.partnerAgeGroup != null && userDetail?.partnerAgeGroup?.length!! > 0) {
                                        startAge =
                                            userDetail?.partnerAgeGroup?.toString()!!.split("-")[0].toInt()
                                        endAge =
                                            userDetail?.partnerAgeGroup?.toString()!!.split("-")[1].toInt()
                                    }

                                }
                                // The header is filled before the question list is requested, so
                                // the name and pictures appear first.
                                loadProfileData()
                                // The questions' answer fills the form from userDetail, so they
                                // are asked for once it is set.
                                callPreferencesLisAPI()

                            } else {
                                Utils.showAlertMessage(context, response.body()?.message)
                            }

                        }
                    }

                    override fun onFailure(call: Call<UserProfileDetail>, t: Throwable) {

                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Gallery results are turned into a file path through the media DATA column, and camera
     * results into a saved JPEG; both then go to VerifyFaceFromImageNew. Cancelled and other
     * results only reach super.
     */
    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (isFinishing)
            return
        // Both checks are needed, because a cancelled pick also carries IMAGE_PICK_CODE.
        if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_PICK_CODE) {
            contentResolver.openInputStream(data!!.data!!)


            val selectedImage = data.data
            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
            // Get the cursor
            val cursor = contentResolver.query(selectedImage!!, filePathColumn, null, null, null)
            if (cursor != null) {
                // The query targets a single item, so only the first row is read for its path.
                cursor.moveToFirst()

                val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                val picturePath = cursor.getString(columnIndex)

                cursor.close()
                VerifyFaceFromImageNew(picturePath)
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {
            // The camera thumbnail is saved to a file first, because the recognition and upload
            // requests both work from a file path.
            onCaptureImageResult(data)
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CAMERA) {
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode != IMAGE_PICK_CODE) {
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    // This method is for validation for about us
    private fun checkAboutUsValidation(): Boolean {
        // Checks run in this order and stop at the first failure, which shows its message and
        // returns false. The name fails only when it is present and empty.
        if (uploadUser != null && uploadUser?.name != null && uploadUser?.name?.length == 0) {
            val msg = getString(R.string.lbl_err_username)
            showToast(msg)
            return false
        }

        // Unlike the name, a null age fails here as well as an empty one.
        if (uploadUser != null && uploadUser?.age.isNullOrEmpty()) {
            val msg = getString(R.string.lbl_err_select_birthdate)
            showToast(msg)
            return false
        }

        // These spinners keep the prompt at position 0, so a position of 0 or less means nothing
        // was chosen and the first real option is position 1.
        if (binding.spiSexuality.selectedItemPosition <= 0) {
            val msg = getString(R.string.lbl_err_select_sexuality)
            showToast(msg)
            return false
        }

        if (binding.spiHeight.selectedItemPosition <= 0) {
            val msg = getString(R.string.lbl_err_select_height)
            showToast(msg)
            return false
        }

        if (binding.spiBodyType.selectedItemPosition <= 0) {
            val msg = getString(R.string.lbl_err_select_body_type)
            showToast(msg)
            return false
        }

        if (binding.spiConnection.selectedItemPosition <= 0) {
            val msg = getString(R.string.lbl_err_type_relationship)
            showToast(msg)
            return false
        }

        if (binding.spiLookGender.selectedItemPosition <= 0) {
            val msg = getString(R.string.lbl_err_select_look_gender)
            showToast(msg)
            return false
        }

        // Ages are checked for 0 first and then for order: from 40 with to 25 fails, while 25 with
        // 25 passes.
        if (startAge == 0) {
            val msg = getString(R.string.lbl_err_select_from_age)
            showToast(msg)
            return false
        }

        if (endAge == 0) {
            val msg = getString(R.string.lbl_err_select_to_age)
            showToast(msg)
            return false
        }

        if (startAge > 0 && endAge > 0 && startAge > endAge) {
            val msg = getString(R.string.lbl_err_select_age_different)
            showToast(msg)
            return false
        }

        if (binding.spiRelationship.selectedItemPosition == 0) {
            val msg = getString(R.string.lbl_err_select_connection)
            showToast(msg)
            return false
        }

        return true
    }

    /**
     * Shows an alert message rather than a toast, and skips it while the activity is finishing.
     */
    private fun showToast(message: String) {
        if (!isFinishing) {
            Utils.showAlertMessage(this, message)
        }
    }

    // This method is for view load profile data
    private fun loadProfileData() {
        // Refreshes the header: the pictures first, then name, email and location from userDetail.
        // It is called after the profile loads and again after a photo upload.
        try {
            loadIntroVideoAndProfileImage()

            binding.tvName.text = "" + Utils.getInstance()
                .replaceWithPattern(userDetail?.name?.trim(), " ")
            binding.tvEmail.text = "" + userDetail?.email
            binding.tvLocation.text = "" + userDetail?.location
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // This method loads the intro video preview and the profile image
    private fun loadIntroVideoAndProfileImage() {
        // The large picture shows the intro video's thumbnail, with a play button that opens
        // VideoPlayActivity on the video path. Without a video it shows the profile image or the
        // placeholder. Loads use the application context, so they are not tied to this activity's
        // lifecycle, and all errors are swallowed.
        try {
            if (userDetail?.introVideo != null && userDetail?.introVideo?.umVideo1 != null && userDetail?.introVideo?.umVideo1?.length!! > 0) {
                Glide.with(applicationContext)
                    .load(userDetail?.introVideo?.umImage1)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivBigPic)
                // The play button is shown only when there is a video, and its click reads the
                // video path from userDetail at click time.
                binding.ivVideoShow.visibility = View.VISIBLE

                binding.ivVideoShow.setOnClickListener {
                    val intent = Intent(this@PreferencesNewActivity, VideoPlayActivity::class.java)
                    intent.putExtra("FilePath", userDetail?.introVideo?.umVideo1)
                    startActivity(intent)
                }
            } else {
                binding.ivVideoShow.visibility = View.GONE
                if (userDetail?.image != null && userDetail?.image?.length!! > 0) {
                    Glide.with(applicationContext)
                        .load(userDetail?.image)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder)
                        .into(binding.ivBigPic)
                } else {
                    Glide.with(applicationContext)
                        .load(R.drawable.gallery_placeholder)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder)
                        .into(binding.ivBigPic)
                }
            }

            // The avatar is loaded separately from the big picture, so it shows the profile image
            // even when a video thumbnail fills the big one.
            if (userDetail?.image != null && userDetail?.image?.length!! > 0) {
                Glide.with(applicationContext)
                    .load(userDetail?.image)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder)
                    .into(binding.ivProfile)
            } else {
                Glide.with(applicationContext)
                    .load(R.drawable.gallery_placeholder)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder)
                    .into(binding.ivProfile)
            }
        } catch (e: Exception) {
        }
    }

    // This method gets the preferences list from the server
    private fun callPreferencesLisAPI() {
        // Second step of the load chain, run only after the profile is in userDetail.
        try {
            if (!isFinishing) {
                Utils.getInstance().showProgressDialog(context)
                apiCall.getPreferencesListWithGroup(
                    PreferenceHelper.getStringPreference(
                        this,
                        ConstantData.KEY_PREF_ID
                    ),
                    PreferenceHelper.getStringPreference(
                        this,
                        ConstantData.KEY_LAN_ID
                    )
                ).enqueue(object : Callback<PreferecesNewListModel> {
                    override fun onResponse(
                        call: Call<PreferecesNewListModel>,
                        response: Response<PreferecesNewListModel>
                    ) {
                        // The dialog is only dismissed once the body carries a success value. A
                        // non-success answer shows the server message and builds nothing.
                        if (!isFinishing && response.body() != null) {
                            if (response.body()?.success != null) {
                                Utils.getInstance().dismissDialog()
                                if (response.body()?.success!! == ConstantData.KEY_SUCCESS) {
                                    prefModel = response.body()
                                    // Order matters here. The tabs and the grouped map come first,
                                    // then the about text. The own and partner option arrays are
                                    // loaded before their spinner adapters are built, and the
                                    // loaded profile values are selected in those spinners last.
                                    addTabDynamically()
                                    showDynamicPref()
                                    updateEdtAddress()
                                    showGetListFromArray()
                                    clickToAboutUsEvent()
                                    showAboutUsYourData()
                                    showDateGetArray()
                                    showSpinnerData()
                                    showAboutUsData()
                                } else {
                                    Utils.showAlertMessage(
                                        context,
                                        response.body()?.message
                                    )
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<PreferecesNewListModel>, t: Throwable) {
                        if (!isFinishing) {
                            Utils.getInstance().dismissDialog()
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setGenderArrayChangeListener() {
        try {

            // Records the looking-gender position in spiGenderIndex. Saving reads the gender text
            // from uploadUser, not this index.
            binding.spiLookGender.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        spiGenderIndex = position
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }
                }
        } catch (e: Exception) {

        }
    }

    /**
     * Adds three fixed tabs and then one tab per server group, so group i sits at tab position i +
     * 3 and matches map key i + 3. With two groups, tabs 0 to 2 are fixed and tabs 3 and 4 are the
     * groups. The two side lists get one entry per group.
     */
    private fun addTabDynamically() {
        try {
            binding.tabs.addTab(
                binding.tabs.newTab().setText(getString(R.string.lbl_introduction))
            )
            binding.tabs.addTab(
                binding.tabs.newTab()
                    .setText(getString(R.string.lbl_basic_preferences))
            )
            binding.tabs.addTab(
                binding.tabs.newTab().setText(getString(R.string.lbl_partner_preferences))
            )


            mDynamicTabList = ArrayList()
            mDynamicTabListMyInformation = ArrayList()

            // prefModel.group must be present. A missing list makes !! throw into the catch below,
            // after the three fixed tabs have been added.
            for (i in 0 until prefModel?.group!!.size) {

                val tab = binding.tabs.newTab() // tabs define in Tablayout
                tab.text = "" + prefModel?.group!![i].group_name!!
                binding.tabs.addTab(tab)

                // The two lists differ only in the third DynamicTabModel argument. It is true for
                // the group at index 1 in mDynamicTabList, and true for every other group in
                // mDynamicTabListMyInformation.
                if (i == 1){
                    mDynamicTabList?.add(DynamicTabModel("" + prefModel?.group!![i].group_name!!, false, true))
                }else{
                    mDynamicTabList?.add(DynamicTabModel("" + prefModel?.group!![i].group_name!!, false, false))
                }


                if (i == 1){
                    mDynamicTabListMyInformation?.add(DynamicTabModel("" + prefModel?.group!![i].group_name!!, false, false))
                }else{
                    mDynamicTabListMyInformation?.add(DynamicTabModel("" + prefModel?.group!![i].group_name!!, false, true))
                }

            }



            // Layout managers are set before the adapters. The adapters are created once here and
            // redrawn with notifyDataSetChanged when the selection changes.
            binding.rvDynamicTabs.layoutManager = LinearLayoutManager(this)
            binding.rvDynamicTabsMyInformation.layoutManager = LinearLayoutManager(this)

            mDynamicTabAdapter = DynamicTabAdapter(this,
                mDynamicTabList!!,
                object : DynamicTabAdapter.onItemClickListener {
                    override fun onClickListener(position: Int) {
                        binding.tvPartnerPreferences.isSelected = false
                        binding.llPartnerPreference.visibility = View.GONE
                        binding.rvDataPreferences.visibility = View.VISIBLE

                        // Exactly one item, the clicked one, ends up selected. The list is redrawn
                        // and the questions under key position + 3 are shown.
                        for ((index, model) in mDynamicTabList?.withIndex()!!) {
                            if (index == position) {
                                model.selected = true
                            } else {
                                model.selected = false
                            }
                        }

                        mDynamicTabAdapter?.notifyDataSetChanged()
                        setRecyclerViewOnTab(position + 3)
                    }
                })

            binding.rvDynamicTabs.adapter = mDynamicTabAdapter

            mDynamicTabAdapterMyInformation = DynamicTabAdapter(this,
                mDynamicTabListMyInformation!!,
                object : DynamicTabAdapter.onItemClickListener {
                    override fun onClickListener(position: Int) {
                        binding.tvYourPreferences.isSelected = false
                        binding.llYourPreference.visibility = View.GONE
                        binding.rvDataPreferencesMyInformation.visibility = View.VISIBLE

                        for ((index, model) in mDynamicTabListMyInformation?.withIndex()!!) {
                            if (index == position) {
                                model.selected = true
                            } else {
                                model.selected = false
                            }
                        }

                        mDynamicTabAdapterMyInformation?.notifyDataSetChanged()
                        setRecyclerViewOnTab(position + 3)
                    }
                })

            binding.rvDynamicTabsMyInformation.adapter = mDynamicTabAdapterMyInformation

            // Positions 0 to 2 show the fixed sections. Any later position shows the recycler list
            // with that position's questions, which works because tab positions and map keys share
            // the + 3 offset. Each switch also removes focus from the about field and refreshes
            // its counter.
            binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    when (tab?.position) {
                        0 -> {
                            hideAllFirstThreeLinearLayouts()
                            setRecyclerViewOtherPreferencesVisibility(0, false)
                            showIntroPreferenceLinearLayout()
                        }
                        1 -> {
                            hideAllFirstThreeLinearLayouts()
                            setRecyclerViewOtherPreferencesVisibility(1, false)
                            showYourPreferenceLinearLayout()
                        }
                        2 -> {
                            hideAllFirstThreeLinearLayouts()
                            setRecyclerViewOtherPreferencesVisibility(2, false)
                            showPartnerPreferenceLinearLayout()
                        }
                        else -> {
                            hideAllFirstThreeLinearLayouts()
                            setRecyclerViewOtherPreferencesVisibility(tab?.position!!, true)
                            setRecyclerViewOnTab(tab?.position!!)
                        }
                    }

                    try {
                        Utils.getInstance()
                            .hideKeyboardFrom(this@PreferencesNewActivity, binding.edtAboutUs)
                        binding.edtAboutUs.clearFocus()
                        displayAboutUsLength()
                    } catch (ignored: Exception) {
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
            // The first added tab is selected automatically before this listener exists, so the
            // listener never saw that selection; the intro section is shown here by hand to match
            // it.
            hideAllFirstThreeLinearLayouts()
            setRecyclerViewOtherPreferencesVisibility(binding.tabs.selectedTabPosition, false)
            showIntroPreferenceLinearLayout()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the field's current length over 250: a 37-character text reads "37/250".
     */
    private fun displayAboutUsLength() {
        try {
            binding.tvAboutUsLength.text =
                "" + binding.edtAboutUs.length().toString() + "/" + "250"
        } catch (e: Exception) {
            binding.tvAboutUsLength.text = "0/250"
        }
    }

    /**
     * mPosition is a map key, 3 or more, and a key that was never built makes the !! throw. Each
     * multi-select answer that holds a comma is rewritten in place on the shared question object,
     * so the change persists for later tabs and for saving.
     */
    private fun setRecyclerViewOnTab(mPosition: Int) {
        val list: List<PrefencesNew> = filteredPreferenceHashMap?.get("" + mPosition)!!
        for (item in list) {
            // Multi-select answers are stored lower-cased and comma-separated
            if (item.q_type.contains(ConstantData.KEY_PREF_TYPE_MULTI_SELECT) && item.user_ans != null &&
                !TextUtils.isEmpty(item.user_ans)
            ) {
                if (item.user_ans.contains(",")) {
                    // Example: "Red,Blue," splits into Red and Blue, with the trailing empty piece
                    // dropped, and is joined again as "red,blue". An answer with no comma is left
                    // untouched.
                    val userAnswerList =
                        item.user_ans.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    val userAnswerArr = ArrayList<String>()
                    userAnswerArr.addAll(userAnswerList.toList())
                    var answer = ""
                    for (i in userAnswerArr.indices) {
                        val item = userAnswerArr[i]
                        if (item != null && !TextUtils.isEmpty(item)) {
                            if (i == 0) {
                                answer = item.lowercase(Locale.getDefault())
                            } else {
                                answer += ",${item.lowercase(Locale.getDefault())}"
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(answer)) {
                        item.user_ans = answer
                    }
                }
            }
        }
        filteredPreferenceHashMap?.put("" + mPosition, list)
        // Both recycler views get a new adapter over the same list, so whichever panel is open
        // shows the current group.
        mPreferenceQuestionListAdapter = PreferenceQuestionListAdapter(
            this,
            binding.rvDataPreferences,
            filteredPreferenceHashMap,
            list,
            mPosition.toString()
        )
        binding.rvDataPreferences.adapter = mPreferenceQuestionListAdapter
        binding.rvDataPreferences.visibility = View.VISIBLE
        binding.rvDataPreferences.adapter?.notifyDataSetChanged()

        mPreferenceQuestionListAdapterMyPreferences = PreferenceQuestionListAdapter(
            this,
            binding.rvDataPreferencesMyInformation,
            filteredPreferenceHashMap,
            list,
            mPosition.toString()
        )
        binding.rvDataPreferencesMyInformation.adapter =
            mPreferenceQuestionListAdapterMyPreferences
        binding.rvDataPreferencesMyInformation.visibility = View.VISIBLE
        binding.rvDataPreferencesMyInformation.adapter?.notifyDataSetChanged()
    }

    /**
     * With isShow, the question list replaces the fixed sections. Without it, position 0 reveals
     * the intro section and any other position reveals the scroll view. The false branch only
     * makes views visible, so callers hide the fixed sections first.
     */
    private fun setRecyclerViewOtherPreferencesVisibility(position: Int, isShow: Boolean) {
        if (isShow) {
            binding.rvDataPreferences.visibility = View.VISIBLE
            binding.nsvScroll.visibility = View.GONE
            binding.llIntroPreference.visibility = View.GONE
        } else {
            if (position == 0) {
                binding.llIntroPreference.visibility = View.VISIBLE
            } else {
                binding.nsvScroll.visibility = View.VISIBLE
            }
        }
    }

    private fun showIntroPreferenceLinearLayout() {
        binding.llIntroPreference.visibility = View.VISIBLE
        binding.llYourPreference.visibility = View.GONE
        binding.nsvScroll.visibility = View.GONE
    }

    private fun showYourPreferenceLinearLayout() {
        binding.llIntroPreference.visibility = View.GONE
        binding.llYourPreference.visibility = View.VISIBLE
        binding.nsvScroll.visibility = View.GONE
    }

    /**
     * Unlike the other two helpers, this one leaves the scroll view visible together with the
     * partner section.
     */
    private fun showPartnerPreferenceLinearLayout() {
        binding.llIntroPreference.visibility = View.GONE
        binding.llPartnerPreference.visibility = View.VISIBLE
        binding.llYourPreference.visibility = View.GONE
        binding.nsvScroll.visibility = View.VISIBLE
    }

    /**
     * Hides every fixed section and the scroll view, so the next show call starts from a blank
     * state.
     */
    private fun hideAllFirstThreeLinearLayouts() {
        binding.llIntroPreference.visibility = View.GONE
        binding.llYourPreference.visibility = View.GONE
        binding.llPartnerPreference.visibility = View.GONE
        binding.nsvScroll.visibility = View.GONE
    }

    /**
     * Back from a sub-panel only returns to the main panel. From the main panel, it asks whether
     * to save when checkDataChangedOrNot reports a change. Yes runs saveDataWithUpload, which
     * closes the screen after a successful save; no opens MainActivity and finishes. The dialog
     * cannot be cancelled, so one of its two buttons must be chosen.
     */
    override fun onBackPressed() {

        // A sub-section is open: go back to the main preference list
        if (binding.llAboutMe.visibility == View.VISIBLE ||
            binding.llDynamicTabs.visibility == View.VISIBLE){
            binding.llMainPreference.visibility = View.VISIBLE
            binding.llAboutMe.visibility = View.GONE
            binding.llDynamicTabs.visibility = View.GONE

        }else{
            ConstantData.isRosterCreate = false
            val prefData: Boolean = checkDataChangedOrNot()
            if (prefData) {
                if (dialog != null && dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
                // Built with context so the dialog belongs to this activity. It is kept in builder
                // and dialog for the dismiss check above.
                builder = AlertDialog.Builder(context)
                builder?.setTitle(R.string.app_name)
                builder?.setMessage(resources.getString(R.string.cnf_save_pref_data))
                builder?.setIcon(R.drawable.ic_launcher_dialog_new)
                builder?.setPositiveButton(
                    getString(R.string.lbl_yes),
                    DialogInterface.OnClickListener { dialog1, which ->
                        dialog1.dismiss()
                        saveDataWithUpload()
                    })
                builder?.setNegativeButton(getString(R.string.lbl_no), DialogInterface.OnClickListener { dialog1, which ->
                    dialog1.dismiss()
                    // Each setFlags replaces the flags set before it, and addFlags then adds to
                    // the last set. The intent therefore ends with NEW_TASK, CLEAR_TASK,
                    // CLEAR_TOP, SINGLE_TOP and REORDER_TO_FRONT together.
                    startActivity(
                        Intent(this@PreferencesNewActivity, MainActivity::class.java)
                            .putExtra("isRefresh", false)
                            .putExtra("FromPref", "FromPref")
                            .putExtra("strCamera", false)
                            .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    )
                    finish()
                })
                dialog = builder?.create()
                dialog?.setCancelable(false)
                // A finishing activity skips the dialog and goes straight back.
                if (isFinishing) {
                    super.onBackPressed()
                } else {
                    dialog?.show()
                }
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Compares each group's id with each question's q_group_id. With group ids "7" and "9", key
     * "3" holds the questions of group 7 and key "4" those of group 9. A question whose group id
     * matches no group is left out of the map, so it is never sent. The method then snapshots the
     * loaded answers into parentListPrefOrg.
     */
    private fun showDynamicPref(){
        try{

            if (prefModel != null){

                filteredPreferenceHashMap = HashMap()

                // Questions grouped by their group; map keys start at 3
                for (i in 0 until prefModel!!.group!!.size){

                    dynaList = arrayListOf()

                    for (j in 0 until prefModel!!.questions!!.size){
                        if (prefModel!!.group!![i].id.equals(prefModel!!.questions!![j].q_group_id)){
                            dynaList.add(prefModel!!.questions!![j])
                        }
                    }

                    filteredPreferenceHashMap?.put(((i+3)).toString(), dynaList)
                }

                Log.e("tagPrefCheck", "prefModel != null && prefModel?.questions != null")

                // The snapshot is rebuilt from scratch each time the list loads, so it always
                // matches the latest server answers.
                parentListPrefOrg = arrayListOf()
                if (prefModel != null && prefModel?.questions != null) {
                    for (i in prefModel?.questions?.toMutableList()!!){
                        val preferencesNew = PrefencesNew()
                        preferencesNew.q_id = i.q_id
                        preferencesNew.q_name = i.q_name
                        preferencesNew.user_ans = i.user_ans
                        parentListPrefOrg.add(preferencesNew)
                    }
                }

                Log.e("tagPrefCheck", "parentListPrefOrg.size " + parentListPrefOrg.size )

            }

        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }

    }

    /**
     * Compresses the camera thumbnail to JPEG and writes it to external storage, in a file named
     * after the current time in milliseconds. It then asks the media scanner to index the file and
     * passes its path to VerifyFaceFromImageNew.
     */
    private fun onCaptureImageResult(data: Intent?) {
        val thumbnail = data!!.extras!!["data"] as Bitmap
        val bytes = ByteArrayOutputStream()
        // Quality 90 on the 0 to 100 JPEG scale.
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        val destination = File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis().toString() + ".jpg")
        var fo: FileOutputStream
        try {
            destination.createNewFile()
            fo = FileOutputStream(destination)
            fo.write(bytes.toByteArray())
            // The scan makes the new file visible to gallery apps; no completion callback is
            // needed here.
            MediaScannerConnection.scanFile(this, arrayOf(destination.path),
                    arrayOf("image/jpeg"), null)

            val strImagePath = destination.path
            fo.close()

            VerifyFaceFromImageNew(strImagePath)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the about text, passed through EmojiCompat when available, and sets aboutUsOrg and
     * aboutUs. The watcher is added after this first setText, so loading the text does not trigger
     * it. After that, every edit updates aboutUs and the length counter.
     */
    private fun updateEdtAddress() {
        if (userDetail != null && userDetail?.aboutMe != null && userDetail?.aboutMe?.isNotEmpty()!!) {
            aboutUsOrg = userDetail?.aboutMe!!
            aboutUs = userDetail?.aboutMe!!
            if (MuldexApplication.getInstance() != null && MuldexApplication.getInstance()?.mEmojiCompat != null) {
                val emojiTextViewCompat = MuldexApplication.getInstance()?.mEmojiCompat?.process("" + userDetail?.aboutMe!!)
                binding.edtAboutUs.setText(emojiTextViewCompat.toString())
            } else
                binding.edtAboutUs.setText("" + userDetail?.aboutMe!!)
        } else {
            binding.edtAboutUs.setText("")
        }

        displayAboutUsLength()
        // aboutUs is taken from the field itself, so it matches what the user sees.
        aboutUs = binding.edtAboutUs.text.toString()

        binding.edtAboutUs.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Empty text gives an empty aboutUs. Otherwise the text is passed through
                // EmojiCompat when it exists and turned back into a plain string.
                aboutUs = if (charSequence.toString().isNotEmpty()) {
                    (if (MuldexApplication.getInstance()?.mEmojiCompat != null) {
                        MuldexApplication.getInstance()!!.mEmojiCompat!!.process("$charSequence")
                    } else charSequence.toString()).toString()
                } else {
                    ""
                }
                displayAboutUsLength()
                Log.e("tagEmoji", "aboutUs is $aboutUs")
            }

            override fun afterTextChanged(editable: Editable) {

            }
        })
    }

    fun setYour_listBodyType(your_listBodyType: Array<String>) {
        this.your_listBodyType = your_listBodyType
    }

    fun getYour_cal(): Calendar? {
        return your_cal
    }

    fun setYour_cal(your_cal: Calendar?) {
        this.your_cal = your_cal
    }

    /**
     * Reloads the four own-option arrays and stamps your_created with the current time as
     * "yyyy-MM-dd HH:mm:ss". java.time is used only from API 26; older devices use
     * SimpleDateFormat with the same pattern.
     */
    private fun showGetListFromArray() {
        your_listGender = resources.getStringArray(R.array.gender_array_normal)
        your_listSexuality = resources.getStringArray(R.array.sexuality_array)
        your_listHeight = resources.getStringArray(R.array.heights)
        your_listBodyType = resources.getStringArray(R.array.body_types)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val currentDateTime = LocalDateTime.now()
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            your_created = currentDateTime.format(formatter)
        } else {
            val c = Date()
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            your_created = df.format(c)
        }
    }

    /**
     * Birth-date taps open the picker and arrow taps open their spinners. The gender spinner is
     * always bound; the others are bound only when their option arrays are non-empty.
     */
    fun clickToAboutUsEvent() {
        binding.tvBirthDate.setOnClickListener {
            showDatePicker()
        }
        binding.ivBirth.setOnClickListener {
            showDatePicker()
        }
        binding.ivArrow3.setOnClickListener { binding.spiSexuality.performClick() }
        binding.ivArrow4.setOnClickListener { binding.spiHeight.performClick() }
        binding.ivArrow5.setOnClickListener { binding.spiBodyType.performClick() }
        if (!your_listHeight.isNullOrEmpty()) {
            showHeightSpinnerDialog()
        }
        showGenderSpinnerDialog()
        if (!your_listSexuality.isNullOrEmpty()) {
            showSexualitySpinnerDialog()
        }
        if (!your_listBodyType.isNullOrEmpty()) {
            showBodyTypeSpinnerDialog()
        }
    }

    /**
     * The latest date that can be picked is today moved back 18 years. The picker opens as many
     * years back from today as the stored age says, with 18 as the minimum: an age of "30" opens
     * 30 years ago, while an empty age or "16" opens 18 years ago. Spaces are stripped first. A
     * non-numeric age makes parseInt throw, and then no picker is shown.
     */
    fun showDatePicker() {
        try {
            your_cal = Calendar.getInstance()
            val calendar = GregorianCalendar()
            calendar.add(Calendar.YEAR, -18)
            your_cal!!.set(Calendar.YEAR, calendar.get(Calendar.YEAR))
            val maxDateInMillis = your_cal!!.timeInMillis
            val calendar2 = GregorianCalendar()
            your_cal = Calendar.getInstance()
            // Before any date is picked, the age comes from the loaded profile; after a pick, it
            // comes from the value that pick wrote into uploadUser.
            val age = if (!firstTimeDateSetDone) {
                userDetail?.age.orEmpty().replace(" ", "")
            } else {
                uploadUser?.age.orEmpty().replace(" ", "")
            }
            if (!TextUtils.isEmpty(age.trim())) {
                if (Integer.parseInt(age) <= 18) {
                    calendar2.add(Calendar.YEAR, -18)
                } else {
                    calendar2.add(Calendar.YEAR, Integer.parseInt(age) * -1)
                }
            } else {
                calendar2.add(Calendar.YEAR, -18)
            }
            your_cal!!.set(Calendar.YEAR, calendar2.get(Calendar.YEAR))
            your_mYear = your_cal!!.get(Calendar.YEAR)
            your_mMonth = your_cal!!.get(Calendar.MONTH)
            your_mDay = your_cal!!.get(Calendar.DAY_OF_MONTH)
            val datePickerDialog = DatePickerDialog(this@PreferencesNewActivity,
                object : DatePickerDialog.OnDateSetListener {
                    override fun onDateSet(
                        view: DatePicker?,
                        year: Int,
                        monthOfYear: Int,
                        dayOfMonth: Int,
                    ) {
                        // DatePicker months are zero-based, hence the + 1. Only the computed age
                        // in years goes into uploadUser, not the date itself.
                        your_birthDate = "$dayOfMonth - ${monthOfYear + 1} - $year"
                        your_regAge = "$dayOfMonth - ${monthOfYear + 1} - $year"
                        firstTimeDateSetDone = true
                        val finalAge = Utils.getInstance().getAge(year, monthOfYear + 1, dayOfMonth)
                        binding.tvBirthDate.text = finalAge.toString()
                        uploadUser?.age = finalAge.toString()
                    }
                }, your_mYear, your_mMonth, your_mDay
            )
            val datePicker = datePickerDialog.datePicker
            datePicker.maxDate = maxDateInMillis
            datePickerDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the own-details section from userDetail. A phone in "code-number" form is split:
     * "+44-123456" puts "+44" in tvCountry and "123456" in the number field, while a phone without
     * "-" leaves both fields as they were. Each later block has its own try, so one bad value does
     * not stop the rest.
     */
    private fun showAboutUsYourData() {
        try {
            if (userDetail?.name != null && !TextUtils.isEmpty(userDetail?.name)) {
                binding.etName.setText(userDetail?.name)
            } else {
                binding.etName.setText("")
            }

            if (userDetail?.phone != null && !TextUtils.isEmpty(userDetail?.phone)) {
                Log.e("tagPhone", "userDetail?.phone " + userDetail?.phone)
                if (userDetail?.phone?.contains("-") == true) {
                    val strArr: List<String>? = userDetail?.phone?.split("-")
                    if (strArr != null && strArr.size > 0) {
                        if (!TextUtils.isEmpty(strArr[0])) {
                            binding.tvCountry.text = strArr[0]
                            mSelectedCountryCode = strArr[0]
                        } else {
                            binding.tvCountry.text = ""
                            mSelectedCountryCode = ""
                        }

                        if (strArr.size > 1 && !TextUtils.isEmpty(strArr[1])) {
                            binding.etMobileNumber.setText(strArr[1])
                        } else {
                            binding.etMobileNumber.setText("")
                        }
                        binding.tvCountry.setTextColor(
                            ContextCompat.getColor(
                                this,
                                R.color.colorWhite
                            )
                        )

                    } else {
                        binding.tvCountry.text = ""
                        binding.etMobileNumber.setText("")
                    }
                }
            } else {
                binding.tvCountry.text = ""
                binding.etMobileNumber.setText("")
            }

            // Set Date of Birth

            if (userDetail?.age != null && userDetail?.age!!.toString().length > 0) {
                your_birthDate = userDetail?.age.toString()
                // Spaces are removed, and the separator then picks the format: "-", "\" or "/"
                // each parse as day, month, year. A value with none of them is taken to be an age
                // already and is shown as it is. A parsed date is turned into an age in years.
                val strBirth: String = userDetail?.age.toString().replace(" ", "")
                val calender: Calendar = Calendar.getInstance()
                var validDateFormat = false
                if (strBirth.contains("-")) {
                    val format = SimpleDateFormat("dd-MM-yyyy")
                    val startDate = format.parse(strBirth)
                    calender.setTime(startDate)
                    validDateFormat = true
                } else if (strBirth.contains("\\")) {
                    val format = SimpleDateFormat("dd\\MM\\yyyy")
                    val startDate = format.parse(strBirth)
                    calender.setTime(startDate)
                    validDateFormat = true
                } else if (strBirth.contains("/")) {
                    val format = SimpleDateFormat("dd/MM/yyyy")
                    val startDate = format.parse(strBirth)
                    calender.setTime(startDate)
                    validDateFormat = true
                }
                if (!validDateFormat) {
                    uploadUser?.age = strBirth
                    binding.tvBirthDate.text = "" + strBirth
                } else {
                    try {
                        val mYear = calender.get(Calendar.YEAR)
                        val month = calender.get(Calendar.MONTH) + 1
                        val mDay = calender.get(Calendar.DAY_OF_MONTH)
                        val getAge: String =
                            Utils.getInstance().getAge(mYear, month, mDay)
                        uploadUser?.age = getAge
                        binding.tvBirthDate.text = "" + getAge
                    } catch (e: Exception) {
                        uploadUser?.age = ""
                        binding.tvBirthDate.text = "" + strBirth
                    }
                }
            }


        } catch (e: Exception) {
        }

        try {
            // Set Gender
            val regGender: String? = userDetail?.gender
            // Each loaded value is copied into uploadUser, and its spinner position is looked up
            // with getPosition_yours, which also accepts the value in the other supported
            // languages.
            if (regGender != null && regGender.toString().length > 0) {
                your_regGender = regGender
                uploadUser?.gender = regGender
                binding.spiGender.setSelection(
                    this.getPosition_yours(
                        R.array.gender_array_normal,
                        your_listGender,
                        regGender
                    )
                )
            }
        } catch (e: Exception) {
        }

        try {
            // Set Sexuality
            val regSexual: String? = userDetail?.sexuality
            if (regSexual != null && regSexual.toString().length > 0) {
                your_regSexual = regSexual
                uploadUser?.sexuality = regSexual
                binding.spiSexuality.setSelection(
                    this.getPosition_yours(
                        R.array.sexuality_array,
                        your_listSexuality,
                        regSexual
                    )
                )
            }
        } catch (e: Exception) {
        }
        try {
            //height
            val height: String? = userDetail?.height
            if (height != null && height.toString().length > 0) {
                your_height = height
                uploadUser?.height = height
                binding.spiHeight.setSelection(
                    this.getPosition_yours(
                        R.array.heights,
                        your_listHeight,
                        height
                    )
                )
            }
        } catch (e: Exception) {
        }

        try {
            //bodytype
            val bodyType: String? = userDetail?.bodyType
            if (bodyType != null && bodyType.toString().length > 0) {
                your_bodytype = bodyType
                uploadUser?.bodyType = bodyType
                binding.spiBodyType.setSelection(
                    this.getPosition_yours(
                        R.array.body_types,
                        your_listBodyType,
                        bodyType
                    )
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Position 0 is the prompt, so it clears the gender in uploadUser and your_regGender. Any
     * other position stores the option text shown at that position.
     */
    private fun showGenderSpinnerDialog() {
        try {
            val adapter: ArrayAdapter<String?> =
                ArrayAdapter(
                    this,
                    R.layout.row_pref_spin_new,
                    your_listGender
                )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiGender.adapter = adapter
            binding.spiGender.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        if (position > 0) {
                            getUploadUser()?.gender =
                                getYour_listGender()[position]


                            your_regGender = getYour_listGender()[position]
                            getUploadUser()?.gender =
                                your_regGender
                        } else {
                            getUploadUser()?.gender =
                                ""

                            your_regGender = ""

                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {}
                }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    private fun showSexualitySpinnerDialog() {
        try {
            val adapter = ArrayAdapter(this, R.layout.row_pref_spin, your_listSexuality)
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiSexuality.adapter = adapter
            binding.spiSexuality.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l: Long
                ) {
                    // Position 0 clears only your_regSexual; validation reads the spinner
                    // position, not this field.
                    if(position>0) {
                        your_regSexual = getYour_listSexuality()[position]
                        getUploadUser()?.sexuality = your_regSexual
                    }
                    else
                        your_regSexual = ""
                }
                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showHeightSpinnerDialog() {
        try {
            val adapter = ArrayAdapter(this, R.layout.row_pref_spin, your_listHeight)
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiHeight.adapter = adapter
            binding.spiHeight.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l: Long
                ) {
                    if(position>0) {
                        your_height =  getYour_listHeight()[position]
                        getUploadUser()?.height = your_height
                    }
                    else
                        your_height = ""
                }
                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showBodyTypeSpinnerDialog() {
        try {
            val adapter = ArrayAdapter(this, R.layout.row_pref_spin, your_listBodyType)
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiBodyType.adapter = adapter
            binding.spiBodyType.onItemSelectedListener = object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    l: Long
                ) {
                    if(position>0) {
                        your_bodytype = getYour_listBodyType()[position]
                        getUploadUser()?.bodyType = your_bodytype
                    }
                    else
                        your_bodytype = ""
                }
                override fun onNothingSelected(adapterView: AdapterView<*>?) {}
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the partner option arrays. The age list is loaded twice so the from and to lists can
     * each get their own prompt at index 0.
     */
    private fun showDateGetArray() {
        partner_listGender = resources.getStringArray(R.array.gender_array)
        partner_listConnection=resources.getStringArray(R.array.type_of_connections)
        partner_listTypeRelation=resources.getStringArray(R.array.relation_ship_type)
        partner_listStartAge = resources.getStringArray(R.array.ages)
        partner_listEndAge = resources.getStringArray(R.array.ages)
        partner_listStartAge[0] = getString(R.string.lbl_from)
        partner_listEndAge[0]=getString(R.string.lbl_to)
    }

    /**
     * Selects the loaded partner values. Relationship types "long" and "short" are forced to
     * positions 1 and 2. They are also replaced with the localised entry at that position in both
     * uploadUser and uploadUserOrg, so the change check sees no difference.
     */
    private fun showAboutUsData(){
        try {
            if(userDetail?.relationshipType != null && userDetail?.relationshipType.toString().isNotEmpty()) {
                partner_regRelationShip=userDetail?.relationshipType.toString()
                var position_yours=getPosition_yours(R.array.relation_ship_type,partner_listTypeRelation,userDetail?.relationshipType!!)
                if(userDetail?.relationshipType.equals("long")){
                    spiRelationIndex=1
                    uploadUserOrg?.relationshipType = partner_listTypeRelation[1]
                    uploadUser?.relationshipType = partner_listTypeRelation[1]
                    position_yours=1
                }
                else if(userDetail?.relationshipType.equals("short")){
                    spiRelationIndex=2
                    uploadUserOrg?.relationshipType = partner_listTypeRelation[2]
                    uploadUser?.relationshipType = partner_listTypeRelation[2]
                    position_yours=2
                }
                // Runs for any non-empty type; for values other than "long" and "short", the
                // looked-up position is used.
                binding.spiRelationship.setSelection(position_yours)
            }

            // A missing looking gender throws here and skips the remaining preferences
            if(userDetail?.lookingGender!!.isNotEmpty() || userDetail?.lookingGender!!.isEmpty())
            {
                if(userDetail?.lookingGender!!.isNotEmpty()) {
                    partner_regLookGender=userDetail?.lookingGender.toString()

                    // The looking gender is replaced by the localised entry at its found position,
                    // in both objects.
                    val position_yours =getPosition_yours(R.array.gender_array_normal,partner_listGender,userDetail?.lookingGender!!)
                    spiGenderIndex=position_yours

                    try{
                        uploadUser?.lookingGender = partner_listGender[position_yours]
                        uploadUserOrg?.lookingGender = partner_listGender[position_yours]
                    }catch (e:Exception){}

                    binding.spiLookGender.setSelection(position_yours)
                }
            }
            // For "25-40": the from spinner selects 25, refreshEndList rebuilds the to list as the
            // prompt plus the ages from 25 up, and 40 is then looked up in that rebuilt list.
            if(userDetail?.partnerAgeGroup != null && userDetail?.partnerAgeGroup!!.isNotEmpty()) {
                startAge = userDetail?.partnerAgeGroup!!.split("-")[0].toInt()
                endAge = userDetail?.partnerAgeGroup!!.split("-")[1].toInt()
                binding.spiFromAge.setSelection(getPosition_yours(R.array.ages, partner_listStartAge, userDetail?.partnerAgeGroup!!.split("-")[0]))
                refreshEndList()
                binding.spiToAge.setSelection(getPosition_yours(R.array.ages, partner_listEndAge, userDetail?.partnerAgeGroup!!.split("-")[1]))
                partner_startAge = userDetail?.partnerAgeGroup!!.split("-")[0].toInt()
                partner_endAge = userDetail?.partnerAgeGroup!!.split("-")[1].toInt()
            }
            if(userDetail?.lookingConnection!!.isNotEmpty() || userDetail?.lookingConnection!!.isEmpty())
            {
                if(userDetail?.lookingConnection!!.isNotEmpty()){
                    partner_regLookConnection=userDetail?.lookingConnection.toString()
                    uploadUser?.lookingConnection=partner_regLookConnection!!
                    val position_yours =getPosition_yours(R.array.type_of_connections,partner_listConnection,userDetail?.lookingConnection!!)
                    binding.spiConnection.setSelection(position_yours)
                }

            }



        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The arrow icons open their spinners. The adapters are then built for relationship, looking
     * gender, from age, to age and connection, in that order.
     */
    private fun showSpinnerData() {
        binding.ivTo.setOnClickListener { binding.spiToAge.performClick() }
        binding.ivFrom.setOnClickListener { binding.spiFromAge.performClick() }
        binding.ivArrow6.setOnClickListener { binding.spiLookGender.performClick() }
        binding.ivArrow7.setOnClickListener { binding.spiConnection.performClick() }
        binding.ivArrow9.setOnClickListener { binding.spiRelationship.performClick() }
        showRelationTypeSpinnerDialog()
        showLookingGenderSpinnerDialog()
        showStartAGeSpinnerDialog()
        showEndAgeSpinnerDialog()
        showConnectionTypeSpinnerDialog()
    }

    private fun showRelationTypeSpinnerDialog() {
        try {
            val spinnerArrayAdapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin,
                partner_listTypeRelation
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiRelationship.adapter = spinnerArrayAdapter
            binding.spiRelationship.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    spiRelationIndex = position
                    if (position > 0) {
                        partner_regRelationShip =
                            partner_listTypeRelation[position].toString()
                        uploadUser?.relationshipType = partner_listTypeRelation[position]
                    } else {
                        partner_regRelationShip = ""
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Picking a from age stores it, rewrites uploadUser's age group with the current endAge, and
     * then rebuilds the to list so it offers only ages not below the new start. Position 0 sets
     * startAge to 0.
     */
    private fun showStartAGeSpinnerDialog() {
        try {
            val spinnerArrayAdapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin,
                partner_listStartAge
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiFromAge.adapter = spinnerArrayAdapter
            binding.spiFromAge.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (position > 0) {
                        val selected_start_age = partner_listStartAge[position]
                        startAge = selected_start_age!!.toInt()
                        startAge = startAge
                        // Stored as "start-end" with the current endAge, so picking 25 while the
                        // to side holds 40 gives "25-40". On save, userMap rebuilds this value
                        // from startAge and endAge.
                        uploadUser?.partnerAgeGroup = startAge.toString() + "-" + endAge.toString()
                    } else {
                        startAge = 0
                    }
                if (firstTimeWhileBindingData) {
                    firstTimeWhileBindingData = false
                } else {
                    refreshEndList()
                }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Builds the to list as the "to" prompt followed by every start-list age at or above the
     * selected from age. With a start list of the prompt, 18, 19 and 20, and 19 selected, it
     * becomes the prompt, 19 and 20. If the from prompt is selected, the full age list with the
     * "to" prompt is used instead. The to spinner is then re-bound.
     */
    private fun refreshEndList() {
        try {
            partner_listEndAge = arrayOf()
            if (binding.spiFromAge.selectedItem
                    .toString() != getString(R.string.lbl_from)
                && !TextUtils.isEmpty(
                    binding.spiFromAge.selectedItem
                        .toString()
                ) && !(partner_listStartAge == null || partner_listStartAge.isEmpty())
            ) {
                val endAgeList: MutableList<String?> =
                    ArrayList()
                endAgeList.add(getString(R.string.lbl_to))
                for (i in partner_listStartAge.indices) {
                    if (partner_listStartAge[i].equals(
                            getString(R.string.lbl_from),
                            ignoreCase = false
                        ) || TextUtils.isEmpty(partner_listStartAge[i].toString())
                    ) {
                    } else {
                        // Entries past the prompt are parsed as whole numbers. A non-numeric entry
                        // throws into the catch below, which falls back to the full list without
                        // re-binding the spinner.
                        val age = partner_listStartAge[i]?.toInt()!!
                        if (age >= binding.spiFromAge.selectedItem.toString().toInt()) endAgeList.add(
                            partner_listStartAge[i]
                        )
                    }
                }
                partner_listEndAge = endAgeList.requireNoNulls().toTypedArray()
                if (partner_listEndAge == null) {
                    partner_listEndAge = resources.getStringArray(R.array.ages)
                    partner_listEndAge[0] = getString(R.string.lbl_to)
                } else if (partner_listEndAge.isEmpty()) {
                    partner_listEndAge = resources.getStringArray(R.array.ages)
                    partner_listEndAge[0] = getString(R.string.lbl_to)
                }
            } else {
                partner_listEndAge = resources.getStringArray(R.array.ages)
                partner_listEndAge[0] = getString(R.string.lbl_to)
            }
            // Setting a new adapter moves the to spinner back to the prompt at position 0. This is
            // why showAboutUsData selects the loaded upper age only after this call.
            showEndAgeSpinnerDialog()
        } catch (e: Exception) {
            partner_listEndAge = resources.getStringArray(R.array.ages)
            partner_listEndAge[0] = getString(R.string.lbl_to)
        }
    }

    /**
     * Position 0 sets endAge to 0, which validation rejects. The age group sent on save is rebuilt
     * from startAge and endAge, so it follows this spinner.
     */
    private fun showEndAgeSpinnerDialog() {
        try {
            val spinnerArrayAdapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin,
                partner_listEndAge
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiToAge.adapter = spinnerArrayAdapter
            binding.spiToAge.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The value is read from partner_listEndAge, which refreshEndList rebuilds, so
                    // the position always refers to the list currently bound.
                    if (position > 0) {
                        val selected_end_age = partner_listEndAge[position]
                        endAge = selected_end_age!!.toInt()
                        endAge = endAge
                    } else {
                        endAge = 0
                    }
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * This spinner is reached through prefLinAboutUs with findViewById rather than through a
     * binding field. Any position past the prompt writes the chosen text to uploadUser.
     */
    private fun showLookingGenderSpinnerDialog() {
        try {
            val spinnerArrayAdapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin,
                partner_listGender
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.prefLinAboutUs.findViewById<CustomSpinner>(R.id.spi_look_gender)
                .adapter = spinnerArrayAdapter
            binding.prefLinAboutUs.findViewById<CustomSpinner>(R.id.spi_look_gender)
                .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    if (position > 0) {
                        partner_regLookGender =
                            partner_listGender[position].toString()
                        uploadUser?.lookingGender = partner_regLookGender
                    } else {
                        partner_regLookGender = ""
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Writes the chosen connection type to uploadUser; the prompt position only clears the text
     * copy.
     */
    private fun showConnectionTypeSpinnerDialog() {
        try {
            val spinnerArrayAdapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin,
                partner_listConnection
            )
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiConnection.adapter = spinnerArrayAdapter
            binding.spiConnection.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (position > 0) {
                        partner_regLookConnection =
                            partner_listConnection[position].toString()
                        uploadUser?.lookingConnection = partner_regLookConnection
                    } else {
                        partner_regLookConnection = ""
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs validation and then requires a connection; offline, it shows the connection dialog and
     * sends nothing. Questions are gathered from keys "3" upward, one per map entry, which works
     * because showDynamicPref numbers the keys without gaps.
     */
    private fun saveDataWithUpload() {
        try {
            if(!checkAboutUsValidation()){
                return
            }
            if (Utils.isOnline(this)) {
                // filteredPreferenceHashMap must already exist, which needs the question list to
                // have loaded; otherwise the !! throws into the outer catch.
                val sizeMainArray = filteredPreferenceHashMap!!.size
                if(sizeMainArray > 0) {
                    parentListPref = ArrayList()
                    for (i in 0 until filteredPreferenceHashMap!!.size) {
                        val list = filteredPreferenceHashMap!!.get("${(i + 3)}");
                        parentListPref.addAll(list!!)
                    }
                }
                try {
                    mapSet = HashMap<String, String>()
                    // mapSet holds "user_id" plus one entry per question keyed by its q_field. If
                    // two questions share a q_field, only the later answer is kept.
                    mapSet.put("user_id", PreferenceHelper.getStringPreference(this@PreferencesNewActivity, ConstantData.KEY_PREF_ID))
                    if(parentListPref.size > 0) {
                        for (i in 0 until parentListPref.size) {
                            val strQtnNumber: String = parentListPref.get(i).q_field
                            mapSet.put(strQtnNumber, parentListPref.get(i).user_ans)
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                try {
                    try{
                        // Gender labels are turned into their English entries before sending, so a
                        // value picked in another language is sent in English. A label found in
                        // none of the languages becomes an empty string.
                        val value: String = uploadUser?.gender!!
                        uploadUser?.gender = getGenderSelectionInEnglish(value)
                    } catch (exception: Exception){
                    }

                    try {
                        val value: String = uploadUser?.lookingGender!!
                        uploadUser?.lookingGender = getGenderSelectionInEnglish2(value)
                    } catch (exception: Exception){
                    }

                    // If any uploadUser field read here is null, its !! throws, the catch below
                    // logs it, and no request is sent.
                    userMap = HashMap()
                    userMap.put("name", userDetail!!.name)
                    userMap.put("gender", uploadUser?.gender!!)
                    userMap.put("age", uploadUser?.age!!)
                    userMap.put("sexuality", uploadUser?.sexuality!!)
                    userMap.put("height", uploadUser?.height!!)
                    userMap.put("bodyType", uploadUser?.bodyType!!)
                    userMap.put("lookingGender", uploadUser?.lookingGender!!)
                    userMap.put("partnerAgeGroup", "$startAge-$endAge")
                    // The age group is stored locally before the request. callProfileDetailAPI
                    // falls back to this value when the server returns no group.
                    PreferenceHelper.setStringPreference(this@PreferencesNewActivity, ConstantData.KEY_PREF_PARTNER_AGE_GROUP, "$startAge-$endAge")

                    try {
                        if(spiRelationIndex == 1){
                            userMap.put("relationshipType", "long")
                        } else{
                            userMap.put("relationshipType", "short")
                        }
                    } catch (exception: Exception){
                    }
                    userMap.put("lookingConnection", uploadUser?.lookingConnection!!)
                    userMap.put("aboutme", aboutUs)
                    Log.e("tagPhone", "getCountryCodeFromTexts() "+getCountryCodeFromTexts())
                    userMap.put("phone", getCountryCodeFromTexts())

                    userMap.put("user_id", PreferenceHelper.getStringPreference(this@PreferencesNewActivity, ConstantData.KEY_PREF_ID))
                    // Starts the chained save: the profile goes first, and the answers follow
                    // through advancePreferenceUpload.
                    updateUserProfile(userDetail!!.name, getCountryCodeFromTexts())
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            } else {
                Utils.showInternetConnectionDialog(this)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies a non-empty selected code into tvCountry, then returns "code-number" only when both
     * parts are present. "+44" and "123456" give "+44-123456", and a missing part gives an empty
     * string.
     */
    private fun getCountryCodeFromTexts(): String{
        if(mSelectedCountryCode != null && !TextUtils.isEmpty(mSelectedCountryCode)){
            binding.tvCountry.text = mSelectedCountryCode
        }
        var mStrPhone = ""
        if(binding.tvCountry.text.toString() != null && !TextUtils.isEmpty(binding.tvCountry.text.toString())) {
            if(binding.etMobileNumber.text.toString() != null && !TextUtils.isEmpty(binding.etMobileNumber.text.toString())){
                mStrPhone = "${binding.tvCountry.text.toString()}-${binding.etMobileNumber.text.toString()}"
            }
        }
        Log.e("tagPhone", "mStrPhone $mStrPhone")
        return mStrPhone
    }

    /*
    * Method: checkDataChangedOrNot()
    * Check whether the about-us text, the answers or the user details have changed
    *
    * @return: Boolean
    * */
    private fun checkDataChangedOrNot(): Boolean{
        // Checks run in order, and the first difference returns true. First comes the about text,
        // then each snapshot answer against the question with the same q_id, with the inner loop
        // stopping at the first match. Last, the JSON of uploadUser is compared with that of
        // uploadUserOrg. Any exception counts as a change, so back then offers to save.
        try {
            var isDataChanged = false
            /*About US*/
            if(!aboutUsOrg.equals(aboutUs)){
                isDataChanged = true
                return isDataChanged
            }

            // Skipped when the list never loaded, since there are then no loaded answers to
            // compare.
            val listTemp = prefModel?.questions
            if(listTemp != null) {
                for (pn in parentListPrefOrg) {
                    for (pn1 in prefModel!!.questions!!) {
                        if (pn.q_id != null && !TextUtils.isEmpty(pn.q_id)) {
                            if (pn1.q_id != null && !TextUtils.isEmpty(pn1.q_id) && pn.q_id.equals(pn1.q_id)) {
                                if (!pn.user_ans.equals(pn1.user_ans)) {
                                    isDataChanged = true
                                    return isDataChanged
                                }
                                break
                            }
                        }
                    }
                }
            }

            /*User Details Old vs New*/
            if(uploadUserOrg != null && uploadUser != null) {
                val gson = Gson()
                val json_uploadUserOrg = gson.toJson(uploadUserOrg)
                val json_uploadUser = gson.toJson(uploadUser)
                Log.e("tagJSON", "json_uploadUserOrg $json_uploadUserOrg")
                Log.e("tagJSON", "json_uploadUser $json_uploadUser")
                if(json_uploadUserOrg != null && json_uploadUser != null) {
                    if (!json_uploadUserOrg.equals(json_uploadUser)) {
                        isDataChanged = true
                        return isDataChanged
                    }
                }
            }
            return isDataChanged
        } catch (exception: Exception){
            return true
        }
    }

    /**
     * Finds the index of the selected label in gender_array_normal for the en-US, es-ES, pt-PT and
     * ru-RU locales, in that order. It returns the en-US entry at that index, so a Spanish label
     * at index 2 becomes the English label at index 2. A label found in none of them, or any
     * error, returns an empty string.
     */
    private fun getGenderSelectionInEnglish(spiCtr:String):String{
        try {
            var id:Int? = -1
            var index = checkInDifferentLocales(R.array.gender_array_normal, Locale("en", "US"),spiCtr)
            if(index!=null) {
                id = if(index!!.index==null||index!!.index!=-1) index!!.index else -1
                if(id==-1){
                    index = checkInDifferentLocales(R.array.gender_array_normal, Locale("es", "ES"),spiCtr)
                    id = if(index!!.index==null||index!!.index!=-1) index!!.index else -1
                    if(id==-1){
                        index = checkInDifferentLocales(R.array.gender_array_normal, Locale("pt", "PT"),spiCtr)
                        id = if(index!!.index==null||index!!.index!=-1) index!!.index else -1
                        if(id==-1){
                            index = checkInDifferentLocales(R.array.gender_array_normal, Locale("ru", "RU"),spiCtr)
                            id = if(index!!.index==null||index!!.index!=-1) index!!.index else -1
                        }
                    }
                }
            }
            // Whichever locale matched, the result is read from the en-US array, so the server
            // always receives that label.
            val englishSpin = Utils.getStringArrayByLocal(this, R.array.gender_array_normal, Locale("en", "US"))
            if (englishSpin != null && englishSpin.size>id!!){
                return englishSpin[id]
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return ""

    }

    /**
     * Same locale search as getGenderSelectionInEnglish, run over gender_array for the
     * looking-gender value.
     */
    private fun getGenderSelectionInEnglish2(spiCtr:String):String{
        try {
            var id:Int? = -1
            var index = checkInDifferentLocales(R.array.gender_array, Locale("en", "US"),spiCtr)
            if(index!=null) {
                id = if(index!!.index==null||index!!.index!=-1) index!!.index else -1
                if(id==-1){
                    index = checkInDifferentLocales(R.array.gender_array, Locale("es", "ES"),spiCtr)
                    id = if(index!!.index==null||index!!.index!=-1) index!!.index else -1
                    if(id==-1){
                        index = checkInDifferentLocales(R.array.gender_array, Locale("pt", "PT"),spiCtr)
                        id = if(index!!.index==null||index!!.index!=-1) index!!.index else -1
                        if(id==-1){
                            index = checkInDifferentLocales(R.array.gender_array, Locale("ru", "RU"),spiCtr)
                            id = if(index!!.index==null||index!!.index!=-1) index!!.index else -1
                        }
                    }
                }
            }
            val englishSpin = Utils.getStringArrayByLocal(this, R.array.gender_array_normal, Locale("en", "US"))
            if (englishSpin != null && englishSpin.size>id!!){
                return englishSpin[id]
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return ""

    }

    /**
     * On every return to the screen, an offline dialog is dismissed if the connection is back and
     * the connectivity receiver is registered. The location client is rebuilt when both location
     * permissions are held, and always below API 23.
     */
    override fun onResume() {
        super.onResume()
        try {
            if(Utils.getInstance().isInternetAvailable(this!!)) {
                Utils.getInstance().dismissInternetDialog()
            }
            registerNetworkBroadcastForNougat()
        }catch (e:java.lang.Exception){}

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this!!, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this!!, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
                createLocation()
            }
        }else{
            createLocation()
        }
    }

    /**
     * Removes location updates and disconnects the client, so neither keeps calling into a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        Utils.getInstance().dismissDialog()
        unRegisterNetworkBroadcast()
        mLocationCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
        mGoogleApiClient?.disconnect()
    }

    /**
     * Registers the receiver at run time for connectivity changes; any error is ignored.
     */
    private fun registerNetworkBroadcastForNougat() {
        try {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            if (mNetworkReceiver != null) {
                registerReceiver(mNetworkReceiver, filter)
            }
        }catch (e:java.lang.Exception){}
    }

    private fun unRegisterNetworkBroadcast() {
        try {
            if (mNetworkReceiver != null) {
                unregisterReceiver(mNetworkReceiver);
            }
        } catch (e:java.lang.Exception) {}
    }

    //For Internet Connection
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        // Shows the offline alert when the connection is lost and removes it when the connection
        // returns, unless the activity is finishing.
        if (!isFinishing) {
            if (!isConnected){
                Utils.getInstance().showInternetAlertDialog(this)
            } else{
                Utils.getInstance().dismissInternetDialog()
            }
        }
    }

    /**
     * Asks before sending the location. Yes sends it through locationAPICall when online;
     * otherwise a connection message is shown. Any earlier dialog and the progress dialog are
     * dismissed before this one appears.
     */
    fun showLocationUpdateAlertDialog(){
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.app_name))
        builder.setMessage(getString(R.string.lbl_location_alert))
            .setPositiveButton(getString(R.string.lbl_yes)) { dialogInterface, i ->
                alertLocationDialog?.let {
                    alertLocationDialog!!.dismiss()
                }
                if (Utils.getInstance().isInternetAvailable(this!!)) {
                    locationAPICall()
                } else {
                    Utils.showAlertMessage(this, this!!.resources.getString(R.string.lbl_check_internet_connection))
                }
            }
            .setNegativeButton(getString(R.string.lbl_no)) { dialogInterface, i ->
                if (alertLocationDialog!=null)
                    alertLocationDialog!!.dismiss()
            }
            .setCancelable(false)

        alertLocationDialog?.let {
            if (alertLocationDialog != null)
                alertLocationDialog!!.dismiss()
        }
        // Created fresh each time, so the buttons act on the current dialog.
        alertLocationDialog = builder.create()
        alertLocationDialog?.setCancelable(false)
        Utils.getInstance().dismissDialog()
        alertLocationDialog?.show()
    }

    //For location update
    fun locationAPICall(){
        // Sends the last stored latitude, longitude and address. If no location has filled them
        // yet, nothing is sent and nothing is shown. On success the address is displayed and saved
        // locally.
        try {
            if (!isFinishing && latitude != null && !TextUtils.isEmpty(latitude) &&
                longitude != null && !TextUtils.isEmpty(longitude) && address != null && !TextUtils.isEmpty(address)) {
                Utils.getInstance().showProgressDialog(this)
                val userid = PreferenceHelper.getStringPreference(this!!, ConstantData.KEY_PREF_ID)
                val call = apiCall.updateLocationAPI(
                    userid,
                    latitude!!,
                    longitude!!,
                    address!!,
                    PreferenceHelper.getStringPreference(this!!, ConstantData.KEY_LAN_ID)
                )
                call.enqueue(object : Callback<BaseModel> {
                    override fun onResponse(
                        call: Call<BaseModel>,
                        response: Response<BaseModel>?
                    ) {
                        if (!isFinishing) {
                            Utils.getInstance().dismissDialog()
                            // The address displayed and saved is the one held when the request was
                            // sent.
                            if(response!=null && response.body()!=null && response.body()?.success!=null && response.body()?.success ==
                                    ConstantData.KEY_SUCCESS){
                                binding.tvLocation.text = address
                                PreferenceHelper.setStringPreference(
                                    this@PreferencesNewActivity,
                                    ConstantData.KEY_PREF_LOCATION,
                                    address
                                )
                            }
                        }
                    }

                    override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                        if (!isFinishing) {
                            Utils.getInstance().dismissDialog()
                        }
                    }
                })
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Each result may hold several locations. They are applied in order, so the last one ends up
     * in the fields.
     */
    private fun locationCallBack(){
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                try {
                    if(!isFinishing){
                        if (locationResult != null && locationResult.locations!=null) {
                            for (location in locationResult.locations) {
                                location?.let {
                                    updateLocationFields(it)
                                }
                            }
                        }
                    }
                } catch (e:java.lang.Exception){}
            }
        }
    }

    /**
     * Coordinates are kept as decimal strings, and the address text comes from
     * Utils.getCompleteAddressString with those coordinates. Any error is swallowed.
     */
    private fun updateLocationFields(mlocation: Location?) {
        try {
            mlocation?.let {
                longitude = it.longitude.toString()
                latitude = it.latitude.toString()
                address = Utils.getCompleteAddressString(this!!, it.latitude, it.longitude)
            }

        } catch (e: java.lang.Exception) {}
    }

    /**
     * Requests high-accuracy updates every two hours, accepting them as often as every ten
     * minutes, delivered on the calling thread's looper. Updates start only when both location
     * permissions are held. The settings check runs regardless, and when the user can resolve the
     * settings it shows the system dialog under REQUEST_CHECK_SETTINGS.
     */
    private fun locationRequest() {
        locationCallBack()
        mLocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(UPDATE_INTERVAL)
            .setFastestInterval(FASTEST_INTERVAL)

        if (ContextCompat.checkSelfPermission(this!!, android.Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this!!, android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this!!)
            fusedLocationProviderClient?.let {
                fusedLocationProviderClient!!.requestLocationUpdates(
                    mLocationRequest!!, mLocationCallback!!,
                    Looper.myLooper()
                )
            }
        }
        // setAlwaysShow asks for the settings dialog without a "never" choice.
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(mLocationRequest!!)
        builder.setAlwaysShow(true)

        if (mGoogleApiClient == null) {
            mGoogleApiClient = GoogleApiClient.Builder(this!!)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()

            mGoogleApiClient?.let {
                mGoogleApiClient!!.connect()
            }
        }
        // The settings check goes through the Google API client, which must exist; it is built
        // here if createLocation has not run.
        val result: PendingResult<LocationSettingsResult> = LocationServices.SettingsApi.checkLocationSettings(
            mGoogleApiClient!!,
            builder.build()
        )
        result.setResultCallback(object : ResultCallback<LocationSettingsResult> {
            override fun onResult(result: LocationSettingsResult) {
                if (!isFinishing) {
                    val status: Status = result.status
                    // Location settings are not satisfied, but could be fixed by showing the user a dialog.
                    if (status.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            status.startResolutionForResult(
                                this@PreferencesNewActivity, REQUEST_CHECK_SETTINGS
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
    }

    /**
     * Removing the previous callback and disconnecting the previous client before rebuilding keeps
     * repeated onResume calls from stacking clients and update requests.
     */
    private fun createLocation() {
        mLocationCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
        mGoogleApiClient?.disconnect()
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()

        mGoogleApiClient?.let {
            mGoogleApiClient!!.connect()
        }
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * locationRequest runs first because it creates fusedLocationProviderClient, which
     * lastLocation reads. In the reverse order, the first last-location read would be skipped.
     */
    override fun onConnected(p0: Bundle?) {
        locationRequest()
        lastLocation()
    }

    // Reads the last known location once a location permission is granted
    private fun lastLocation() {
        // Returns early only when both permissions are missing. A null last location, which occurs
        // when none is cached, is ignored.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        fusedLocationProviderClient?.lastLocation?.addOnSuccessListener(this) { location: Location? ->
            if (!isFinishing && location != null) {
                mLocation = location
                updateLocationFields(location)
            }
        }
    }

    // check location permission
    // check location permission is enabled or not
    private fun checkLocationPermission() {
        // With both permissions granted, it goes straight to the confirmation dialog. With
        // neither, it shows the settings dialog when a rationale should be shown, and otherwise
        // requests fine location under MY_LOCATION_PERMISSION_CODE. Below API 23 permissions are
        // granted at install, so the dialog shows directly.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    showLocationUpdateAlertDialog()
                } else if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) || ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        )
                    ) {
                        Utils.getInstance().showAlertSettingDialog(
                            this,
                            getString(R.string.lbl_open_setting)
                        )
                    } else {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            MY_LOCATION_PERMISSION_CODE
                        );
                    }
                }

            } else {
                showLocationUpdateAlertDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does the same field update as the fused callbacks, for platform location updates delivered
     * to this activity, and also keeps the location in mLocation.
     */
    override fun onLocationChanged(location: Location) {
        mLocation = location
        updateLocationFields(location)

    }

    /**
     * Reconnects right away when the client connection is suspended; onConnected then starts the
     * request again.
     */
    override fun onConnectionSuspended(p0: Int) {
        mGoogleApiClient?.connect()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    /**
     * Location branch: if no result is denied, the client is rebuilt and the send confirmation is
     * shown. A denial with no rationale to show opens the settings dialog; otherwise a short
     * message explains the denial. Camera branch: results follow the request order of camera,
     * write, read. All granted opens the photo choice; otherwise a message or the settings dialog
     * is shown.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        when (requestCode) {
            // Only fine location is requested, so usually a single result comes back; a second
            // result is checked only if present.
            MY_LOCATION_PERMISSION_CODE -> {
                if (!isFinishing) {
                    val perms: MutableMap<String, Int> =
                        HashMap<String, Int>()
                    var countPermission = 0
                    if (grantResults.isNotEmpty()) {
                        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            perms[permissions[0]] = grantResults[0]
                            countPermission++
                        }
                        if (grantResults.size > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                            perms[permissions[1]] = grantResults[1]
                            countPermission++
                        }
                        if (countPermission == 0) {
                            createLocation()
                            showLocationUpdateAlertDialog()
                        } else {
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                    this,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                                ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                                    this,
                                    Manifest.permission.ACCESS_COARSE_LOCATION
                                )
                            ) {
                                Utils.getInstance().showAlertSettingDialog(
                                    this,
                                    getString(R.string.lbl_open_setting)
                                )
                            } else {
                                showToast(getString(R.string.lbl_deny_permission))
                            }
                        }
                    }
                }
            }
            PERMISSION_CODE -> {
                Log.d("grantResults", "Result : " + grantResults.size)
                var countPermision = 0
                val perms: MutableMap<String, Int> =
                    HashMap<String, Int>()
                // Three results are expected here, matching the three permissions requested by
                // getCameraGalleryPermission.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    perms[permissions[0]] = grantResults[0]
                    countPermision++
                }
                if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                    perms[permissions[1]] = grantResults[1]
                    countPermision++
                }
                if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                    perms[permissions[2]] = grantResults[2]
                    countPermision++
                }
                if (countPermision == 0) {
                    selectImage()
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.CAMERA
                        )
                    ) {
                        showToast(getString(R.string.lbl_gallery_deny_permission))
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        showToast(getString(R.string.lbl_gallery_deny_permission))
                    } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        showToast(getString(R.string.lbl_gallery_deny_permission))
                    } else {
                        Utils.getInstance().showAlertSettingDialog(
                            this,
                            getString(R.string.lbl_open_setting)
                        )
                    }
                }
            }
        }
    }

    /**
     * Returns the index of spiCtr in data, ignoring case. Failing that, it returns the index of
     * spiCtr in the arrays fetched for the same resource in the en-US, es-ES, pt-PT and ru-RU
     * locales, so a value stored in one language still selects the matching row in another. This
     * relies on each locale's array listing its entries in the same order. -1 means no match
     * anywhere.
     */
    private fun getPosition_yours(mId: Int, data: Array<String>, spiCtr: String): Int {
        var spiCtrConverted: String = spiCtr
        var position = -1
        try {
            for (i in data.indices) {
                if (data[i] != null && data[i].length > 0) {
                    if (Regex("’").containsMatchIn(spiCtrConverted))
                        spiCtrConverted = Regex("’").replace(spiCtrConverted, "’")
                    if (data[i]
                            .equals(spiCtrConverted, ignoreCase = true)
                    ) {
                        position = i
                        break
                    }
                }
            }


            // The locale search runs only when the current array had no match.
            if (position == -1) {
                val indexListEn: LocalSpinnerIndex? = checkInDifferentLocales(
                    mId,
                    Locale("en", "US"),
                    spiCtrConverted
                )

                if (indexListEn != null) {
                    if (indexListEn.index == null || indexListEn.index != -1) {
                        position = indexListEn.index!!
                        return position
                    } else {
                        val indexListEs: LocalSpinnerIndex? = checkInDifferentLocales(
                            mId,
                            Locale("es", "ES"),
                            spiCtrConverted
                        )
                        if (indexListEs != null) {
                            if (indexListEs.index == null || indexListEs.index != -1) {
                                position = indexListEs.index!!
                                return position
                            } else {
                                val indexListPt: LocalSpinnerIndex? = checkInDifferentLocales(
                                    mId,
                                    Locale("pt", "PT"),
                                    spiCtrConverted
                                )
                                if (indexListPt != null) {
                                    if (indexListPt.index == null || indexListPt.index != -1) {
                                        position = indexListPt.index!!
                                        return position
                                    } else {
                                        val indexListRu: LocalSpinnerIndex? =
                                            checkInDifferentLocales(
                                                mId,
                                                Locale("ru", "RU"),
                                                spiCtrConverted
                                            )
                                        if (indexListRu != null) {
                                            if (indexListRu.index == null || indexListRu.index != -1) {
                                                position = indexListRu.index!!
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }


                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return position
    }

    /**
     * Searches the array that Utils.getStringArrayByLocal returns for mId and mLocale, ignoring
     * case, and records the first match's index together with the original and matched text. It
     * always returns an object; index is set only on a match, and any error returns the object
     * unchanged.
     */
    private fun checkInDifferentLocales(
        mId: Int,
        mLocale: Locale?,
        spiCtr: String?
    ): LocalSpinnerIndex {
        val localSpinnerIndex: LocalSpinnerIndex = LocalSpinnerIndex()
        try {
            val data: Array<String> =
                Utils.getStringArrayByLocal(this, mId, mLocale)
            for (i in data.indices) {

                if (data[i] != null && data[i].length > 0) {
                    if (data[i]
                            .equals(spiCtr, ignoreCase = true)
                    ) {
                        localSpinnerIndex.index = i
                        localSpinnerIndex.originalString = spiCtr
                        localSpinnerIndex.convertedLocalString = data[i]
                        break
                    }
                }
            }
        } catch (e: Exception) {

        }
        return localSpinnerIndex
    }

    /**
     * First of the two image requests. The path is stored for uploadImage, and the file is sent
     * for recognition only when online and when the file exists. A success with an image URL shows
     * a circle-cropped preview and calls uploadImage, which sends the same file to the profile.
     * Any other response shows the server message when there is one.
     */
    private fun VerifyFaceFromImageNew(_imagePath: String?) {
        try {
            Log.e("tagFaceDetector", "FaceDetector started $_imagePath")
            imagepath = _imagePath
            if (!isFinishing) {
                if (Utils.isOnline(this)) {
                    Utils.getInstance().showProgressDialog(context)
                    var body: MultipartBody.Part? = null
                    if (_imagePath != null && _imagePath.isNotEmpty()) {
                        // The recognition part and the later upload are both built from this same
                        // path.
                        val file: File = File(_imagePath)
                        val requestFile: RequestBody = RequestBody.create(
                            "multipart/form-data".toMediaTypeOrNull(),
                            file
                        )
                        if (file.exists()) {
                            body = MultipartBody.Part.createFormData(
                                "image",
                                file.name,
                                requestFile
                            )
                        }

                    }
                    // With no file there is no request: the progress dialog is dismissed and
                    // nothing else happens.
                    if (body == null) {
                        Utils.getInstance().dismissDialog()
                        return
                    }
                    apiCall.imageRecognition(body!!)
                        .enqueue(object : Callback<ImageRecognitionModel> {
                            override fun onResponse(
                                call: Call<ImageRecognitionModel>,
                                response: Response<ImageRecognitionModel>
                            ) {
                                if (!isFinishing) {
                                    Utils.getInstance().dismissDialog()
                                    if (response != null) {
                                        // A success without an image URL does nothing further;
                                        // both the preview and the upload need the URL.
                                        if (response.body()?.getSuccess()
                                                .toString() != null && response.body()?.getSuccess()
                                                .toString()!!.equals(ConstantData.KEY_SUCCESS)
                                        ) {
                                            if (response.body()?.getImageUrl() != null && !TextUtils.isEmpty(
                                                    response.body()?.getImageUrl()
                                                )
                                            ) {
                                                // The preview is circle-cropped here, while
                                                // uploadImage later loads the image from the upload
                                                // response into the same view without cropping.
                                                Glide.with(this@PreferencesNewActivity)
                                                    .load(
                                                        response.body()?.getImageUrl() ?: null
                                                    )
                                                    .apply(RequestOptions.circleCropTransform())
                                                    .into(binding.ivProfile)
                                                uploadImage()
                                            }
                                        } else {
                                            if (response.body()?.getMessage() != null && !TextUtils.isEmpty(
                                                    response.body()?.getMessage()
                                                )
                                            ) {
                                                showToast(
                                                    response.body()
                                                        ?.getMessage().toString()
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            override fun onFailure(call: Call<ImageRecognitionModel>, t: Throwable) {
                                if (!isFinishing) {
                                    Log.e("onFailure", "" + t.printStackTrace())
                                    Utils.getInstance().dismissDialog()
                                }

                            }

                        })
                } else {
                    Utils.showAlertMessage(
                        this,
                        resources.getString(R.string.lbl_check_internet_connection)
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opening any spinner hides the keyboard, because setOnFocusListeners registered this activity
     * with each spinner.
     */
    override fun onSpinnerOpened(spinner: Spinner?) {
        hidekeyboard()
    }

    override fun onSpinnerClosed(spinner: Spinner?) {
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String?) {
    }

    override fun onProviderDisabled(provider: String?) {
    }
}
