package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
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
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import java.io.File
import java.util.Locale
import nl.cydalix.countrycodepickerdialog.listeners.OnCountryCodeSelectedListener
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PreferencesActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks,
    OnCountryCodeSelectedListener,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private val MY_LOCATION_PERMISSION_CODE = 0
    private var imagepath: String? = null
    private lateinit var context: Context
    private lateinit var apiCall: ApiCall
    private var body: MultipartBody.Part? = null

    /**
     * Requests only fine location; coarse is checked but never requested on its own.
     */
    private fun checkLocationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both location permissions granted: go straight to the location-update dialog.
                if (ActivityCompat.checkSelfPermission(
                            this,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                                this,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED) {
                    showLocationUpdateAlertDialog()
                } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // A pending rationale sends the user to the settings dialog instead of asking
                    // again.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        Utils.getInstance().showAlertSettingDialog(this, getString(R.string.lbl_open_setting))
                        return
                    }
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), MY_LOCATION_PERMISSION_CODE)
                }
            } else {
                // Below API 23, permissions are granted at install time, so no runtime check is
                // needed.
                showLocationUpdateAlertDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        var deniedCount = 0
        if (requestCode == MY_LOCATION_PERMISSION_CODE) {
            if (!isFinishing) {
                val permissionResults = HashMap<String, Int>()
                // An empty result array means the request was cancelled, so nothing happens.
                if (grantResults.isNotEmpty()) {
                    if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        permissionResults[permissions[0]] = grantResults[0]
                        deniedCount++
                    }
                    if (grantResults.size > 1 && grantResults[1] == PackageManager.PERMISSION_DENIED) {
                        permissionResults[permissions[1]] = grantResults[1]
                        deniedCount++
                    }
                    // Location is created before the dialog is shown, so the dialog's action has a
                    // location source to work with.
                    if (deniedCount == 0) {
                        createLocation()
                        showLocationUpdateAlertDialog()
                    } else {
                        // After a denial, rationale true means the user can still be asked, so a
                        // toast is enough; false means "don't ask again", so only the settings
                        // screen can grant it.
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
            // Indexes 0 to 2 assume the request carried exactly three permissions in the order
            // camera, write storage, read storage.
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

    /**
     * Returns the index of spiCtr in data, ignoring case, or -1 if no locale matches; any
     * exception also yields -1.
     */
    private fun getPosition_yours(mId: Int, data: Array<String>, spiCtr: String): Int {
        var position: Int
        var converted_ctr_name: String = spiCtr
        position = -1
        try {

            var i = 0
            val len = data.size
            while (i < len) {
                // Null or empty entries are skipped so they never match.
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
                                            // Last locale: its index is taken as is, -1 included.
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
     * If nothing matches, the returned object keeps LocalSpinnerIndex's default index. Failures
     * while loading the array are swallowed and return that same unmatched object.
     */
    private fun checkInDifferentLocales(mId: Int, mLocale: Locale, spiCtr: String): LocalSpinnerIndex {
        val index = LocalSpinnerIndex()
        try {
            val data: Array<String>
            data = Utils.getStringArrayByLocal(this, mId, mLocale)
            val len = data.size
            for (i in 0 until len) {
                if (data[i] != null && data[i].isNotEmpty()) {
                    if (data[i].equals(spiCtr, ignoreCase = true)) {
                        // Both strings are kept so the caller can map the saved value to its
                        // localized entry.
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


    /**
     * Sends the image at strImagePath as multipart part "image" for recognition. The path must
     * name an existing file, otherwise body stays null and the !! call throws, which the outer
     * catch absorbs.
     */
    private fun VerifyFaceFromImageNew(strImagePath: String?) {
        Log.e("tagFaceDetector", "FaceDetector started $strImagePath")
        imagepath = strImagePath
        try {
            if (Utils.isOnline(this)) {
                // The progress dialog is dismissed in both onResponse and onFailure.
                Utils.getInstance().showProgressDialog(context)
                var body: MultipartBody.Part? = null
                if (strImagePath != null && !TextUtils.isEmpty(strImagePath)) {
                    val file = File(strImagePath)
                    val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                    if (file.exists()) {
                        body = MultipartBody.Part.createFormData("image", file.name, requestFile)
                    }
                }
                apiCall.imageRecognition(body!!).enqueue(
                        object : Callback<ImageRecognitionModel> {
                            override fun onResponse(call: Call<ImageRecognitionModel>, response: Response<ImageRecognitionModel>?) {
                                Utils.getInstance().dismissDialog()
                                response?.let {
                                    // success is compared as a string, so a missing body gives
                                    // "null" and falls through to the message branch.
                                    if (it.body()?.success.toString() == ConstantData.KEY_SUCCESS) {
                                        if (it.body()?.imageUrl != null) {
                                            if (!TextUtils.isEmpty(it.body()?.imageUrl)) {
                                                // The profile picture is updated and uploaded only
                                                // when the server returns a non-empty image URL.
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
        }

    }

    override fun onConnectionFailed(result: ConnectionResult) {
    }

    override fun onProviderDisabled(provider: String?) {}

    override fun onProviderEnabled(provider: String?) {}

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    /**
     * Shared across all instances of this activity and kept for the whole process lifetime.
     */
    companion object {
        var aboutUsOrg: String = ""
        var aboutUs: String = ""
        var startAge: Int = 0
        var endAge: Int = 0

        var userDetail: Details? = null
        /**
         * Both lists must be assigned before first read, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var parentListPrefOrg: ArrayList<PrefencesNew>
        lateinit var parentListPref: ArrayList<PrefencesNew>
        private var PERMISSION_CODE: Int = 0

    }
}
