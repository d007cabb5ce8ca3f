/*
 * Handles the row actions of the friends list adapter for FriendsListFragment, working through
 * that fragment's activity, dialogs and API methods. Each active handler first checks that the
 * fragment's activity exists, is not finishing and that the fragment is added, and does nothing
 * otherwise. Unblock asks the fragment to confirm, and profile view opens ViewProfileActivity only
 * when the membership's picture-view credits parse to more than zero. Video call, more and chat
 * show a progress dialog, sign in to QuickBlox and hand the result to a callback. For video call
 * that callback is inline and ends in fragment.callCommonFunctionApi; for more and chat it is
 * MoreClickCallback or ChatClickCallback, built from this listener and the match.
 */
package com.etebarian.meowbottomnavigaion.fragment.friends

import com.etebarian.meowbottomnavigaion.utils.ConstantData
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.ViewProfileActivity
import com.etebarian.meowbottomnavigaion.adapter.FriendsListAdapter
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Match
import com.etebarian.meowbottomnavigaion.quickblox.services.LoginService
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.callUpdateQuickbloxIdApi
import com.etebarian.meowbottomnavigaion.utils.connectToQuickBlox
import com.etebarian.meowbottomnavigaion.utils.setSettingsAutomaticDateTimeIfNeeded
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The fragment is read again at each call rather than cached, so every handler sees its current
 * activity and attach state.
 */
class FriendsListItemClickListener(val fragment: FriendsListFragment) : FriendsListAdapter.onItemClickListener {

    /**
     * The body is empty, so a plain row tap takes no action in this listener; the same holds for
     * block below.
     */
    override fun onClickListener(mMatch: Match) {

    }

    override fun onUnBlockClickListener(mMatch: Match) {
        // A dialog needs a live activity, so this three-part check skips the call once the
        // fragment is detached or its activity is closing.
        if (fragment.activity != null && !fragment.activity!!.isFinishing && fragment.isAdded) {
            fragment.showUnBlockAlertDialog(mMatch)
        }
    }

    override fun onBlockClickListener(mMatch: Match) {

    }

    override fun onProfileViewClick(mMatch: Match) {
        try {

            if (fragment.activity != null && !fragment.activity!!.isFinishing && fragment.isAdded) {
                val date = Date()
                // The formatter only feeds the log line below, printing the current time as, for
                // example, 14:05:09.
                val formatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

                Log.e("Time", "time-" + formatter.format(date))
                // The count starts at zero, so a missing or empty credit value falls through to
                // the limit message.
                var remainingCredits = 0
                // Remaining picture-view credits of the user's membership decide whether the profile may be opened
                if (((fragment.activity?.application) as MuldexApplication).userMemberFeatures?.pictures_views_75?.remainingCredits != null && ((fragment.activity?.application) as MuldexApplication).userMemberFeatures?.pictures_views_75?.remainingCredits!!.isNotEmpty()) {
                    // toInt parses the credit text: "3" gives 3 and opens the profile, while "0"
                    // gives 0 and shows the limit toast. Text that is not a number throws, the
                    // catch below takes it, and no screen opens.
                    if (((fragment.activity?.application) as MuldexApplication).userMemberFeatures?.pictures_views_75?.remainingCredits!!.length > 0) {
                        remainingCredits = ((fragment.activity?.application) as MuldexApplication).userMemberFeatures?.pictures_views_75?.remainingCredits!!.toInt()
                    }
                }

                if (remainingCredits > 0) {
                    // The popup is closed in both branches, before leaving for the profile screen
                    // or showing the toast.
                    fragment.mPopupWindow?.dismiss()
                    // ViewProfileActivity receives the match id as the extra "userId".
                    fragment.startActivity(Intent(fragment.activity, ViewProfileActivity::class.java)
                            .putExtra("userId", mMatch.id)
                    )
                } else {
                    fragment.mPopupWindow?.dismiss()
                    fragment.showToast(fragment.activity?.getString(R.string.err_membersip_profile_view_limit_exced)!!)
                }
            }
        } catch (e: Exception) {

        }

    }

    override fun onVideoCallClickListener(mMatch: Match) {
        Log.e(fragment.TAG, "tvVideoCall clicked")
        if (fragment.activity != null && !fragment.activity!!.isFinishing && fragment.isAdded) {
            // Only when online does the sign-in start; the else branch shows an internet alert
            // instead.
            if (Utils.isOnline(fragment.activity)) {
                try {
                    Log.e("TAG_DATETIME", "FavoriteFragment makeVideoCall called ")
                    // The progress dialog stays up while the sign-in runs; onError below dismisses
                    // it.
                    Utils.getInstance().showProgressDialog(fragment.activity)
                    if (fragment.activity != null) {
                        connectToQuickBlox(fragment.activity!!, object : QBEntityCallback<QBUser> {
                            override fun onSuccess(qbUser: QBUser?, bundle: Bundle?) {
                                // The result can arrive after the user has left the screen, so the
                                // fragment guard is checked again before touching the activity.
                                if (fragment.activity != null && !fragment.activity!!.isFinishing && fragment.isAdded) {
                                    Log
                                            .e("TAG_DATETIME", "FavoriteFragment quickblox connect onSuccess ")
                                    Log
                                            .e("TAG_DATETIME", "signInUser onSuccess qbUser " + qbUser?.getId())

                                    if (qbUser?.id != null) {
                                        val strId = qbUser.id.toString()
                                        // The id is sent to the server only when its text is
                                        // neither empty nor "null".
                                        if (!TextUtils.isEmpty(strId) && strId != "null") {
                                            if (fragment.activity != null) callUpdateQuickbloxIdApi(fragment.activity as Context, strId)
                                        }
                                    }
                                    // The password the server returned is saved under
                                    // QB_USER_PASSWORD_ORG before the in-memory user's password is
                                    // replaced with ConstantData.QB_USER_PASSWORD; swapping these
                                    // two steps would save the constant instead.
                                    PreferenceHelper
                                            .setStringPreference(fragment.activity!!, "QB_USER_PASSWORD_ORG", qbUser?.getPassword())
                                    qbUser?.setPassword(ConstantData.QB_USER_PASSWORD)
                                    // The app-wide current user is set even when qbUser is null.
                                    MuldexApplication.mCurrentQBUser = qbUser
                                    if (qbUser != null) {
                                        // The user is saved and then read back from preferences,
                                        // so LoginService starts with the stored copy.
                                        PreferenceHelper.saveQbUser(fragment.activity!!, qbUser)
                                        val currentQBUser = PreferenceHelper.getQbUser(fragment.activity!!.applicationContext)
                                        LoginService.start(fragment.activity!!.applicationContext, currentQBUser)
                                    }
                                    // The fragment's follow-up call runs after the session setup
                                    // and whether or not qbUser was null.
                                    fragment.callCommonFunctionApi(mMatch)
                                }
                            }

                            override fun onError(e: QBResponseException?) {
                                if (fragment.activity != null && !fragment.activity!!.isFinishing && fragment.isAdded) {
                                    Log
                                            .e("TAG_DATETIME", "FavoriteFragment quickblox connect onError " + e?.message)

                                    try {
                                        if (fragment.activity != null && !fragment.activity!!.isFinishing)
                                            Utils.getInstance().dismissDialog()
                                    } catch (e: Exception) {
                                    }

                                    // A "Bad timestamp" error points to the device clock, so the
                                    // helper is given the fragment to prompt for automatic date
                                    // and time.
                                    if (e?.message != null && e.message!!.contains("Bad timestamp")) {
                                        if (fragment.activity != null) setSettingsAutomaticDateTimeIfNeeded(
                                                fragment.activity!!, fragment)
                                    }
                                }
                            }
                        })
                    }
                } catch (e: java.lang.Exception) {
                }

            } else {
                if (fragment.activity != null && !fragment.activity!!.isFinishing && fragment.isAdded) {
                    // Any open progress dialog is closed before the internet alert appears.
                    Utils.getInstance().dismissDialog()
                    Utils.showAlertMessage(fragment.activity, fragment.resources.getString(R.string.lbl_check_internet_connection))
                }
            }
        }
    }

    /**
     * The sign-in result is handled by MoreClickCallback for this match. No connectivity check is
     * made before connecting.
     */
    override fun onMoreClickListener(mMatch: Match, anchorView: View) {
        try {

            if (fragment.activity != null && !fragment.activity!!.isFinishing && fragment.isAdded) {
                Log.e("TAG_DATETIME", "FavoriteFragment makeVideoCall called ")
                Utils.getInstance().showProgressDialog(fragment.activity)
                if (fragment.activity != null) {
                    // MoreClickCallback receives this listener, through which it can reach the
                    // fragment, and the match that was tapped.
                    connectToQuickBlox(fragment.activity!!, MoreClickCallback(this, mMatch))
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Any open alert dialog is closed before the chat sign-in starts. ChatClickCallback handles
     * the result for this match.
     */
    override fun onChatClickListener(mMatch: Match) {
        if (fragment.activity != null && !fragment.activity!!.isFinishing && fragment.isAdded) {
            if (fragment.alertDialog != null)
                fragment.alertDialog?.dismiss()
            // requireContext is safe to call here because the guard above has already confirmed
            // isAdded.
            if (Utils.isOnline(fragment.requireContext())) {
                try {
                    Log.e("TAG_DATETIME", "FavoriteFragment makeVideoCall called ")
                    Utils.getInstance().showProgressDialog(fragment.activity)
                    if (fragment.activity != null) {
                        connectToQuickBlox(fragment.activity!!, ChatClickCallback(this, mMatch))
                    }
                } catch (e: java.lang.Exception) {
                }

            } else {
                if (fragment.activity != null && !fragment.activity!!.isFinishing && fragment.isAdded) {
                    Utils.getInstance().dismissDialog()
                    // The offline path mirrors the video call handler: any progress dialog is
                    // closed, then the internet alert is shown.
                    Utils.showAlertMessage(fragment.requireContext(), fragment.resources.getString(R.string.lbl_check_internet_connection))
                }
            }
        }
    }
}
