/*
 * Handles one background job that tells the server a live broadcast has stopped. It reads the
 * broadcaster, membership and feature ids from the intent extras and sends them, with the stored
 * user id and the application's membership type id, in a single blocking stopLiveBroadCastingNew
 * request. A failed request is only logged and is never retried. onTaskRemoved only logs.
 */
package com.etebarian.meowbottomnavigaion.events

import android.content.Intent
import android.util.Log

import androidx.core.app.JobIntentService

import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.ConstantData

class EndBroadcastingService : JobIntentService() {

    var TAG: String = "ClearFromRecentService"
    override fun onHandleWork(intent: Intent) {
        Log.e(TAG, "onHandleWork")
        var broadcasterId: String = ""
        var membershipId: String = ""
        var featureId: String = ""
        // Each id stays an empty string when the intent has no extras or lacks that key, so the
        // request is still sent even when no ids arrive.
        if (intent.extras != null) {
            if (intent.extras!!.containsKey(ConstantData.M_BROADCASTER_ID)) {
                broadcasterId = intent.getStringExtra(ConstantData.M_BROADCASTER_ID)
            }
            if (intent.extras!!.containsKey(ConstantData.M_MEMBERSHIP_ID)) {
                membershipId = intent.getStringExtra(ConstantData.M_MEMBERSHIP_ID)
            }
            if (intent.extras!!.containsKey(ConstantData.M_FEATURE_ID)) {
                featureId = intent.getStringExtra(ConstantData.M_FEATURE_ID)
            }
        }
        Log.e(TAG, "broadcasterId " + broadcasterId)
        Log.e(TAG, "membershipId " + membershipId)
        Log.e(TAG, "featureId " + featureId)
        Log.e(TAG, "RecentRemoverWorker doWork() 4 GOING TO CAL API ")
        try {
            // execute() runs synchronously on the JobIntentService worker thread, so the request
            // finishes before onHandleWork returns; a null stored id or membership type is sent as
            // an empty string.
            RetrofitAPI.apiCreate().stopLiveBroadCastingNew(PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID) ?: "",
                    broadcasterId, membershipId, featureId, MuldexApplication.getInstance()?.strMembershipTypeID ?: "").execute()
        } catch (e: Exception) {
            Log.e(TAG, "stopLiveBroadCastingNew failed", e)
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        Log.e(TAG, "onTaskRemoved")
        if (rootIntent != null) {
            Log.e(TAG, "onTaskRemoved if(rootIntent != null){ ")
        }
    }
}
