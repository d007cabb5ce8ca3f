package com.etebarian.meowbottomnavigaion.activity

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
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
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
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
import java.util.Locale

import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener
import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PreferencesNewActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    CustomSpinner.OnSpinnerEventsListener {

    internal var alertLocationDialog: AlertDialog? = null
    /**
     * 30 * 1000 = 30000 ms between regular updates. It is converted to Long because setInterval
     * takes a long.
     */
    private val UPDATE_INTERVAL = (30 * 1000 /* 30 secs */).toLong()
    /**
     * Updates from other requesters are accepted at most every 10000 ms.
     */
    private val FASTEST_INTERVAL: Long = 10000 // 10 sec

    private var REQUEST_CHECK_SETTINGS = 100

    private var mNetworkReceiver: BroadcastReceiver? = null// ConnectivityCheck
    private lateinit var mLocationRequest: LocationRequest
    private var mGoogleApiClient: GoogleApiClient? = null
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private lateinit var mLocationCallback: LocationCallback

    //Update location
    private var latitude: String? = null
    private var longitude: String? = null
    private var address: String? = null
    private var body: MultipartBody.Part? = null
    private var dialog: Dialog? = null
    private lateinit var mLocationManager: LocationManager
    private lateinit var apiCall: ApiCall
    private var context: Context? = null

    /**
     * Maps a gender label shown in any supported language back to its English form. It tries the
     * en-US, es-ES, pt-PT and ru-RU arrays in turn and uses the first position that matches, then
     * returns the English entry at that position. It returns "" when nothing matches or any lookup
     * throws.
     */
    private fun getGenderSelectionInEnglish(spiCtr:String):String{
        try {
            var id:Int? = -1
            var index = checkInDifferentLocales(R.array.gender_array_normal, Locale("en", "US"),spiCtr)
            if(index!=null) {
                // Any index other than -1 is kept, and a null index also stays. Only -1 moves the
                // search on to the next locale.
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
            val englishSpin = Utils.getStringArrayByLocal(this, R.array.gender_array_normal, Locale("en", "US"))
            // The size check only guards the upper bound. An id of -1 or null ends up in the
            // catch, so the caller gets "".
            if (englishSpin != null && englishSpin.size>id!!){
                return englishSpin[id]
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return ""

    }

    /**
     * Same locale fallback as getGenderSelectionInEnglish, but it matches against gender_array
     * instead of gender_array_normal.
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
            // Reads the English entry from gender_array_normal at an index found in gender_array,
            // so both arrays must list the genders in the same order.
            val englishSpin = Utils.getStringArrayByLocal(this, R.array.gender_array_normal, Locale("en", "US"))
            if (englishSpin != null && englishSpin.size>id!!){
                return englishSpin[id]
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
        return ""

    }

    override fun onResume() {
        super.onResume()
        try {
            if(Utils.getInstance().isInternetAvailable(this!!)) {
                Utils.getInstance().dismissInternetDialog()
            }
            registerNetworkBroadcastForNougat()
        }catch (e:java.lang.Exception){}

        // From API 23 on, location needs both fine and coarse permission granted at runtime. Below
        // that they are granted at install, so setup runs straight away.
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

    override fun onDestroy() {
        super.onDestroy()
        Utils.getInstance().dismissDialog()
        unRegisterNetworkBroadcast()
    }

    private fun registerNetworkBroadcastForNougat() {
        try {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            // The receiver is registered only if one has already been assigned. Errors during
            // registration are ignored.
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
        // Showing a dialog on a finishing activity can fail because its window is going away.
        if (!isFinishing) {
            if (!isConnected){
                Utils.getInstance().showInternetAlertDialog(this)
            } else{
                Utils.getInstance().dismissInternetDialog()
            }
        }
    }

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

        // Any earlier location prompt is dismissed first so that only one is ever on screen.
        alertLocationDialog?.let {
            if (alertLocationDialog != null)
                alertLocationDialog!!.dismiss()
        }
        alertLocationDialog = builder.create()
        // Not cancelable, so the prompt closes only through Yes or No.
        alertLocationDialog?.setCancelable(false)
        // Hides the progress dialog so it does not sit on top of the prompt.
        Utils.getInstance().dismissDialog()
        alertLocationDialog?.show()
    }

    //For location update
    fun locationAPICall(){
        try {
            // The call is skipped silently until a location fix has filled latitude, longitude and
            // address with non-empty values.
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
                        // The response can arrive after the activity starts finishing. The check
                        // avoids touching dialogs or views that are being torn down.
                        if (!isFinishing) {
                            Utils.getInstance().dismissDialog()
                            // Only a body whose success equals KEY_SUCCESS counts as saved. Only
                            // then are the on-screen label and the stored preference updated, so
                            // the two stay in step with the server.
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

                    // A failed request only hides the progress dialog. The label and the stored
                    // location keep their previous values.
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

    private fun locationCallBack(){
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                super.onLocationResult(locationResult)
                try {
                    if(!isFinishing){
                        if (locationResult != null && locationResult.locations!=null) {
                            // Every non-null location in the batch is applied in order, so the
                            // last one in the list wins.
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

    private fun updateLocationFields(mlocation: Location?) {
        try {
            mlocation?.let {
                // Coordinates are stored before the address lookup. If that lookup throws, the
                // exception is swallowed, and latitude and longitude are new while address keeps
                // its old value.
                longitude = it.longitude.toString()
                latitude = it.latitude.toString()
                address = Utils.getCompleteAddressString(this!!, it.latitude, it.longitude)
            }

        } catch (e: java.lang.Exception) {}
    }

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
                    mLocationRequest, mLocationCallback,
                    Looper.myLooper()
                )
            }
        }
        val builder = LocationSettingsRequest.Builder()
            .addLocationRequest(mLocationRequest)
        // Asks for the settings dialog to be shown without a "never" choice.
        builder.setAlwaysShow(true)

        // createLocation normally built the client already. In that case it is reused and not
        // connected a second time.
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
        val result: PendingResult<LocationSettingsResult> = LocationServices.SettingsApi.checkLocationSettings(
            mGoogleApiClient,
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

    private fun createLocation() {
        // A new client is built on each call. Connection finishes asynchronously, and onConnected
        // then starts the location request.
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()

        mGoogleApiClient?.let {
            mGoogleApiClient!!.connect()
        }
        // mLocationManager is lateinit, so this must run before anything reads it.
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /**
     * Runs once the client connects. Location updates and the settings check start only from here.
     */
    override fun onConnected(p0: Bundle?) {
        locationRequest()
        lastLocation()
    }
}
