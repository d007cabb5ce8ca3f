/*
 * Handles the result of a QuickBlox user request made for a FriendsListItemClickListener, then
 * lets the fragment use up a chat communication for the match. On success it reports the user's
 * QuickBlox id to the server and saves the returned password under "QB_USER_PASSWORD_ORG". It then
 * overwrites the password with ConstantData.QB_USER_PASSWORD before caching the user in
 * MuldexApplication and preferences and starting LoginService. On error it dismisses the progress
 * dialog, and if the message contains "Bad timestamp" it calls
 * setSettingsAutomaticDateTimeIfNeeded.
 */
package com.etebarian.meowbottomnavigaion.fragment.friends

import com.etebarian.meowbottomnavigaion.utils.ConstantData
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Match
import com.etebarian.meowbottomnavigaion.quickblox.services.LoginService
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.callUpdateQuickbloxIdApi
import com.etebarian.meowbottomnavigaion.utils.setSettingsAutomaticDateTimeIfNeeded
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

class ChatClickCallback(private val listener : FriendsListItemClickListener,private val mMatch:Match) : QBEntityCallback<QBUser?> {
    override fun onSuccess(qbUser: QBUser?, args: Bundle?) {
        // The result is dropped unless the fragment is attached and its activity exists and is not
        // finishing; the later `activity!!` calls depend on this check.
        if (listener.fragment.activity != null && !listener.fragment.activity!!.isFinishing && listener.fragment.isAdded) {
            Log.e("TAG_DATETIME", "FavoriteFragment quickblox connect onSuccess ")

            Log.e("TAG_DATETIME", "signInUser onSuccess qbUser " + qbUser?.id)
            // The password is never written to the log; only "***" or null appears.
            Log.e("TAG_DATETIME", "signInUser onSuccess qbUser.password " + (if (qbUser?.password != null) "***" else null))

            if (qbUser != null) {
                // Once the id is non-null, the string checks all pass, so any real id is sent; an
                // id of 12345 is reported as "12345".
                if (qbUser.id != null && qbUser.id.toString() != null && !TextUtils.isEmpty(
                        qbUser.id.toString()
                    )
                    && qbUser.id.toString() != "null"
                ) {
                    // Call api to update quickblox id.

                    if (listener.fragment.activity != null) {
                        callUpdateQuickbloxIdApi(listener.fragment.activity!!, qbUser.id.toString())
                    }
                }
            }

            // The server's password must be saved before the next line overwrites it; swapping the
            // two would store the constant instead.
            PreferenceHelper.setStringPreference(
                listener.fragment.activity!!,
                "QB_USER_PASSWORD_ORG",
                qbUser?.password
            )
            qbUser?.password = ConstantData.QB_USER_PASSWORD
            // This assignment also runs when qbUser is null, which leaves the cached current user
            // null.
            MuldexApplication.mCurrentQBUser = qbUser
            if (qbUser != null) {
                PreferenceHelper.saveQbUser(listener.fragment.activity!!, qbUser)
                // LoginService gets the user read back from preferences, so saveQbUser must run
                // first or getQbUser!! can throw.
                LoginService.start(
                    listener.fragment.activity!!.applicationContext!!,
                    PreferenceHelper.getQbUser(listener.fragment.activity!!.applicationContext)!!
                )
            }

            // This runs even when qbUser was null, so the chat communication is used up on any
            // successful callback.
            listener.fragment.consumeChatCommunication(mMatch)
        }
    }

    override fun onError(e: QBResponseException?) {
        if (listener.fragment.activity != null && !listener.fragment.activity?.isFinishing!! && listener.fragment.isAdded) {
            Log.e("TAG_DATETIME", "FavoriteFragment quickblox connect onError " + e?.message)

            // Any exception from dismissing the dialog is swallowed so that the timestamp check
            // below still runs.
            try {
                if (listener.fragment.activity != null && !listener.fragment.activity?.isFinishing!!) {
                    Utils.getInstance().dismissDialog()
                }
            } catch (e: Exception) {
                // ignored
            }

            if (e != null && e.message != null) {
                // Only messages containing "Bad timestamp" trigger the date-time settings
                // handling; other errors just close the dialog and are logged.
                if (e.message?.contains("Bad timestamp")!!) {
                    if (listener.fragment.activity != null) {
                        setSettingsAutomaticDateTimeIfNeeded(
                            listener.fragment.activity!!,
                            listener.fragment
                        )
                    }
                }
            }

        }
    }

}
