package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import java.util.Locale
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Screen for the user's preferences. It tracks connectivity to show or hide the offline dialog,
 * and tracks the device location so the user can send it to the server as their location.
 */
class PreferencesActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener, GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private lateinit var apiCall: ApiCall

    private var dialog: Dialog? = null
    private var body: MultipartBody.Part? = null
    private var mNetworkReceiver: BroadcastReceiver? = null
    private var context: Context? = null

    private var mGoogleApiClient: GoogleApiClient? = null
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var mLocationManager: LocationManager? = null
    private lateinit var mLocationRequest: LocationRequest
    private lateinit var mLocationCallback: LocationCallback
    /**
     * 5 * 1000 = 5000 ms, the interval at which updates are requested.
     */
    private val UPDATE_INTERVAL = (5 * 1000).toLong()  /* 5 secs */
    /**
     * 1000 * 1000 = 1,000,000 ms, about 16.7 minutes. Updates cannot arrive faster than this, even
     * though the normal interval is 5 seconds.
     */
    private val FASTEST_INTERVAL: Long = 1000 * 1000
    /**
     * Request code for the location-settings resolution dialog. The user's answer comes back to
     * onActivityResult under this code.
     */
    private var REQUEST_CHECK_SETTINGS = 0
    /**
     * Set only by lastLocation and onLocationChanged. Reading it before either runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mLocation: Location
    internal var alertLocationDialog: AlertDialog? = null
    private var longitude: String? = null
    private var latitude: String? = null
    private var address: String? = null



    /**
     * Finds the index of spiCtr in gender_array_normal by trying en-US, then es-ES, then pt-PT,
     * then ru-RU, and returns the en-US entry at that index. An index of -1 from
     * checkInDifferentLocales means "not found in this locale" and moves on to the next locale.
     */
    private fun getGenderSelectionInEnglish(spiCtr: String?): String {
        var genderPosition = -1
        var genderValues: String? = ""
        try {
            val localSpinnerIndex = checkInDifferentLocales(
                    R.array.gender_array_normal,
                    Locale("en", "US"),
                    spiCtr
            )

            // A null index here takes the else branch, where index!! throws. The catch then makes
            // the method return "".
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
            // The position found in any locale is read back from the en-US array, so every
            // translation of gender_array_normal must keep the same item order.
            val stringArrayByLocal: Array<String?> = Utils.getStringArrayByLocal(
                    this,
                    R.array.gender_array_normal,
                    Locale("en", "US")
            )
            // If no locale matched, genderPosition is still -1 and this size check still passes.
            // The index then throws, and the catch leaves the result as "".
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

        // Below Android M, location permissions are granted at install time, so no runtime check
        // is needed.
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
    override protected fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a progress dialog from outliving the activity window.
        Utils.getInstance().dismissDialog()
        // unregister connection status listener
        unRegisterNetworkBroadcast()
    }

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
        // Showing a dialog on a finishing activity can fail because its window is going away.
        if(!isFinishing) {
            if (!isConnected) {
                Utils.getInstance().showInternetAlertDialog(this)
            } else {
                Utils.getInstance().dismissInternetDialog()
            }
        }
    }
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
        // Only one location dialog is kept. A previous one is dismissed before the field is
        // replaced.
        if (alertLocationDialog != null) {
            alertLocationDialog?.dismiss()
        }
        alertLocationDialog = alertDialogBuilder.create()
        alertLocationDialog?.setCancelable(false)
        // Hides any progress dialog so it does not sit over this non-cancelable prompt.
        Utils.getInstance().dismissDialog()
        alertLocationDialog?.show()
    }

    fun locationAPICall() {
        try {
            // Sends nothing, and shows no progress, until updateLocationFields has produced
            // latitude, longitude and a non-empty address.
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
                            // The label and the stored preference change only when the server's
                            // success value equals KEY_SUCCESS. Any other reply, or a failure,
                            // just closes the progress dialog.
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

    private fun locationCallBack() {
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                super.onLocationResult(locationResult)
                if (locationResult != null) {
                    try {
                        if (locationResult.locations != null) {
                            // Every location in a batch is processed in order, so the last one
                            // decides the stored fields.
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
     * Longitude and latitude are written before the address. If the address lookup returns null,
     * the !! throws, the catch swallows it, and the address keeps its previous value while the
     * coordinates are new.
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
     * Called from onConnected. It must run before lastLocation, because it is what assigns
     * fusedLocationProviderClient. Without it, lastLocation's safe call does nothing.
     */
    private fun locationRequest() {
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
            // Updates are delivered on the current thread's looper. That is the main looper when
            // reached from onConnected.
            fusedLocationProviderClient =
                    LocationServices.getFusedLocationProviderClient(this)
            fusedLocationProviderClient?.requestLocationUpdates(
                    mLocationRequest,
                    mLocationCallback,
                    Looper.myLooper()
            )
        }
        val builder = LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest)
        // Asks for the location-settings dialog to be shown when settings need changing.
        builder.setAlwaysShow(true)
        // Normally already set by createLocation, since this runs from that client's onConnected.
        // The builder here only covers a null client.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = GoogleApiClient.Builder(this@PreferencesActivity)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API).build()
            mGoogleApiClient?.connect()
        }
        val result = LocationServices.SettingsApi.checkLocationSettings(
                mGoogleApiClient,
                builder.build()
        )
        result.setResultCallback { result ->
            val status = result.status
            // Only RESOLUTION_REQUIRED is handled, by showing the system dialog. Success and
            // unrecoverable statuses are ignored.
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
     * Builds a fresh client every time, replacing any earlier one. Location work starts later, in
     * onConnected.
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
     * Order matters: locationRequest creates the fused client that lastLocation reads.
     */
    override fun onConnected(p0: Bundle?) {
        locationRequest()
        lastLocation()
    }

    private fun lastLocation() {
        // Returns only when both permissions are denied. Holding either one lets the last-known
        // lookup go ahead.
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
        // The listener is bound to this activity, so it is removed when the activity stops. A null
        // last location, for example when no fix exists yet, is ignored.
        fusedLocationProviderClient?.lastLocation?.addOnSuccessListener(this) { location ->
            if (location != null) {
                mLocation = location
                updateLocationFields(location)
            }
        }
    }

    override fun onConnectionSuspended(p0: Int) {
        // Reconnecting leads to onConnected again, which requests updates again.
        mGoogleApiClient?.connect()
    }
    override fun onLocationChanged(location: Location) {
        mLocation = location
        updateLocationFields(mLocation)
    }
}
