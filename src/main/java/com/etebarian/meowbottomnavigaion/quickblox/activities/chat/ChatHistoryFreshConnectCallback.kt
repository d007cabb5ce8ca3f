/*
 * Handles the result of connecting to QuickBlox for the chat screen, a connection that
 * ChatHistoryFreshConsumer starts. On success it reports the user's QuickBlox id and keeps the
 * returned password under its own preference. It then sets the fixed app password, stores the user
 * as current and in preferences, and starts LoginService. Last it refreshes the membership
 * features, which goes on to look up the opponent. On error it hides the progress dialog, and on a
 * "Bad timestamp" error it closes the chat with result 1017 and sets
 * MuldexApplication.mNotFireBadRequest; both callbacks do nothing once the activity is finishing.
 */
package com.etebarian.meowbottomnavigaion.quickblox.activities.chat

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.quickblox.services.LoginService
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.callUpdateQuickbloxIdApi
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

internal class ChatHistoryFreshConnectCallback(private val consumer: ChatHistoryFreshConsumer) : QBEntityCallback<QBUser> {

    override fun onSuccess(qbUser: QBUser?, bundle: Bundle?) {
        if (!consumer.activity.isFinishing) {
            Log.e("TAG_DATETIME", "FavoriteFragment quickblox connect onSuccess ")
            Log.e(
                "TAG_DATETIME",
                "signInUser onSuccess qbUser " + qbUser?.id
            )
            // The id is reported only when present, as its text form.
            if (qbUser?.id != null && qbUser.id != null) {
                val userID = qbUser.id!!.toString()
                if (userID != null && !TextUtils.isEmpty(userID) && userID != "null") {
                    callUpdateQuickbloxIdApi(consumer.activity, userID)
                }
            }
            // The returned password is saved before it is overwritten with
            // ConstantData.QB_USER_PASSWORD just below; swapping the two steps would store the
            // fixed password instead.
            PreferenceHelper.setStringPreference(
                consumer.activity,
                "QB_USER_PASSWORD_ORG",
                qbUser?.password
            )
            qbUser?.password = ConstantData.QB_USER_PASSWORD
            MuldexApplication.mCurrentQBUser = qbUser
            if (qbUser != null) {
                // LoginService starts with the user read back from preferences right after it is
                // saved.
                PreferenceHelper.saveQbUser(consumer.activity, qbUser)
                var qbUser = PreferenceHelper.getQbUser(consumer.activity.applicationContext)
                LoginService.start(consumer.activity.applicationContext, qbUser)
            }
            consumer.activity.callCommonFunctionApi(ConstantData.ChatMessageClickType.VIDEO)
        }
    }

    override fun onError(e: QBResponseException?) {
        if (!consumer.activity.isFinishing) {
            Log.e("TAG_DATETIME", "FavoriteFragment quickblox connect onError " + e?.message)
            // Any exception from hiding the progress dialog is ignored, so the timestamp check
            // below still runs.
            try {
                if (!consumer.activity.isFinishing)
                    Utils.getInstance().dismissDialog()
            } catch (e: Exception) {

            }
            if (e?.message != null && e.message!!.contains("Bad timestamp")) {
                consumer.activity.setResult(1017);
                MuldexApplication.mNotFireBadRequest = true
                consumer.activity.finish();
            }
        }
    }
}
