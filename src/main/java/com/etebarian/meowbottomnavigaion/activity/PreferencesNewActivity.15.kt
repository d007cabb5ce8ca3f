package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Spinner
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.model.ImageRecognitionModel
import com.etebarian.meowbottomnavigaion.model.LocalSpinnerIndex
import com.etebarian.meowbottomnavigaion.model.preferences.PrefencesNew
import com.etebarian.meowbottomnavigaion.model.userprofile.Details
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.CustomSpinner
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import java.io.File
import java.util.Locale
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// This file shows one part of the PreferencesNewActivity class. This part covers location
// handling and its permission checks, permission results, spinner value lookup across locales,
// and the upload and display of a profile image.
// Members declared in other parts that this part uses:
//   fun setMLocation(mLocation: Location)
//   private fun hidekeyboard()
//   private fun selectImage()
//   private fun uploadImage()
//   private fun showToast(message: String)
//   fun showLocationUpdateAlertDialog()
//   private fun updateLocationFields(mlocation: Location)
//   private fun createLocation()
//   private lateinit var binding: ActivityPreferencesBinding
//   the init block that sets MY_LOCATION_PERMISSION_CODE
class PreferencesNewActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener, GoogleApiClient.ConnectionCallbacks, OnCountryCodeSelectedListener, GoogleApiClient.OnConnectionFailedListener, LocationListener, CustomSpinner.OnSpinnerEventsListener {

    private var fusedLocationProviderClient: FusedLocationProviderClient? = null
    private var mGoogleApiClient: GoogleApiClient? = null
    private val MY_LOCATION_PERMISSION_CODE: Int
    /**
     * lateinit: reading this before lastLocation or onLocationChanged has assigned it throws.
     */
    lateinit var mLocation: Location
    private lateinit var context: Context
    private lateinit var apiCall: ApiCall
    private var imagepath: String? = null
    private var body: MultipartBody.Part? = null

    /**
     * These values are static, so they outlive this activity and are shared by every instance of
     * it. The lateinit lists throw if they are read before they are assigned.
     */
    companion object {
        private var PERMISSION_CODE: Int = 12
        var startAge = 0
        var endAge = 0
        var userDetail: Details? = null
        lateinit var parentListPref: ArrayList<PrefencesNew>
        lateinit var parentListPrefOrg: ArrayList<PrefencesNew>
        var aboutUs: String = ""
        var aboutUsOrg: String = ""
    }

    // Reads the last known location once a location permission is granted
    private fun lastLocation() {
        // Either fine or coarse location is enough to read the last location. With neither, this
        // returns without doing anything.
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
        // Passing the activity scopes the listener to its lifecycle. A null location means no fix
        // is cached, and the fields keep their current values.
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
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The update dialog is shown only when both fine and coarse are granted. The
                // request is made only when both are missing. If exactly one is granted, neither
                // branch runs.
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
                    // When a rationale is due, the settings dialog is shown instead of requesting
                    // the permission again.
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
                // Below API 23, location permissions are granted at install time, so no runtime
                // check is needed.
                showLocationUpdateAlertDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * This keeps mLocation and the form fields in step with every update.
     */
    override fun onLocationChanged(location: Location) {
        mLocation = location
        updateLocationFields(location)

    }

    override fun onConnectionSuspended(p0: Int) {
        // When the connection is suspended, it is reconnected straight away.
        mGoogleApiClient?.connect()
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        when (requestCode) {
            // MY_LOCATION_PERMISSION_CODE is set in the init block. It must differ from
            // PERMISSION_CODE, because when takes the first branch that matches.
            MY_LOCATION_PERMISSION_CODE -> {
                if (!isFinishing) {
                    val perms: MutableMap<String, Int> =
                        HashMap<String, Int>()
                    var countPermission = 0
                    // An empty grantResults, which the platform delivers when the request is
                    // interrupted, leaves everything unchanged.
                    if (grantResults.isNotEmpty()) {
                        // Only results 0 and 1 are read. The request in checkLocationPermission
                        // asks for fine location alone, so index 1 is normally absent.
                        if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            perms[permissions[0]] = grantResults[0]
                            countPermission++
                        }
                        if (grantResults.size > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                            perms[permissions[1]] = grantResults[1]
                            countPermission++
                        }
                        if (countPermission == 0) {
                            // The location source is created before the update dialog is shown.
                            createLocation()
                            showLocationUpdateAlertDialog()
                        } else {
                            // shouldShowRequestPermissionRationale returns false once the user has
                            // chosen not to be asked again. In that case only the settings screen
                            // can grant the permission, so this opens the settings dialog instead
                            // of showing a toast.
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
            // Reads grantResults and permissions at 0, 1 and 2, so the request sent under
            // PERMISSION_CODE must ask for three permissions. Any denial blocks selectImage().
            PERMISSION_CODE -> {
                Log.d("grantResults", "Result : " + grantResults.size)
                var countPermision = 0
                val perms: MutableMap<String, Int> =
                    HashMap<String, Int>()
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
                    // A toast is shown if any of camera or storage can still be asked for again.
                    // Only when none can be asked again does this point the user to the settings
                    // screen.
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
     * Returns the index of the first entry in data that equals spiCtr ignoring case, skipping
     * empty entries. When none matches, the same array resource mId is searched in en-US, then
     * es-ES, then pt-PT, then ru-RU, and the first index found is returned. It returns -1 if
     * nothing matches in any of them or if an exception is thrown.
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


            if (position == -1) {
                // An index found in another locale's array is returned as is, so every translation
                // of mId must list its items in the same order. For example, a value saved while
                // the app ran in Spanish is found at the same position in the English spinner.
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
     * Loads the mId string array for mLocale and records the first entry equal to spiCtr ignoring
     * case. It records the index, the input string and the matching localized string. When nothing
     * matches, or loading throws, the object comes back with its fields unset.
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

    private fun VerifyFaceFromImageNew(_imagePath: String?) {
        try {
            Log.e("tagFaceDetector", "FaceDetector started $_imagePath")
            imagepath = _imagePath
            if (!isFinishing) {
                if (Utils.isOnline(this)) {
                    // The progress dialog is dismissed in both onResponse and onFailure while the
                    // activity is not finishing.
                    Utils.getInstance().showProgressDialog(context)
                    // This local shadows the field body, so the field is not changed by this
                    // method.
                    var body: MultipartBody.Part? = null
                    // The part is built only for a non-empty path that points to an existing file.
                    // It is sent under the form field name "image".
                    if (_imagePath != null && _imagePath.isNotEmpty()) {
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
                    apiCall.imageRecognition(body!!)
                        .enqueue(object : Callback<ImageRecognitionModel> {
                            override fun onResponse(
                                call: Call<ImageRecognitionModel>,
                                response: Response<ImageRecognitionModel>
                            ) {
                                if (!isFinishing) {
                                    Utils.getInstance().dismissDialog()
                                    if (response != null) {
                                        // Success is decided by comparing getSuccess() as a string
                                        // with ConstantData.KEY_SUCCESS.
                                        if (response.body()?.getSuccess()
                                                .toString() != null && response.body()?.getSuccess()
                                                .toString()!!.equals(ConstantData.KEY_SUCCESS)
                                        ) {
                                            if (response.body()?.getImageUrl() != null && !TextUtils.isEmpty(
                                                    response.body()?.getImageUrl()
                                                )
                                            ) {
                                                // The returned URL is shown as a circle-cropped
                                                // image, and only then is uploadImage() called. A
                                                // success response without a URL does neither.
                                                Glide.with(this@PreferencesNewActivity)
                                                    .load(
                                                        response.body()?.getImageUrl() ?: null
                                                    )
                                                    .apply(RequestOptions.circleCropTransform())
                                                    .into(binding.ivProfile)
                                                uploadImage()
                                            }
                                        } else {
                                            // On a non-success response, the server message is
                                            // shown only if it is present and non-empty.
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
                    // When offline, only an alert is shown and no request is made.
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

    override fun onSpinnerOpened(spinner: Spinner?) {
        // The keyboard is hidden each time any spinner opens.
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
