package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.databinding.ActivityLoginSignupNewBinding
import com.etebarian.meowbottomnavigaion.model.requestmodel.RegisterRequestModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes

/**
 * This screen collects registration details and the device location for RegisterRequestModel,
 * using both fused and LocationManager sources.
 */
class LoginSignUpActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener, ConnectivityReceiver.ConnectivityReceiverListener {

    private fun showConnectionTypeSpinnerDialog() {
        try {
            // The entries come from listConnection, so the spinner shows nothing while it is still
            // empty.
            val mAdapter = ArrayAdapter<String>(
                this,
                R.layout.row_about_spin,
                listConnection
            )
            mAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)

            val spinner1: AppCompatSpinner = binding.linLookingFor.findViewById(R.id.spi_connection)
            spinner1.adapter = mAdapter

            val spinner: AppCompatSpinner = binding.linLookingFor.findViewById(R.id.spi_connection)
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Position 0 means no choice and stores an empty string. Other positions store
                    // the array entry.
                    regLookConnection = if (position > 0) {
                        listConnection[position].toString()
                    } else {
                        ""
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onConnectionSuspended(cause: Int) {
        Log.i(TAG, "Connection Suspended")
        // After a suspension, the client reconnects, and onConnected then fetches a location
        // again.
        mGoogleApiClient?.connect()
    }



    override fun onLocationChanged(location: Location) {
        val msg = "Updated Location: Latitude " +
                java.lang.Double.toString(location.longitude) + "     " +
                location.latitude.toString()
        // Coordinates are kept as decimal strings, e.g. 51.5 becomes "51.5".
        regLatitude = java.lang.Double.toString(location.latitude)
        regLongitude = java.lang.Double.toString(location.longitude)
        regLocation = Utils.getCompleteAddressString(
            this, location.latitude,
            location.longitude
        )

        Log.d("LocationResult", "Location : $location")
        Utils.showAlertMessage(this, msg)
    }

    private fun locationCallBack() {
        mLocationCallback = object : LocationCallback() {
            override fun onLocationResult(p0: LocationResult?) {
                super.onLocationResult(p0)
                // A null result throws here. Null entries inside the list are skipped.
                for (location in p0!!.locations) {
                    if (location != null) {
                        model.longitude = java.lang.Double.toString(location.longitude)
                        model.latitude = java.lang.Double.toString(location.latitude)
                        regLatitude = java.lang.Double.toString(location.latitude)
                        regLongitude = java.lang.Double.toString(location.longitude)
                        regLocation = Utils.getCompleteAddressString(
                            this@LoginSignUpActivity, location.latitude,
                            location.longitude
                        )
                        // Of the location paths, only this update callback also fills
                        // model.location with the address.
                        model.location = regLocation
                        Log.d(
                            "LocationResult", "locationCallBack Location : ${location.latitude}" +
                                    ", :${location.longitude}, Address : $regLocation"
                        )
                    }
                }
            }
        }
    }

    override fun onConnected(bundle: Bundle?) {
        lastLocation()
    }

    @SuppressLint("MissingPermission")
    private fun lastLocation() {
        try {
            try {
                // The first call sees no client and takes the else branch, which creates one.
                // Later calls then only read the cached last location.
                if (fusedLocationProviderClient != null) {
                    Log.e("tagImageLogin", "lastLocation() called if (fusedLocationProviderClient != null) { ")
                    // This returns only when both permissions are denied, so either fine or coarse
                    // location is enough here.
                    if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return
                    } else {
                        // This listener is scoped to the activity. It runs later, so it can
                        // overwrite the model values that are set synchronously further down.
                        fusedLocationProviderClient?.lastLocation?.addOnSuccessListener(this) {
                            // The cached location is null when the device has no recent fix.
                            if (it != null) {
                                mLocation = it
                                model.latitude = java.lang.Double.toString(it.latitude)
                                model.longitude = java.lang.Double.toString(it.longitude)
                                Log.e("tagImageLogin", "fusedLocationProviderClient?.lastLocation?.addOnSuccessListener model.latitude if (location != null) { " + model.latitude)
                                Log.e("tagImageLogin", "fusedLocationProviderClient?.lastLocation?.addOnSuccessListener model.longitude if (location != null) { " + model.longitude)

                                val msg = "Updated Location: Latitude " +
                                        java.lang.Double.toString(it.longitude) + "      " +
                                        it.latitude.toString()
                                Log.d("LocationResult", "getLastLocation : $msg")
                            }
                        }
                    }
                } else {
                    try {
                        // This requests high-accuracy updates every 60 s, accepting them as often
                        // as every 1 s.
                        mLocationRequest = LocationRequest.create()
                            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(
                                UPDATE_INTERVAL
                            ).setFastestInterval(FASTEST_INTERVAL)

                        locationManager =
                            getSystemService(Context.LOCATION_SERVICE) as LocationManager

                        // This must run before requestLocationUpdates below, because
                        // mLocationCallback is lateinit and reading it unset throws.
                        locationCallBack()
                        fusedLocationProviderClient =
                            LocationServices.getFusedLocationProviderClient(this)
                        fusedLocationProviderClient?.requestLocationUpdates(
                            mLocationRequest,
                            mLocationCallback,
                            Looper.myLooper()
                        )

                        val criteria = Criteria()
                        // With enabledOnly false, the best provider may be disabled. Its last
                        // known location may then be null, which the check below allows for.
                        val lastKnownLocation = locationManager.getLastKnownLocation(
                            locationManager.getBestProvider(
                                criteria,
                                false
                            )
                        )
                        if (lastKnownLocation != null) {
                            mLocation = lastKnownLocation
                            model.latitude = java.lang.Double.toString(lastKnownLocation.latitude)
                            model.longitude = java.lang.Double.toString(lastKnownLocation.longitude)
                        }
                    } catch (e: Exception) {
                        Log.e("tagImageLogin", "error 1111 " + e.message)
                    }
                }
            } catch (e: Exception) {
                Log.e("tagImageLogin", "error 222222 " + e.message)
            }


            // This runs after either branch. If a last known location exists, it sets the model
            // coordinates synchronously.
            locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

            var criteria = Criteria()
            val lastKnownLocation =
                locationManager.getLastKnownLocation(
                    locationManager.getBestProvider(
                        criteria,
                        false
                ))

            if (lastKnownLocation != null) {
                mLocation = lastKnownLocation
                model.latitude = java.lang.Double.toString(lastKnownLocation.latitude)
                model.longitude = java.lang.Double.toString(lastKnownLocation.longitude)
                Log.e("tagImageLogin", "8888 model.latitude if (location != null) { " + model.latitude)
                Log.e("tagImageLogin", "8888 model.longitude if (location != null) { " + model.longitude)
            }

            // Accuracy is a radius in metres, so smaller is better. For example, a 12 m fix
            // replaces a 40 m one.
            var mBestLocation: Location?
            mBestLocation = null


            var providers = locationManager?.getProviders(true)


            // Most accurate last known location among the enabled providers
            providers?.forEach {
                // This needs createLocation to have set mLocationManager first. Otherwise the !!
                // throws, the outer catch logs it, and the rest of the method is skipped.
                var tempLocation =
                    mLocationManager!!.getLastKnownLocation(it)
                if (tempLocation != null
                    && (mBestLocation == null || tempLocation.accuracy < mBestLocation!!.accuracy)
                ) {
                    mBestLocation = tempLocation
                }
            }

            if (providers != null && lastKnownLocation != null) {
                mLocation = lastKnownLocation
                model.latitude = java.lang.Double.toString(lastKnownLocation.latitude)
                model.longitude = java.lang.Double.toString(lastKnownLocation.longitude)
                Log.e("tagImageLogin", "7777 model.latitude " + model.latitude)
                Log.e("tagImageLogin", "7777 model.longitude " + model.longitude)
            }

        } catch (e: Exception) {
            Log.e("tagImageLogin", "e.message "+ e.message)
        }
    }

    /**
     * intPermission is the request code handed to startResolutionForResult. The user's choice
     * comes back with this code.
     */
    private fun locationRequest(intPermission: Int) {
        Log.e("tagImageLogin", "locationRequest called " )
        locationCallBack()
        mLocationRequest = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY).setInterval(UPDATE_INTERVAL)
            .setFastestInterval(FASTEST_INTERVAL)
        // Updates start only when both fine and coarse location are granted. The settings check
        // below runs either way.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {

            fusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(this)
            fusedLocationProviderClient?.requestLocationUpdates(
                mLocationRequest,
                mLocationCallback,
                Looper.myLooper()
            )
        }


        val builder = mLocationRequest.let {
            LocationSettingsRequest.Builder()
                .addLocationRequest(it)
        }
        // This asks for the settings dialog to be shown whenever a resolution is needed.
        builder.setAlwaysShow(true)
        // The client is built and connected only once. Later calls reuse it.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build()
            mGoogleApiClient!!.connect()
        }
        val result =
            LocationServices.SettingsApi.checkLocationSettings(
                mGoogleApiClient,
                builder.build()
            )
        result.setResultCallback { result ->
            val status = result.status
            val states: LocationSettingsStates = result.locationSettingsStates
            when (status.statusCode) {
                // Only RESOLUTION_REQUIRED is acted on. Success and unresolvable states are
                // ignored.
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    status.startResolutionForResult(
                        this@LoginSignUpActivity,
                        intPermission
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * This sets mLocationManager, which lastLocation needs to scan providers. Connecting leads to
     * onConnected and lastLocation.
     */
    private fun createLocation() {
        mGoogleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API).build()
        mGoogleApiClient?.connect()
        mLocationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager

    }

    private fun checkLocation(): Boolean {
        // Location counts as enabled if GPS or network is on. The alert does not block, so false
        // is returned at once.
        if(!isLocationEnabled())
            showAlert()
        return isLocationEnabled()
    }

    private fun isLocationEnabled(): Boolean {
        // This also initialises the lateinit locationManager for later use.
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    private fun showAlert() {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Enable Location")
            .setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to " +
                    "use this app")
            .setPositiveButton("Location Settings",
                DialogInterface.OnClickListener { _, _ ->
                    hidekeyboard()
                    // This opens the system location settings. Nothing waits for the user to come
                    // back.
                    val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(myIntent)
                })
            .setNegativeButton("Cancel", DialogInterface.OnClickListener { _, _ -> })
        dialog.show()
    }

    /**
     * Fields are checked in a fixed order, and only the first missing one is reported.
     * Whitespace-only values count as empty.
     */
    private fun checkAboutUsValidation(): Boolean {
        if (birthDate.trim().isEmpty()) {
            val err = getString(R.string.lbl_err_select_birthdate)
            showToast(err)
            return false
        } else if (regGender.trim().isEmpty()) {
            val err = getString(R.string.lbl_err_select_gender)
            showToast(err)
            return false
        } else if (regSexual.trim().isEmpty()) {
            val err = getString(R.string.lbl_err_select_sexuality)
            showToast(err)
            return false
        } else if (height.trim().isEmpty()) {
            val err = getString(R.string.lbl_err_select_height)
            showToast(err)
            return false
        } else if (bodytype.trim().isEmpty()) {
            val err = getString(R.string.lbl_err_select_body_type)
            showToast(err)
            return false
        }
        return true
    }

    private var regGender: String = ""
    private var regSexual: String = ""
    private var regLookConnection: String = ""
    private var regLatitude: String = ""
    private var regLongitude: String = ""
    private var regLocation: String = ""
    private var height: String = ""
    private var bodytype: String = ""

    private var birthDate: String = ""
    private val TAG = ""
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Reading this before lastLocation or isLocationEnabled assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var locationManager: LocationManager
    /**
     * This is assigned by locationCallBack, and each call replaces the previous callback.
     */
    private lateinit var mLocationCallback: LocationCallback
    private lateinit var mLocationRequest: LocationRequest
    private var mLocationManager: LocationManager? = null
    var mLocation: Location? = null
    /**
     * This is in milliseconds: 60000 ms is 60 s.
     */
    private val UPDATE_INTERVAL: Long = 60000
    private val FASTEST_INTERVAL = (1 * 1000).toLong() /* 1 secs */
    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var location: Location? = null

    private var model = RegisterRequestModel()

    private lateinit var binding: ActivityLoginSignupNewBinding

    private var listConnection: Array<String> = arrayOf()


}
