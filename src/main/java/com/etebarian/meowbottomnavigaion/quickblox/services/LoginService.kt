/*
 * A started service that does no work itself and only runs alongside the chat login. start asks
 * QBChatService to log the user in, unless already logged in, and starts the service in any case;
 * logout undoes both. Binding returns null, and the service is not recreated after the system
 * kills it.
 */
package com.etebarian.meowbottomnavigaion.quickblox.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import com.quickblox.chat.QBChatService
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

/**
 * Keeps the app running while the user is logged in to QuickBlox chat: start logs the given user
 * in (it must carry its id or login and its password) and starts the service, logout ends both.
 */
class LoginService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    companion object {
        private const val TAG = "LoginService"
        /**
         * Set by subscribeToPushNotifications when a push subscription is created; null until
         * then.
         */
        var mSubscriptionID: Int? = null

        fun start(context: Context, qbUser: QBUser) {
            if (!QBChatService.getInstance().isLoggedIn) {
                QBChatService.getInstance().login(qbUser, object : QBEntityCallback<Void> {
                    override fun onSuccess(result: Void?, bundle: Bundle?) {
                        Log.d(TAG, "chat login " + qbUser.id)
                    }

                    override fun onError(e: QBResponseException) {
                        Log.e(TAG, "chat login failed " + e.message)
                    }
                })
            }
            // Starts right away, before the asynchronous login answers and even if the login later
            // fails.
            context.startService(Intent(context, LoginService::class.java))
        }

        fun logout(context: Context) {
            // The null callback leaves the logout result unreported.
            QBChatService.getInstance().logout(null)
            context.stopService(Intent(context, LoginService::class.java))
        }
    }
}
