/*
 * Lets the signed-in user edit their own profile details, partner preferences, an about-me text,
 * phone, photo and location, plus a server-defined questionnaire, and saves it all back. onCreate
 * starts a profile request and a preferences request that may answer in either order. The profile
 * callback sets userDetail and uploadUser, which are one shared object, and a separate JSON copy
 * used to detect edits. The preferences callback builds the tabs, spinners and grouped question
 * lists, then fills them from that profile. Saving validates the form, sends the profile, then on
 * success sends the answers and closes the screen; location comes from a fused client started when
 * the GoogleApiClient connects.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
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
import android.net.Uri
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
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.PreferenceQuestionListAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.ActivityPreferencesBinding
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.ImageRecognitionModel
import com.etebarian.meowbottomnavigaion.model.LocalSpinnerIndex
import com.etebarian.meowbottomnavigaion.model.preference.PreferenceModel
import com.etebarian.meowbottomnavigaion.model.preferences.PrefencesNew
import com.etebarian.meowbottomnavigaion.model.preferences.PreferecesNewListModel
import com.etebarian.meowbottomnavigaion.model.profile.ProfileDetail
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.model.userprofile.UserProfileDetail
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.quickblox.util.QBUtils
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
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
import java.util.Arrays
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
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen for editing partner preferences: looking-for gender, age range, connection type and
 * relationship type, each chosen from a spinner.
 *
 * Screen for the user's preferences. It tracks connectivity to show or hide the offline dialog,
 * and tracks the device location so the user can send it to the server as their location.
 */
class PreferencesActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Assigned in onCreate before either request starts, because the request callbacks and the
     * Utils dialogs use it as their context.
     */
    private lateinit var context: Context
    /**
     * Replaced by a new adapter each time a question-group tab is selected; it is handed the same
     * list objects that saveDataWithUpload later flattens into the answers it sends.
     */
    var mPreferenceQuestionListAdapter: PreferenceQuestionListAdapter? = null

    /**
     * Path of the last picked or captured image. VerifyFaceFromImageNew sets it before its check,
     * and uploadImage, which runs only after that check succeeds, builds its multipart part from
     * this same path.
     */
    private var imagepath: String? = null

    /**
     * Image part rebuilt by uploadImage for each upload; VerifyFaceFromImageNew builds its own
     * local part of the same name and does not touch this field.
     */
    private var body: MultipartBody.Part? = null
    /**
     * Profile fields for the update request. saveDataWithUpload rebuilds it just before
     * updateUserProfile sends it, so nothing may read it before the first save.
     */
    private lateinit var userMap: HashMap<String, String>
    /**
     * The unsaved-changes dialog from onBackPressed. One that is still showing is dismissed before
     * a new one is built, so repeated back presses do not stack dialogs.
     */
    private var dialog: Dialog? = null
    private var builder: AlertDialog.Builder? = null
    /**
     * Retrofit service created in onCreate; every server call on this screen goes through it.
     */
    private lateinit var apiCall: ApiCall

    // Class name of the companion object
    private var TAG: String = PreferencesActivity.javaClass.name

    /**
     * Question answers keyed by each question's q_field, plus user_id. saveDataWithUpload fills
     * it, and advancePreferenceUpload sends it only after the profile update has succeeded.
     */
    private lateinit var mapSet: HashMap<String, String>

    /**
     * Built and connected by createLocation; its onConnected callback is what starts location
     * updates. locationRequest builds one only when this is still null.
     */
    private var mGoogleApiClient: GoogleApiClient? = null

    /**
     * High-accuracy request built in locationRequest from UPDATE_INTERVAL and FASTEST_INTERVAL;
     * the location settings check reuses it.
     */
    private var mLocationRequest: LocationRequest? = null
    /**
     * The callback currently registered for fused updates. locationRequest removes the previous
     * one before it creates a new one, and onDestroy removes it.
     */
    private var mLocationCallback: LocationCallback? = null
    private var mLocationManager: LocationManager? = null
    /**
     * Created in locationRequest only when both location permissions are granted. While it is
     * null, lastLocation and the update removals in locationRequest and onDestroy do nothing.
     */
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    /**
     * The dialog that asks before the location is sent. Any existing one is dismissed before a new
     * one is shown.
     */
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
    /**
     * Request code given to startResolutionForResult when the location settings need changing.
     * onActivityResult has no branch for it, so that result goes straight to super.
     */
    private var REQUEST_CHECK_SETTINGS = 1
    //default values
    private var longitude = ""
    /**
     * latitude, longitude and address are filled by updateLocationFields from each fix.
     * locationAPICall sends nothing while any of the three is empty, for example before the first
     * fix arrives.
     */
    private var latitude = ""
    private var address = ""

    /**
     * Lets the first start-age selection callback pass without calling refreshEndList. Every later
     * callback rebuilds the end-age list and its adapter.
     */
    private var firstTimeWhileBindingData = true
    /**
     * Request code for the location permission prompt. onRequestPermissionsResult uses it to tell
     * this result apart from the camera and storage result under PERMISSION_CODE.
     */
    private val MY_LOCATION_PERMISSION_CODE = 123
    /**
     * The three permissions getCameraGalleryPermission checks. When any is missing, all three are
     * requested in this order, and onRequestPermissionsResult reads grantResults at indexes 0, 1
     * and 2 to match.
     */
    private var RWPermission = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    var tempList: List<PrefencesNew> = ArrayList()
    /**
     * Dial code from the country picker or from the stored phone. getCountryCodeFromTexts copies
     * it into tvCountry before building the phone string, so it takes priority over whatever
     * tvCountry shows.
     */
    private var mSelectedCountryCode: String? = null

    /**
     * Option arrays for the partner spinners, loaded by showDateGetArray. Every listener treats
     * position 0 as no choice, so index 0 of each array acts as a placeholder.
     */
    var partner_listGender: Array<String> = arrayOf()
    /**
     * Both age lists are loaded from the same ages resource, with their first entry replaced by
     * the From and To labels. refreshEndList later replaces partner_listEndAge with a list trimmed
     * to the chosen start age.
     */
    var partner_listStartAge: Array<String> = arrayOf()
    var partner_listEndAge: Array<String> = arrayOf()
    var partner_listConnection: Array<String> = arrayOf()
    var partner_listTypeRelation: Array<String> = arrayOf()
    /**
     * Text of the current partner selections, or empty when the placeholder is chosen. The values
     * actually sent are the ones written into uploadUser.
     */
    private var partner_regRelationShip = ""
    private var partner_regLookGender = ""
    private var partner_regLookConnection = ""
    /**
     * Parsed from the stored age group in showAboutUsData. The saved range is built from the
     * companion startAge and endAge, not from these two.
     */
    private var partner_startAge = 0
    private var partner_endAge = 0

    /**
     * Option arrays for the user's own gender, sexuality, height and body type spinners.
     * showGetListFromArray loads them, and it must run before clickToAboutUsEvent builds the
     * adapters; the preferences callback calls the two in that order.
     */
    private var your_listGender: Array<String> = arrayOf()
    private var your_listSexuality: Array<String> = arrayOf()
    private var your_listHeight: Array<String> = arrayOf()
    private var your_listBodyType: Array<String> = arrayOf()
    /**
     * Birth date from the picker as "d - m - yyyy", or the raw age value from the profile.
     */
    private var your_birthDate = ""
    /**
     * Current local time as yyyy-MM-dd HH:mm:ss, set by showGetListFromArray.
     */
    private var your_created = ""
    /**
     * Text of the user's own current selections; each is empty when that spinner's placeholder is
     * chosen.
     */
    private var your_regGender: String? = null
    private var your_regSexual: String? = null
    private var your_height: String? = null
    private var your_bodytype: String? = null
    /**
     * Reassigned on every showDatePicker call.
     */
    private var your_cal = Calendar.getInstance()
    private var your_regAge = ""
    /**
     * Initial year, month (0-based, as Calendar uses) and day given to the date picker.
     */
    private var your_mYear = 0
    private var your_mMonth = 0
    private var your_mDay = 0

    /**
     * Becomes true once the user picks a date. From then on showDatePicker seeds the picker from
     * uploadUser.age instead of userDetail.age.
     */
    private var firstTimeDateSetDone = false
    /**
     * Position of the looking-for gender spinner, set by its selection listener and by
     * showAboutUsData.
     */
    private var spiGenderIndex = 0
    /**
     * Position of the relationship spinner. saveDataWithUpload sends "long" only when this is 1,
     * and "short" for any other value, including 0.
     */
    private var spiRelationIndex = 0
    /**
     * Label of the last photo source chosen in selectImage.
     */
    private var userChoosenTask: String? = null

    /**
     * Result of the preferences request. Its questions hold the live answers and its group list
     * defines the extra tabs. The profile callback checks it for null to learn whether the form
     * was already built.
     */
    var prefModel: PreferecesNewListModel? = null
    /**
     * Copy of the loaded profile that shares no objects with uploadUser. checkDataChangedOrNot
     * compares its JSON with uploadUser's to detect edits.
     */
    var uploadUserOrg: ProfileDetail? = null
    /**
     * Holds the same object as userDetail, because both are assigned response.body()?.details. A
     * write through either name therefore changes both. The spinner listeners write into it and
     * saveDataWithUpload reads from it.
     */
    var uploadUser: Details? = null
    /**
     * Questions grouped per tab, keyed by the tab position as a string. Group i is stored under
     * i+3 because the first three tabs are fixed; with two groups the keys are "3" and "4".
     */
    var filteredPreferenceHashMap: HashMap<String, List<PrefencesNew>>? = null

    private var locationManager: LocationManager? = null
    private var listener: com.google.android.gms.location.LocationListener? = null


    /**
     * Connectivity receiver registered in onResume and unregistered in onDestroy. onCreate sets
     * this activity as ConnectivityReceiver.connectivityReceiverListener, the interface whose
     * onNetworkConnectionChanged is implemented below.
     */
    protected var mNetworkReceiver: BroadcastReceiver? = null
    /**
     * Scratch list reassigned for each group in showDynamicPref. Each list is stored in
     * filteredPreferenceHashMap, so afterwards this field points at the last group's list.
     */
    private lateinit var dynaList: ArrayList<PrefencesNew>
    /**
     * Reading this before a location is assigned throws UninitializedPropertyAccessException.
     *
     * Set only by lastLocation and onLocationChanged. Reading it before either runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLocation: Location

    /**
     * Inflated in onCreate before any view is touched; every view access on this screen goes
     * through it.
     */
    private lateinit var binding: ActivityPreferencesBinding

    /**
     * These fields belong to the class, not the instance, so they are shared by every
     * PreferencesActivity and outlive a recreated activity.
     *
     * Shared by every instance of this screen. A value of 0 means no age has been chosen yet.
     *
     * Shared across all instances of this activity and kept for the whole process lifetime.
     */
    companion object {
        /**
         * All question answers from every group list, flattened by saveDataWithUpload just before
         * it builds mapSet.
         */
        lateinit var parentListPref: ArrayList<PrefencesNew>
        /**
         * Companion fields are shared by every instance of this activity and outlive any single
         * instance.
         *
         * Both lists must be assigned before first read, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var parentListPrefOrg: ArrayList<PrefencesNew>
        /**
         * Static, so edits made here stay visible after the activity is closed.
         *
         * Held at class level rather than per instance, so it outlives any single activity.
         *
         * Held in the companion object, so it is shared by every instance of this activity and
         * outlives any one of them.
         */
        var userDetail: Details? = null


        /**
         * Request codes shared by the start calls and the result handlers: 1000 for the gallery,
         * 1002 for the camera and 1001 for the camera and storage permission prompt.
         */
        private var IMAGE_PICK_CODE = 1000
        private var REQUEST_CAMERA = 1002
        private var PERMISSION_CODE = 1001
        /**
         * aboutUs follows the live text of the about-me field; aboutUsOrg holds the text loaded
         * from the profile. checkDataChangedOrNot counts any difference between them as unsaved
         * work.
         */
        private var aboutUs = ""
        private var aboutUsOrg = ""

        /**
         * Partner age bounds that saveDataWithUpload sends and stores as "start-end"; for example
         * 25 and 35 give "25-35". Validation rejects a start above the end.
         */
        private var startAge = 0
        private var endAge = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before anything below touches a view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preferences)

        // The receiver is only created here and is registered in onResume. Setting this activity
        // as the listener sends connectivity changes to onNetworkConnectionChanged.
        mNetworkReceiver = ConnectivityReceiver()
        ConnectivityReceiver.connectivityReceiverListener = this@PreferencesActivity


        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)

        context = this
        // Vertical list used for the question-group tabs; setRecyclerViewOnTab gives it a new
        // adapter for each such tab.
        binding.rvDataPreferences.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        apiCall = RetrofitAPI.apiCreate()

        // Only records the looking-for gender position in spiGenderIndex.
        // showLookingGenderSpinnerDialog installs its own listener on the view with id
        // spi_look_gender later.
        setGenderArrayChangeListener()
        // The two requests run in parallel and their callbacks may arrive in either order. The
        // profile callback refills the form when the preferences callback has already built it.
        callProfileDetailAPI()
        callPreferencesLisAPI()


        // Both camera views open the photo chooser only when all three permissions are already
        // granted. Otherwise the prompt opens, and onRequestPermissionsResult opens the chooser
        // once everything is granted.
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

        // Same save path as the Yes answer in the back-press dialog.
        binding.linSave.setOnClickListener {
            saveDataWithUpload()
        }
        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // Mirrors the typed name into the profile. userDetail and uploadUser are one object, so
        // both writes land in the same place, and saveDataWithUpload reads the name from
        // userDetail. Before the profile loads, the safe calls make this do nothing.
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                if (s != null) {
                    try {
                        userDetail?.name = s.toString()
                        uploadUser?.name = s.toString()
                    } catch (e: Exception) {
                        userDetail?.name = ""
                        uploadUser?.name =""
                    }
                }
            }
        })
        // Rebuilds the stored phone on every keystroke through getCountryCodeFromTexts, so it
        // stays empty while either the country code or the number is empty.
        binding.etMobileNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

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
        // debounce emits only after 300 ms without another tap, so a quick burst of taps starts
        // the location flow once. It emits on a background scheduler, so observeOn moves the
        // handler back to the main thread before it shows dialogs.
        RxView.clicks(binding.llLocation)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    checkLocationPermission()
                })
        // The dial code comes back through onCountryCodeSelected. The country text is turned white
        // here, the same color showAboutUsYourData uses once a stored code is shown.
        RxView.clicks(binding.rlCountry)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    CountryCodePickerDialogFragment.getInstance().show(supportFragmentManager, null)
                    binding.tvCountry.setTextColor(ContextCompat.getColor(this@PreferencesActivity, R.color.colorWhite))
                })
        // Starts connecting the GoogleApiClient; updates begin only in onConnected. onResume calls
        // createLocation again when both location permissions are granted, and each call builds a
        // new client.
        createLocation()
    }

    /**
     * A blank dial code keeps the previous one. The phone is then recomputed from the views, so it
     * changes only when a number is already typed; otherwise it becomes empty.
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
     * Returns true when the camera or gallery may be opened now. On API 23 and above it collects
     * whichever of the three permissions are not granted; if any are missing it requests all three
     * and returns false, so the caller waits for onRequestPermissionsResult. Below API 23 it
     * returns true at once. An exception also gives false.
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
                // All three are requested even when only one is missing, so the result always has
                // entries at indexes 0, 1 and 2.
                if (listPermissionsNeeded.isNotEmpty()) {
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

    /**
     * Update the user profile, store name and phone number, then upload the preferences
     */
    private fun updateUserProfile(textName: String, phone: String) {
        try {
            // On success this progress dialog stays open through advancePreferenceUpload; each
            // failure branch here closes it.
            Utils.getInstance().showProgressDialog(context)
            // Sends the userMap built by saveDataWithUpload, along with the stored language id.
            apiCall.updateUserProfileAPI(userMap, PreferenceHelper.getStringPreference(
                this@PreferencesActivity,
                ConstantData.KEY_LAN_ID)).enqueue(object : Callback<BaseModel> {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {
                    // A response without a body or success flag only closes the progress dialog
                    // and shows no message.
                    if (response.body() != null && response.body()!!.success != null) {
                        if (response.body()!!.success == ConstantData.KEY_SUCCESS) {
                            // The name and phone are cached in preferences only after the server
                            // accepts them. The answers upload is chained after this so that it
                            // runs only when the profile update succeeded.
                            PreferenceHelper.setStringPreference(
                                this@PreferencesActivity,
                                ConstantData.KEY_PREF_NAME,
                                textName
                            )

                            Utils.showAlertMessage(context, response.body()!!.message!!)
                            PreferenceHelper.setStringPreference(
                                this@PreferencesActivity,
                                ConstantData.KEY_PREF_PHONE_NO,
                                phone
                            )
                            advancePreferenceUpload()
                        } else {
                            Utils.getInstance().dismissDialog()
                            Utils.showAlertMessage(context, response.body()?.message)
                        }
                    } else {
                        Utils.getInstance().dismissDialog()
                    }
                }

                // On a network failure only the progress dialog closes; the screen stays open with
                // its edits.
                override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                    Utils.getInstance().dismissDialog()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reached only from a successful updateUserProfile, and sends mapSet, the answers built by
     * saveDataWithUpload. A response with a success flag closes the progress dialog and finishes
     * the activity. A response without a body or flag changes nothing.
     */
    private fun advancePreferenceUpload() {

        try {
            apiCall.updatePreferencesDataAPI(mapSet, PreferenceHelper.getStringPreference(
                this,
                ConstantData.KEY_LAN_ID
            )).enqueue(object : Callback<BaseModel> {
                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>?) {
                    if (response != null && response.body() != null && response.body()!!.success != null) {
                        Utils.getInstance().dismissDialog()
                        val success = response.body()!!.success!!
                        // Closes the screen whatever the returned status
                        finish()
                        success == ConstantData.KEY_SUCCESS
                    }
                }

                override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                    Utils.getInstance().dismissDialog()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Without an output Uri the camera app returns only a small thumbnail in the result's "data"
     * extra, which onCaptureImageResult reads.
     */
    private fun cameraIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    /**
     * The tapped item is matched by comparing its label with the string resources rather than by
     * index, so the three labels must stay distinct.
     */
    private fun selectImage() {
        val items =
            arrayOf<CharSequence?>(getString(R.string.lbl_take_photo), getString(R.string.lbl_choose_from_library), getString(R.string.lbl_cancel))
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.lbl_add_photo))
        builder.setItems(items, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, item: Int) {
                if (items[item] == getString(R.string.lbl_take_photo)) {
                    userChoosenTask = getString(R.string.lbl_take_photo)
                    cameraIntent()
                } else if (items[item] == getString(R.string.lbl_choose_from_library)) {
                    userChoosenTask = getString(R.string.lbl_choose_from_library)
                    pickImageFromGallery()
                } else if (items[item] == getString(R.string.lbl_cancel)) {
                    dialog.dismiss()
                }
            }
        })
        builder.show()
    }

    private fun pickImageFromGallery() {
        //Intent to pick image
        val intent = Intent(Intent.ACTION_PICK)
        // The result returns to onActivityResult under IMAGE_PICK_CODE, with a content Uri in its
        // data.
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }

    /**
     * Uploads the file at imagepath as the new profile picture, with the user id as a separate
     * form part. On success it shows the returned image and stores it in userDetail and in
     * preferences. It then refreshes the header through loadProfileData and passes the non-empty
     * URL to QBUtils.updateCurrentUserProfile.
     */
    private fun uploadImage() {
        val file: File = File(imagepath)
        val fileBody: RequestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // Declared as a read-only Map but created as a HashMap, so the cast in the next statement
        // can add the user_id part.
        val map: Map<String, RequestBody> = HashMap()
        body = MultipartBody.Part.createFormData("image", file.name, fileBody)

        (map as HashMap<String, RequestBody>)["user_id"] =
            Utils.createPartFromString(PreferenceHelper.getStringPreference(this,
                ConstantData.KEY_PREF_ID))
        try {
            Utils.getInstance().showProgressDialog(this)
            apiCall.uploadProfileImage(map, body).enqueue(object : Callback<PreferenceModel> {
                override fun onResponse(
                    call: Call<PreferenceModel>,
                    response: retrofit2.Response<PreferenceModel>?
                ) {
                    Log.d("onResponse", "onResponse : ${response!!.body()}")
                    // Only a response that carries a success flag reaches the dismissDialog call
                    // after these branches.
                    if (response.body() != null && response.body()!!.success != null) {
                        if (response.body()!!.success!! == ConstantData.KEY_SUCCESS) {
                            Glide.with(this@PreferencesActivity).load(response.body()?.image)
                                .placeholder(R.drawable.gallery_placeholder)
                                .error(R.drawable.gallery_placeholder)
                                .into(binding.ivProfile)

                            userDetail?.image = response.body()?.image
                            loadProfileData()
                            PreferenceHelper.setStringPreference(this@PreferencesActivity,
                                ConstantData.KEY_PREF_IMG_PATH,
                                response.body()?.image)

                            // The URL must be non-null and non-empty before it is passed on.
                            if (!response.body()!!.image.isNullOrEmpty() && !TextUtils.isEmpty(
                                    response.body()!!.image!!
                                )
                            ) {
                                QBUtils.updateCurrentUserProfile(this@PreferencesActivity,
                                    response.body()!!.image!!)
                            }
                        } else {
                            Utils.showAlertMessage(context, response.body()?.message)
                        }
                        Utils.getInstance().dismissDialog()
                    }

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
     * A gallery result is turned into a file path, and a camera result into a saved JPEG. Both
     * paths then go to VerifyFaceFromImageNew, which checks the image before uploadImage sends it.
     * Cancelled results and other request codes do nothing here before super is called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK && requestCode == IMAGE_PICK_CODE) {
            contentResolver.openInputStream(data!!.data!!)
            val selectedImageUri: Uri? = data!!.getData()

            // The DATA column gives a file path, which the multipart upload needs in place of the
            // content Uri. A null cursor skips the upload without a message.
            val projection = arrayOf(MediaStore.Images.Media.DATA)

            // Get the cursor
            val cursor = contentResolver.query(selectedImageUri!!, projection, null, null, null)
            // Move to first row
            if (cursor != null) {
                cursor.moveToFirst()
                val columnIndex = cursor.getColumnIndex(projection[0])
                val imagepathStr: String = cursor.getString(columnIndex)
                cursor.close()
                VerifyFaceFromImageNew(imagepathStr)
            }


        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CAMERA) {
            onCaptureImageResult(data)

        } else if (resultCode == RESULT_CANCELED && requestCode == REQUEST_CAMERA) {

        } else if (resultCode == RESULT_CANCELED) {
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Loads the profile and is the only place userDetail, uploadUser and uploadUserOrg are
     * assigned. A body without a success flag, or a failed call, leaves all three as they were and
     * shows nothing. A non-success flag shows the server message.
     */
    private fun callProfileDetailAPI() {
        try {
            val callSetting = apiCall.ViewuserProfile(
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID),
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
            )
            callSetting.enqueue(object : Callback<UserProfileDetail?> {
                override fun onResponse(
                    call: Call<UserProfileDetail?>,
                    response: Response<UserProfileDetail?>
                ) {
                    if (response.body() != null) {

                        if (response.body()?.success != null) {
                            if (response.body()?.success!! == ConstantData.KEY_SUCCESS) {
                                userDetail = response.body()?.details
                                // Serialising to JSON and back yields an independent copy, so
                                // later edits through uploadUser do not reach it. It is the
                                // baseline that checkDataChangedOrNot compares against.
                                uploadUserOrg = Gson().fromJson(
                                    Gson().toJson(response.body()?.details),
                                    ProfileDetail::class.java
                                )
                                uploadUser = response.body()?.details

                                // Partner age group is stored as "start-end"
                                if (userDetail?.partnerAgeGroup != null && userDetail?.partnerAgeGroup?.length!! > 0) {
                                    // For example, "25-35" gives startAge 25 and endAge 35.
                                    startAge = userDetail?.partnerAgeGroup?.toString()!!
                                        .split("-")[0].toInt()
                                    endAge = userDetail?.partnerAgeGroup?.toString()!!
                                        .split("-")[1].toInt()
                                } else {
                                    // Falls back to the range saveDataWithUpload last stored
                                    // locally, and writes it into the profile so the spinners and
                                    // the later parsing see it.
                                    userDetail?.partnerAgeGroup = PreferenceHelper.getStringPreference(
                                        this@PreferencesActivity,
                                        ConstantData.KEY_PREF_PARTNER_AGE_GROUP
                                    )
                                    uploadUser?.partnerAgeGroup = PreferenceHelper.getStringPreference(
                                        this@PreferencesActivity,
                                        ConstantData.KEY_PREF_PARTNER_AGE_GROUP
                                    )

                                    if (userDetail?.partnerAgeGroup != null && userDetail?.partnerAgeGroup?.length!! > 0) {
                                        startAge = userDetail?.partnerAgeGroup?.toString()!!
                                            .split("-")[0].toInt()
                                        endAge = userDetail?.partnerAgeGroup?.toString()!!
                                            .split("-")[1].toInt()
                                    }
                                }

                                // Refreshes the name, email, location and pictures in the header
                                // whatever the order of the two callbacks.
                                loadProfileData()
                                // The preferences list may have answered first and filled the form
                                // without a profile, so the form is filled again from it here.
                                if (prefModel != null) {
                                    updateEdtAddress()
                                    showAboutUsYourData()
                                    showAboutUsData()
                                }

                            } else {
                                Utils.showAlertMessage(
                                    context,
                                    response.body()?.message
                                )
                            }
                        }

                    }
                }

                override fun onFailure(call: Call<UserProfileDetail?>, t: Throwable) {
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //region About us
    private fun checkAboutUsValidation(): Boolean {
        // A name or age is rejected only when it is present but empty. A null value passes, and so
        // does a missing uploadUser.
        if (uploadUser != null && uploadUser!!.name != null && uploadUser!!.name!!.length == 0) {
            showToast(getString(R.string.lbl_err_username))
            return false
        }
        if (uploadUser != null && uploadUser!!.age != null && uploadUser!!.age!!.length == 0) {
            showToast(getString(R.string.lbl_err_select_birthdate))
            return false
        }

        // Position 0 of every spinner is its placeholder, and -1 means nothing is selected, so any
        // position of 0 or less counts as no choice.
        if (binding.spiGender.selectedItemPosition <= 0) {
            showToast(getString(R.string.lbl_err_select_gender))
            return false
        }

        if (binding.spiSexuality.selectedItemPosition <= 0) {
            showToast(getString(R.string.lbl_err_select_sexuality))
            return false
        }

        if (binding.spiHeight.selectedItemPosition <= 0) {
            showToast(getString(R.string.lbl_err_select_height))
            return false
        }

        if (binding.spiBodyType.selectedItemPosition <= 0) {
            showToast(getString(R.string.lbl_err_select_body_type))
            return false
        }

        if (binding.spiConnection.selectedItemPosition <= 0) {
            showToast(getString(R.string.lbl_err_type_relationship))
            return false
        }

        if (binding.spiLookGender.selectedItemPosition <= 0) {
            showToast(getString(R.string.lbl_err_select_look_gender))
            return false
        }
        // These checks read the companion startAge and endAge, which both the age spinners and the
        // loaded profile set.
        if (startAge == 0) {
            showToast(getString(R.string.lbl_err_select_from_age))
            return false
        }

        if (endAge == 0) {
            showToast(getString(R.string.lbl_err_select_to_age))
            return false
        }

        // For example, 40 to 30 is rejected, while 30 to 30 passes.
        if (startAge > 0 && endAge > 0 && startAge > endAge) {
            showToast(getString(R.string.lbl_err_select_age_different))
            return false
        }
        if (binding.spiRelationship!!.selectedItemPosition == 0) {
            showToast(getString(R.string.lbl_err_select_connection))
            return false
        }

        return true
    }

    /**
     * Shows the message with Utils.showAlertMessage on this activity.
     */
    private fun showToast(message: String) {
            Utils.showAlertMessage(
                this@PreferencesActivity,message)
    }

    //endregion

    private fun loadProfileData() {
        try {
            // Errors anywhere in this method are only printed, so a missing profile leaves the
            // header as it was.
            loadIntroVideoAndProfileImage()

            // A null email or location appears as the text "null", because concatenating a null
            // with a string gives that word.
            binding.tvName.text = ("" + Utils.getInstance().replaceWithPattern(
                userDetail?.name?.trim(), " "
            ))
            binding.tvEmail.text = "" + userDetail?.email
            binding.tvLocation.text = "" + userDetail?.location
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // region  ......................... Private Methods .............................

    private fun loadIntroVideoAndProfileImage() {
        // The big picture shows the intro video's umImage1 with a play button when umVideo1 is
        // non-empty; otherwise it shows the profile image or the placeholder. The small profile
        // picture is chosen on its own from userDetail.image. Errors are swallowed, leaving the
        // earlier images.
        try {
            if (userDetail?.introVideo != null && userDetail?.introVideo?.umVideo1 != null && userDetail?.introVideo?.umVideo1?.length!! > 0) {
                Glide.with(this).load(userDetail?.introVideo?.umImage1)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivBigPic)
                binding.ivVideoShow.visibility = View.VISIBLE
                binding.ivVideoShow.setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(v: View?) {
                        // VideoPlayActivity receives the video URL under the "FilePath" extra.
                        val mIntent = Intent(this@PreferencesActivity, VideoPlayActivity::class.java)
                        mIntent.putExtra(
                            "FilePath",
                            userDetail?.introVideo?.umVideo1
                        )
                        startActivity(mIntent)
                    }
                })
            } else {
                binding.ivVideoShow.visibility = View.GONE
                if (userDetail?.image != null && userDetail?.image?.length!! > 0) {
                    Glide.with(this).load(userDetail?.image)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder).into(binding.ivBigPic)
                } else {
                    Glide.with(this).load(R.drawable.gallery_placeholder)
                        .placeholder(R.drawable.gallery_placeholder)
                        .error(R.drawable.gallery_placeholder).into(binding.ivBigPic)
                }
            }

            if (userDetail?.image != null && userDetail?.image?.length!! > 0) {
                Glide.with(this).load(userDetail?.image)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder).into(binding.ivProfile)
            } else {
                Glide.with(this).load(R.drawable.gallery_placeholder)
                    .placeholder(R.drawable.gallery_placeholder)
                    .error(R.drawable.gallery_placeholder).into(binding.ivProfile)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Fetches the question groups and answers. On success the order matters: tabs and grouped
     * lists come first, and each resource array is loaded before the spinners built from it. The
     * methods that select saved values run after their adapters exist. A non-success flag shows
     * the server message; a failed call only closes the progress dialog.
     */
    private fun callPreferencesLisAPI() {
        try {
            Utils.getInstance().showProgressDialog(context)
            val data = apiCall.getPreferencesListWithGroup(
                PreferenceHelper.getStringPreference(
                    this@PreferencesActivity,
                    ConstantData.KEY_PREF_ID
                ),
                PreferenceHelper.getStringPreference(this@PreferencesActivity, ConstantData.KEY_LAN_ID)
            )
            data.enqueue(object : Callback<PreferecesNewListModel?> {
                override fun onResponse(
                    call: retrofit2.Call<PreferecesNewListModel?>,
                    response: Response<PreferecesNewListModel?>
                ) {

                    if (response.body() != null && response.body()?.success != null) {
                        // The progress dialog closes here only when the body carries a success
                        // flag.
                        Utils.getInstance().dismissDialog()
                        if (response.body()?.success!! == ConstantData.KEY_SUCCESS) {

                            // Stored before the form is built, so a later profile callback sees it
                            // and refills the form.
                            prefModel = response.body()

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
                            Utils.showAlertMessage(context, response.body()?.message)
                        }

                    }
                }

                override fun onFailure(call: retrofit2.Call<PreferecesNewListModel?>, t: Throwable) {
                    Utils.getInstance().dismissDialog()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setGenderArrayChangeListener() {
        try {
            binding.spiLookGender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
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
     * Adds the three fixed tabs, then one tab per question group, so group i sits at tab i+3,
     * matching the keys showDynamicPref uses. Tabs 0 to 2 toggle fixed layouts and later tabs show
     * the RecyclerView; every selection also hides the keyboard and refreshes the about-me
     * counter.
     */
    private fun addTabDynamically() {

        try {
            binding.tabs.addTab(binding.tabs.newTab().setText(getString(R.string.lbl_introduction)))
            binding.tabs.addTab(binding.tabs.newTab().setText(getString(R.string.lbl_basic_preferences)))
            binding.tabs.addTab(binding.tabs.newTab().setText(getString(R.string.lbl_partner_preferences)));

            // When prefModel.group is null this throws after the fixed tabs exist, and the catch
            // skips the listener and the initial layout set-up.
            for (i in 0..prefModel?.group?.size!! - 1) {
                binding.tabs.addTab(binding.tabs.newTab().setText("" + prefModel?.group!![i].group_name!!))
            }

            binding.tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {

                    // Each branch first hides every fixed layout and sets the list visibility,
                    // then shows the layout for that tab, which settles the final state.
                    if (tab?.position == 0) {
                        hideAllFirstThreeLinearLayouts()
                        setRecyclerViewOtherPreferencesVisibility(0, false)
                        showIntroPreferenceLinearLayout()
                    } else if (tab?.position == 1) {
                        hideAllFirstThreeLinearLayouts()
                        setRecyclerViewOtherPreferencesVisibility(1, false)
                        showYourPreferenceLinearLayout()
                    } else if (tab?.position == 2) {
                        hideAllFirstThreeLinearLayouts()
                        setRecyclerViewOtherPreferencesVisibility(2, false)
                        showPartnerPreferenceLinearLayout()
                    } else {
                        hideAllFirstThreeLinearLayouts()
                        // Positions 3 and above are question groups, whose lists live in
                        // filteredPreferenceHashMap under the same number.
                        setRecyclerViewOtherPreferencesVisibility(tab?.position!!, true)
                        setRecyclerViewOnTab(tab.position)
                    }

                    try {
                        Utils.getInstance().hideKeyboardFrom(
                            this@PreferencesActivity,
                            binding.edtAboutUs
                        )
                        binding.edtAboutUs.clearFocus()
                        displayAboutUsLength()
                    } catch (e: Exception) {

                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            });
            // TabLayout selects the first tab added, so the screen starts on the intro layout to
            // match it.
            hideAllFirstThreeLinearLayouts()
            setRecyclerViewOtherPreferencesVisibility(binding.tabs.selectedTabPosition, false)
            showIntroPreferenceLinearLayout()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the field's length against 250; for example, 42 characters show "42/250". If reading
     * the length throws, the counter shows "0/250".
     */
    private fun displayAboutUsLength() {
        try {
            binding.tvAboutUsLength.text = "" + binding.edtAboutUs.length() + "/250"
        } catch (e: Exception) {
            binding.tvAboutUsLength.text = "0/250"
        }
    }

    // endregion

	private fun setRecyclerViewOnTab(mPosition: Int) {
		// The tab's key must exist in filteredPreferenceHashMap; a missing key throws
		// NullPointerException, and nothing in this method catches it.
		val hashListPrefernce = filteredPreferenceHashMap!![mPosition.toString()] ?: throw NullPointerException()
		for (model in hashListPrefernce) {
			if (model.q_type.contains(ConstantData.KEY_PREF_TYPE_MULTI_SELECT)) {
				if (model.user_ans != null && !TextUtils.isEmpty(model.user_ans)) {
					// Only multi-select answers that contain a comma are rewritten, so a single
					// answer such as "Music" keeps its case.
					if (model.user_ans.contains(",")) {
						// Lowercase every non-empty answer of a multi-select question
						val hobbiesList = model.user_ans.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
						val listNew: List<String?> = Arrays.asList(*hobbiesList)
						var result = ""
						var count = 0
						// count rises for every item, empty ones included. "Music,,Travel"
						// therefore becomes "music,travel", while ",Music" becomes ",music"
						// because its first item was empty.
						for (item in listNew) {
							if (null != item && !TextUtils.isEmpty(item)) {
								when (count) {
									0 -> result = item.lowercase()
									else -> result = "$result,${item.lowercase()}"
								}
							}
							++count
						}

						if (!TextUtils.isEmpty(result))
							model.user_ans = result
					}
				}
			}
		}
		// Puts the same list back under its key, so the map and the new adapter share one list
		// object.
		filteredPreferenceHashMap?.put(mPosition.toString(), hashListPrefernce)
		mPreferenceQuestionListAdapter = PreferenceQuestionListAdapter(this@PreferencesActivity,
				binding.rvDataPreferences, filteredPreferenceHashMap, hashListPrefernce, mPosition.toString())
		binding.rvDataPreferences.adapter = mPreferenceQuestionListAdapter
		// The adapter is new, so this only makes sure the list binds it at once.
		binding.rvDataPreferences.adapter?.notifyDataSetChanged()
		// Replays the fall-down animation each time a group tab is opened.
		val controller =
				AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_fall_down)
		binding.rvDataPreferences.layoutAnimation = controller
		binding.rvDataPreferences.scheduleLayoutAnimation()
	}

	/**
	 * With isDataLoaded true, the question list replaces the scroll view and the intro layout.
	 * With false, the list is hidden and either the intro layout (position 0) or the scroll view
	 * (any other position) is shown. The show methods called next settle the final state.
	 */
	private fun setRecyclerViewOtherPreferencesVisibility(position: Int, isDataLoaded: Boolean) {
		if (isDataLoaded) {
			binding.rvDataPreferences.visibility = View.VISIBLE
			binding.nsvScroll.visibility = View.GONE
			binding.llIntroPreference.visibility = View.GONE
		} else {
			binding.rvDataPreferences.visibility = View.GONE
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
		binding.rvDataPreferences.visibility = View.GONE
	}

	private fun showYourPreferenceLinearLayout() {
		binding.llIntroPreference.visibility = View.GONE
		binding.llYourPreference.visibility = View.VISIBLE
		binding.nsvScroll.visibility = View.GONE
		binding.rvDataPreferences.visibility = View.GONE
	}

	/**
	 * Unlike the other two, this one leaves nsvScroll visible alongside llPartnerPreference.
	 */
	private fun showPartnerPreferenceLinearLayout() {
		binding.llIntroPreference.visibility = View.GONE
		binding.llPartnerPreference.visibility = View.VISIBLE
		binding.llYourPreference.visibility = View.GONE
		binding.nsvScroll.visibility = View.VISIBLE
		binding.rvDataPreferences.visibility = View.GONE
	}

	/**
	 * Leaves rvDataPreferences alone; callers set it through
	 * setRecyclerViewOtherPreferencesVisibility.
	 */
	private fun hideAllFirstThreeLinearLayouts() {
		binding.llIntroPreference.visibility = View.GONE
		binding.llYourPreference.visibility = View.GONE
		binding.llPartnerPreference.visibility = View.GONE
		binding.nsvScroll.visibility = View.GONE
	}

	/**
	 * With unsaved changes it asks first: Yes runs the same save as the save button, and No opens
	 * MainActivity in a cleared task and finishes. With no changes, or while the activity is
	 * already finishing, it goes back as usual.
	 */
	override fun onBackPressed() {
		ConstantData.isRosterCreate = false
		if (checkDataChangedOrNot()) {

			if (dialog?.isShowing == true) {
				dialog?.dismiss()
			}
			builder = AlertDialog.Builder(context)
			builder?.setTitle(R.string.app_name)
			builder?.setMessage(resources.getString(R.string.cnf_save_pref_data))
			builder?.setIcon(R.drawable.ic_launcher_dialog_new)
			builder?.setPositiveButton(getString(R.string.lbl_yes)) { dialogInterface, _ ->
				dialogInterface.dismiss()
				saveDataWithUpload()
			}
			builder?.setNegativeButton(getString(R.string.lbl_no)) { dialogInterface, _ ->
				dialogInterface.dismiss()
				// setFlags replaces all earlier flags, so the final intent carries NEW_TASK and
				// CLEAR_TASK from the last set, plus CLEAR_TOP, SINGLE_TOP, NEW_TASK, CLEAR_TASK
				// and REORDER_TO_FRONT from the adds.
				startActivity(Intent(this@PreferencesActivity,
						MainActivity::class.java).putExtra("isRefresh", false).putExtra("FromPref", "FromPref").putExtra("strCamera", false)
						.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
						.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
				finish()
			}
			dialog = builder?.create()
			// Not cancelable, so the user must choose Yes or No.
			dialog?.setCancelable(false)
			if (!isFinishing) {
				dialog?.show()
			} else {
				super.onBackPressed()
			}
		} else {
			super.onBackPressed()
		}
	}

    // Groups the questions by their group id (keys start at "3") and keeps a copy of the original answers
    private fun showDynamicPref() {
        try {
            if (prefModel != null) {
                filteredPreferenceHashMap = HashMap()

                // For each group, every question whose q_group_id equals the group's id joins that
                // group's list in question order. A question matching no group appears in no tab.
                for (i in 0 until (prefModel?.group!!.size)) {
                    dynaList = ArrayList()
                    for (j in 0 until prefModel?.questions!!.size) {
                        if (prefModel?.group!![i].id.equals(prefModel?.questions!![j].q_group_id)) {
                            dynaList.add(prefModel?.questions!![j])
                        }
                    }
                    filteredPreferenceHashMap?.put((i+3).toString(), dynaList)
                }
                Log.e("tagPrefCheck", "prefModel != null && prefModel?.questions != null")
                // New objects are built field by field, so later edits to the live questions do
                // not reach this copy. Only q_id, q_name and user_ans are kept, which is what
                // checkDataChangedOrNot compares.
                parentListPrefOrg = ArrayList()
                if (prefModel != null && prefModel?.questions != null) {
                    for (pref in prefModel?.questions?.toMutableList()!!) {
                        val prefOrg = PrefencesNew()
                        prefOrg.q_id = pref.q_id
                        prefOrg.q_name = pref.q_name
                        prefOrg.user_ans = pref.user_ans
                        parentListPrefOrg.add(prefOrg)
                    }


                }
                Log.e("tagPrefCheck", "parentListPrefOrg.size ${parentListPrefOrg.size}")
            }

        }catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Writes the camera thumbnail as a JPEG at quality 90 to a file in the root of external
     * storage, named by the current time in milliseconds. It registers the file with the media
     * scanner and passes the path to VerifyFaceFromImageNew. A file error is only printed, and
     * then no check or upload happens.
     */
    private fun onCaptureImageResult(data: Intent?) {
        val thumbnail = data!!.extras!!["data"] as Bitmap
        val bytes = ByteArrayOutputStream()
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        val destination = File(
            Environment.getExternalStorageDirectory(),
            System.currentTimeMillis().toString() + ".jpg"
        )
        val fo: FileOutputStream
        try {
            destination.createNewFile()
            fo = FileOutputStream(destination)
            fo.write(bytes.toByteArray())
            MediaScannerConnection.scanFile(
                this,
                arrayOf(destination.path),
                arrayOf("image/jpeg"),
                null
            )
            val strImagePath = destination.path
            fo.close()
            VerifyFaceFromImageNew(strImagePath)
        } catch (e1: FileNotFoundException) {
            e1.printStackTrace()
        } catch (e1: IOException) {
            e1.printStackTrace()
        }
    }

    /**
     * Fills the about-me field from the profile and records that text as the original. When the
     * application's EmojiCompat instance exists, the text goes through process() first. It then
     * adds a watcher that keeps aboutUs in step and updates the counter; because the profile
     * callback can call this again, each call adds another watcher.
     */
    private fun  updateEdtAddress() {
        if(userDetail != null && userDetail!!.aboutMe != null && userDetail!!.aboutMe!!.isNotEmpty()) {
            aboutUsOrg = userDetail!!.aboutMe!!
            aboutUs = userDetail!!.aboutMe!!
            if (MuldexApplication.getInstance() != null && MuldexApplication.getInstance()?.mEmojiCompat != null) {
                binding.edtAboutUs.setText((MuldexApplication.getInstance()
                    ?.mEmojiCompat?.process("" + userDetail?.aboutMe!!)).toString())
            } else {
                binding.edtAboutUs.setText("" + userDetail?.aboutMe!!)
            }
        } else {
            binding.edtAboutUs.setText("")
        }


        displayAboutUsLength()

        // aboutUs is taken from the field as displayed, while aboutUsOrg keeps the raw profile
        // text.
        aboutUs = binding.edtAboutUs.text.toString()
        binding.edtAboutUs.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // If EmojiCompat is unavailable, the safe call yields null, and toString turns
                // that into the text "null".
                aboutUs =
                    if(charSequence.toString().isNotEmpty()) {
                        (MuldexApplication.getInstance()?.mEmojiCompat?.process(charSequence.toString())).toString()
                    }  else {
                        ""
                    }
                displayAboutUsLength()

                Log.e("tagEmoji", "aboutUs is $aboutUs")
            }
        })
    }

    /**
     * Loads the option arrays for the user's own spinners and stamps your_created with the current
     * local time. java.time is used on API 26 and above and SimpleDateFormat below, both with the
     * same pattern.
     */
    private fun showGetListFromArray() {
        your_listGender = resources.getStringArray(R.array.gender_array_normal)
        your_listSexuality =
            resources.getStringArray(R.array.sexuality_array)
        your_listHeight = resources.getStringArray(R.array.heights)
        your_listBodyType = resources.getStringArray(R.array.body_types)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            your_created = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        } else {
            val date = Date()
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            your_created = formatter.format(date)
        }
    }

    /**
     * Makes the arrow icons open their spinners and the birth-date views open the picker, then
     * builds the four adapters. The arrays from showGetListFromArray must already be loaded; an
     * empty array leaves its spinner without an adapter, except gender, which is always built.
     */
    fun clickToAboutUsEvent() {
        binding.tvBirthDate.setOnClickListener { v: View? ->
            showDatePicker()
        }
        binding.ivBirth.setOnClickListener { v: View? -> showDatePicker() }
        binding.ivArrow1.setOnClickListener {
            binding.spiGender.performClick()
        }
        binding.ivArrow3.setOnClickListener {
            binding.spiSexuality.performClick()
        }
        binding.ivArrow4.setOnClickListener {
            binding.spiHeight.performClick()
        }
        binding.ivArrow5.setOnClickListener {
            binding.spiBodyType.performClick()
        }
        if (your_listHeight != null && your_listHeight.isNotEmpty()) {
            showHeightSpinnerDialog()
        }
        showGenderSpinnerDialog()
        if (your_listSexuality != null && your_listSexuality.isNotEmpty()) {
            showSexualitySpinnerDialog()
        }

        if (your_listBodyType != null && your_listBodyType.isNotEmpty()) {
            showBodyTypeSpinnerDialog()
        }
    }

    /**
     * Opens on today's day and month in the year implied by the user's age, so an age of 30 starts
     * 30 years back. An age of 18 or less, or no age, starts 18 years back. A non-numeric age
     * throws, and no picker opens.
     */
    fun showDatePicker() {
        try {
            your_cal = Calendar.getInstance()
            val earlierCal = GregorianCalendar()
            earlierCal.add(Calendar.YEAR, -18)
            your_cal.set(Calendar.YEAR, earlierCal.get(Calendar.YEAR))
            // Latest selectable birth date: 18 years back from today
            val earlierCalTime = your_cal.timeInMillis
            val calendar = GregorianCalendar()
            your_cal = Calendar.getInstance()


            var reacevalue = ""
            // Once a date has been picked on this screen, the picker starts from uploadUser.age,
            // which then holds the newly computed age.
            if (firstTimeDateSetDone) {
                reacevalue = (uploadUser?.age ?: "").replace(" ", "")
            } else {
                reacevalue = (userDetail?.age ?: "").replace(" ", "")
            }


            if (!TextUtils.isEmpty(reacevalue.trim { it <= ' ' })) {
                if (reacevalue.toInt() <= 18) {
                    calendar.add(Calendar.YEAR, -18)
                } else {
                    calendar.add(Calendar.YEAR, reacevalue.toInt() * -1)
                }
            } else {
                calendar.add(Calendar.YEAR, -18)
            }

            your_cal.set(Calendar.YEAR, calendar.get(Calendar.YEAR))
            your_mYear = your_cal.get(Calendar.YEAR)
            your_mMonth = your_cal.get(Calendar.MONTH)
            your_mDay = your_cal.get(Calendar.DAY_OF_MONTH)
            val datePickerDialog = DatePickerDialog(this, object : DatePickerDialog.OnDateSetListener {
                override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                    // The picker's month is 0-based, so day 5 with month index 2 is stored as "5 -
                    // 3 - yyyy".
                    your_birthDate = dayOfMonth.toString() + " - " + (month + 1) + " - " + year
                    your_regAge = dayOfMonth.toString() + " - " + (month + 1) + " - " + year

                    firstTimeDateSetDone = true
                    // The computed age, not the date, goes to the field and to uploadUser, so the
                    // save sends an age.
                    val age = Utils.getInstance().getAge(year, month + 1, dayOfMonth)
                    binding.tvBirthDate.setText(age.toString())
                    uploadUser?.age = age.toString()
                }
            }, your_mYear, your_mMonth, your_mDay)
            val d = datePickerDialog.datePicker
            // The latest selectable date is today's date 18 years ago, computed above from the
            // current time.
            d.maxDate = earlierCalTime
            datePickerDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showAboutUsYourData() {
        try {
            // setText fires the name and phone watchers, which write the same values straight back
            // into the profile.
            if (!TextUtils.isEmpty(userDetail?.name)) {
                binding.etName.setText(userDetail?.name)
            } else {
                binding.etName.setText("")
            }

            if (!TextUtils.isEmpty(userDetail?.phone)) {
                Log.e("tagPhone", "userDetail?.phone ${userDetail?.phone}")
                // Phone is stored as "<country code>-<number>"
                if (userDetail?.phone.toString().contains("-")) {
                    // For example, "44-7700900" gives code "44" and number "7700900". A phone
                    // without a dash leaves both views untouched.
                    val array = userDetail?.phone.toString().split("-").toTypedArray()
                    if (array.isNotEmpty()) {
                        if (!TextUtils.isEmpty(array[0])) {
                            binding.tvCountry.text = array[0]
                            mSelectedCountryCode = array[0]
                        } else {
                            binding.tvCountry.text = ""
                            mSelectedCountryCode = ""
                        }


                        if (array.size > 1) {
                            if (!TextUtils.isEmpty(array[1])) {
                                binding.etMobileNumber.setText(array[1])
                            } else {
                                binding.etMobileNumber.setText("")
                            }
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
                        binding.tvCountry.setText("")
                        binding.etMobileNumber.setText("")
                    }
                }
            } else {
                binding.tvCountry.setText("")
                binding.etMobileNumber.setText("")
            }

            /*Age*/
            // The stored value may be a birth date; if so it is converted to an age
            if (userDetail?.age?.length!! > 0) {
                var isMatched = false
                your_birthDate = userDetail?.age.toString()
                var birthDate: String = userDetail?.age.toString().replace(" ", "")
                val cal = Calendar.getInstance()
                // Spaces are removed first, so the picker's "d - m - yyyy" form parses as
                // dd-MM-yyyy. A plain number such as "30" matches no pattern and is shown and kept
                // as it is. A date that fails to parse throws to the outer catch, and the age
                // field stays untouched.
                if (birthDate.contains("-")) {
                    cal.time = SimpleDateFormat("dd-MM-yyyy").parse(birthDate)
                    isMatched = true
                } else if (birthDate.contains("\\")) {
                    cal.time = SimpleDateFormat("dd\\MM\\yyyy").parse(birthDate)
                    isMatched = true
                } else if (birthDate.contains("/")) {
                    cal.time = SimpleDateFormat("dd/MM/yyyy").parse(birthDate)
                    isMatched = true
                }
                if (isMatched) {
                    try {
                        val year: Int = cal.get(Calendar.YEAR)
                        val month: Int = cal.get(Calendar.MONTH)
                        val day: Int = cal.get(Calendar.DAY_OF_MONTH)

                        val age: String = Utils.getInstance().getAge(year, (month + 1), day)

                        uploadUser?.age = age.toString()
                        binding.tvBirthDate.setText(age.toString())
                    } catch (e: Exception) {
                        uploadUser?.age = ""
                        binding.tvBirthDate.setText(birthDate)
                    }
                } else {
                    uploadUser?.age = birthDate
                    binding.tvBirthDate.setText(birthDate)
                }
            }
        } catch (e: Exception) {

        }


        try {
            // Each field is restored in its own try, so a missing value skips only that spinner.
            // The position lookup falls back to other locales when the stored text is in a
            // different language.
            if (userDetail?.gender!!.length > 0) {
                your_regGender = userDetail?.gender
                uploadUser?.gender = userDetail?.gender!!

                binding.spiGender.setSelection(
                    getPosition_yours(
                        R.array.gender_array_normal, your_listGender,
                        userDetail?.gender.toString()
                    )
                )
            }
        } catch (e: Exception) {
        }

        try {
            if (userDetail?.sexuality!!.length > 0) {
                your_regSexual = userDetail?.sexuality
                uploadUser?.sexuality = userDetail?.sexuality!!

                binding.spiSexuality.setSelection(
                    getPosition_yours(
                        R.array.sexuality_array, your_listSexuality,
                        userDetail?.sexuality.toString()
                    )
                )
            }
        } catch (e: Exception) {
        }


        try {
            if (userDetail?.height!!.length > 0) {
                your_height = userDetail?.height
                uploadUser?.height = userDetail?.height!!

                binding.spiHeight.setSelection(
                    getPosition_yours(
                        R.array.heights, your_listHeight,
                        userDetail?.height.toString()
                    )
                )
            }
        } catch (e: Exception) {
        }

        try {
            if (userDetail!!.bodyType!!.length > 0) {
                your_bodytype = userDetail?.bodyType
                uploadUser?.bodyType = userDetail?.bodyType!!

                binding.spiBodyType.setSelection(
                    getPosition_yours(
                        R.array.body_types, your_listBodyType,
                        userDetail?.bodyType.toString()
                    )
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Loads the partner option arrays and relabels index 0 of the two age lists as From and To,
     * which the age listeners and refreshEndList recognise as no choice.
     */
    private fun showDateGetArray() {

        partner_listGender = resources.getStringArray(R.array.gender_array)
        partner_listConnection = resources.getStringArray(R.array.type_of_connections)
        partner_listTypeRelation = resources.getStringArray(R.array.relation_ship_type)
        partner_listStartAge = resources.getStringArray(R.array.ages)
        partner_listEndAge = resources.getStringArray(R.array.ages)
        partner_listStartAge[0] = getString(R.string.lbl_from)
        partner_listEndAge[0] = getString(R.string.lbl_to)


    }

    /**
     * Choosing the placeholder at position 0 clears the gender in uploadUser as well as
     * your_regGender.
     */
    private fun showGenderSpinnerDialog() {
        try {
            val adapter: ArrayAdapter<*> =
                ArrayAdapter(
                    this,
                    R.layout.row_pref_spin, your_listGender
                )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiGender.adapter = adapter
            binding.spiGender.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                                position: Int, id: Long
                    ) {
                        if (position > 0) {
                            uploadUser?.setGender(your_listGender[position].toString())
                            your_regGender = your_listGender[position].toString()
                            uploadUser?.setGender(your_regGender);
                        }else{
                            uploadUser?.setGender("")
                            your_regGender = ""
                        }

                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the gender spinner, the placeholder here clears only your_regSexual; uploadUser keeps
     * its previous sexuality.
     */
    private fun showSexualitySpinnerDialog() {
        try {
            val adapter: ArrayAdapter<*> =
                ArrayAdapter(
                    this,
                    R.layout.row_pref_spin, your_listSexuality
                )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiSexuality.adapter = adapter
            binding.spiSexuality.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                                position: Int, id: Long
                    ) {
                        if (position > 0) {
                            your_regSexual = your_listSexuality[position].toString()
                            uploadUser?.setSexuality(your_regSexual);
                        }else{
                            your_regSexual = ""

                        }

                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * As with sexuality, the placeholder clears your_height but leaves uploadUser's height as it
     * was.
     */
    private fun showHeightSpinnerDialog() {
        try {
            val adapter: ArrayAdapter<*> =
                ArrayAdapter(
                    this,
                    R.layout.row_pref_spin, your_listHeight
                )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiHeight.adapter = adapter
            binding.spiHeight.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                                position: Int, id: Long
                    ) {

                        if (position > 0) {
                            your_height = your_listHeight[position].toString()
                            uploadUser?.setHeight(your_height);
                        }else{
                            your_height = ""

                        }

                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * As with height, the placeholder clears your_bodytype but leaves uploadUser's body type as it
     * was.
     */
    private fun showBodyTypeSpinnerDialog() {
        try {
            val adapter: ArrayAdapter<*> =
                ArrayAdapter(
                    this,
                    R.layout.row_pref_spin, your_listBodyType
                )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            binding.spiBodyType.adapter = adapter
            binding.spiBodyType.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                                position: Int, id: Long
                    ) {
                        if (position > 0) {


                            your_bodytype = your_listBodyType[position].toString()
                            uploadUser?.setBodyType(your_bodytype);
                        }else{
                            your_bodytype = ""

                        }

                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Restores the partner spinners from the profile: relationship type, looking-for gender, age
     * range and connection type. Stored "long" and "short" map straight to positions 1 and 2 and
     * put that entry's text into uploadUser; any other value uses the looked-up position. An
     * exception in any part skips the parts after it.
     */
    private fun showAboutUsData() {
        try {
            //partner preferences
            if (userDetail?.relationshipType != null)
            {
                if (userDetail?.relationshipType.toString().length > 0) {
                    partner_regRelationShip =
                        userDetail?.relationshipType.toString()
                    var i = getPosition_yours(
                        R.array.relation_ship_type,
                        partner_listTypeRelation,
                        userDetail?.relationshipType!!
                    )
                    // For example, "short" selects position 2 and sets spiRelationIndex to 2,
                    // which the save sends back as "short".
                    if (userDetail?.relationshipType.equals("long")) {
                        spiRelationIndex = 1
                        uploadUser?.setRelationshipType( partner_listTypeRelation[1]);
                        i=1
                    }
                    else if (userDetail?.relationshipType.equals("short")) {
                        spiRelationIndex = 2
                        uploadUser?.setRelationshipType( partner_listTypeRelation[2]);
                        i=2
                    }
                    binding.spiRelationship.setSelection(i)
                }

            }

            if (userDetail?.lookingGender != null)
            {
                if (
                userDetail?.lookingGender != null && userDetail?.lookingGender!! .length > 0)

                {
                    partner_regLookGender = userDetail?.lookingGender!!;
                    uploadUser?.setLookingGender( partner_regLookGender);


                    val i = getPosition_yours(
                        R.array.gender_array_normal,
                        partner_listGender,
                        userDetail?.lookingGender!!
                    )
                    // Kept in step with the spinner here, in case its listener has not run yet.
                    spiGenderIndex = i
                    binding.spiLookGender.setSelection(i)

                }
            }

           if (userDetail?.partnerAgeGroup != null)
           {
               if (  userDetail?.partnerAgeGroup != null &&  userDetail?.partnerAgeGroup!! .length > 0) {
                   startAge = (  userDetail?.partnerAgeGroup!!.toString()
                       .split("-")[0]).toInt()
                   endAge = ( userDetail?.partnerAgeGroup!!.toString()
                       .split("-")[1]).toInt()

                   binding.spiFromAge.setSelection(
                       getPosition_yours(
                           R.array.ages,
                           partner_listStartAge,
                           ( userDetail?.partnerAgeGroup!!.toString().split("-")[0])
                       )
                   )
                   // refreshEndList replaces the end-age list and its adapter, so it must run
                   // before the end selection. With start "25" only ages from 25 up remain, and
                   // the end position is looked up in that shorter list.
                   refreshEndList()
                   binding.spiToAge.setSelection(
                       getPosition_yours(
                           R.array.ages,
                           partner_listEndAge,
                           ( userDetail?.partnerAgeGroup!!.toString().split("-")[1])
                       )
                   )
                   partner_startAge = ( userDetail?.partnerAgeGroup!!.toString()
                       .split("-")[0]).toInt()
                   partner_endAge = ( userDetail?.partnerAgeGroup!!.toString()
                       .split("-")[1]).toInt()
               }

           }

            if ( userDetail?.lookingConnection != null)
            {
                if ( userDetail?.lookingConnection != null &&  userDetail?.lookingConnection!! .length > 0) {

                    partner_regLookConnection =  userDetail?.lookingConnection!!;
                    uploadUser?.setLookingConnection(partner_regLookConnection);
                    val i = getPosition_yours(
                        R.array.type_of_connections,
                        partner_listConnection,
                        userDetail?.lookingConnection!!
                    )
                    binding.spiConnection.setSelection(i)
                }

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Makes the partner arrow icons open their spinners and installs the five partner adapters.
     * showDateGetArray must have loaded the arrays first.
     */
    private fun showSpinnerData() {
        binding.ivTo.setOnClickListener {
            binding.spiToAge.performClick()
        }

        binding.ivFrom.setOnClickListener {
            binding.spiFromAge.performClick()
        }

        binding.ivArrow6.setOnClickListener {
            binding.spiLookGender.performClick()
        }

        binding.ivArrow7.setOnClickListener {
            binding.spiConnection.performClick()
        }

        binding.ivArrow9.setOnClickListener {
            binding.spiRelationship.performClick()
        }

        showRelationTypeSpinnerDialog()
        showLookingGenderSpinnerDialog()
        showStartAGeSpinnerDialog()
        showEndAgeSpinnerDialog()
        showConnectionTypeSpinnerDialog()
    }

    /*************************************
     * show relationship type spinner
     *************************************/
    private fun showRelationTypeSpinnerDialog() {
        // Records the position for the save, which maps 1 to "long" and anything else to "short".
        // The placeholder clears partner_regRelationShip but leaves uploadUser's value.
        try {
            val adapterTypeRelation = ArrayAdapter(
                this,
                R.layout.row_pref_spin, partner_listTypeRelation
            )
            adapterTypeRelation.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

            binding.spiRelationship.adapter = adapterTypeRelation

            binding.spiRelationship.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        spiRelationIndex = p2

                        if (p2 > 0) {
                            partner_regRelationShip = partner_listTypeRelation[p2].toString()
                            uploadUser?.relationshipType = partner_listTypeRelation[p2]
                        } else {
                            partner_regRelationShip = ""
                        }
                    }

                    override fun onNothingSelected(p0: AdapterView<*>?) {

                    }

                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showStartAGeSpinnerDialog() {
        try {
            val adapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin, partner_listStartAge
            )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

            binding.spiFromAge.adapter = adapter

            binding.spiFromAge.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        // The chosen label is parsed as a number and the range written into
                        // uploadUser; start 25 with end 35 gives "25-35", and with no end chosen
                        // yet it gives "25-0".
                        if (p2 > 0) {
                            startAge = partner_listStartAge[p2]!!.toInt()
                            startAge = startAge
                            uploadUser?.partnerAgeGroup = "$startAge-$endAge"
                        } else {
                            startAge = 0
                        }

                        if (firstTimeWhileBindingData) {
                            firstTimeWhileBindingData = false
                        } else {
                            refreshEndList()
                        }
                    }

                    override fun onNothingSelected(p0: AdapterView<*>?) {}
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Rebuilds the end-age choices from the start ages not below the selected start age.
    private fun refreshEndList() {
        try {
            partner_listEndAge = arrayOf()
            // Runs only while a real start age is selected; otherwise the full list with the To
            // label is restored.
            if (binding.spiFromAge.selectedItem.toString() != getString(R.string.lbl_from)
                && !TextUtils.isEmpty(binding.spiFromAge.selectedItem.toString())
                && partner_listStartAge.isNotEmpty()
            ) {
                val local_listEndAge = arrayListOf<String?>()
                local_listEndAge.add(getString(R.string.lbl_to))

                // Keeps every start age at or above the chosen one after the To label; a start of
                // 30 keeps 30 and every later age from the list.
                for (item in partner_listStartAge) {
                    if (!item.equals(
                            getString(R.string.lbl_from)
                        ) && !TextUtils.isEmpty(item.toString())
                    ) {
                        if (item?.toInt()!! >= binding.spiFromAge.selectedItem.toString()
                                .toInt()
                        ) {
                            local_listEndAge.add(item)
                        }
                    }
                }

                partner_listEndAge = local_listEndAge.requireNoNulls().toTypedArray()

                if (partner_listEndAge.isEmpty()) {
                    partner_listEndAge = resources.getStringArray(R.array.ages)
                    partner_listEndAge[0] = getString(R.string.lbl_to)
                }
            } else {
                partner_listEndAge = resources.getStringArray(R.array.ages)
                partner_listEndAge[0] = getString(R.string.lbl_to)
            }

            // A new adapter is built for the end spinner, so any end selection must be set after
            // this call.
            showEndAgeSpinnerDialog()

        } catch (ex: Exception) {
            partner_listEndAge = resources.getStringArray(R.array.ages)
            partner_listEndAge[0] = getString(R.string.lbl_to)
        }
    }

    private fun showEndAgeSpinnerDialog() {
        try {
            val adapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin, partner_listEndAge
            )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

            binding.spiToAge.adapter = adapter
            binding.spiToAge.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        // Updates only the companion endAge. uploadUser's age group is refreshed
                        // only when a start age is picked, and the save builds the range from
                        // startAge and endAge directly.
                        if (p2 > 0) {
                            endAge = partner_listEndAge[p2]!!.toInt()
                            endAge = endAge
                        } else {
                            endAge = 0
                        }
                    }

                    override fun onNothingSelected(p0: AdapterView<*>?) {}
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*************************************
     * show looking-for gender spinner
     ************************************/
    private fun showLookingGenderSpinnerDialog() {
        try {
            val adapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin, partner_listGender
            )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

            // Looked up by id inside prefLinAboutUs; setting this listener replaces any listener
            // already on that view.
            binding.prefLinAboutUs.findViewById<CustomSpinner>(R.id.spi_look_gender).adapter = adapter
            binding.prefLinAboutUs.findViewById<CustomSpinner>(R.id.spi_look_gender).onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        if (p2 > 0) {
                            partner_regLookGender = partner_listGender[p2].toString()
                            uploadUser?.lookingGender = partner_regLookGender
                        } else {
                            partner_regLookGender = ""
                        }
                    }

                    override fun onNothingSelected(p0: AdapterView<*>?) {}
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The placeholder clears only partner_regLookConnection; uploadUser keeps its previous
     * connection type.
     */
    private fun showConnectionTypeSpinnerDialog() {
        try {
            val adapter = ArrayAdapter(
                this,
                R.layout.row_pref_spin, partner_listConnection
            )
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

            binding.spiConnection.adapter = adapter
            binding.spiConnection.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                        if (p2 > 0) {
                            partner_regLookConnection = partner_listConnection[p2].toString()
                            uploadUser?.lookingConnection = partner_regLookConnection
                        } else {
                            partner_regLookConnection = ""
                        }
                    }

                    override fun onNothingSelected(p0: AdapterView<*>?) {}
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared by the save button and the Yes answer of the back dialog. It validates, checks
     * connectivity, flattens the answers into mapSet, maps the gender choices back to English and
     * collects the profile into userMap. It then calls updateUserProfile, which on success uploads
     * mapSet and closes the screen. Offline, it shows the connection dialog and sends nothing.
     */
    private fun saveDataWithUpload() {
        try {
            if (checkAboutUsValidation()) {

                if (Utils.isOnline(this)) {

                    try{
                        if (filteredPreferenceHashMap!!.size > 0) {

                            parentListPref = arrayListOf()
                            // With two groups this reads the keys "3" and "4", in tab order.
                            for (i in 0 until filteredPreferenceHashMap!!.size){
                                // Question groups are stored under the keys "3", "4", ...
                                parentListPref.addAll(filteredPreferenceHashMap?.get(""+(i+3)) as List<PrefencesNew>)
                            }
                        }

                        // A question's q_field becomes the form key for its answer; two questions
                        // with the same q_field keep only the later answer.
                        mapSet = HashMap()
                        try {
                            mapSet.put("user_id", PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID))
                            if (parentListPref != null && parentListPref.size > 0) {
                                for (i in 0 until parentListPref.size) {
                                    mapSet.put(parentListPref.get(i).q_field,parentListPref.get(i).user_ans)
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                        try {
                            // The spinner text may be in the app's current language; the helpers
                            // return the English entry at the same position. Text found in no
                            // locale comes back as an empty string.
                            uploadUser?.gender = getGenderSelectionInEnglish(uploadUser?.gender!!)
                        } catch (ex: java.lang.Exception) {

                        }
                        try {
                            uploadUser?.lookingGender = getGenderSelectionInEnglish2(uploadUser?.lookingGender!!)
                        } catch (ex: java.lang.Exception) {

                        }
                        userMap=HashMap<String,String>()
                        userMap.put("name",userDetail!!.name)
                        userMap.put("gender",uploadUser?.gender!!)
                        userMap.put("age",uploadUser?.age!!)
                        userMap.put("sexuality",uploadUser?.sexuality!!)
                        userMap.put("height",uploadUser?.height!!)
                        userMap.put("bodyType",uploadUser?.bodyType!!)
                        userMap.put("lookingGender",uploadUser?.lookingGender!!)
                        // The range is built from the companion bounds and also saved locally;
                        // callProfileDetailAPI falls back to it when the server returns none.
                        userMap.put("partnerAgeGroup","$startAge-$endAge")
                        PreferenceHelper.setStringPreference(this, ConstantData.KEY_PREF_PARTNER_AGE_GROUP, "$startAge-$endAge")



                        try {
                            if(spiRelationIndex==1)
                                userMap.put("relationshipType","long")
                            else userMap.put("relationshipType","short")
                        } catch (ex: java.lang.Exception) {
                        }
                        try {
                            userMap.put("lookingConnection", uploadUser?.lookingConnection!!)
                            userMap.put("aboutme", aboutUs)
                            Log.e("tagPhone","getCountryCodeFromTexts() "+getCountryCodeFromTexts())
                            userMap.put("phone",getCountryCodeFromTexts())
                            userMap.put("user_id",PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID))
                            // The name is read from userDetail, the object the name field writes
                            // into.
                            updateUserProfile(userDetail!!.name,getCountryCodeFromTexts())
                        } catch (ex: java.lang.Exception) {
                            ex.printStackTrace()
                        }

                    }catch (e: Exception){
                        e.printStackTrace()
                    }

                } else {
                    Utils.showInternetConnectionDialog(this)
                }
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Copies any selected dial code into tvCountry, then joins code and number with a dash; code
     * "44" and number "7700900" give "44-7700900". It returns an empty string unless both parts
     * are non-empty.
     */
    private fun getCountryCodeFromTexts():String {
        if (mSelectedCountryCode != null && !TextUtils.isEmpty(mSelectedCountryCode)){
            binding.tvCountry.text = mSelectedCountryCode
        }
        var mStrPhone = ""
        if (binding.tvCountry.text.toString() != null && !TextUtils.isEmpty(binding.tvCountry.text.toString())) {
            if (binding.etMobileNumber.text.toString() != null && !TextUtils.isEmpty(binding.etMobileNumber.text.toString())) {
                mStrPhone = binding.tvCountry.text.toString() + "-" + binding.etMobileNumber.text.toString()
            }
        }
        Log.e("tagPhone","mStrPhone $mStrPhone")
        return mStrPhone
    }

    /**
     * True when anything differs from what was loaded: the about-me text, any answer compared by
     * q_id with parentListPrefOrg, or the JSON of uploadUser against uploadUserOrg. Any exception
     * also counts as a change, so the back press asks before leaving.
     */
    private fun checkDataChangedOrNot() : Boolean{
        try{
            if(!aboutUsOrg.equals(aboutUs))
                return true

            if (prefModel != null && prefModel!!.questions != null) {

                for (i in 0 until parentListPrefOrg.size){

                    // For each original answer, this finds the live question with the same
                    // non-empty id and stops at the first match; an original "a" against a live
                    // "a,b" reports a change.
                    for (j in 0 until prefModel!!.questions!!.size) {
                        if(!TextUtils.isEmpty(parentListPrefOrg.get(i).q_id) && !TextUtils.isEmpty(prefModel!!.questions!!.get(j).q_id)
                                && parentListPrefOrg.get(i).q_id.equals(prefModel!!.questions!!.get(j).q_id)){
                            if(!parentListPrefOrg.get(i).user_ans.equals(prefModel!!.questions!!.get(j).user_ans))
                                return true
                            else
                                break
                        }
                    }
                }
            }

            if(uploadUserOrg  != null && uploadUser != null){
                val gson = Gson()
                val orgString = gson.toJson(uploadUserOrg)
                val newString = gson.toJson(uploadUser)

                // The two objects are compared as Gson JSON text rather than field by field.
                if(orgString != null && newString != null && !orgString.equals(newString))
                    return true
            }
        }catch (e: Exception) {
            return true
        }

        return false
    }

    private fun getGenderSelectionInEnglish(spiCtr: String?): String {
        // Searches the gender_array_normal resource in English, Spanish, Portuguese and Russian,
        // in that order, and returns the English entry at the matched position; a match at index 2
        // of the Spanish array returns English index 2. With no match, reading index -1 throws and
        // the catch leaves the result empty.
        var genderPosition = -1
        var genderValues: String? = ""
        try {
            val localSpinnerIndex = checkInDifferentLocales(
                    R.array.gender_array_normal,
                    Locale("en", "US"),
                    spiCtr
            )

            if (localSpinnerIndex != null &&  (localSpinnerIndex.index != null && localSpinnerIndex.index == -1)) {
                val localSpinnerIndex2 = checkInDifferentLocales(
                        R.array.gender_array_normal,
                        Locale("es", "ES"),
                        spiCtr
                )
                if (localSpinnerIndex2 != null && (localSpinnerIndex2.index != null && localSpinnerIndex2.index == -1)) {
                    val localSpinnerIndex3 = checkInDifferentLocales(
                            R.array.gender_array_normal,
                            Locale("pt", "PT"),
                            spiCtr
                    )
                    if (localSpinnerIndex3 != null && (localSpinnerIndex3.index != null && localSpinnerIndex3.index == -1)) {
                        val localSpinnerIndex4 = checkInDifferentLocales(
                                R.array.gender_array_normal,
                                Locale("ru", "RU"),
                                spiCtr
                        )
                        if (localSpinnerIndex4 != null && (localSpinnerIndex4.index == null || localSpinnerIndex4.index != -1)) {
                            genderPosition = localSpinnerIndex4.index!!
                        }
                    } else {
                        if (localSpinnerIndex3 != null) {
                            genderPosition = localSpinnerIndex3.index!!
                        }
                    }
                } else {
                    if (localSpinnerIndex2 != null) {
                        genderPosition = localSpinnerIndex2.index!!
                    }
                }
            } else {
                if (localSpinnerIndex != null) {
                    genderPosition = localSpinnerIndex.index!!
                }
            }
            val stringArrayByLocal: Array<String?> = Utils.getStringArrayByLocal(
                    this,
                    R.array.gender_array_normal,
                    Locale("en", "US")
            )
            if (stringArrayByLocal != null && stringArrayByLocal.size > genderPosition) {
                genderValues = stringArrayByLocal[genderPosition]!!
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        return genderValues!!
    }

    /**
     * For check gender selection with language
     */
    private fun getGenderSelectionInEnglish2(spiCtr: String?): String {
        // Same search as getGenderSelectionInEnglish but over gender_array, the looking-for
        // options. The result is read from gender_array_normal, so both resources must list
        // genders at the same positions.
        var genderPosition = -1
        var genderValues: String? = ""
        try {
            val localSpinnerIndex = checkInDifferentLocales(
                    R.array.gender_array,
                    Locale("en", "US"),
                    spiCtr
            )
            if (localSpinnerIndex != null &&  (localSpinnerIndex.index != null && localSpinnerIndex.index == -1)) {
                val localSpinnerIndex2 = checkInDifferentLocales(
                        R.array.gender_array,
                        Locale("es", "ES"),
                        spiCtr
                )
                if (localSpinnerIndex2 != null && (localSpinnerIndex2.index != null && localSpinnerIndex2.index == -1)) {
                    val localSpinnerIndex3 = checkInDifferentLocales(
                            R.array.gender_array,
                            Locale("pt", "PT"),
                            spiCtr
                    )
                    if (localSpinnerIndex3 != null && (localSpinnerIndex3.index != null && localSpinnerIndex3.index == -1)) {
                        val localSpinnerIndex4 = checkInDifferentLocales(
                                R.array.gender_array,
                                Locale("ru", "RU"),
                                spiCtr
                        )
                        if (localSpinnerIndex4 != null && (localSpinnerIndex4.index == null || localSpinnerIndex4.index != -1)) {
                            genderPosition = localSpinnerIndex4.index!!
                        }
                    } else {
                        if (localSpinnerIndex3 != null) {
                            genderPosition = localSpinnerIndex3.index!!
                        }
                    }
                } else {
                    if (localSpinnerIndex2 != null) {
                        genderPosition = localSpinnerIndex2.index!!
                    }
                }
            } else {
                if (localSpinnerIndex != null) {
                    genderPosition = localSpinnerIndex.index!!
                }
            }
            val stringArrayByLocal: Array<String?> = Utils.getStringArrayByLocal(
                    this,
                    R.array.gender_array_normal,
                    Locale("en", "US")
            )
            if (stringArrayByLocal != null && stringArrayByLocal.size > genderPosition) {
                genderValues = stringArrayByLocal[genderPosition]!!
            }
        }catch (e: Exception){
            e.printStackTrace()
        }

        return genderValues!!
    }

    /**
     * On each resume it closes the offline dialog when a connection exists and registers the
     * connectivity receiver again. With both location permissions granted it rebuilds and connects
     * the client through createLocation; below API 23, where permissions are granted at install,
     * it always does so.
     */
    override fun onResume() {
        super.onResume()

        try {
            if (Utils.getInstance().isInternetAvailable(this)) {
                Utils.getInstance().dismissInternetDialog()
            }
            // register connection status listener
            registerNetworkBroadcastForNougat()
        }catch (e: Exception){

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
            ) {
                createLocation()
            }
        } else {
            createLocation()
        }
    }

    /**
     * Closes any progress dialog, stops fused updates for the current callback and unregisters the
     * connectivity receiver.
     */
    override protected fun onDestroy() {
        super.onDestroy()
        Utils.getInstance().dismissDialog()
        mLocationCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
        // unregister connection status listener
        unRegisterNetworkBroadcast()
    }

    /**
     * On API 24 and above CONNECTIVITY_ACTION reaches only receivers registered at runtime like
     * this, not ones declared in the manifest. Errors are ignored.
     */
    private fun registerNetworkBroadcastForNougat() {
        try {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            if (mNetworkReceiver != null) {
                registerReceiver(mNetworkReceiver, filter)
            }
        }catch (e: Exception){

        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
     * the catch ignores that case.
     */
    private fun unRegisterNetworkBroadcast() {
        try {
            if (mNetworkReceiver != null) {
                unregisterReceiver(mNetworkReceiver)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Callback will be triggered when there is change in
     * network connection
     */
    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        // Skipped while finishing, so no dialog opens on a closing activity.
        if(!isFinishing) {
            if (!isConnected) {
                Utils.getInstance().showInternetAlertDialog(this)
            } else {
                Utils.getInstance().dismissInternetDialog()
            }
        }
    }

    /**
     * Asks whether to send the current location. Yes calls locationAPICall when online and shows
     * the no-connection alert otherwise. An earlier dialog of this kind is dismissed and the
     * progress dialog is closed first.
     */
    fun showLocationUpdateAlertDialog() {
        var alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(getString(R.string.app_name))
        alertDialogBuilder.setMessage(getString(R.string.lbl_location_alert))
                .setPositiveButton(getString(R.string.lbl_yes),
                        DialogInterface.OnClickListener { dialog, id ->
                            if (alertLocationDialog != null) {
                                alertLocationDialog?.dismiss()
                            }
                            if (Utils.getInstance().isInternetAvailable(this@PreferencesActivity)) {
                                locationAPICall()
                            } else {
                                Utils.showAlertMessage(
                                        this@PreferencesActivity,
                                        resources.getString(R.string.lbl_check_internet_connection)
                                )
                            }
                        })
                .setNegativeButton(getString(R.string.lbl_no),
                        DialogInterface.OnClickListener { dialog, id ->
                            if (alertLocationDialog != null) {
                                alertLocationDialog?.dismiss()
                            }
                        })
                .setCancelable(false)
        if (alertLocationDialog != null) {
            alertLocationDialog?.dismiss()
        }
        alertLocationDialog = alertDialogBuilder.create()
        alertLocationDialog?.setCancelable(false)
        Utils.getInstance().dismissDialog()
        alertLocationDialog?.show()
    }

    /**
     * Sends the latest coordinates and address from updateLocationFields. If any of them is empty
     * it returns without a request or a message. On success the address is shown and saved in
     * preferences; on failure only the progress dialog closes.
     */
    fun locationAPICall() {
        try {
            if (latitude != null && !TextUtils.isEmpty(latitude) &&
                    longitude != null && !TextUtils.isEmpty(longitude) &&
                    address != null && !TextUtils.isEmpty(address)
            ) {
                Utils.getInstance().showProgressDialog(this)
                val updateLocationAPI = apiCall.updateLocationAPI(
                        PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID),
                        latitude, longitude, address, PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
                )
                updateLocationAPI.enqueue(object : Callback<BaseModel> {
                    override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>?) {
                        Utils.getInstance().dismissDialog()
                        if (response != null && response.body() != null) {
                            if (response.body()?.success != null &&
                                    response.body()?.success != null &&
                                    response.body()?.success.equals(ConstantData.KEY_SUCCESS)
                            ) {
                                binding.tvLocation.text = address
                                PreferenceHelper.setStringPreference(this@PreferencesActivity, ConstantData.KEY_PREF_LOCATION, address)
                            }
                        }
                    }

                    override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                        Utils.getInstance().dismissDialog()
                    }
                })
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * Creates the callback without registering it; locationRequest does that. Every location in a
     * batch passes through updateLocationFields, so the last one's values stay.
     */
    private fun locationCallBack() {
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                if (locationResult != null) {
                    try {
                        if (locationResult.locations != null) {
                            for (location in locationResult.locations!!) {
                                if (location != null) {
                                    updateLocationFields(location)
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Coordinates are assigned before the address lookup. If Utils.getCompleteAddressString
     * returns null or throws, the coordinates are new while address keeps its previous value.
     */
    private fun updateLocationFields(mlocation: Location?) {
        if (mlocation != null) {
            try {
                longitude = mlocation.longitude.toString()
                latitude = mlocation.latitude.toString()
                address = Utils.getCompleteAddressString(this, mlocation.latitude, mlocation.longitude)!!
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Called from onConnected. Replaces any earlier callback and builds a high-accuracy request: 2
     * × 60 × 60 × 1000 = 7,200,000 ms (2 hours) between updates, and never more often than 600,000
     * ms (10 minutes). With both permissions it requests updates. It then asks the settings API
     * about location and shows the system dialog when settings need changing.
     */
    private fun locationRequest() {
        mLocationCallback?.let { fusedLocationProviderClient?.removeLocationUpdates(it) }
        locationCallBack()
        mLocationRequest = LocationRequest.create()
        mLocationRequest?.let {
            it.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            it.interval = UPDATE_INTERVAL
            it.fastestInterval = FASTEST_INTERVAL
        }
        if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
        ) {
            fusedLocationProviderClient =
                    LocationServices.getFusedLocationProviderClient(this)
            // Callbacks are delivered on the calling thread's looper.
            fusedLocationProviderClient?.requestLocationUpdates(
                    mLocationRequest!!,
                    mLocationCallback!!,
                    Looper.myLooper()
            )
        }
        val builder = LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest!!)
        builder.setAlwaysShow(true)
        // The client from createLocation is normally present, so this builds one only if it is
        // missing.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = GoogleApiClient.Builder(this@PreferencesActivity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build()
            mGoogleApiClient?.connect()
        }
        val result = LocationServices.SettingsApi.checkLocationSettings(
                mGoogleApiClient!!,
                builder.build()
        )
        result.setResultCallback { result ->
            val status = result.status
            when (status.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    status.startResolutionForResult(
                            this@PreferencesActivity,
                            REQUEST_CHECK_SETTINGS
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds and connects a new GoogleApiClient on every call, replacing the earlier reference,
     * and gets the LocationManager. onConnected then starts the updates. It is called from
     * onCreate, from onResume with permissions, and after the location permission is granted.
     */
    private fun createLocation() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build()
        mGoogleApiClient?.connect()
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * locationRequest must run first because it creates fusedLocationProviderClient; lastLocation
     * does nothing while that client is null.
     */
    override fun onConnected(p0: Bundle?) {
        locationRequest()
        lastLocation()
    }

    /**
     * Returns early only when both permissions are missing. A cached last fix, if any, fills
     * mLocation and the location fields without waiting for the first update.
     */
    private fun lastLocation() {
        if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        fusedLocationProviderClient?.lastLocation?.addOnSuccessListener(this) { location ->
            if (location != null) {
                mLocation = location
                updateLocationFields(location)
            }
        }
    }

    /**
     * Reconnecting leads to onConnected again, which rebuilds the request and callback.
     */
    override fun onConnectionSuspended(p0: Int) {
        mGoogleApiClient?.connect()
    }

    /**
     * Handles framework LocationListener updates the same way as the fused ones.
     */
    override fun onLocationChanged(location: Location) {
        mLocation = location
        updateLocationFields(mLocation)
    }

    /**
     * With both location permissions granted it offers to send the location. With both missing it
     * shows the settings dialog when a rationale applies and otherwise requests fine location.
     * Below API 23 it offers to send at once.
     */
    private fun checkLocationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                                this,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED) {
                    showLocationUpdateAlertDialog()
                } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        Utils.getInstance().showAlertSettingDialog(this, getString(R.string.lbl_open_setting))
                        return
                    }
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), MY_LOCATION_PERMISSION_CODE)
                }
            } else {
                showLocationUpdateAlertDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * For location, all granted results reconnect the client and offer to send the location; a
     * denial shows a message when a rationale applies, or the settings dialog otherwise. For
     * camera and storage, all three must be granted before the chooser reopens, with the same
     * rationale rule.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        var deniedCount = 0
        if (requestCode == MY_LOCATION_PERMISSION_CODE) {
            if (!isFinishing) {
                val permissionResults = HashMap<String, Int>()
                if (grantResults.isNotEmpty()) {
                    if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        permissionResults[permissions[0]] = grantResults[0]
                        deniedCount++
                    }
                    if (grantResults.size > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                        permissionResults[permissions[1]] = grantResults[1]
                        deniedCount++
                    }
                    if (deniedCount == 0) {
                        createLocation()
                        showLocationUpdateAlertDialog()
                    } else {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            showToast(getString(R.string.lbl_deny_permission))

                        } else {
                            Utils.getInstance().showAlertSettingDialog(this, getString(R.string.lbl_open_setting))
                        }
                    }
                }
            }
        } else if (requestCode == PERMISSION_CODE) {
            Log.d("grantResults", "Result : ${grantResults.size}")
            val permissionResults = HashMap<String, Int>()
            // An empty result, as from an interrupted prompt, returns at once. The prompt always
            // asks for three permissions, so indexes 1 and 2 exist once the result is non-empty.
            if (grantResults.isEmpty()) return
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                permissionResults[permissions[0]] = grantResults[0]
                deniedCount++
            }
            if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                permissionResults[permissions[1]] = grantResults[1]
                deniedCount++
            }
            if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                permissionResults[permissions[2]] = grantResults[2]
                deniedCount++
            }
            if (deniedCount == 0) {
                selectImage()

            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    showToast(getString(R.string.lbl_gallery_deny_permission))
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showToast(getString(R.string.lbl_gallery_deny_permission))
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showToast(getString(R.string.lbl_gallery_deny_permission))
                } else {
                    Utils.getInstance().showAlertSettingDialog(this, getString(R.string.lbl_open_setting))
                }
            }
        }
    }

    private fun getPosition_yours(mId: Int, data: Array<String>, spiCtr: String): Int {
        // Finds spiCtr in data ignoring case. Otherwise it searches resource mId in English,
        // Spanish, Portuguese and Russian, going on to the next locale only while a lookup reports
        // index -1, so a value saved in one language can select its entry in another. It returns
        // -1 when nothing matches.
        var position: Int
        var converted_ctr_name: String = spiCtr
        position = -1
        try {

            var i = 0
            val len = data.size
            while (i < len) {
                if (data[i] != null && data[i].isNotEmpty()) {
                    if (spiCtr.contains("’")) {
                        converted_ctr_name = spiCtr.replace("’", "’")
                    }
                    if (data[i].equals(converted_ctr_name, ignoreCase = true)) {
                        position = i
                        break
                    }
                }
                i++
            }
            if (position == -1) {
                // Not found in the current entries: try the same array in the other supported locales
                val data_ctr1 = checkInDifferentLocales(mId, Locale("en", "US"), converted_ctr_name)
                if (data_ctr1 != null) {
                    if (data_ctr1.index != null && data_ctr1.index == -1) {
                        val data_ctr2 = checkInDifferentLocales(mId, Locale("es", "ES"), converted_ctr_name)
                        if (data_ctr2 != null) {
                            if (data_ctr2.index != null && data_ctr2.index == -1) {
                                val data_ctr3 = checkInDifferentLocales(mId, Locale("pt", "PT"), converted_ctr_name)
                                if (data_ctr3 != null) {
                                    if (data_ctr3.index != null && data_ctr3.index == -1) {
                                        val data_ctr4 = checkInDifferentLocales(mId, Locale("ru", "RU"), converted_ctr_name)
                                        if (data_ctr4 != null) {
                                            position = data_ctr4.index ?: -1
                                        }
                                    } else {
                                        position = data_ctr3.index ?: -1
                                    }
                                }
                            } else {
                                position = data_ctr2.index ?: -1
                            }
                        }
                    } else {
                        position = data_ctr1.index ?: -1
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return position
    }

    /**
     * Loads resource mId in the given locale through Utils.getStringArrayByLocal and records the
     * first case-insensitive match: its index, the searched text and the localized entry. With no
     * match, or a loading error, the LocalSpinnerIndex is returned as created.
     */
    private fun checkInDifferentLocales(mId: Int, mLocale: Locale, spiCtr: String?): LocalSpinnerIndex {
        val index = LocalSpinnerIndex()
        try {
            val data: Array<String>
            data = Utils.getStringArrayByLocal(this, mId, mLocale)
            val len = data.size
            for (i in 0 until len) {
                if (data[i] != null && data[i].isNotEmpty()) {
                    if (data[i].equals(spiCtr, ignoreCase = true)) {
                        index.index = i
                        index.originalString = spiCtr
                        index.convertedLocalString = data[i]
                        break
                    }
                }
            }
        } catch (e: Exception) {
        }

        return index
    }

    private fun VerifyFaceFromImageNew(strImagePath: String?) {
        Log.e("tagFaceDetector", "FaceDetector started $strImagePath")
        imagepath = strImagePath
        try {
            // The image is checked by the recognition endpoint first. Only a success with a
            // non-empty imageUrl shows it cropped to a circle and starts uploadImage; any other
            // response shows the server message when there is one.
            if (Utils.isOnline(this)) {
                Utils.getInstance().showProgressDialog(context)
                var body: MultipartBody.Part? = null
                if (strImagePath != null && !TextUtils.isEmpty(strImagePath)) {
                    val file = File(strImagePath)
                    val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                    if (file.exists()) {
                        body = MultipartBody.Part.createFormData("image", file.name, requestFile)
                    }
                }
                // body is null when the path is empty or the file does not exist; body!! then
                // throws, and the catch below closes the progress dialog.
                apiCall.imageRecognition(body!!).enqueue(
                        object : Callback<ImageRecognitionModel> {
                            override fun onResponse(call: Call<ImageRecognitionModel>, response: Response<ImageRecognitionModel>?) {
                                Utils.getInstance().dismissDialog()
                                response?.let {
                                    if (it.body()?.success.toString() == ConstantData.KEY_SUCCESS) {
                                        if (it.body()?.imageUrl != null) {
                                            if (!TextUtils.isEmpty(it.body()?.imageUrl)) {
                                                Glide.with(this@PreferencesActivity).load(response.body()?.imageUrl)
                                                        .apply(RequestOptions.circleCropTransform()).into(binding.ivProfile)

                                                uploadImage()
                                            }
                                        }
                                    } else if (response.body()?.message != null) {
                                        if (!TextUtils.isEmpty(response.body()?.message)) {
                                            showToast(response.body()?.message.toString())
                                        }
                                    }
                                }
                            }

                            override fun onFailure(call: Call<ImageRecognitionModel>, t: Throwable) {
                                t.printStackTrace()
                                Log.e("onFailure", "$Unit")
                                Utils.getInstance().dismissDialog()
                            }
                        })
            } else {
                Utils.showAlertMessage(this, resources.getString(R.string.lbl_check_internet_connection))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Utils.getInstance().dismissDialog()
        }

    }

    /**
     * A failed connection never reaches onConnected, so no location updates start.
     */
    override fun onConnectionFailed(result: ConnectionResult) {
    }

    /**
     * Required by LocationListener; provider and status changes are not acted on.
     */
    override fun onProviderDisabled(provider: String?) {}

    override fun onProviderEnabled(provider: String?) {}

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}
}
