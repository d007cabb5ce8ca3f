package com.etebarian.meowbottomnavigaion.fragment.friends

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.ViewProfileActivity
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Match
import com.etebarian.meowbottomnavigaion.quickblox.util.DismissDialogInterface
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.videocallmodule.AGEventHandler

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FriendsListFragment : Fragment(), AGEventHandler, DismissDialogInterface {
    private var clickedAlready: Boolean = false
    internal var mPopupWindow: PopupWindow? = null
    internal var alertBlockDialog: AlertDialog? = null
    internal var alertUnblockDialog: AlertDialog? = null

    private fun showPopupMenu(mMatch: Match, anchorView: View) {
        try {
            clickedAlready = false
            // The popup is skipped when the fragment has no activity or the activity is finishing,
            // since inflating and showing a window then would fail.
            if (activity == null || activity?.isFinishing!!) {
                return
            }
            val layoutInflater =
                activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // It is inflated with no parent, so root layout params are ignored. The popup's size
            // is set explicitly below instead.
            val customView = layoutInflater.inflate(R.layout.popup_friends, null)
            mPopupWindow = PopupWindow(
                activity
            )
            mPopupWindow!!.contentView = customView
            // The popup fills the whole screen. The view_fit area acts as the backdrop, and
            // tapping it closes the menu.
            mPopupWindow!!.width = RelativeLayout.LayoutParams.MATCH_PARENT
            mPopupWindow!!.height = RelativeLayout.LayoutParams.MATCH_PARENT

            mPopupWindow!!.isFocusable = true
            // Focusable, plus a non-null background, lets back presses and outside touches dismiss
            // the popup on older platform levels. The drawable itself draws nothing.
            mPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
            mPopupWindow!!.showAtLocation(customView, Gravity.CENTER, 0, 0)
            // Initialize more widgets from popup_friends.xml
            val llPopupFriends = customView.findViewById<View>(R.id.ll_popup_friends) as LinearLayout
            val ll_fit = customView.findViewById<View>(R.id.view_fit) as View
            val tv_seprator2 = customView.findViewById<View>(R.id.view_seprator) as View
            val tv_profile = customView.findViewById<View>(R.id.tv_view_profile) as TextView
            val tv_block_unblock = customView.findViewById<View>(R.id.tv_block_unblock) as TextView
            // A non-empty block_id means this match is currently blocked, so the action offered is
            // Unblock. The same test picks the dialog when the label is tapped.
            if (mMatch.block_id != null && mMatch.block_id.isNotEmpty()) {
                tv_block_unblock.text = "" +
                        activity?.getString(R.string.btn_unblock_call)
            } else {
                tv_block_unblock.text = "" +
                        activity?.getString(R.string.btn_block_call)
            }
            ll_fit.setOnClickListener {
                //Close the menu
                mPopupWindow?.dismiss()
            }
            tv_profile.setOnClickListener {
                try {
                    // The activity is checked again on tap, because the popup can outlive the
                    // fragment's attachment.
                    if (activity == null || activity?.isFinishing!!) {
                        return@setOnClickListener
                    }
                    // The local time of each profile tap is logged.
                    val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                    val dateString = simpleDateFormat.format(Date())
                    Log.e("Time", "time-$dateString")
                    val applicationQB = activity?.application as MuldexApplication

                    // The hourly profile-view allowance is read from a credit string. A missing or
                    // empty string counts as 0. For example, "3" gives 3 and opens the profile,
                    // while "0" shows the limit message.
                    val profileViewsAllowedInHour: Int = if (applicationQB.userMemberFeatures?.pictures_views_75?.remainingCredits != null) {
                        applicationQB.userMemberFeatures?.pictures_views_75?.remainingCredits!!.length.let {
                            if (it > 0) applicationQB.userMemberFeatures?.pictures_views_75?.remainingCredits!!.toInt()
                            else 0
                        }
                    } else 0
                    if (profileViewsAllowedInHour > 0) {
                        mPopupWindow?.dismiss()
                        startActivity(
                            Intent(
                                activity,
                                ViewProfileActivity::class.java
                            ).putExtra(
                                "userId",
                                mMatch!!.id
                            )
                        )
                    } else {
                        mPopupWindow?.dismiss()
                        showToast(activity?.getString(R.string.err_membersip_profile_view_limit_exced)!!)
                    }

                } catch (se: Exception) {
                }
            }
            tv_block_unblock.setOnClickListener {
                try {
                    if (activity == null || activity?.isFinishing!!) {
                        return@setOnClickListener
                    }
                    // The full-screen popup is closed first so it does not sit over the
                    // confirmation dialog.
                    mPopupWindow?.dismiss()
                    if (mMatch.block_id != null && mMatch.block_id.isNotEmpty()) {
                        //Call UnBlock
                        showUnBlockAlertDialog(mMatch)
                    } else {
                        showBlockAlertDialog(mMatch)
                    }
                } catch (se: Exception) {
                }
            }
        } catch (se: Exception) {
        }
    }


    fun showBlockAlertDialog(mMatch: Match) {
        try {
            if (activity == null || activity?.isFinishing!! || !isAdded) {
                return
            }

            val alertDialog = AlertDialog.Builder(activity!!)
            with(alertDialog)
            {
                setTitle(getString(R.string.app_name))
                setMessage(getString(R.string.cnf_block_user))
                // The fragment may have been detached while the dialog was open, so state is
                // rechecked before any work. Connectivity is checked before the block request is
                // made.
                setPositiveButton(getString(R.string.lbl_yes)) { _, _ ->
                    if (activity != null && !activity?.isFinishing!! && isAdded) {
                        if (alertBlockDialog != null) {
                            alertBlockDialog?.dismiss()
                        }
                        if (Utils.getInstance().isInternetAvailable(activity)) {
                            callUserBlockAPI(mMatch)
                        } else {
                            Utils.showAlertMessage(
                                activity,
                                this@FriendsListFragment.resources.getString(R.string.lbl_check_internet_connection)
                            )
                        }
                    }
                }
                setNegativeButton(
                    getString(R.string.lbl_cancel)
                ) { _, _ ->
                    if (activity != null && !activity?.isFinishing!! && isAdded) {
                        if (alertBlockDialog != null) {
                            alertBlockDialog?.dismiss()
                        }
                    }
                }
                // The dialog cannot be cancelled, so only Yes or Cancel close it. The same flag is
                // also set on the created dialog.
                setCancelable(false)
            }

            // Any earlier block dialog is dismissed before its reference is replaced. Otherwise it
            // would stay on screen with nothing left to close it.
            if (alertBlockDialog != null) {
                alertBlockDialog?.dismiss()
            }

            alertBlockDialog = alertDialog.create()
            alertBlockDialog?.setCancelable(false)
            // The dialog held by Utils is closed before the confirmation is shown.
            Utils.getInstance().dismissDialog()
            alertBlockDialog?.show()
        } catch (se: Exception) {
        }
    }

    fun showUnBlockAlertDialog(mMatch: Match) {
        try {
            if (activity == null || activity?.isFinishing!! || !isAdded) {
                return
            }
            val alertDialog = AlertDialog.Builder(activity!!)
            with(alertDialog)
            {
                setTitle(getString(R.string.app_name))
                setMessage(getString(R.string.lbl_unblock_alert))
                // This mirrors the block flow. It rechecks attachment and connectivity before the
                // unblock request is made.
                setPositiveButton(getString(R.string.lbl_yes)) { _, _ ->
                    if (activity != null && !activity?.isFinishing!! && isAdded) {
                        if (alertUnblockDialog != null) {
                            alertUnblockDialog?.dismiss()
                        }
                        if (Utils.getInstance().isInternetAvailable(activity)) {
                            callUserUnBlockAPI(mMatch)
                        } else {
                            Utils.showAlertMessage(
                                activity,
                                this@FriendsListFragment.resources.getString(R.string.lbl_check_internet_connection)
                            )
                        }
                    }
                }
                setNegativeButton(
                    getString(R.string.lbl_no)
                ) { _, _ ->
                    if (activity != null && !activity?.isFinishing!! && isAdded) {
                        if (alertUnblockDialog != null) {
                            alertUnblockDialog?.dismiss()
                        }
                    }
                }
                setCancelable(false)
            }

            // The previous unblock dialog is closed before the reference is overwritten.
            if (alertUnblockDialog != null) {
                alertUnblockDialog?.dismiss()
            }

            alertUnblockDialog = alertDialog.create()
            alertUnblockDialog?.setCancelable(false)
            Utils.getInstance().dismissDialog()
            alertUnblockDialog?.show()
        } catch (se: Exception) {
        }
    }

}
