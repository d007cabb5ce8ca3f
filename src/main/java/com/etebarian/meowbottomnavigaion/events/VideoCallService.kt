/*
 * An unbound service that only logs each start command and does not ask to be restarted.
 */
package com.etebarian.meowbottomnavigaion.events

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

class VideoCallService : Service() {

    companion object {
        const val TAG = "VideoCallService"
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        try {

            Log.e(TAG, "VideoCallService onStartCommand() fired ")

        } catch (ignored: Exception) {
        }
        // With START_NOT_STICKY, if the process is killed the system does not recreate the service
        // until it is started again.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }
}
