/*
 * Offers a restore-or-skip screen and then hands off to MainActivity. On creation it sets two
 * preference flags, styles the buttons and routes both buttons, through a one-second click
 * throttle, to one handler. That handler marks the restore step done, resets several shared app
 * and ConstantData flags and starts MainActivity. While the screen exists, a ConnectivityReceiver
 * registered in onResume and unregistered in onDestroy reports connection changes back here,
 * showing or dismissing an internet alert.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.ActivityRestoreBackupBinding
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.jakewharton.rxbinding2.view.RxView
import java.util.concurrent.TimeUnit

class RestoreBackUpActivity : BaseActivity(), ConnectivityReceiver.ConnectivityReceiverListener {

    private lateinit var binding: ActivityRestoreBackupBinding
    protected var mNetworkReceiver: BroadcastReceiver? = null
    private var apiCall: ApiCall? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_restore_backup)

        mNetworkReceiver = ConnectivityReceiver()
        // Set on the receiver class rather than an instance, so it is shared state that any other
        // screen assigning it replaces.
        ConnectivityReceiver.connectivityReceiverListener = this@RestoreBackUpActivity
        Utils.darkenStatusBar(this, R.color.bsp_dark_gray)
        apiCall = RetrofitAPI.apiCreate()

        // The restore flag starts false here and turns true when the user leaves through the Skip
        // handler.
        PreferenceHelper.setBooleanPreference(this@RestoreBackUpActivity, ConstantData.KEY_PREF_XMPP, true)
        PreferenceHelper.setBooleanPreference(this@RestoreBackUpActivity, ConstantData.KEY_PREF_BACK_RESTORE, false)

        binding.btnRestore.typeface = MuldexApplication.tfLatoRegular
        binding.btnSkip.typeface = MuldexApplication.tfLatoRegular

        // Restore has no action of its own: it triggers Skip's throttled handler, so both buttons
        // lead to the same navigation.
        setSafeOnClickListener(binding.btnRestore) {
            binding.btnSkip.performClick()
        }

        setSafeOnClickListener(binding.btnSkip) {
            PreferenceHelper.setBooleanPreference(this@RestoreBackUpActivity, ConstantData.KEY_PREF_BACK_RESTORE, true)
            MuldexApplication.getInstance()?.isRefreshStory = false
            ConstantData.isRosterCreate = false
            MuldexApplication.getInstance()?.isFromCamera = false
            ConstantData.isStopBroadcaster = false
            val intent = Intent(this@RestoreBackUpActivity, MainActivity::class.java)
                .putExtra("isRefresh", false)
                .putExtra("FromPref", "")
                .putExtra("strCamera", false)
            // The second assignment replaces the first rather than adding to it, so MainActivity
            // launches with CLEAR_TASK and NEW_TASK as the root of a new task with an empty back
            // stack.
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK
                    or Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finish()
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The slide runs opposite to the forward transition used when moving on to MainActivity.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
        finish()
    }

    /**
     * Repeats the Skip handler's steps, but here the later assignment leaves CLEAR_TOP and
     * SINGLE_TOP as the launch flags.
     */
    private fun startMainScreen() {
        PreferenceHelper.setBooleanPreference(this@RestoreBackUpActivity, ConstantData.KEY_PREF_BACK_RESTORE, true)
        MuldexApplication.getInstance()?.isRefreshStory = false
        ConstantData.isRosterCreate = false
        MuldexApplication.getInstance()?.isFromCamera = false
        ConstantData.isStopBroadcaster = false
        val intent = Intent(this@RestoreBackUpActivity, MainActivity::class.java)
            .putExtra("isRefresh", false)
            .putExtra("FromPref", "")
            .putExtra("strCamera", false)
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TASK
                or Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
    }

    override fun onResume() {
        super.onResume()
        try {
            // Clears any alert left showing if the connection returned while paused; exceptions
            // from either step are swallowed.
            if (Utils.getInstance().isInternetAvailable(this)) Utils.getInstance().dismissInternetDialog()
            registerNetworkBroadcastForNougat()
        } catch (ex: java.lang.Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterNetworkBroadcast()
    }

    /**
     * Registered at runtime because CONNECTIVITY_ACTION is not delivered to manifest-declared
     * receivers on Android 7.0 and later.
     */
    private fun registerNetworkBroadcastForNougat() {
        try {
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            mNetworkReceiver?.let { registerReceiver(it, intentFilter) }
        } catch (ex: Exception) {
        }
    }

    private fun unRegisterNetworkBroadcast() {
        try {
            mNetworkReceiver?.let { unregisterReceiver(it) }
        } catch (ex: Exception) {
        }
    }

    override fun onNetworkConnectionChanged(isConnected: Boolean) {
        // Skips dialog work once the activity is finishing.
        if (!isFinishing) if (!isConnected) Utils.getInstance().showInternetAlertDialog(
            this
        ) else Utils.getInstance().dismissInternetDialog()
    }

    // Ignores further clicks within one second of the first one
    fun setSafeOnClickListener(view: View, onClick: (View) -> Unit) {
        // For example, taps at 0, 400 and 1200 ms run onClick at 0 and 1200 ms only.
        RxView.clicks(view)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe { onClick(view) }
    }

}
