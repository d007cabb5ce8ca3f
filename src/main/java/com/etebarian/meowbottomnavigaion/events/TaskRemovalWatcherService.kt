/*
 * Sends two VOIP notification requests, close-invitation and then decline-invitation, for a
 * subscriber and channel taken from the work intent's extras. onHandleWork reads those extras,
 * builds an API client and enqueues both calls with the stored preference id. Each callback only
 * logs the outcome. onTaskRemoved only logs.
 */
package com.etebarian.meowbottomnavigaion.events

import android.content.Intent
import android.util.Log

import androidx.core.app.JobIntentService

import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.videocallmodule.ConstantApp

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TaskRemovalWatcherService : JobIntentService() {


    var TAG:String="ClearFromRecentService"

    override fun onHandleWork(intent: Intent) {
        Log.e(TAG, "onHandleWork")

        // Both values stay empty strings when the intent has no extras or lacks the key, and are
        // then sent as-is in both requests.
        var tempSubscriber = ""
        var tempChannel = ""


        if (intent.extras != null) {


            // Comparing to true treats a null extras bundle the same as a missing key, so only a
            // present key reaches the non-null read below.
            if (intent.extras?.containsKey("M_SUBSCRIBER") == true) {
                tempSubscriber = intent.getStringExtra("M_SUBSCRIBER")!!
            }

            if (intent.extras?.containsKey("M_CHANNEL") == true) {
                tempChannel = intent.getStringExtra("M_CHANNEL")!!
            }

        }

        Log.e(TAG, "tempSubscriber $tempSubscriber")
        Log.e(TAG, "tempChannel $tempChannel")



        val api = RetrofitAPI.apiCreate()
        Log.e(TAG, "RecentRemoverWorker doWork() 4 GOING TO CAL API ")

        // enqueue runs the request asynchronously, so onHandleWork does not wait for it, and the
        // decline request below is issued straight after without depending on this one's result.
        api.sendVOIPNotification(
            tempSubscriber,
            "1",
            tempChannel,
            ConstantApp.closeInvitation,
            PreferenceHelper.getStringPreference(applicationContext, ConstantData.KEY_PREF_ID)
        ).enqueue(object: Callback<BaseModel> {
            override fun onResponse(
                call: Call<BaseModel>,
                response: Response<BaseModel>
            ) {
                Log.e(TAG,"END closeInvitation onResponse api ")
            }

            override fun onFailure(
                call: Call<BaseModel>,
                t: Throwable
            ) {
                Log.e(TAG,"END closeInvitation onFailure api ${t.message}")
            }

        })



        // Uses the same subscriber, channel, "1" and preference id as the close request; only the
        // notification type differs.
        api.sendVOIPNotification(
            tempSubscriber,
            "1",
            tempChannel,
            ConstantApp.declineInvitation,
            PreferenceHelper.getStringPreference(applicationContext, ConstantData.KEY_PREF_ID)
        ).enqueue(object: Callback<BaseModel> {
            override fun onResponse(
                call: Call<BaseModel>,
                response: Response<BaseModel>
            ) {
                Log.e(TAG,"END declineInvitation calling api ")
            }

            override fun onFailure(
                call: Call<BaseModel>,
                t: Throwable
            ) {
                Log.e(TAG,"END declineInvitation onFailure api ${t.message}")
            }

        })



    }

    /**
     * Only logs: removing the task sends no request from here.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Log.e(TAG, "onTaskRemoved")


        if (rootIntent != null) {

            Log.e(TAG, "onTaskRemoved if(rootIntent != null){ ")

        }

    }



}
