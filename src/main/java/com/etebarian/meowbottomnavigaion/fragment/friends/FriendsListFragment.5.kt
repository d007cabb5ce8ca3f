package com.etebarian.meowbottomnavigaion.fragment.friends

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.ViewProfileActivity
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Match
import com.etebarian.meowbottomnavigaion.quickblox.activities.chat.QbChatActivity
import com.etebarian.meowbottomnavigaion.quickblox.util.ChatHelper
import com.etebarian.meowbottomnavigaion.quickblox.util.DismissDialogInterface
import com.etebarian.meowbottomnavigaion.quickblox.util.QBUtils
import com.etebarian.meowbottomnavigaion.quickblox.util.signUp
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.videocallmodule.AGEventHandler
import com.jakewharton.rxbinding2.view.RxView
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.utils.DialogUtils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class FriendsListFragment : Fragment(), AGEventHandler, DismissDialogInterface {

    private lateinit var tvViewProfile: AppCompatTextView
    private lateinit var tvBlock: AppCompatTextView
    private lateinit var tvChat: AppCompatTextView
    private var tvVideoCall: AppCompatTextView? = null
    private var clickedAlready: Boolean = false
    private var viewClick: View? = null
    private var alertDialog: AlertDialog? = null


    //* Show the Profile Dialog *//*
    private fun showProfileDialog(mMatch: Match) {
        try {

            val builder = AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog)

            val viewDialog: View = LayoutInflater.from(activity)
                    .inflate(R.layout.dialog_profile, activity?.findViewById(android.R.id.content), false)

            tvViewProfile = viewDialog.findViewById(R.id.tv_view_profile)
            tvBlock = viewDialog.findViewById(R.id.tv_block)
            tvChat = viewDialog.findViewById(R.id.tv_start_chat)
            tvVideoCall = viewDialog.findViewById(R.id.tv_video_call)
            viewClick = viewDialog.findViewById(R.id.view_click)
            viewClick?.visibility = View.GONE

            builder.setView(viewDialog)
            clickedAlready = false


            if (mMatch.block_id != null && mMatch.block_id.isNotEmpty()) {
                tvChat.visibility = View.GONE
                tvViewProfile.visibility = View.GONE
                tvVideoCall?.visibility = View.GONE
                tvBlock.text = "" + activity?.getString(R.string.btn_unblock_call)
            } else {
                tvChat.visibility = View.VISIBLE
                tvViewProfile.visibility = View.VISIBLE
                tvVideoCall?.visibility = View.VISIBLE
                tvBlock.text = "" + activity?.getString(R.string.btn_block_call)
            }
            RxView.clicks(tvBlock).debounce(400, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (activity != null) {
                            if (!activity?.isFinishing!! && isAdded) {
                                if (!clickedAlready) {
                                    clickedAlready = true
                                    if (activity != null) {
                                        if (!activity?.isFinishing!!) {
                                            if (mMatch.block_id != null && mMatch.block_id.isNotEmpty()) {
                                                showUnBlockAlertDialog(mMatch)
                                            } else {
                                                showBlockAlertDialog(mMatch)
                                            }
                                            alertDialog?.dismiss()
                                        }
                                    }
                                }
                            }
                        }
                    }

            RxView.clicks(tvChat).debounce(400, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                    }
            tvVideoCall?.setOnClickListener {
            }

            alertDialog = builder.create()
            alertDialog?.show()

            tvViewProfile.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (activity != null) {
                        if (!activity?.isFinishing!! && isAdded) {
                            val date: String = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
                            Log.e("Time", "time-" + date)
                            val app = (activity?.application as MuldexApplication)
                            var view_allowed_limit = 0
                            if (app.userMemberFeatures?.pictures_views_75?.remainingCredits != null && app.userMemberFeatures?.pictures_views_75?.remainingCredits?.length!! > 0) {
                                view_allowed_limit = app.userMemberFeatures?.pictures_views_75?.remainingCredits?.toInt()!!
                            }

                            // Profile views use the remaining credits of the 75% pictures views feature

                            if (view_allowed_limit > 0) {
                                alertDialog?.dismiss()
                                startActivity(Intent(activity, ViewProfileActivity::class.java)
                                        .putExtra("userId", mMatch.id)
                                )
                            } else {
                                alertDialog?.dismiss()
                                showToast(activity?.getString(R.string.err_membersip_profile_view_limit_exced)!!)
                            }
                        }
                    }
                    return v?.onTouchEvent(event) ?: true
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    //*  Show the error message *//*
    internal fun showToast(message: String) {
        Utils.showAlertMessage(activity, message)
    }


    /*  Start Quick Blox Channel */
    private fun createQuickBloxChannel(mMatch: Match) {

        if (activity != null) {
            if (!activity?.isFinishing!! && isAdded) {

                if (Utils.getInstance().isInternetAvailable(activity)) {
                    Log.e("tagQuickBlox", "tagQbChat FriendsListFragment createQuickBloxChannel() " + ChatHelper.isLogged())
                    if (ChatHelper.isLogged()) {

                        getUserAndChat(mMatch)
                    } else {
                        var qbOLDUser = PreferenceHelper.getQbUser(activity)
                        Log.e("tagQuickBlox", "qbOLDUser.userId "+qbOLDUser.id)

                        val qbUser = QBUser()
                        qbUser.login = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_ID)
                        qbUser.externalId = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_ID)
                        qbUser.customData = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_IMG_PATH)
                        qbUser.fullName = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_NAME)
                        qbUser.password = "quickblox"

                        Log.e("tagQuickBlox", "userId " + qbUser.id)
                        Log.e("tagQuickBlox", "externalId " + qbUser.externalId)

                        // Sign up a QuickBlox user built from the stored profile, then open the chat
                        signUp(qbUser, object : QBEntityCallback<QBUser> {
                            override fun onSuccess(result: QBUser?, params: Bundle?) {
                                getUserAndChat(mMatch)
                            }

                            override fun onError(e: QBResponseException?) {
                                e?.printStackTrace()
                            }
                        })
                    }
                } else {
                    if (activity != null) {
                        if (!activity?.isFinishing!! && isAdded) {
                            Utils.getInstance().dismissDialog()
                            Utils.showAlertMessage(activity, resources.getString(R.string.lbl_check_internet_connection))
                        }
                    }
                }
            }
        }
    }


    internal fun getUserAndChat(mMatch: Match) {
        var chatToSelect: ArrayList<QBChatDialog> = ArrayList<QBChatDialog>()
        Log.e("tagQbChat", "tagQbChat opponent id mMatch.id " + mMatch.id)
        QBUtils.updateCurrentUserProfile(activity!!, PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_IMG_PATH))
        QBUsers.getUserByExternalId(mMatch.id).performAsync(object : QBEntityCallback<QBUser> {
            override fun onSuccess(opponent: QBUser?, bundle: Bundle?) {
                if (opponent == null) return
                // Open the private dialog with the matched user
                QBRestChatService.createChatDialog(DialogUtils.buildPrivateDialog(opponent.id))
                        .performAsync(object : QBEntityCallback<QBChatDialog> {
                            override fun onSuccess(dialog: QBChatDialog?, params: Bundle?) {
                                if (dialog == null) return
                                chatToSelect = arrayListOf(dialog)
                                startQbChatActivity(dialog.dialogId, mMatch.id ?: "",
                                        opponent.fullName ?: "", opponent.customData ?: "")
                            }

                            override fun onError(e: QBResponseException?) {
                                e?.printStackTrace()
                            }
                        })
            }

            override fun onError(e: QBResponseException?) {
                e?.printStackTrace()
            }
        })
    }


    internal fun startQbChatActivity(dialogID: String,
                                     opponendUserID: String,
                                     opponendUserName: String,
                                     opponendUserImage: String) {

        if (activity != null) {
            if (!activity?.isFinishing!! && isAdded) {
                val intent = Intent(activity, QbChatActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("dialogId", dialogID)
                intent.putExtra("IS_FROM_NOTIFICATION", false)
                intent.putExtra("dialogIdStr", dialogID)
                intent.putExtra("OPPONENT_USER_ID", opponendUserID)
                intent.putExtra("OPPONENT_USER_NAME", opponendUserName)
                intent.putExtra("OPPONENT_USER_IMAGE", opponendUserImage)
                startActivity(intent)
            }
        }
    }


}
