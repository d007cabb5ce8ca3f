/*
 * Asynchronous wrappers over QuickBlox user and push calls. signUp and signInUser hand their
 * result to the caller's callback, and signOut drops its result. subscribeToPushNotifications
 * registers this device for pushes and stores the returned subscription id.
 */
package com.etebarian.meowbottomnavigaion.quickblox.util

import android.content.Context
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import com.etebarian.meowbottomnavigaion.quickblox.services.LoginService
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.messages.QBPushNotifications
import com.quickblox.messages.model.QBDevice
import com.quickblox.messages.model.QBSubscription
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser

fun signUp(user: QBUser, callback: QBEntityCallback<QBUser>) {
    QBUsers.signUp(user).performAsync(callback)
}

fun signInUser(user: QBUser, callback: QBEntityCallback<QBUser>) {
    QBUsers.signIn(user).performAsync(callback)
}

fun signOut() {
    // With a null callback, neither success nor failure of the sign-out is ever seen.
    QBUsers.signOut().performAsync(null)
}

/**
 * Subscribes this device to the signed-in QuickBlox user's pushes. The subscription id is kept in
 * LoginService.mSubscriptionID and under KEY_QB_SUBSCRIPTION_ID, so that logout can remove it.
 */
fun subscribeToPushNotifications(context: Context, userId: String) {
    val device = QBDevice()
    // ANDROID_ID names the device; when it is null, the package name is used instead.
    device.id = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: context.packageName
    val subscription = QBSubscription()
    subscription.device = device
    QBPushNotifications.createSubscriptions(subscription).performAsync(object : QBEntityCallback<ArrayList<QBSubscription>> {
        override fun onSuccess(subscriptions: ArrayList<QBSubscription>, bundle: Bundle?) {
            // Only the first returned subscription is kept; an empty list throws
            // IndexOutOfBoundsException here.
            val subscriptionId = subscriptions[0].id
            LoginService.mSubscriptionID = subscriptionId
            // Kept both in memory and in preferences, so the id outlives the process.
            PreferenceHelper.setIntegerPreference(context, ConstantData.KEY_QB_SUBSCRIPTION_ID, subscriptionId)
        }

        override fun onError(e: QBResponseException) {
            Log.e("tagQuickBlox", "subscribeToPushNotifications $userId " + e.message)
        }
    })
}
