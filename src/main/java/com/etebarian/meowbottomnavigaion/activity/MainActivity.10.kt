package com.etebarian.meowbottomnavigaion.activity

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationListener
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.interfaces.CallBottomMenuMethods
import com.etebarian.meowbottomnavigaion.interfaces.CallTopMenuListener
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.viewmodels.RosterItemViewModel2
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.navigation.NavigationView

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, ConnectivityReceiver.ConnectivityReceiverListener, GoogleApiClient.ConnectionCallbacks, LocationListener, CallBottomMenuMethods,
    GoogleApiClient.OnConnectionFailedListener,
    CallTopMenuListener {


    private fun checkExtra(){
        Log.e("FirebaseMsgService2","MainActivity checkExtra() called")
        if (intent.hasExtra("groupChannelUrl")){
            Log.e("FirebaseMsgService2","MainActivity intent.hasExtra(groupChannelUrl) called")
            Log.e("FirebaseMsgService2","MainActivity extraChannelUrl "+intent.getStringExtra("groupChannelUrl"))
        }

        if (intent.hasExtra(ConstantData.IS_CHAT_MESSAGE)){
            // Each extra is copied only when present, so values from an earlier notification stay
            // on the application instance when a later intent omits them; nothing is copied if
            // getInstance() returns null.
            MuldexApplication.getInstance()?.isFromChatNotification = intent.getBooleanExtra(ConstantData.IS_CHAT_MESSAGE,false)!!

        }
        if (intent.hasExtra(ConstantData.CHANNEL_NAME)) {
            // The !! requires the sender to put a non-null String under this key whenever the key
            // is present; otherwise this throws.
            MuldexApplication.getInstance()?.chatNotificationChannel = intent.getStringExtra(ConstantData.CHANNEL_NAME)!!

        }

        if (intent.hasExtra(ConstantData.CHANNEL_CUSTOM_TYPE)){
            MuldexApplication.getInstance()?.chatNotificationChannelCustomType = intent.getStringExtra(
                ConstantData.CHANNEL_CUSTOM_TYPE)!!

        }

        if (intent.hasExtra("SENDER_ID")) {
            MuldexApplication.getInstance()?.memberID = intent.getStringExtra("SENDER_ID")!!

        }

        if (intent.hasExtra("SENDER_NAME")) {
            MuldexApplication.getInstance()?.memberName = intent.getStringExtra("SENDER_NAME")!!

        }


        if (intent.hasExtra("SENDER_PROFILE_PIC")) {
            MuldexApplication.getInstance()?.memberProfileUrl = intent.getStringExtra("SENDER_PROFILE_PIC")!!

        }
    }


    fun showInternetDialog(){
        Utils.getInstance().showInternetAlertDialog(this)
    }

    fun showSettingsFragment(fromProfile:Boolean){
        val intent = Intent(this,SettingsActivity::class.java)
        intent.putExtra(ConstantData.KEY_FROM_PROFILE,fromProfile)
        startActivity(intent)
    }

    // Opens the manufacturer's auto-start settings screen when the device offers one.
    fun startServiceForNotifications(){
        try {
            val intent = Intent()
            val manufacturer = Build.MANUFACTURER
            // Matches Build.MANUFACTURER exactly and case-sensitively, so any other spelling
            // leaves the intent without a component.
            when (manufacturer) {
                "xiaomi" -> intent.component =
                    ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                    )


                "oppo" -> intent.component =
                    ComponentName(
                        "com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                    )

            }
            // Launches only when some activity resolves with MATCH_DEFAULT_ONLY, since the named
            // settings screen may not exist on this firmware.
            val list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (list.size > 0) {
                startActivity(intent)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * No-op; a failed Google API connection is ignored here.
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {

    }

    override fun onProviderEnabled(provider: String) {

    }

    override fun onProviderDisabled(provider: String) {

    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {

    }

    companion object{
        var mInstance:MainActivity? = null
        var mRosterItemViewModel:RosterItemViewModel2?=null
    }


}
