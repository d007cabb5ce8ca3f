/*
 * Runs one runtime permission request and turns its outcome into an activity result.
 * startForResult packs the permission list and the audio-only flag into the intent. onCreate
 * chooses which permissions to request, and onRequestPermissionsResult sets the result and
 * finishes.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

/**
 * This value is used both as the activity request code and as the permission request code, so the
 * caller receives its result with request code 0.
 */
const val PERMISSIONS_REQUEST_CODE = 0
private const val EXTRA_PERMISSIONS = "EXTRA_PERMISSIONS"
private const val EXTRA_CHECK_ONLY_AUDIO = "EXTRA_CHECK_ONLY_AUDIO"

/**
 * Asks for the call permissions (only the microphone for an audio call) and answers the caller
 * with RESULT_OK when every one is granted, else RESULT_CANCELED.
 */
class PermissionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance skips the request, so the permission prompt is not asked for a
        // second time after recreation.
        if (savedInstanceState == null) {
            val permissions = if (intent.getBooleanExtra(EXTRA_CHECK_ONLY_AUDIO, false)) {
                arrayOf(Manifest.permission.RECORD_AUDIO)
            } else {
                // A missing extra becomes an empty array rather than null.
                intent.getStringArrayExtra(EXTRA_PERMISSIONS) ?: emptyArray()
            }
            ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // If the results are GRANTED and DENIED, all is false and the caller gets
            // RESULT_CANCELED. For an empty results array, all is true, so it yields RESULT_OK.
            val granted = grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            setResult(if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            finish()
        }
    }

    companion object {
        fun startForResult(activity: Activity, checkOnlyAudio: Boolean, permissions: Array<String>) {
            val intent = Intent(activity, PermissionsActivity::class.java)
            // The list is sent even when checkOnlyAudio is true; onCreate then ignores it and asks
            // only for RECORD_AUDIO.
            intent.putExtra(EXTRA_PERMISSIONS, permissions)
            intent.putExtra(EXTRA_CHECK_ONLY_AUDIO, checkOnlyAudio)
            ActivityCompat.startActivityForResult(activity, intent, PERMISSIONS_REQUEST_CODE, null)
        }
    }
}
