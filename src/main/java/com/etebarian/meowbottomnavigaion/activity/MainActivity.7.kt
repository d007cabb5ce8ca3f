package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.interfaces.CallBottomMenuMethods
import com.etebarian.meowbottomnavigaion.interfaces.CallTopMenuListener
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.MorphBottomNavigationViewM
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.viewmodels.RosterItemViewModel2
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.navigation.NavigationView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, GoogleApiClient.ConnectionCallbacks,
    CallBottomMenuMethods, GoogleApiClient.OnConnectionFailedListener, LocationListener, ConnectivityReceiver.ConnectivityReceiverListener, CallTopMenuListener {
    private lateinit var apiCall: ApiCall
    private lateinit var bottomNavigation: MorphBottomNavigationViewM
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocationManager: LocationManager? = null
    private val TAG: String = ""
    private val FASTEST_INTERVAL: Long = 0
    private val UPDATE_INTERVAL: Long = 0
    private lateinit var mLocationRequest: LocationRequest
    private lateinit var mLocationCallback: com.google.android.gms.location.LocationCallback
    private var REQUEST_CHECK_SETTINGS = 1

    private var fusedLocationProviderClient: FusedLocationProviderClient? = null

    private fun showAlert() {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Enable Location")
            .setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to " + "use this app")
            .setPositiveButton("Location Settings",
                DialogInterface.OnClickListener { paramDialogInterface, paramInt ->
                    val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(myIntent)
                })
            .setNegativeButton("Cancel",
                DialogInterface.OnClickListener { paramDialogInterface, paramInt -> })
        dialog.show()
    }

    private fun locationRequest() {
        // Create the location request to start receiving updates
        locationCallBack()
        mLocationRequest = LocationRequest.create()
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(UPDATE_INTERVAL)
            .setFastestInterval(FASTEST_INTERVAL)
        // Prepare a request for notification of location updates.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
            if (fusedLocationProviderClient != null)
                // Updates are delivered on the looper of the thread that calls this method.
                fusedLocationProviderClient!!.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper())
        }

        val builder = LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest)
        // Tells the settings dialog to always show, with no "never" choice.
        builder.setAlwaysShow(true)
        // The client is built and connected only once. Later calls reuse it, even while it is
        // still connecting.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build()
            mGoogleApiClient!!.connect()
        }
        val result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient,
            builder.build())
        result.setResultCallback { result ->
            val status: Status = result.status
            val states: LocationSettingsStates = result.locationSettingsStates
            // Only RESOLUTION_REQUIRED is acted on; every other status code is ignored. The user's
            // answer comes back as an activity result with REQUEST_CHECK_SETTINGS.
            if (status.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    // Show the dialog by calling startResolutionForResult().
                    status.startResolutionForResult(this,
                        REQUEST_CHECK_SETTINGS)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    private var address = ""

    private fun locationCallBack() {
        mLocationCallback = object : com.google.android.gms.location.LocationCallback() {
            override fun onLocationResult(p0: LocationResult?) {
                super.onLocationResult(p0)
                // One batch can hold several fixes, and each fix starts its own address lookup and
                // upload, so a batch of three fixes sends three requests. The fields end up
                // holding the last fix.
                for (location in p0!!.locations) {
                    if (location != null) {
                        longitude = location.longitude.toString()
                        latitude = location.latitude.toString()
                        multiDex.strLat = latitude.toString()
                        multiDex.strLong = longitude.toString()
                        address = Utils.getCompleteAddressString(this@MainActivity,
                            location.latitude, location.longitude)

                        // This must come after the field updates, because locationAPICall reads
                        // latitude, longitude and address from the fields rather than taking them
                        // as arguments.
                        locationAPICall()
                        Log.d("LocationResult", "locationCallBack Location : " + location.latitude + ", :"
                                + location.longitude)
                    }
                }
            }
        }
    }

    override fun onConnected(p0: Bundle?) {

        // locationRequest must run first, since it assigns fusedLocationProviderClient. Without
        // permission that stays null and lastLocation does nothing.
        locationRequest()
        lastLocation()

    }

    private fun lastLocation() {
        if (fusedLocationProviderClient != null) {
            val location = fusedLocationProviderClient!!.lastLocation
            if (location != null) {
                location!!.addOnSuccessListener(this) { location ->
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        // Only the last known location sets mLocation; the update callback never
                        // does.
                        mLocation = location
                        val msg = ("Updated Location: Latitude "
                                + java.lang.Double.toString(location!!.getLongitude()) + "      "
                                + location!!.getLatitude())
                        Log.d("LocationResult", "getLastLocation : " + msg)
                    }
                }
            }
        }
    }


    override fun onConnectionSuspended(p0: Int) {
        Log.i(TAG, "Connection Suspended")
        // When the connection is suspended, the same client tries to connect again.
        mGoogleApiClient!!.connect()
    }

    override fun onLocationChanged(location: Location) {
        val msg = ("Updated Location: Latitude "
                + java.lang.Double.toString(location!!.getLongitude()) + "     "
                + location!!.getLatitude())
        Log.d("LocationResult", "Location : " + location)
        Utils.showAlertMessage(this, msg)
    }

    private fun createLocation() {
        // A new client is built every time, replacing any existing one without disconnecting it.
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build()
        mGoogleApiClient!!.connect()
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    private lateinit var locationManager: LocationManager
    private fun checkLocation(): Boolean {
        // The dialog does not block, so right after it appears this still returns false. The state
        // is read again when it returns.
        if (!isLocationEnabled())
            showAlert()
        return isLocationEnabled()
    }

    private fun isLocationEnabled(): Boolean {
        locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either the GPS or the network provider being on counts as enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER)
    }

    /**
     * These stay at "0.0" until the first fix arrives.
     */
    var latitude = "0.0"
    var longitude = "0.0"
    fun locationAPICall() {
        try {
            // The try only covers building and enqueueing the call. If context has not been
            // assigned yet, the exception lands in the catch and nothing is sent.
            apiCall?.updateLocationAPI(
                PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID),
                latitude, longitude, address,
                PreferenceHelper.getStringPreference(this@MainActivity, ConstantData.KEY_LAN_ID)
            )?.enqueue(object : Callback<BaseModel> {
                // A failed upload is dropped and not retried.
                override fun onFailure(call: Call<BaseModel>, t: Throwable) {

                }

                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>?) {
                    if (response != null) {
                        var response: BaseModel? = response?.body()

                        // The address is saved only when success equals KEY_SUCCESS. It is read
                        // when the response arrives, so a newer fix may have changed it by then.
                        if (response?.success != null && response?.success == ConstantData.KEY_SUCCESS) {
                            PreferenceHelper.setStringPreference(this@MainActivity,
                                ConstantData.KEY_PREF_LOCATION, address)

                        }

                    }
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private lateinit var context: Context
    /**
     * This is the delay in milliseconds before the chosen panel is shown.
     */
    private var milliSecond = 2

    var menuSettings: MenuItem? = null

    private lateinit var lin_home: LinearLayout
    private lateinit var lin_like: LinearLayout
    private lateinit var lin_notify: LinearLayout
    private lateinit var lin_profile: LinearLayout
    private lateinit var lin_video: LinearLayout
    /**
     * i must be 0 to 4. First every panel is hidden and every item unchecked. Then item i is
     * checked, and its panel is shown after milliSecond. The mapping is 0 like, 1 notify, 2 home,
     * 3 video, and 4 profile plus menuSettings. If i is out of range, getItem throws before
     * anything is posted, so all panels stay hidden.
     */
    private fun selectBottomMenu(i: Int) {
        try {
            lin_video?.visibility = View.INVISIBLE
            lin_notify?.visibility = View.INVISIBLE
            lin_home?.visibility = View.INVISIBLE
            lin_profile?.visibility = View.INVISIBLE
            lin_like?.visibility = View.INVISIBLE
            bottomNavigation?.getMenu()?.getItem(0)?.setChecked(false)
            bottomNavigation?.getMenu()?.getItem(1)?.setChecked(false)
            bottomNavigation?.getMenu()?.getItem(2)?.setChecked(false)
            bottomNavigation?.getMenu()?.getItem(3)?.setChecked(false)
            bottomNavigation?.getMenu()?.getItem(4)?.setChecked(false)
            bottomNavigation?.getMenu()?.getItem(i)?.setChecked(true)
            // This Handler posts to the looper of the calling thread.
            val handler = Handler()
            when (i) {
                0 ->
                    handler.postDelayed({
                        lin_video?.visibility = View.INVISIBLE
                        lin_notify?.visibility = View.INVISIBLE
                        lin_home?.visibility = View.INVISIBLE
                        lin_profile?.visibility = View.INVISIBLE
                        lin_like?.visibility = View.VISIBLE
                    }, milliSecond.toLong())

                1 ->
                    handler.postDelayed({
                        lin_video?.visibility = View.INVISIBLE
                        lin_notify?.visibility = View.VISIBLE
                        lin_home?.visibility = View.INVISIBLE
                        lin_profile?.visibility = View.INVISIBLE
                        lin_like?.visibility = View.INVISIBLE

                    }, milliSecond.toLong())

                2 ->
                    handler.postDelayed({
                        lin_video?.visibility = View.INVISIBLE
                        lin_notify?.visibility = View.INVISIBLE
                        lin_home?.visibility = View.VISIBLE
                        lin_profile?.visibility = View.INVISIBLE
                        lin_like?.visibility = View.INVISIBLE
                    }, milliSecond.toLong())

                3 ->
                    handler.postDelayed({
                        lin_video?.visibility = View.VISIBLE
                        lin_notify?.visibility = View.INVISIBLE
                        lin_home?.visibility = View.INVISIBLE
                        lin_profile?.visibility = View.INVISIBLE
                        lin_like?.visibility = View.INVISIBLE
                    }, milliSecond.toLong())

                4 ->
                    handler.postDelayed({
                        menuSettings?.setVisible(true)
                        lin_video?.visibility = View.INVISIBLE
                        lin_notify?.visibility = View.INVISIBLE
                        lin_home?.visibility = View.INVISIBLE
                        lin_profile?.visibility = View.VISIBLE
                        lin_like?.visibility = View.INVISIBLE
                        menuSettings?.setVisible(true)
                    }, milliSecond.toLong())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {

        /**
         * This is held in the companion, so it outlives any one activity until it is cleared.
         */
        var mInstance: MainActivity? = null

        var mRosterItemViewModel: RosterItemViewModel2? = null
    }

}
