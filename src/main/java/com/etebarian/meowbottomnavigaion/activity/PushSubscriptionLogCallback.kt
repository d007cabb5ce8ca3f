/*
 * QuickBlox callback for push subscription requests that logs the outcome under the tag
 * tagQuickBlox.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.os.Bundle
import android.util.Log
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException

/**
 * Both outcomes are only logged. Nothing is retried or reported to the user.
 */
class PushSubscriptionLogCallback : QBEntityCallback<Void> {
    override fun onSuccess(result: Void?, bundle: Bundle?) {
        Log.d("tagQuickBlox", "subscription onSuccess")
    }

    override fun onError(error: QBResponseException) {


        // The QBResponseException is not written to the log, so the cause of a failure is not
        // kept.
        Log.d("tagQuickBlox", "subscription failed")
    }

}
