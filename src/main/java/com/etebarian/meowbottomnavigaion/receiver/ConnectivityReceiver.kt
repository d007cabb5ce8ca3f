/*
 * Each broadcast is answered by checking whether the active network is connected and handing the
 * result to the single static listener, if one is set. The public isConnected() asks the same
 * question through the application instance and returns false when there is no instance yet.
 */
package com.etebarian.meowbottomnavigaion.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.etebarian.meowbottomnavigaion.MuldexApplication

/** Tells the screen that listens whether the device is online whenever connectivity changes. */
class ConnectivityReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        connectivityReceiverListener?.onNetworkConnectionChanged(isConnected(context))
    }

    interface ConnectivityReceiverListener {
        fun onNetworkConnectionChanged(isConnected: Boolean)
    }

    companion object {
        @JvmField
        var connectivityReceiverListener: ConnectivityReceiverListener? = null

        @JvmStatic
        fun isConnected(): Boolean {
            val context = MuldexApplication.getInstance() ?: return false
            return isConnected(context)
        }

        private fun isConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return cm.activeNetworkInfo?.isConnected == true
        }
    }
}
