package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.location.LocationListener
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.model.LoginResponse
import com.etebarian.meowbottomnavigaion.model.requestmodel.RegisterRequestModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.ByteArrayOutputStream
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginSignUpActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,LocationListener {

    private lateinit var context: Context
    lateinit var apiCall: ApiCall
    private var mGoogleSignInClient: GoogleSignInClient? = null
    private var mGoogleSignInOptions: GoogleSignInOptions? = null
    private var mAuth: FirebaseAuth? = null
    private var userChoosenTask: String? = null
    private var isAninStart = true
    var email = ""
    private var  deviceToken=""
    private var  password=""
    var imagepath = ""
    private var fromSocialMedia: Boolean? = false
    private val TAG = ""
    private var device_type: String? = null
    private var logintype : String?=null
    private  var social_id:String? = null


    lateinit var model: RegisterRequestModel

    private var name : String?=null

companion object {
    private var REQUEST_CAMERA = 0
    private var PERMISSION_CODE = 0
}
    private fun onCaptureImageResult(data: Intent?) {
        // Without EXTRA_OUTPUT the camera returns only a thumbnail Bitmap under the "data" extra.
        // A null intent or null extras throws here, before the try block.
        val bundle = data!!.extras
        val bitmap = bundle!!["data"] as Bitmap
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        // The name is the current time in milliseconds, e.g. 1234567890123.jpg, so two captures in
        // the same millisecond share one file.
        val destination = File(Environment.getExternalStorageDirectory(), System.currentTimeMillis().toString() + ".jpg")
        val fo: FileOutputStream
        try {
            destination.createNewFile()
            fo = FileOutputStream(destination)
            fo.write(bytes.toByteArray())
            // Scanning registers the JPEG with the media store so galleries can list it. The scan
            // runs asynchronously and needs no completion callback.
            MediaScannerConnection.scanFile(
                this,
                arrayOf(destination.path),
                arrayOf("image/jpeg"),
                null
            )
            fo.close()
            val strimagepath = destination.path
            // The path is handed on only after the stream is closed, so the file is fully written.
            VerifyFaceFromImageNew(strimagepath, true)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // check camera and storage permissions
    private fun checkStoragePermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // All three permissions are requested together if any one is denied. The picker
                // opens directly only when all are granted. Below API 23 they are granted at
                // install time.
                if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED || checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_DENIED || checkSelfPermission(
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ), PERMISSION_CODE
                    )
                } else {
                    selectImage()
                }
            } else {
                selectImage()
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }
    private fun cameraIntent() {
        // The keyboard is hidden before the camera activity covers this screen.
        hidekeyboard()
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }
    // to select image from device
    private fun selectImage() {
        val items = arrayOf<CharSequence>(
            getString(R.string.lbl_take_photo),
            getString(R.string.lbl_choose_from_library),
            getString(R.string.lbl_cancel)
        )
        val builder = AlertDialog.Builder(this)
        builder.setTitle(getString(R.string.lbl_add_photo))
        builder.setItems(items) { dialog, item ->
            when {
                // Items are matched by their label text rather than by index, so reordering the
                // array needs no change here.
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
        builder.show()
    }

    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        Log.e(TAG, "firebaseAuthWithGoogle():" + acct.id!!)
        // Only the ID token is used; the access token argument is null.
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        // If mAuth is null because initliazeGoogleLogin did not run, nothing happens and no
        // callback fires. The listener is tied to this activity's lifecycle.
        mAuth?.signInWithCredential(credential)
            ?.addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    try {
                        Log.e(TAG, "signInWithCredential: Success!$task")
                        // The acct values go through toString(), so a null value becomes the text
                        // "null" in these fields. The form fields below are filled only when the
                        // value is present.
                        logintype = ConstantData.KEY_USER_GPLUS
                        social_id = acct.id.toString()
                        email = acct.email.toString()
                        GoogleId = acct.id.toString()
                        GoogleEmailID = acct.email.toString()
                        name = acct.displayName.toString()
                        // Google accounts carry no password, so it is blanked in both the field
                        // and the model.
                        password = ""
                        model.social_id = acct.id.toString()
                        model.email = acct.email.toString()
                        model.name=acct.displayName.toString()
                        model.password = ""
                        model.logintype = ConstantData.KEY_USER_GPLUS

                        if (acct.displayName != null) {
                            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name).setText(acct.displayName.toString())
                        }

                        if (acct.email != null) {
                            binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_email).setText(acct.email.toString())
                        }
                        imagepath=""
                         // With a non-empty photo URL the password fields are hidden and the flow
                         // continues through checkSocialLoginTemp; without one, image validation
                         // runs instead.
                         if (acct.photoUrl != null && !TextUtils.isEmpty(acct.photoUrl.toString() )){
                             Log.e(TAG,"signInWithCredential acct.photoUrl "  + acct.photoUrl )

                             // Google account has a photo: hide the password fields
                             binding.linSignupCard.findViewById<LinearLayout>(R.id.ll_password).visibility = View.GONE
                             binding.linSignupCard.findViewById<View>(R.id.view_passsword).visibility = View.GONE
                             checkSocialLoginTemp(acct.email.toString(),acct.id.toString(),false,acct.photoUrl?.toString()!!)
                         } else{
                            checkImageValidation()
                        }

                    } catch (ex: Exception) {
                    }

                } else {
                    Log.w(TAG, "signInWithCredential: Failed!", task.exception)
                    Utils.showAlertMessage(applicationContext, "Authentication failed!")
                }
            }

    }
    private val REQUEST_CODE_SIGN_IN = 0
    var SocialTypeId = 0
    var GoogleId : String?=null
    var GoogleEmailID : String?=null

    fun googlePlusLogin() {
        try {
            // Signing out first clears the cached account, so the next sign-in intent shows the
            // account chooser again instead of silently reusing the last account.
            mGoogleSignInClient?.signOut()
            startActivityForResult(mGoogleSignInClient?.getSignInIntent(), REQUEST_CODE_SIGN_IN)
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }

    // initialize Google login
    fun initliazeGoogleLogin() {
        try {
            mGoogleSignInOptions= GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build()

            // This also obtains mAuth, so it must run before firebaseAuthWithGoogle.
            mGoogleSignInClient= GoogleSignIn.getClient(this,mGoogleSignInOptions!!)
            mAuth= FirebaseAuth.getInstance()
        }catch (ex:Exception){
            ex.printStackTrace()
        }

    }

    private fun checkSocialLogin(email: String, id: String){
        try {
            // Only whether the device token is set is logged, never the token itself.
            Log.d("FBLOGIN_JSON_RES","deviceToken is ${if (deviceToken.isNotEmpty()) "set" else "empty"} && device_type is $device_type")
            Utils.getInstance().showProgressDialog(context)
            // A non-empty email selects the email lookup; otherwise the social id is used. Both
            // send the device token, device type and SocialTypeId.
            val call = if(email.isNotEmpty()) apiCall.checkSocialRegisterWithEmail(deviceToken,
                device_type,email,SocialTypeId) else apiCall.checkSocialRegisterWithId(deviceToken,device_type,id,SocialTypeId)
            call.enqueue(object : Callback<LoginResponse> {
                override fun onResponse(call: Call<LoginResponse>, response: Response<LoginResponse>?) {
                    if (response != null){
                        Utils.getInstance().dismissDialog()
                        val successCode : String? = response.body()?.success
                        Log.d("FBLOGIN_JSON_RES","successCode is $successCode")
                        // Any of three codes counts as success. A missing body gives a null code,
                        // which falls through to the final branch and is treated like an
                        // unregistered account.
                        if (successCode!=null && (successCode==ConstantData.KEY_SUCCESS ||
                                    successCode==ConstantData.KEY_TWO_SUCCESS || successCode==ConstantData.KEY_ANY_SUCCESS)){
                            val details = response.body()?.details
                            fromSocialMedia  = true
                            connectToQuickBloxMainFun(details?.id!!,details)
                        }
                        else if (successCode!=null && successCode== ConstantData.VERFICATION_UNDONE){
                            restartSelfActivity()
                            finish()
                        }
                        else{
                            fromSocialMedia  = true
                            // The signup screen is animated in only when isAninStart is false; it
                            // starts as true.
                            if (!isAninStart)
                                animateAndShowSignupScreen()
                        }
                    }
                }
                override fun onFailure(call: Call<LoginResponse>, t: Throwable) {
                    Log.d("FBLOGIN_JSON_RES","onFailure is ${t.message}")
                    Utils.getInstance().dismissDialog()
                }
            })
        }catch (ex:Exception){
            ex.printStackTrace()
        }
    }
}
