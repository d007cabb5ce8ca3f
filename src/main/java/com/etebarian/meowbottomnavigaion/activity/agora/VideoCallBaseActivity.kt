/*
 * Serves as the base for video call screens. Subclasses supply initUIandEvent and
 * deInitUIandEvent, and onDestroy calls deInitUIandEvent before the superclass teardown.
 * getAllPermission checks camera, microphone and external storage permissions, and
 * onRequestPermissionsResult handles the user's answer under the same request code. The remaining
 * methods are helpers for the soft keyboard, long toasts and a logout path triggered by
 * needReLogin.
 */
package com.etebarian.meowbottomnavigaion.activity.agora

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.utils.Utils

abstract class VideoCallBaseActivity : AppCompatActivity() {
    protected abstract fun initUIandEvent()
    protected abstract fun deInitUIandEvent()

    /**
     * Lists the permissions the call screens need. The same array is checked, requested in full,
     * and named in the rationale checks.
     */
    private var RWPermission = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * This request code ties requestPermissions to the matching branch in
     * onRequestPermissionsResult.
     */
    private var PERMISSION_CODE: Int = 1001

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
    }

    /**
     * Returns true only when no permission is missing, or below API 23. A false result means
     * either the system request or the settings dialog has been started, or an exception was
     * logged, so the caller should not proceed yet.
     */
    protected fun getAllPermission(): Boolean {
        try {
            // Below Android 6.0, permissions are granted at install time, so no runtime check is
            // needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val listPermi: ArrayList<String> = ArrayList<String>()
                Log.d("getLocationPermission", "locPermission : " + RWPermission.size)

                for (i in RWPermission.indices) {
                    if (ContextCompat.checkSelfPermission(this, RWPermission[i].toString()) != PackageManager.PERMISSION_GRANTED) {
                        listPermi.add(RWPermission[i].toString())
                    }
                }
                Log.d("getLocationPermission", "listPermi : " + listPermi.size)

                if (listPermi.isEmpty()) {
                    //Permission is already granted
                    return true
                } else {
                    // If no rationale applies to any of the three permissions, as on a first
                    // request or after "don't ask again", the whole array is requested, including
                    // permissions already granted. If any rationale applies, the user is sent to
                    // the settings dialog instead.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.CAMERA
                        ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.RECORD_AUDIO
                        ) && !ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                    ) {
                        Log.d("getLocationPermission", "requesting permission")
                        ActivityCompat.requestPermissions(this, RWPermission, PERMISSION_CODE)
                    } else {
                        Log.d("getLocationPermission", "shouldShowRequestPermissionRationale fired")
                        Utils.getInstance().showAlertSettingDialog(this, getString(R.string.lbl_open_setting))
                    }
                    return false
                }
            } else {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    override fun onDestroy() {
        // deInitUIandEvent runs before super.onDestroy, while the activity's views still exist.
        deInitUIandEvent()
        super.onDestroy()
    }

    /**
     * Hides the keyboard and also clears focus; closeIMEWithoutFocus below hides the keyboard but
     * leaves the view focused.
     */
    fun closeIME(v: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
        v.clearFocus()
    }

    fun closeIMEWithoutFocus(v: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * Focus is requested first, and the keyboard is shown only if the view took it. Posting to the
     * main looper runs the call after the current message, once the focus change has taken effect.
     * Flag 2 is InputMethodManager.SHOW_FORCED.
     */
    fun openIME(v: EditText) {
        v.requestFocus()
        if (v.hasFocus()) {
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(v, 2)
                }
            })
        }
    }

    /**
     * runOnUiThread lets callers on any thread show the toast. The application context keeps the
     * toast independent of this activity's window.
     */
    fun showLongToast(msg: String) {
        runOnUiThread(object : Runnable {
            override fun run() {

                Toast.makeText(applicationContext, msg, Toast.LENGTH_LONG).show()
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_CODE) {
            // Only the first four results are inspected, and each denied entry increments isDeny.
            // For example, the results [GRANTED, DENIED, GRANTED] give isDeny = 1.
            var isDeny = 0
            Log.d("grantResults", "Result : " + grantResults.size)
            val hashMap: HashMap<String, Int> = HashMap<String, Int>()
            if (grantResults.isNotEmpty()) if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                isDeny++
                hashMap.put(permissions[0], grantResults[0])
            }
            if (grantResults.size > 1) if (grantResults[1] == PackageManager.PERMISSION_DENIED) {
                isDeny++
                hashMap.put(permissions[1], grantResults[1])
            }
            if (grantResults.size > 2) if (grantResults[2] == PackageManager.PERMISSION_DENIED) {
                isDeny++
                hashMap.put(permissions[2], grantResults[2])
            }
            if (grantResults.size > 3) if (grantResults[3] == PackageManager.PERMISSION_DENIED) {
                isDeny++
                hashMap.put(permissions[3], grantResults[3])
            }
            if (isDeny != 0) {
                // After a denial, the settings dialog appears only if the system would still show
                // a rationale for one of the three permissions. After a permanent denial, nothing
                // is shown.
                if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) || shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Utils.getInstance().showAlertSettingDialog(this, getString(R.string.lbl_open_setting))
                }
            }
        }
    }

    /**
     * Acts only on type 19, where data[0] must be a Boolean that selects the "banned by server"
     * message. On the UI thread it shows a toast, returns RESULT_OK with "result" set to "finish"
     * to the caller, and closes the activity. Other types are ignored.
     */
    fun needReLogin(type: Int, vararg data: Any) {
        if (19 == type) {
            val banned: Boolean = data[0] as Boolean
            this.runOnUiThread(object : Runnable {
                override fun run() {
                    this@VideoCallBaseActivity.showLongToast("Logout, " + (if (banned) "banned by server" else "try again later"))
                    val intent: Intent = Intent()
                    intent.putExtra("result", "finish")
                    this@VideoCallBaseActivity.setResult(Activity.RESULT_OK, intent)
                    this@VideoCallBaseActivity.finish()
                }
            })
        }
    }

}
