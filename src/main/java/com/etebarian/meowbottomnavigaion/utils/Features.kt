/*
 * Shared top-level helpers for dialogs, QuickBlox sessions and a server update call.
 * showPurchaseDialog and showAppUpdateAlert share the alertDialogCommon slot, and
 * setSettingsAutomaticDateTimeIfNeeded uses its own slot, so each new dialog first dismisses the
 * one in its slot. getQbUserUpdated builds a QBUser from saved preferences, and
 * loginQbChatService, logOutQbChatService and connectToQuickBlox all start from that user. Every
 * QuickBlox helper reads the account id saved in preferences, so the id, name and image path
 * should be stored before these helpers are called. Network and SDK work is asynchronous, and
 * results come back only through callbacks.
 */
package com.etebarian.meowbottomnavigaion.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.SubscriptionActivity
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.quickblox.services.LoginService
import com.etebarian.meowbottomnavigaion.quickblox.util.ChatHelper
import com.etebarian.meowbottomnavigaion.quickblox.util.signInUser
import com.etebarian.meowbottomnavigaion.quickblox.util.signOut
import com.etebarian.meowbottomnavigaion.quickblox.util.signUp
import com.etebarian.meowbottomnavigaion.quickblox.util.subscribeToPushNotifications
import com.quickblox.chat.QBChatService
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shared by the purchase and update dialogs, so opening either one dismisses whichever of the two
 * is currently held here.
 */
var alertDialogCommon: androidx.appcompat.app.AlertDialog? = null
/**
 * Held only by setSettingsAutomaticDateTimeIfNeeded, so the date-time dialog never replaces a
 * purchase or update dialog.
 */
var alertDialogCommonDateTime: androidx.appcompat.app.AlertDialog? = null


/**
 * context supplies strings and runs startActivity as the run receiver, while mContext builds the
 * dialog and is the intent's source; any exception while building is printed, not rethrown.
 */
@SuppressLint("ObsoleteSdkInt")
fun showPurchaseDialog(context: Context, mContext: Context, mAlertString: String): Unit = context.run {
    try {
        // Dismisses the dialog being replaced before the reference is overwritten, since the old
        // dialog could no longer be reached once it is.
        if (alertDialogCommon != null) {
            alertDialogCommon?.dismiss()
        }

        val builder = AlertDialog.Builder(mContext)
        builder.setTitle(R.string.app_name)

        builder.setMessage(mAlertString)
        // Non-cancelable on both builder and dialog, so back press and outside taps do nothing and
        // only Yes or No closes it.
        builder.setCancelable(false)
        builder.setIcon(R.drawable.ic_launcher_dialog_new)

        builder.setPositiveButton(getString(R.string.lbl_yes)) { dialog, which ->

            if (alertDialogCommon != null && alertDialogCommon?.isShowing!!) {
                alertDialogCommon?.dismiss()
            }

            // The subscription screen is told, through isFromPref = false, that it was opened from
            // this prompt.
            startActivity(Intent(mContext, SubscriptionActivity::class.java).putExtra("isFromPref", false))

        }

        builder.setNegativeButton(getString(R.string.lbl_no)) { dialog, which ->

            if (alertDialogCommon != null && alertDialogCommon?.isShowing!!) {
                alertDialogCommon?.dismiss()
            }
        }

        // Stored in the shared slot before show, so the button handlers and later calls can
        // dismiss this instance.
        alertDialogCommon = builder.create()
        alertDialogCommon?.setCancelable(false)

        if (alertDialogCommon != null && alertDialogCommon?.isShowing!!) {
            alertDialogCommon?.dismiss()
        }
        alertDialogCommon?.show()

    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}



/**
 * Returns at once, because enqueue runs the request in the background; it sends the saved account
 * id together with the new QuickBlox id.
 */
fun callUpdateQuickbloxIdApi(context: Context, mQbID: String): Unit = context.run {

    try {

        // When offline, no request is made and nothing is retried.
        if (Utils.isOnline(applicationContext)) {

            val call: ApiCall = RetrofitAPI.apiCreate()
            val callBack: Call<BaseModel> = call.updateQuickbloxId(PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID), mQbID)

            callBack.enqueue(object : Callback<BaseModel> {

                override fun onFailure(call: Call<BaseModel>, t: Throwable) {
                }

                override fun onResponse(call: Call<BaseModel>, response: Response<BaseModel>) {

                }
            })
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}


/**
 * Returns true only when the AUTO_TIME setting reads 1; a missing setting defaults to 0 and counts
 * as manual time.
 */
fun Context.isTimeAutomatic(): Boolean {
    // From API 17 the setting lives in Settings.Global; older releases keep it in Settings.System.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        Settings.Global.getInt(contentResolver, Settings.Global.AUTO_TIME, 0) == 1
    } else
        Settings.System.getInt(contentResolver, Settings.System.AUTO_TIME, 0) == 1
}


/***
 * getQbUserUpdated() builds the QuickBlox user from the saved preferences
 */
fun Context.getQbUserUpdated(): QBUser {
    // A new QBUser is built on every call, so later preference changes show up the next time it is
    // called.
    val user = QBUser()
    // login user id in quick blox is login account id of your server
    user.login = PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID)
    // External user id is the same account id
    user.externalId = PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID)
    // In custom data we pass user profile pic url
    user.customData = PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_IMG_PATH)
    // In full name we pass user fullname
    user.fullName = PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_NAME)
    // The password is a fixed constant for all accounts, so the login id alone tells users apart.
    user.password = ConstantData.QB_USER_PASSWORD
    return user
}


/**
 * Signs in, then subscribes to push and starts LoginService; sign-in errors are only logged, and
 * thrown exceptions are swallowed.
 */
fun loginQbChatService(context: Context) {

    try {
        Log.e("tagQBchat", "loginQbChatService called ")
        val mMainQbUser = context.getQbUserUpdated()
        Log.e("tagQBchat", "loginQbChatService called mMainQbUser.externalId " + mMainQbUser.externalId)

        signInUser(mMainQbUser, object : QBEntityCallback<QBUser> {
            override fun onSuccess(result: QBUser, params: Bundle) {
                Log.e("tagQBchat", "signInUser onSuccess qbUser " + result.id)
                // Runs only after sign-in succeeds, because LoginService needs the signed-in
                // result user, which carries the server id.
                subscribeToPushNotifications(context, PreferenceHelper.getStringPreference(context, ConstantData.KEY_PREF_ID))
                LoginService.start(context, result)
            }

            override fun onError(e: QBResponseException) {
                Log.e("tagQBchat", "signInUser onError e.message " + e.message)
            }

        })
    } catch (e: Exception) {
    }

}


/**
 * Asks QuickBlox to log out of chat and also tears down the local chat state; all failures are
 * logged or swallowed.
 */
fun logOutQbChatService(context: Context) {

    try {
        Log.e("tagQBchat", "loginQbChatService called ")
        val mMainQbUser = context.getQbUserUpdated()
        Log.e("tagQBchat", "loginQbChatService called mMainQbUser.externalId " + mMainQbUser.externalId)
        if (QBChatService.getInstance() != null) {
            QBChatService.getInstance().logout(object : QBEntityCallback<Void> {
                override fun onSuccess(qbUser: Void?, bundle: Bundle?) {
                    Log.e("tagQBchat", "loginQbChatService called QBChatService.getInstance().logout ")
                    ChatHelper.destroy()
                    signOut()
                }

                override fun onError(e: QBResponseException) {
                    Log.e("tagQBchat", "loginQbChatService called e.message " + e.message)
                }

            })
        }
        // Runs right after the logout request, without waiting for its callback, so local state is
        // cleared even if logout fails; when logout succeeds, destroy and signOut run a second
        // time.
        ChatHelper.destroy()
        signOut()
    } catch (e: Exception) {
    }
}


/**
 * Signs up first and, on either sign-up success or sign-up error, signs in. The caller always ends
 * with the sign-in outcome. On success it receives the user built from preferences, carrying the
 * QuickBlox id of the signed-in user.
 */
fun connectToQuickBlox(context: Context, mCallback: QBEntityCallback<in QBUser>): Unit = context.run {

    // The same user object goes to sign-up and sign-in, and only its id is filled in later.
    val mMainQbUser = getQbUserUpdated()

    Log.e("TAG_DATETIME", "connectToQuickBlox() called " + PreferenceHelper.getStringPreference(this, ConstantData.KEY_PREF_ID))

    signUp(mMainQbUser, object : QBEntityCallback<QBUser> {

        override fun onSuccess(result: QBUser, params: Bundle) {

            signInUser(mMainQbUser, object : QBEntityCallback<QBUser> {

                override fun onSuccess(result: QBUser, params: Bundle) {
                    // Only the id is copied from the server result, so the caller gets name,
                    // custom data and login as read from preferences.
                    mMainQbUser.id = result.id
                    mCallback.onSuccess(mMainQbUser, params)

                }

                override fun onError(responseException: QBResponseException) {
                    mCallback.onError(responseException)
                }

            })
        }

        override fun onError(e: QBResponseException) {

            // Logs the status code and error list, then falls through to sign-in on the same user.
            Log.e("TAG_DATETIME", "signUp onError " + e.message + " && " + e.httpStatusCode + " && e.errors " + e.errors)

            signInUser(mMainQbUser, object : QBEntityCallback<QBUser> {

                override fun onSuccess(result: QBUser, params: Bundle) {
                    mMainQbUser.id = result.id
                    mCallback.onSuccess(mMainQbUser, params)
                }

                override fun onError(responseException: QBResponseException) {
                    mCallback.onError(responseException)
                }

            })

        }

    })
}


/**
 * No time check is made here, so the dialog is shown on every call.
 */
fun setSettingsAutomaticDateTimeIfNeeded(context: Context, mFragment: Fragment): Unit = context.run {

    // Dismisses the previous date-time dialog before the slot is replaced.
    if (alertDialogCommonDateTime != null && alertDialogCommonDateTime != null)
        alertDialogCommonDateTime?.dismiss()


    AlertDialog.Builder(this, R.style.CustomAlertDialog)
            .setTitle(getString(R.string.app_name))
            .setMessage(getString(R.string.strQbTimeAlert))
            .setCancelable(false)

            .setPositiveButton(getString(R.string.lbl_okay)) { _, _ ->

                if (alertDialogCommonDateTime != null)
                    alertDialogCommonDateTime?.dismiss()

                // Launched through the fragment with request code 4, so the return is delivered to
                // that fragment's onActivityResult with requestCode 4.
                mFragment.startActivityForResult(Intent(Settings.ACTION_DATE_SETTINGS), 4)

            }
            .setNegativeButton(getString(R.string.lbl_cancel)) { _, _ ->
                if (alertDialogCommonDateTime != null)
                    alertDialogCommonDateTime?.dismiss()
            }
            .create().apply {
                // Assigned inside apply, before show, so both button handlers can dismiss this
                // instance through the slot.
                alertDialogCommonDateTime = this
                setCancelable(false)

            }

    alertDialogCommonDateTime?.show()
}

/**
 * Uses the same slot as showPurchaseDialog, so an update alert replaces a pending purchase prompt
 * and the reverse.
 */
@SuppressLint("ObsoleteSdkInt")
fun showAppUpdateAlert(context: Context, mContext: Context, mAndroidUrl: String, mUpdateMessage: String): Unit = context.run {

    try {
        if (alertDialogCommon != null) {
            alertDialogCommon?.dismiss()
        }

        val builder = AlertDialog.Builder(mContext)
        builder.setTitle(R.string.app_name)

        // TextUtils.isEmpty is true for null or zero length, so only then is the default text
        // used; a message of "  " is shown as it is.
        if (!TextUtils.isEmpty(mUpdateMessage))
            builder.setMessage(mUpdateMessage)
        else
            builder.setMessage(mContext.getString(R.string.str_app_update_alert))

        builder.setCancelable(false)
        builder.setIcon(R.drawable.ic_launcher_dialog_new)

        // Only a positive button is set, and the dialog is non-cancelable, so the user can close
        // it only by tapping OK.
        builder.setPositiveButton(getString(R.string.lbl_okay)) { dialog, which ->

            if (alertDialogCommon != null && alertDialogCommon?.isShowing!!) {
                alertDialogCommon?.dismiss()
            }

            try {
                if (mAndroidUrl != null && !TextUtils.isEmpty(mAndroidUrl)) {
                    ContextCompat.startActivity(mContext, Intent(Intent.ACTION_VIEW, Uri.parse(mAndroidUrl)), null)
                } else {
                    // The package name of the receiver context, which is this app's own package.
                    val packageName = packageName
                    try {
                        ContextCompat.startActivity(mContext, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")), null)
                    } catch (e: Exception) {
                        ContextCompat.startActivity(mContext, Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")), null)
                    }
                }
            } catch (e: Exception) {

            }

        }

        alertDialogCommon = builder.create()
        alertDialogCommon?.setCancelable(false)

        if (alertDialogCommon != null && alertDialogCommon?.isShowing!!) {
            alertDialogCommon?.dismiss()
        }
        alertDialogCommon?.show()

    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
