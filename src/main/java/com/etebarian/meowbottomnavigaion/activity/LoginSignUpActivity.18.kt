package com.etebarian.meowbottomnavigaion.activity

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.databinding.ActivityLoginSignupNewBinding
import com.etebarian.meowbottomnavigaion.model.requestmodel.RegisterRequestModel
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class LoginSignUpActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, ConnectivityReceiver.ConnectivityReceiverListener {
    
    /**
     * GettingLocation reads this model and writes latitude and longitude into it as strings, so
     * registration can use them.
     */
    var model: RegisterRequestModel? = null

    lateinit var binding: ActivityLoginSignupNewBinding

    private lateinit var animZoomIn: Animation
    private lateinit var animZoomOut: Animation
    private var isAninStart = true
    private lateinit var context: Context

    companion object

    // Brings the sign-up card to the front unless it is already raised.
    private fun redirectToSignUpDiagonal() {
        try{
            // The card's elevation doubles as the state flag: dim_15 means sign-up is already in
            // front, so a repeated call changes nothing until the elevation is lowered again.
            if(binding.linSignupCard.elevation != resources.getDimension(R.dimen.dim_15)){
                binding.linSignupCard.findViewById<LinearLayout>(R.id.ll_password).visibility = View.VISIBLE
                binding.linSignupCard.findViewById<View>(R.id.view_passsword).visibility = View.VISIBLE
                isAninStart = true
                binding.tvSignup.setTextColor(ContextCompat.getColor(context, R.color.color_login_select))
                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.GONE
                val mString = "<u font color='#D03F3E'>" + resources.getString(R.string.lbl_sign_up) + "</u>"
                binding.tvSignup.setText(Html.fromHtml(mString), TextView.BufferType.SPANNABLE)
                binding.tvSignup.typeface = MuldexApplication.tfLatoBold
                binding.tvLogin.setText(getString(R.string.lbl_login_not_link))
                binding.tvLogin.setTextColor(ContextCompat.getColor(context, R.color.black2))
                binding.tvLogin.typeface = MuldexApplication.tfLatoRegular
                // Raising this card and lowering the login card decides which one is drawn on top,
                // and it makes the check above skip the next call.
                binding.linSignupCard.elevation = resources.getDimension(R.dimen.dim_15)
                binding.linLoginCard.elevation = resources.getDimension(R.dimen.dim_1)
                binding.linLoginCard.startAnimation(animZoomOut)
                binding.linSignupCard.startAnimation(animZoomIn)
                binding.linPhoto.findViewById<ImageView>(R.id.iv_edit_photo).visibility = View.VISIBLE

                binding.linSignupCard.findViewById<LinearLayout>(R.id.lin_crate_account).visibility = View.GONE

                binding.linSignup.tvForgot.visibility =View.GONE
                binding.linSignupCard.findViewById<View>(R.id.lin_signup).visibility = View.VISIBLE
                binding.linLogin.visibility = View.GONE
                binding.linSignup.linName.visibility = View.VISIBLE
                binding.linSignup.viewName.visibility = View.VISIBLE
                binding.linSignupCard.findViewById<AppCompatEditText>(R.id.edt_reg_name).requestFocus()
            }
        }catch (e:Exception){
        }
    }



    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        
    }

    override fun onProviderDisabled(provider: String?) {
        
    }

    override fun onProviderEnabled(provider: String?) {
        
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        

    }

    protected fun startLocationUpdates() {
        
    }

    var imagepath = ""
    /**
     * Downloads the image at urls[0], saves it through Utils.saveImage and hands the saved path to
     * onPostExecute.
     */
    inner class DownloadImageAndSetImagePath: AsyncTask<String, Void, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
            // Showing a dialog on a finishing activity would fail, so the progress dialog is
            // skipped then.
            if(!this@LoginSignUpActivity.isFinishing)
                DisplayProgressDialog()
        }

        /**
         * Never returns null. A finishing activity, a null or empty URL, or any exception during
         * download or decode all give an empty string.
         */
        override fun doInBackground(vararg urls: String?): String {
            var mBackgroundImagePath = ""
            try{
                if(!this@LoginSignUpActivity.isFinishing){
                    var  mBackgroundImageURL = urls[0]
                    if(mBackgroundImageURL != null && !TextUtils.isEmpty(mBackgroundImageURL)) {
                        val url: URL = URL(mBackgroundImageURL)
                        val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
                        connection.doInput = true
                        connection.connect()
                        val input: InputStream = connection.getInputStream()
                        val myBitmap = BitmapFactory.decodeStream(input)
                        // When saveImage returns null, the empty path is kept so onPostExecute
                        // treats it as a failed download.
                        mBackgroundImagePath =   Utils.saveImage(context, myBitmap) ?: mBackgroundImagePath
                        return mBackgroundImagePath
                    }
                }
            }catch (e:Exception){
            }
            return mBackgroundImagePath
        }

        /**
         * A non-empty path goes on to face verification. An empty one clears imagepath and runs
         * the image validation again.
         */
        override fun onPostExecute(strImagePath: String?) {
            super.onPostExecute(strImagePath)
            try{
                if(!this@LoginSignUpActivity.isFinishing){
                    hideDismissLoading()
                    if(strImagePath != null && !TextUtils.isEmpty(strImagePath)) {
                        Log.e("tagFaceDetector","compressed image file "+strImagePath)
                        VerifyFaceFromImageNew(strImagePath as String,true)
                    }else{
                        imagepath = ""
                        checkImageValidation()
                    }
                }
            }catch (e:Exception){
                Log.e("tagFaceDetector","FaceDetector e.message "+e.message)
            }
        }
    }

    /**
     * The message passes through the background step unchanged so that showToast runs in
     * onPostExecute, on the UI thread. Null or empty messages show nothing.
     */
    inner class ShowToastMessage: AsyncTask<String, Void, String>()  {
        override fun onPreExecute() {
            super.onPreExecute()
            Log.e("tagFaceDetector","ShowToastMessage onPreExecute ")
        }

        override fun doInBackground(vararg params: String?): String? {
            try{
                Log.e("tagFaceDetector","ShowToastMessage doInBackground "+params[0])
                return params[0]
            }catch (e:Exception){
                return ""
            }
        }

        override fun onPostExecute(mMessage: String?) {
            super.onPostExecute(mMessage)
            try{
                Log.e("tagFaceDetector","ShowToastMessage mMessage "+mMessage)
                if(mMessage != null  && !TextUtils.isEmpty(mMessage)) {
                    showToast(mMessage)
                }
            }catch (e:Exception){
                Log.e("tagFaceDetector","FaceDetector e.message "+e.message)
            }
        }
    }
    /**
     * Shows a full-screen, non-cancelable progress dialog, fills in any missing coordinates on the
     * model in the background, then moves on to registration.
     */
    inner class GettingLocation: AsyncTask<String, Void, String>()  {
        override fun onPreExecute() {
            if(!this@LoginSignUpActivity.isFinishing){
                super.onPreExecute()
                var prograss: AlertDialog? = null
                var progressBar: AlertDialog.Builder? =  null
                progressBar =  AlertDialog.Builder(context, R.style.CustomDialog)
                var inflater = LayoutInflater.from(context)
                var view = inflater.inflate(R.layout.prograss_bar_dialog, null)
                progressBar.setView(view)
                progressBar.setTitle("").setMessage("").setCancelable(false)
                prograss?.dismiss()
                prograss = progressBar.create()
                val window: Window? = prograss?.window
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
                prograss?.window!!.setGravity(Gravity.TOP)
                prograss?.setCancelable(false)
                prograss?.show()
                prograss?.setOnShowListener(object : DialogInterface.OnShowListener {
                    override fun onShow(arg0: DialogInterface) {
                    }
                })
            }
        }

        override fun doInBackground(vararg params: String?): String {
            var mMessage = ""
            try{
                if(!this@LoginSignUpActivity.isFinishing){
                    var isNeedToGetLocationAgain = false
                    // Coordinates are looked up only when a model exists and either value is null
                    // or empty. With a null model, nothing is looked up.
                    if(model != null && (model?.latitude == null || (model?.longitude == null ||
                                (model?.latitude  != null && TextUtils.isEmpty(model?.latitude)) || (model?.longitude  != null && TextUtils.isEmpty(model?.longitude))))) {
                        isNeedToGetLocationAgain = true
                    }
                    if(isNeedToGetLocationAgain){
                        val mLocationManager : LocationManager =  getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        val mCriteria = Criteria()

                        // Without fine or coarse permission it returns at once. onPostExecute
                        // checks again and shows the denial message instead of registering.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return ""
                        }
                        // Passing false lets getBestProvider return a provider that is currently
                        // disabled, and getLastKnownLocation gives null when that provider has no
                        // cached fix.
                        val mBestProvider = mLocationManager.getBestProvider(mCriteria, false)
                        val mLocation : Location? = mLocationManager.getLastKnownLocation(mBestProvider)
                        if(mLocation != null){
                            setMLocation(mLocation)
                            // Stored with Double.toString, for example 12.5 becomes "12.5". This
                            // is why the checks above test for empty strings as well as null.
                            model?.latitude = mLocation.latitude.toString()
                            model?.longitude = mLocation.longitude.toString()
                            return ""
                        }else{
                            // Keeps requesting the location until the model holds both coordinates.
                            do {
                                // The loop ends only when both coordinates are non-empty or the
                                // model becomes null, and it blocks this background thread until
                                // then.
                                lastLocation()
                                Log.e("tagImageLogin", "GettingLocation doInBackground lastLocation() called ")
                            } while(model != null && (model?.latitude == null || (model?.longitude == null ||
                                        (model?.latitude  != null && TextUtils.isEmpty(model?.latitude)) || (model?.longitude  != null && TextUtils.isEmpty(model?.longitude)))))
                        }
                    }
                }
            }catch (e:Exception){
            }
            // The result is always empty. onPostExecute ignores it and decides from the permission
            // state alone.
            return mMessage
        }

        override fun onPostExecute(strImagePath: String?) {
            if(!this@LoginSignUpActivity.isFinishing){
                Log.e("tagImageLogin", "GettingLocation onPostExecute called ** 55 ")
                // Permission is checked again on the main thread. Registration starts only when
                // fine or coarse location permission is granted.
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    showToast(getString(R.string.lbl_deny_permission))
                }else{
                    RegistrationAPICall()
                }
            }
        }
    }
}
