package com.etebarian.meowbottomnavigaion.adapter

import com.etebarian.meowbottomnavigaion.utils.ConstantData
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.ViewProfileActivity
import com.etebarian.meowbottomnavigaion.quickblox.services.LoginService
import com.etebarian.meowbottomnavigaion.quickblox.util.QbUsersHolder
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.TypingIndicator
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.callUpdateQuickbloxIdApi
import com.etebarian.meowbottomnavigaion.utils.connectToQuickBlox
import com.etebarian.meowbottomnavigaion.utils.setSettingsAutomaticDateTimeIfNeeded
import com.github.siyamed.shapeimageview.CircularImageView
import com.jakewharton.rxbinding2.view.RxView
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBDialogType
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser

import io.reactivex.android.schedulers.AndroidSchedulers

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class FriendsChatListAdapter(val mContext: Activity, val mFragment: Fragment, val listRoster: List<QBChatDialog>, val mLinearLayoutManagerRecycleChat: LinearLayoutManager, listener: onItemClickListener) : RecyclerView.Adapter<FriendsChatListAdapter.ViewHolder>() {

    private var itemClick: onItemClickListener
    private var listFriends: List<QBChatDialog>
    private var listFriendsArrayListImage: ArrayList<String>
    private val liveFriends: List<QBChatDialog> = object : AbstractList<QBChatDialog>() {
        override val size: Int get() = listFriends.size
        override fun get(index: Int): QBChatDialog = listFriends[index]
    }
    var TAG: String = "FriendsChatListAdapter"

    init {

        itemClick = listener
        listFriends = listRoster
        listFriendsArrayListImage = ArrayList()
    }


    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // create a new view
        val v = LayoutInflater.from(parent.context).inflate(R.layout.row_friend_chat_view, parent, false)
        return ViewHolder(mContext, mFragment, liveFriends, v)
    }

    fun setChatUpdate(listRoster: List<QBChatDialog>) {

        listFriends = listRoster
        notifyDataSetChanged()
    }


    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    private fun prepareTextLastMessage(chatDialog: QBChatDialog): String {
        var message: String = mContext.getString(R.string.lbl_no_msg)
        if (!isLastMessageAttachment(chatDialog)) {
            if (chatDialog.lastMessage != null) {
                message = chatDialog.lastMessage
            }
        }

        return message
    }

    private fun isLastMessageAttachment(dialog: QBChatDialog): Boolean {
        return TextUtils.isEmpty(dialog.lastMessage) && dialog.lastMessageUserId != null
    }

    fun getDialogName(dialog: QBChatDialog): String {
        return when (dialog.type) {
            QBDialogType.GROUP -> dialog.name
            else -> {
                val user = QbUsersHolder.getUserById(dialog.userId)
                if (user != null) {
                    if (TextUtils.isEmpty(user.fullName)) {
                        user.login
                    } else {
                        user.fullName
                    }
                } else {
                    dialog.name
                }
            }
        }
    }

    private val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z")

    // Replace the contents of a view (invoked by the layout manager)
    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        try {
            holder.swipeRevealLayout.close(false)
            holder.ll_main.visibility = View.VISIBLE
            holder.tv_username.typeface = MuldexApplication.tfLatoBold
            holder.tv_Email.typeface = MuldexApplication.tfLatoRegular
            holder.tv_Email.text = prepareTextLastMessage(listFriends[position])
            Log.e("tagQuickBloxDate", "FriendsChatListAdapter lastMessageDateSent "
                    + listFriends[position].lastMessageDateSent
                    + "  for position "
                    + position)
            Log.e("tagQuickBloxDate", "FriendsChatListAdapter lastMessageDateSent "
                    + listFriends[position].lastMessageDateSent * (1000).toLong()
                    + "  for position "
                    + position)

            Log.e("tagQuickBloxDate", "FriendsChatListAdapter Date(listRoster[position].lastMessageDateSent) "
                    + Date(listFriends[position].lastMessageDateSent * (1000).toLong())
                    + "  for position "
                    + position)

            try {
                var mLocalDateFormat: String?
                mLocalDateFormat = Utils.getInstance().getLocalDateFormat(formatter.parse(formatter.format(Date(listFriends[position].lastMessageDateSent * (1000).toLong()))))
                Log.e("tagQuickBloxDate", "FriendsChatListAdapter mLocalDateFormat " + mLocalDateFormat + "  for position " + position)
                var dateString: String? = Utils.getFormatedDateinLocalization(mContext, mLocalDateFormat, "yyyy-MM-dd HH:mm:ss Z", "dd MMM yyyy HH:mm", "HH:mm ")
                Log.e("tagQuickBloxDate", "FriendsChatListAdapter lastMessageDateSent dateString for position " + position + " && dateString " + dateString)

                if (dateString != null && dateString.isNotEmpty()) {
                    if (dateString.contains("+")) {
                        dateString = dateString.substring(0, dateString.lastIndexOf(' '))
                        dateString = dateString.trim { it <= ' ' }
                    } else {
                        dateString = dateString.trim { it <= ' ' }
                    }
                }

                if (dateString != null && !TextUtils.isEmpty(dateString)) {
                    holder.tvDate.visibility = View.VISIBLE
                    holder.tvDate.text = "" + dateString
                } else {
                    holder.tvDate.visibility = View.GONE
                    holder.tvDate.text = ""
                }

            } catch (e: Exception) {
                Log.e("tagQuickBloxDate", "FriendsChatListAdapter lastMessageDateSent inner error for position " + position + " && " + e.message)
                holder.tvDate.visibility = View.GONE
                holder.tvDate.text = ""
            }

        } catch (e: Exception) {
            Log.e("tagQuickBloxDate", "FriendsChatListAdapter lastMessageDateSent error for position " + position + " && " + e.message)
        }


        try {
            if (listFriends[position].name != null && !TextUtils.isEmpty(listFriends[position].name)) {
                holder.tv_username.text = "" + listFriends[position].name
            } else {
                holder.tv_username.text = ""
            }
        } catch (e: Exception) {
            holder.ll_main.visibility = View.VISIBLE
            return
        }

        try {
            Glide.with(mContext.applicationContext).clear(holder.iv_profile)
            holder.iv_profile.setImageResource(R.drawable.defult_profile)
            holder.iv_profile.setImageDrawable(null)
            holder.iv_profile.setImageBitmap(null)
            if (PreferenceHelper.getStringPreference(mContext.applicationContext, "QB_USER_ID_" + listFriends[position].recipientId + "_" + listFriends[position].name) != null && !TextUtils.isEmpty(PreferenceHelper.getStringPreference(mContext.applicationContext, "QB_USER_ID_" + listFriends[position].recipientId + "_" + listFriends[position].name))) {
                Glide.with(mContext.applicationContext).load(PreferenceHelper.getStringPreference(mContext.applicationContext, "QB_USER_ID_" + listFriends[position].recipientId + "_" + listFriends[position].name))
                    .placeholder(R.drawable.defult_profile).diskCacheStrategy(DiskCacheStrategy.ALL).transform(CircleCrop()).thumbnail(0.2f).dontAnimate().skipMemoryCache(false).into(holder.iv_profile)
            }

            val boundRecipientId = listFriends[position].recipientId
            holder.itemView.tag = boundRecipientId
            if (mContext != null && !mContext.isFinishing && mFragment != null && mFragment.isAdded && mFragment.isVisible) {

                QBUsers.getUser(listFriends[position].recipientId).performAsync(object : QBEntityCallback<QBUser> {
                    override fun onSuccess(opponentQbUser: QBUser?, bundle: Bundle?) {
                        if (mContext == null) {
                            return
                        } else if (mContext.isFinishing) {
                            return
                        } else if (MuldexApplication.mQbChatActivity != null) {
                            if (MuldexApplication.mQbChatActivity == null) {
                                return
                            } else if (MuldexApplication.mQbChatActivity?.isFinishing == null) {
                                return
                            } else if (!MuldexApplication.mQbChatActivity?.isFinishing!!) {
                                return
                            }
                        }

                        if (mFragment == null || !mFragment.isAdded || !mFragment.isVisible) {
                            return
                        }
                        if (holder.itemView.tag != boundRecipientId) {
                            return
                        }
                        Log.e("TAG_DATETIME", "FriendsChatListAdapter 185 QBUsers.getUserByExternalId onSuccess for position $position")
                        Log.e("TAG_DATETIME", "FriendsChatListAdapter 185 QBUsers.getUserByExternalId onSuccess opponentQbUser?.id $position && => ${opponentQbUser?.id}")
                        Log.e("TAG_DATETIME", "FriendsChatListAdapter 185 QBUsers.getUserByExternalId onSuccess opponentQbUser?.externalId $position && => ${opponentQbUser?.externalId}")
                        Log.e("TAG_DATETIME", "FriendsChatListAdapter 185 QBUsers.getUserByExternalId onSuccess opponentQbUser.customData $position && => ${opponentQbUser?.customData}")
                        if (opponentQbUser == null) {
                            Glide.with(mContext.applicationContext).load(R.drawable.defult_profile).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().skipMemoryCache(false).into(holder.iv_profile)
                        } else {
                            if (opponentQbUser.fullName != null && !TextUtils.isEmpty(opponentQbUser.fullName)) {
                                if (TextUtils.isEmpty(holder.tv_username.text)) {
                                    holder.tv_username.text = opponentQbUser.fullName
                                }
                            }
                            if (opponentQbUser.customData != null && !TextUtils.isEmpty(opponentQbUser.customData)) {
                                PreferenceHelper.setStringPreference(mContext.applicationContext, "QB_USER_ID_" + listFriends[position].recipientId + "_" + listFriends[position].name, opponentQbUser.customData)
                                Glide.with(mContext.applicationContext).clear(holder.iv_profile)
                                holder.iv_profile.setImageResource(R.drawable.defult_profile)
                                holder.iv_profile.setImageDrawable(null)
                                holder.iv_profile.setImageBitmap(null)
                                Glide.with(mContext.applicationContext).load(opponentQbUser.customData).placeholder(R.drawable.defult_profile).diskCacheStrategy(DiskCacheStrategy.ALL).transform(CircleCrop()).thumbnail(0.2f).dontAnimate().skipMemoryCache(false).into(holder.iv_profile)
                            } else {
                                Glide.with(mContext.applicationContext).load(R.drawable.defult_profile).placeholder(R.drawable.defult_profile).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().skipMemoryCache(false).into(holder.iv_profile)
                            }
                        }
                    }

                    override fun onError(e: QBResponseException?) {
                        if (mContext == null || mContext.isFinishing) {
                            return
                        } else if (mFragment == null || !mFragment.isAdded || !mFragment.isVisible) {
                            return
                        }
                        if (holder.itemView.tag != boundRecipientId) {
                            return
                        }
                        Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onError for position $position && error  ${e?.message}")
                        Glide.with(mContext.applicationContext).load(R.drawable.defult_profile).placeholder(R.drawable.defult_profile).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().skipMemoryCache(false).into(holder.iv_profile)
                    }
                })
            }
        } catch (e: Exception) {

        }

        try {
            // Setup the different dots
            val dots = ArrayList<ImageView>()
            dots.add(holder.typingIndicatorContainer.findViewById<View>(R.id.typing_indicator_dot_1) as ImageView)
            dots.add(holder.typingIndicatorContainer.findViewById<View>(R.id.typing_indicator_dot_2) as ImageView)
            dots.add(holder.typingIndicatorContainer.findViewById<View>(R.id.typing_indicator_dot_3) as ImageView)

// Create a new animation
            val animation = TypingIndicator(dots, 600)

// Start the animation
            animation.animate()
        } catch (e: Exception) {

        }

        try {
            if (listFriends[position].unreadMessageCount == 0) {
                holder.unreadCountText.visibility = View.INVISIBLE
            } else {
                holder.unreadCountText.visibility = View.VISIBLE
                holder.unreadCountText.text = listFriends[position].unreadMessageCount.toString()
            }
        } catch (e: Exception) {
        }

        try {

            RxView.clicks(holder.lin_friends).debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    try {

                        if (mContext == null) {
                            return@subscribe
                        } else if (mContext.isFinishing) {
                            return@subscribe
                        }

                        if (mFragment == null || !mFragment.isAdded || !mFragment.isVisible) {
                            return@subscribe
                        }
                        itemClick.onClickListener(position)
                    } catch (e: Exception) {

                    }
                }

            RxView.clicks(holder.ll_video_call).debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {

                    if (mContext == null) {
                        return@subscribe
                    } else if (mContext.isFinishing) {
                        return@subscribe
                    }

                    if (mFragment == null || !mFragment.isAdded || !mFragment.isVisible) {
                        return@subscribe
                    }
                    Log.e("TAG_DATETIME", "FavoriteFragment makeVideoCall called ")
                    Utils.getInstance().showProgressDialog(mContext)
                    connectToQuickBlox(mContext, object : QBEntityCallback<QBUser> {
                        override fun onSuccess(qbUser: QBUser?, bundle: Bundle?) {

                            if (mContext == null) {
                                return
                            } else if (mContext.isFinishing) {
                                return
                            }

                            if (mFragment == null || !mFragment.isAdded || !mFragment.isVisible) {
                                return
                            }

                            Log.e("TAG_DATETIME", "FavoriteFragment quickblox connect onSuccess ")
                            Log.e("TAG_DATETIME", "signInUser onSuccess qbUser ${qbUser?.id}")
                            Log.e("TAG_DATETIME", "signInUser onSuccess qbUser.password set ${qbUser?.password != null}")

                            if (qbUser?.id != null && qbUser.id?.toString() != null && !TextUtils.isEmpty(qbUser.id?.toString()) && qbUser.id?.toString() != "null") {
                                callUpdateQuickbloxIdApi(mContext, qbUser.id?.toString()!!)
                            }
                            PreferenceHelper.setStringPreference(mContext, "QB_USER_PASSWORD_ORG", qbUser?.password)
                            qbUser?.password = ConstantData.QB_USER_PASSWORD
                            MuldexApplication.mCurrentQBUser = qbUser
                            if (qbUser != null) {
                                PreferenceHelper.saveQbUser(mContext, qbUser)
                                LoginService.start(mContext.applicationContext, PreferenceHelper.getQbUser(mContext.applicationContext))
                            }
                            Log.e("TAG_DATETIME", "FavoriteFragment RxView.clicks(holder.ll_video_call) called ")
                            QBUsers.getUser(listFriends[position].recipientId).performAsync(object : QBEntityCallback<QBUser> {
                                override fun onSuccess(opponentQbUser: QBUser?, bundle: Bundle?) {
                                    try {

                                        if (mContext == null) {
                                            return
                                        } else if (mContext.isFinishing) {
                                            return
                                        }

                                        if (mFragment == null || !mFragment.isAdded || !mFragment.isVisible) {
                                            return
                                        }

                                        Log.e("TAG_DATETIME", "FriendsChatListAdapter 404 QBUsers.getUserByExternalId onSuccess for position $position")
                                        Log.e("TAG_DATETIME", "FriendsChatListAdapter 404 QBUsers.getUserByExternalId onSuccess opponentQbUser?.id $position && => ${opponentQbUser?.id}")
                                        Log.e("TAG_DATETIME", "FriendsChatListAdapter 404 QBUsers.getUserByExternalId onSuccess opponentQbUser?.externalId $position && => ${opponentQbUser?.externalId}")
                                        Log.e("TAG_DATETIME", "FriendsChatListAdapter 404 QBUsers.getUserByExternalId onSuccess opponentQbUser.customData $position && => ${opponentQbUser?.customData}")

                                        if (opponentQbUser != null) {
                                            if (mContext != null && !mContext.isFinishing) {
                                                Utils.getInstance().dismissDialog()
                                            }
                                            itemClick.makeVideoCall(position, opponentQbUser.externalId, opponentQbUser.fullName)
                                        } else {
                                            if (mContext != null && !mContext.isFinishing) {
                                                Utils.getInstance().dismissDialog()
                                            }
                                        }
                                    } catch (e: Exception) {
                                        if (mContext == null || mContext.isFinishing) {
                                            return
                                        }

                                        if (mFragment == null || !mFragment.isAdded || !mFragment.isVisible) {
                                            return
                                        }
                                        Utils.getInstance().dismissDialog()
                                    }
                                }

                                override fun onError(e: QBResponseException?) {
                                    try {

                                        if (mContext == null || mContext.isFinishing) {
                                            return
                                        }

                                        if (mFragment == null || !mFragment.isAdded || !mFragment.isVisible) {
                                            return
                                        }

                                        Log.e("TAG_DATETIME", "QBUsers.getUserByExternalId onError for position $position && error  ${e?.message}")
                                        Utils.getInstance().dismissDialog()
                                    } catch (e: Exception) {

                                    }
                                }
                            })
                        }

                        override fun onError(e: QBResponseException?) {

                            if (mContext == null || mContext.isFinishing) {
                                return
                            }

                            if (mFragment == null || !mFragment.isAdded || !mFragment.isVisible) {
                                return
                            }
                            Log.e("TAG_DATETIME", "FavoriteFragment quickblox connect onError ${e?.message}")
                            try {
                                Utils.getInstance().dismissDialog()
                            } catch (e: Exception) {

                            }
                            if (e != null) {
                                if (e != null && e.message != null && e.message?.contains("Bad timestamp") == true) {
                                    setSettingsAutomaticDateTimeIfNeeded(mContext, mFragment)
                                }
                            }
                        }
                    })
                }

            RxView.clicks(holder.ivDeleteChat).debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {

                    if (mContext == null) {
                        return@subscribe
                    } else if (mContext.isFinishing) {
                        return@subscribe
                    }

                    if (mFragment == null || !mFragment.isAdded || !mFragment.isVisible) {
                        return@subscribe
                    }

                    itemClick.deleteChat(position)
                }

        } catch (e: Exception) {
            holder.ll_main.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return listFriends.size
    }

    class ViewHolder(mContext: Activity, mFragment: Fragment, listFriends: List<QBChatDialog>, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_username: TextView
        val tv_Email: TextView
        val tvDate: TextView
        val iv_profile: CircularImageView

        val lin_friends: RelativeLayout
        val ll_main: LinearLayout
        val unreadCountText: TextView
        val typingText: TextView
        val typingIndicatorContainer: LinearLayout
        val ll_video_call: LinearLayout

        val swipeRevealLayout: SwipeRevealLayout
        val ivDeleteChat: TextView
        val llOptions: LinearLayout

        init {
            tv_username = itemView.findViewById<View>(R.id.tv_username) as TextView
            tv_Email = itemView.findViewById<View>(R.id.tv_Email) as TextView
            tvDate = itemView.findViewById<View>(R.id.tvDate) as TextView
            unreadCountText = itemView.findViewById<View>(R.id.text_group_channel_list_unread_count) as TextView
            typingText = itemView.findViewById<View>(R.id.text_group_channel_list_message) as TextView
            typingIndicatorContainer = itemView.findViewById<View>(R.id.container_group_channel_list_message) as LinearLayout
            iv_profile = itemView.findViewById<View>(R.id.iv_profile) as CircularImageView
            lin_friends = itemView.findViewById<View>(R.id.lin_friends) as RelativeLayout
            ll_main = itemView.findViewById<View>(R.id.ll_main) as LinearLayout
            ll_video_call = itemView.findViewById<View>(R.id.ll_video_call) as LinearLayout
            swipeRevealLayout = itemView.findViewById<View>(R.id.swipeRevealLayout) as SwipeRevealLayout
            ivDeleteChat = itemView.findViewById<View>(R.id.ivDeleteChat) as TextView
            llOptions = itemView.findViewById<View>(R.id.ll_options) as LinearLayout

            // Guards against opening the profile more than once per pending request
            var mClickedAlready = false

            RxView.clicks(iv_profile).debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    try {

                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            if (!mClickedAlready) {
                                mClickedAlready = true
                                val formatter: DateFormat
                                val now: Date
                                formatter = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                                now = Date()
                                val strDateCurrent = formatter.format(now)
                                Log.e("Time", "time-$strDateCurrent")
                                var mCreditsCount = 0
                                if ((mContext?.applicationContext as MuldexApplication).userMemberFeatures?.pictures_views_75?.remainingCredits != null && (mContext?.applicationContext as MuldexApplication).userMemberFeatures?.pictures_views_75?.remainingCredits?.length!! > 0) {
                                    mCreditsCount = (mContext?.applicationContext as MuldexApplication).userMemberFeatures?.pictures_views_75?.remainingCredits?.toInt()!!
                                }
                                if (mCreditsCount > 0) {

                                    if (listFriends[adapterPosition] != null && listFriends[adapterPosition].recipientId != null) {
                                        QBUsers.getUser(listFriends[adapterPosition].recipientId).performAsync(object : QBEntityCallback<QBUser> {
                                            override fun onSuccess(opponentQbUser: QBUser?, bundle: Bundle?) {
                                                if (mContext == null || mContext.isFinishing || mFragment == null || !mFragment.isAdded || !mFragment.isVisible) {
                                                    return
                                                }
                                                Log.e("TAG_DATETIME", "FriendsChatListAdapter 526 QBUsers.getUserByExternalId onSuccess for position $adapterPosition")
                                                Log.e("TAG_DATETIME", "FriendsChatListAdapter 526 QBUsers.getUserByExternalId onSuccess opponentQbUser?.id $adapterPosition && => ${opponentQbUser?.id}")
                                                Log.e("TAG_DATETIME", "FriendsChatListAdapter 526 QBUsers.getUserByExternalId onSuccess opponentQbUser?.externalId $adapterPosition && => ${opponentQbUser?.externalId}")
                                                if (opponentQbUser != null && opponentQbUser.externalId != null && !TextUtils.isEmpty(opponentQbUser.externalId)) {
                                                    mContext.startActivity(Intent(mContext, ViewProfileActivity::class.java).putExtra("userId", opponentQbUser.externalId))
                                                    mClickedAlready = false
                                                } else {
                                                    mClickedAlready = false
                                                }
                                            }

                                            override fun onError(e: QBResponseException?) {
                                                if (mContext == null || mContext.isFinishing || mFragment == null || !mFragment.isAdded || !mFragment.isVisible) {
                                                    return
                                                }
                                                mClickedAlready = false
                                            }
                                        })
                                    }
                                } else {
                                    mClickedAlready = false
                                    Utils.showAlertMessage(mContext, mContext?.resources!!.getString(R.string.str_alert_profileview))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        mClickedAlready = false
                    }
                }
        }

    }

    interface onItemClickListener {
        fun onClickListener(position: Int)
        fun refreshData(position: Int)
        fun makeVideoCall(position: Int, opponendUserID: String, opponendUserName: String)
        fun deleteChat(position: Int)

    }

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
    }
}
