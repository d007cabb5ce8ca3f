/*
 * Runs the logout sequence when confirm is tapped. It unsubscribes from push, wipes preferences,
 * leaves Agora, clears the cache and writes the chosen language back. Two seconds later it applies
 * that locale and replaces the task with the login screen. The language is read from the Ref
 * holders at tap time, so it is the latest selection, not the one from when the listener was
 * built.
 */
package com.etebarian.meowbottomnavigaion.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.yariksoffice.lingver.Lingver
import kotlin.jvm.internal.Ref

/**
 * Confirm button of the logout dialog. It clears the session, keeps the language chosen in the
 * dialog, then restarts at the login screen.
 */
internal class LogOutConfirmListener(private val activity: MainActivity,
                                               private val lanId: Ref.ObjectRef<String>,
                                               private val lanCode: Ref.ObjectRef<String>) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        try {
            // The confirm dialog is closed before the progress dialog opens, so only one dialog is
            // on screen.
            dialog!!.cancel()
            // This progress dialog is dismissed only inside the delayed block or in the outer
            // catch.
            Utils.getInstance().showProgressDialog(activity.context)
            if (activity.menuGrid?.isVisible?.equals(0) == true && activity.menuSettings?.isVisible?.equals(0) == true) {
                activity.menuGrid?.isVisible = true
                activity.menuSettings?.isVisible = true
            } else if (activity.menuSettings?.isVisible?.equals(0) == true) {
                activity.menuSettings?.isVisible = true
                activity.menuGrid?.isVisible = false
            } else if (activity.menuGrid?.isVisible?.equals(0) == true) {
                activity.menuGrid?.isVisible = true
                activity.menuSettings?.isVisible = false
            } else {
                activity.menuSettings?.isVisible = false
                activity.menuGrid?.isVisible = false
            }
            // The subscription id must be read before clearSharedPreference wipes it. -1 is used
            // when none is stored.
            activity.unSubscribeFromPushNotifications(
                    PreferenceHelper.getIntegerPreference(
                            activity, ConstantData.KEY_QB_SUBSCRIPTION_ID, -1
                    )
            )

            // This removes every preference, so any value that must survive logout is written
            // after this line.
            PreferenceHelper.clearSharedPreference(activity)
            // Dropping the cached QuickBlox user means later code in this process no longer finds
            // the old account.
            MuldexApplication.mCurrentQBUser = null
            activity.logoutFromSocial()
            PreferenceHelper.setBooleanPreference(
                    activity,
                    ConstantData.KEY_SAVE_QB_USER,
                    false
            )
            // Resets the chat and superlike credit flags so the next account starts from zero.
            PreferenceHelper.setStringPreference(activity, ConstantData.KEY_LAN_ID, lanId.element)
            PreferenceHelper.setIntegerPreference(activity, ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT, 0)
            PreferenceHelper.setIntegerPreference(activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT, 0)
            PreferenceHelper.setBooleanPreference(activity, ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT_STORED, false)
            PreferenceHelper.setBooleanPreference(activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED, false)
            PreferenceHelper.setIntegerPreference(activity, ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID, 0)
            PreferenceHelper.setIntegerPreference(activity, ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID, 0)
            // leaveAll destroys the shared RTC engine, so the next screen that needs one must call
            // reInitRtcEngine first.
            try {
                // Failures in leaveAll and deleteCache are swallowed so the rest of logout still
                // runs.
                MuldexApplication.leaveAll("")
            } catch (e: Exception) {

            }

            try {
                activity.deleteCache(activity)
            } catch (e: Exception) {
            }
            // The language id and code are written after the clear and cache deletion, so the
            // chosen language persists into the next session.
            PreferenceHelper.setStringPreference(activity, ConstantData.KEY_LAN_ID, lanId.element)
            PreferenceHelper.setStringPreference(activity, ConstantData.KEY_LAN_CODE, lanCode.element)
            // The 2000 ms delay keeps the progress dialog visible before the locale is applied and
            // the screen is replaced.
            Handler().postDelayed({
                // Handler() binds to the looper of the thread calling onClick, which is the main
                // thread for a dialog button, so this delayed block runs on the main thread.
                try {
                    // If init throws, the error is ignored and setLocale below is still attempted.
                    Lingver.init(activity.application, lanCode.element)
                } catch (e: Exception) {

                }
                try {
                    // The locale is applied before the login screen starts, so that screen is
                    // created under the chosen language.
                    Lingver.getInstance().setLocale(activity.applicationContext, lanCode.element)
                    Utils.getInstance().dismissDialog()
                    val intent = Intent(activity, LoginSignUpActivity::class.java)
                    // finishAffinity closes every activity in this task, so back cannot return to
                    // the logged-out screens.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    activity.finishAffinity()
                    // The login screen is started from the finishing activity, whose context is
                    // still usable at this point.
                    activity.startActivity(intent)
                    // This replaces the default transition with a cross-fade.
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                } catch (e: Exception) {

                }
            }, 2000)

        } catch (e: Exception) {
            // Any error before the delayed block is posted ends the sequence here, and only the
            // progress dialog is dismissed.
            Utils.getInstance().dismissDialog()
        }
    }

}
