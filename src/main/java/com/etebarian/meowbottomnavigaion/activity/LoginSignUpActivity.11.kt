package com.etebarian.meowbottomnavigaion.activity

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.LocationListener
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.util.Log
import androidx.core.app.ActivityCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.databinding.ActivityLoginSignupNewBinding
import com.etebarian.meowbottomnavigaion.model.Details
import com.etebarian.meowbottomnavigaion.model.ImageRecognitionModel
import com.etebarian.meowbottomnavigaion.model.requestmodel.RegisterRequestModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.LocationTrack
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.Task
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Arrays
import kotlin.random.Random

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.apache.commons.io.IOUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Receives Google API client, location and connectivity callbacks itself, so those events land
 * directly in this activity.
 */
class LoginSignUpActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener,
    ConnectivityReceiver.ConnectivityReceiverListener {
    /**
     * For Social login
     */
    private var callbackManager: CallbackManager? = null
    private var REQUEST_CHECK_SETTINGS = 1
    private var REQUEST_CHECK_SETTINGS_PERMISSION = 2
    private var REQUEST_WRITE_SETTINGS_PERMISSION = 3
    private var REQUEST_ACTION_DATE_SETTINGS_PERMISSION = 4
    lateinit var apiCall: ApiCall
    private lateinit var binding: ActivityLoginSignupNewBinding
    var isLoginButtonClicked = false
    private var list: Details? = null
    private var userId: String? = null
    var imagepath = ""
    var typeLoign: Int = 0

    private var downloadImagePathSocial = ""
    private val TAG = ""
    private var logintype: String? = null
    var model: RegisterRequestModel? = null
    private var name: String? = null

    private lateinit var context : Context

    private val REQUEST_CODE_SIGN_IN: Int = 0


    companion object {
        private var IMAGE_PICK_CODE: Int = 1001
        private var REQUEST_CAMERA: Int = 2
        private var PERMISSION_CODE: Int = 1003
        private var REQUEST_LOCATION_PERMISSION2: Int = 5
        private var PERMISSION_CODE_SOCIAL: Int = 1004
        private var REQUEST_LOCATION_PERMISSION: Int = 7
    }

    /**
     * Each branch is keyed by request code. A grant in the REQUEST_LOCATION_PERMISSION2 branch
     * either runs registration or first fetches a location.
     */
    override fun onRequestPermissionsResult(mIntRequestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(mIntRequestCode, permissions, grantResults)
        if (mIntRequestCode == REQUEST_LOCATION_PERMISSION2) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!isLocationEnabled()) {
                    locationRequest(REQUEST_CHECK_SETTINGS_PERMISSION)
                } else {
                    createLocation()

                    // Registration needs both coordinates. If either latitude or longitude is null
                    // or empty, a location is fetched first; otherwise RegistrationAPICall runs
                    // right away.
                    if (model != null && (model!!.latitude == null || model!!.longitude == null
                                || (model!!.latitude != null && TextUtils.isEmpty(model!!.latitude))
                                || (model!!.longitude != null && TextUtils.isEmpty(model!!.longitude)))
                    ) {

                        // Location services are checked again here, so a settings prompt is shown
                        // instead of a fetch that would find no location.
                        if (!isLocationEnabled()) {
                            locationRequest(REQUEST_CHECK_SETTINGS_PERMISSION)
                        } else {
                            GettingLocation().execute()
                        }

                    } else {

                        RegistrationAPICall()
                    }
                }
            }
        } else if (mIntRequestCode == REQUEST_LOCATION_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createLocation()
                // The login flow continues only when typeLoign is 6, the login button was pressed
                // and checkLoginValidation passes. A denial just hides the loading indicator.
                if (typeLoign == 6 && isLoginButtonClicked && checkLoginValidation()) {
                    locationForwardAction()
                }
            } else {
                hideDismissLoading()
            }
        } else if (mIntRequestCode == PERMISSION_CODE) {
            Log.d("grantResults", "Result : " + grantResults.size)

            val deniedPermissions: MutableMap<String, Int> = HashMap()
            var denyCount = 0
            // This expects three results, in the order the permissions were requested. Indexes 0
            // to 2 are read without a size check.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                deniedPermissions[permissions[0]] = grantResults[0]
                denyCount++
            }
            if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                denyCount++
                deniedPermissions[permissions[1]] = grantResults[1]
            }
            if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                denyCount++
                deniedPermissions[permissions[2]] = grantResults[2]
            }

            if (denyCount == 0) {
                selectImage()
            } else {
                // A toast is shown only while the system still offers a rationale for one of the
                // three permissions. Otherwise the user is pointed to the app settings dialog.
                when {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA") -> {
                        showToast(getString(R.string.lbl_gallery_deny_permission))
                    }
                    ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") -> {
                        showToast(getString(R.string.lbl_gallery_deny_permission))
                    }
                    ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE") -> {
                        showToast(getString(R.string.lbl_gallery_deny_permission))
                    }
                    else -> {
                        Utils.getInstance().showAlertSettingDialog(this, getString(R.string.lbl_open_setting))

                    }
                }
            }
        } else if (mIntRequestCode == PERMISSION_CODE_SOCIAL) {
             // The pending social image URL is used at most once. It is cleared whether or not the
             // download started, so a later result cannot repeat it.
             if (downloadImagePathSocial != null && !TextUtils.isEmpty(downloadImagePathSocial)){
                 DownloadImageAndSetImagePath().execute(downloadImagePathSocial)
             }
            downloadImagePathSocial = ""
            // After the storage prompt, the flow moves on only if location permission is already
            // held.
            if (getLocationPermission()) {
                locationForwardAction()
            }
        } else if (mIntRequestCode == REQUEST_LOCATION_PERMISSION) {
            val deniedPermissions: MutableMap<String, Int> = HashMap()
            var denyCount = 0
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions[permissions[0]] = grantResults[0]
                denyCount++
            }
            if (denyCount != 0) {

                hideDismissLoading()
                when {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION") -> {
                        showToast(getString(R.string.lbl_deny_permission))
                    }
                    else -> {
                        Utils.getInstance().showAlertSettingDialog(this, getString(R.string.lbl_open_setting))
                    }
                }
            }
        }
    }

    private fun loginFacebook() {
        try {
            logintype = ConstantData.KEY_USER_FB
            // A fresh CallbackManager is created for every login. onActivityResult forwards all
            // unmatched request codes to it, which completes the Facebook login.
            callbackManager = CallbackManager.Factory.create()
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"))
            LoginManager.getInstance().registerCallback(callbackManager,LoginFacebookCallback(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        try {
            // This is checked before resultCode, so the Google sign-in result is handled for any
            // result code. A failed sign-in is only logged.
            if (requestCode == REQUEST_CODE_SIGN_IN) {
                val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(intent)
                try {
                    val account = task.getResult(ApiException::class.java)
                    firebaseAuthWithGoogle(account!!)
                } catch (e: ApiException) {
                    Log.w(TAG, "statusCode " + e.statusCode + ", message " + e.message)
                }
            }else  if (resultCode == Activity.RESULT_OK && requestCode == IMAGE_PICK_CODE) {
                var strImagePath: String? = null
                Log.e("tagFaceDetector", "IMAGE_PICK_CODE FIRED ")


                val returnUri: Uri? = intent?.data
                var cursor: Cursor? = null
                var columnIndex: Int
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                // Asks only for the DATA column. A null value means the provider exposes no file
                // path for this Uri.
                cursor = returnUri?.let {
                    contentResolver?.query(
                        it, projection, null, null,
                        null
                    )
                }
                if (cursor != null) {
                    cursor.moveToFirst()
                    columnIndex = cursor.getColumnIndex(projection[0])
                    strImagePath = cursor.getString(columnIndex)
                    cursor.close()

                    Log.e("tagFaceDetector", "strImagePath **** $strImagePath")
                    if(strImagePath == null){
                        // No file path for this uri, so its content is copied into the cache dir
                        val inputStream: InputStream? = contentResolver.openInputStream(intent!!.data!!)
                        val mSeed: Long = System.currentTimeMillis()
                        // The cache file name is the current time in milliseconds, an underscore,
                        // then a random number from 0 to 999. For example, seed 12345 and random
                        // 678 give "12345_678".
                        var mStrFileName: Any = "_" + Random.Default.nextInt(1000)
                        mStrFileName = mSeed.toString() + mStrFileName
                        Log.e("tagFaceDetector", "mStrFileName $mStrFileName")
                        val ownCacheFile = File(
                            cacheDir,
                            mStrFileName.toString()
                        ) // the file to be used in later
                        val copyOutputStream: OutputStream = FileOutputStream(ownCacheFile)
                        Log.e("tagFaceDetector", "ownCacheFile $ownCacheFile")
                        Log.e("tagFaceDetector", "ownCacheFile.absolutePath ${ownCacheFile.absolutePath}")
                        IOUtils.copy(inputStream, copyOutputStream)
                        val absolutePath: String = ownCacheFile.absolutePath
                        strImagePath = absolutePath
                        // false because the content is already in cacheDir, so
                        // VerifyFaceFromImageNew skips its own copy.
                        VerifyFaceFromImageNew(strImagePath, false)

                    }else{
                        // true makes VerifyFaceFromImageNew copy the file at this path into
                        // cacheDir before uploading.
                        VerifyFaceFromImageNew(strImagePath, true)

                    }

                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {

                onCaptureImageResult(intent)
            } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CAMERA) {

            } else if (resultCode == Activity.RESULT_CANCELED && requestCode == IMAGE_PICK_CODE) {

            } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHECK_SETTINGS) {
                lastLocation()
                val track = LocationTrack(this)
                if (track.canGetLocation()) {
                    Log.d(
                        "ShowDatalaititde",
                        "Latitude : " + track.latitude + ", Longuitude : " + track.longitude
                    )
                }
            } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CHECK_SETTINGS) {
            } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHECK_SETTINGS_PERMISSION) {
                GettingLocation().execute()
            } else if (requestCode == REQUEST_WRITE_SETTINGS_PERMISSION || requestCode == REQUEST_ACTION_DATE_SETTINGS_PERMISSION) {
                // Runs for either settings request code, whatever the result code. Any exception
                // here, including a null userId, is swallowed by the outer catch.
                connectToQuickBloxMainFun(userId!!, list)
            } else {
                if (callbackManager != null) {
                    callbackManager?.onActivityResult(requestCode, resultCode, intent)
                }
            }
        } catch (e: Exception) {
        }
    }


    fun getBitmap(path: String?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val f = File(path)

            val options = BitmapFactory.Options()
            // ARGB_8888 takes 4 bytes per pixel, so a 1000x1000 image needs about 4 MB. Any
            // failure is logged and null is returned.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888
            bitmap = BitmapFactory.decodeStream(FileInputStream(f), null, options)

        } catch (e: Exception) {
            Log.e("tagFaceDetector", "FaceDetector getBitmap e.message ${e.message}")
            e.printStackTrace()
        }
        return bitmap
    }


    private fun VerifyFaceFromImageNew(strImagePath: String, isToCheckParsedPath: Boolean) {
        Log.e("tagFaceDetector", "FaceDetector started $strImagePath")
        try {
            // The logo is reset first. It only shows the picked image again after recognition
            // succeeds and Glide loads the returned URL.
            binding.ivLogo.setImageURI(null)
            binding.ivLogo.setImageResource(R.drawable.app_logo_without_text)
            if (Utils.isOnline(this)) {
                Utils.getInstance().showProgressDialog(this.context)
                var imageBodyMultipart: MultipartBody.Part? = null
                var file = File(strImagePath)
                Log.e("tagFaceDetector", "file $file")
                Log.e("tagFaceDetector", "file.absolutePath ${file.absolutePath}")
                // The copy keeps the source file name inside cacheDir, so an existing cache file
                // with that name is overwritten.
                if(isToCheckParsedPath) {
                    // Copy the picked file into the cache dir before uploading it
                    val mUri: Uri = Uri.fromFile(file)
                    Log.e("tagFaceDetector", "mUri $mUri")

                    val parcelFileDescriptor: ParcelFileDescriptor? =
                        contentResolver.openFileDescriptor(mUri, "r", null)
                    val myDescriptor: InputStream =
                        FileInputStream(parcelFileDescriptor?.fileDescriptor)

                    val mStrFileName = file.name
                    Log.e("tagFaceDetector", "mStrFileName $mStrFileName")
                    val ownCacheFile = File(cacheDir, mStrFileName.toString()) // the file to be used in later
                    val copyOutputStream: OutputStream = FileOutputStream(ownCacheFile)
                    Log.e("tagFaceDetector", "ownCacheFile $ownCacheFile")
                    Log.e("tagFaceDetector", "ownCacheFile.absolutePath ${ownCacheFile.absolutePath}")
                    IOUtils.copy(myDescriptor, copyOutputStream)
                    file = ownCacheFile
                }


                val requestBodyImg = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
                if (file.exists()) {
                    Log.e("tagFaceDetector", "file.exists() ")

                    // The server receives the image under the form field "image" with the file's
                    // own name.
                    imageBodyMultipart = MultipartBody.Part.createFormData("image", file.name, requestBodyImg)
                }
                apiCall.imageRecognition(imageBodyMultipart!!).enqueue(object : Callback<ImageRecognitionModel> {
                    override fun onResponse(call: Call<ImageRecognitionModel>, response: Response<ImageRecognitionModel>?) {
                        Log.e("tagFaceDetector", "onResponse ")
                        Utils.getInstance().dismissDialog()
                        // Both the model image and imagepath are cleared on every response. Only a
                        // success with a non-empty imageUrl sets them again.
                        model?.image = ""
                        imagepath = ""
                        if (response != null) {
                            Log.e("tagFaceDetector", "onResponse if (response != null) { ")
                            val successCode = response.body()?.success.toString()
                            Log.e("tagFaceDetector", "onResponse successCode $successCode")
                            // success is compared as a string. A null body or a null success
                            // becomes "null" and takes the error branch.
                            if (successCode == ConstantData.KEY_SUCCESS) {
                                if (response.body()?.imageUrl != null && !TextUtils.isEmpty(response.body()?.imageUrl)) {
                                    imagepath = response.body()?.imageUrl!!
                                    if (null != model) {
                                        model?.image = response.body()?.imageUrl
                                    }
                                    Glide.with(applicationContext).load(response.body()?.imageUrl).apply(RequestOptions.circleCropTransform()).into(binding.ivLogo)

                                }
                            } else {
                                Log.e("tagFaceDetector", "onResponse response.body()?.message ${response.body()?.message}")

                                Log.e("tagFaceDetector", "onResponse 111 ")

                                // The server message is shown only when it is non-empty. Otherwise
                                // the failure produces no visible feedback.
                                if (response.body()?.message != null && !TextUtils.isEmpty(response.body()?.message)) {
                                    Utils.getInstance().showAlertMessageLogin(this@LoginSignUpActivity,response.body()?.message.toString())

                                }else if(response.body()?.message != null && !TextUtils.isEmpty(response.body()?.message)){
                                }
                            }
                        }
                    }

                    // A transport failure only dismisses the dialog and clears the model image.
                    // imagepath keeps its previous value.
                    override fun onFailure(call: Call<ImageRecognitionModel>, t: Throwable) {
                        t.printStackTrace()
                        Log.e("tagFaceDetector", "" + Unit)
                        Log.e("tagFaceDetector", "t.message ${t.message}")
                        Utils.getInstance().dismissDialog()
                        model?.image = ""
                    }
                })
            } else {
                Utils.showAlertMessage(this, this.resources.getString(R.string.lbl_check_internet_connection))

            }
        } catch (ex: Exception) {
            Log.e("tagFaceDetector", "ex.message ${ex.message}")
            ex.printStackTrace()
        }
    }



    /**
     * Returns the display name from the first row of the query. It returns an empty string when
     * the query gives no cursor.
     */
    fun ContentResolver.getFileName(fileUri: Uri): String {
        var name = ""
        val returnCursor = this.query(fileUri, null, null, null, null)
        if (returnCursor != null) {
            Log.e("tagFaceDetector", "if (returnCursor != null) {")
            val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            returnCursor.moveToFirst()
            name = returnCursor.getString(nameIndex)
            returnCursor.close()
            Log.e("tagFaceDetector", "getFileName name $name")

        }

        return name
    }

}
