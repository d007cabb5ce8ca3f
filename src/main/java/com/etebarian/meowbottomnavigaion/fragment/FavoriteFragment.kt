/*
 * Runs the connections tab. It fetches from the backend the users who liked the current user into
 * a horizontal row, and shows the roster view model's QuickBlox chat dialogs in a vertical list
 * sorted by last message time. A QuickBlox incoming-message listener is added when the view is
 * built and removed when it is destroyed; it only fetches dialogs that are not listed yet, while
 * processMessageChatMessageListener moves a listed dialog to the top. Taps on a like or a chat row
 * look up the other user through QBUsers and start QbChatActivity. makeVideoCall passes the
 * backend reply to CallCommonFunctionApiCallback, and makeVideoCallAfterloginQB builds the WebRTC
 * session, pushes it and opens CallActivity. listRoster and listLikes are indexed by the adapters'
 * position callbacks, so each callback checks the index first.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.MainActivity
import com.etebarian.meowbottomnavigaion.adapter.FriendsChatListAdapter
import com.etebarian.meowbottomnavigaion.adapter.LikesAdapter
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.FragmentFavoriteBinding
import com.etebarian.meowbottomnavigaion.interfaces.CallTopMenuListener
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.CardFavoriteResp
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Like
import com.etebarian.meowbottomnavigaion.quickblox.activities.CallActivity
import com.etebarian.meowbottomnavigaion.quickblox.activities.chat.QbChatActivity
import com.etebarian.meowbottomnavigaion.quickblox.util.ChatHelper
import com.etebarian.meowbottomnavigaion.quickblox.util.QbChatDialogMessageListenerImpl
import com.etebarian.meowbottomnavigaion.quickblox.util.QbDialogHolder
import com.etebarian.meowbottomnavigaion.quickblox.util.signUp
import com.etebarian.meowbottomnavigaion.quickblox.utils.WebRtcSessionManager
import com.etebarian.meowbottomnavigaion.quickblox.utils.sendPushMessage
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.utils.DialogUtils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import com.quickblox.videochat.webrtc.QBRTCClient
import com.quickblox.videochat.webrtc.QBRTCTypes
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * "Connections": the people who liked this user, and the user's chats with the last message,
 * unread count and typing state of each. A chat row opens the chat; its video button calls the
 * other user; its delete button removes the chat.
 */
class FavoriteFragment(private val mCallTopMenuListener: CallTopMenuListener? = null) : Fragment(), FriendsChatListAdapter.onItemClickListener {

    val TAG = "FavoriteFragment"
    lateinit var binding: FragmentFavoriteBinding
    /**
     * setFriendListAdapter replaces this with the view model's own list object, so sorting and
     * moving rows here change that shared list.
     */
    var listRoster: ArrayList<QBChatDialog> = ArrayList()
    /**
     * Replaced by a fresh copy on each like response; LikesAdapter positions index into it.
     */
    var listLikes: ArrayList<Like> = ArrayList()
    var friendsChatListAdapter: FriendsChatListAdapter? = null
    var alertDialog: AlertDialog? = null
    var mUpdateAllMessagesAsync: UpdateAllMessagesAsync? = null
    var fromVideoCall = false
    val app: MuldexApplication?
        get() = MuldexApplication.getInstance()

    /**
     * One instance per fragment, so the object added in onCreateView is the same one that
     * onDestroyView can remove.
     */
    private val allDialogsMessageListener = AllDialogsMessageListener(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_favorite, container, false)
        binding.recycleLikes.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclers.layoutManager = LinearLayoutManager(requireContext())
        binding.swipeRefresh.setOnRefreshListener {
            // The spinner is hidden at once; the reload below runs without the progress dialog.
            binding.swipeRefresh.isRefreshing = false
            callLikeListAPI(false)
            MainActivity.mRosterItemViewModel?.loadRoasterList(requireActivity())
        }
        // Paired with the removal in onDestroyView; if the manager is null, nothing is added or
        // removed.
        QBChatService.getInstance().incomingMessagesManager?.addDialogMessageListener(allDialogsMessageListener)
        callLikeListAPI(true)
        // Fills the chat list at once with whatever the view model already holds.
        setFriendListAdapter()
        return binding.root
    }

    override fun onDestroyView() {
        QBChatService.getInstance().incomingMessagesManager?.removeDialogMessageListener(allDialogsMessageListener)
        super.onDestroyView()
    }

    /** Loads the people who liked this user. */
    fun callLikeListAPI(showProgress: Boolean) {
        // Returns before any progress dialog is shown, so nothing is left to dismiss.
        if (!isAdded || !Utils.isOnline(requireContext())) return
        if (showProgress) Utils.getInstance().showProgressDialog(requireContext())
        RetrofitAPI.apiCreate().getCardStackListAPI(
                PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_PREF_ID),
                PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_LAN_ID)
        ).enqueue(object : Callback<CardFavoriteResp> {
            override fun onResponse(call: Call<CardFavoriteResp>, response: Response<CardFavoriteResp>) {
                // Dismissed before the isAdded check, so the dialog closes even when the fragment
                // has left.
                if (showProgress) Utils.getInstance().dismissDialog()
                if (!isAdded) return
                // A null body or null like list yields an empty list.
                listLikes = ArrayList(response.body()?.like ?: emptyList())
                // The empty-state view is only recomputed in setFriendListAdapter, so it reflects
                // listLikes as of that call.
                binding.recycleLikes.adapter = LikesAdapter(listLikes, likeClickListener)
            }

            override fun onFailure(call: Call<CardFavoriteResp>, t: Throwable) {
                // On failure listLikes and the adapter keep their previous contents.
                if (showProgress) Utils.getInstance().dismissDialog()
            }
        })
    }

    /**
     * Shows the chats that the roster view model loaded, newest message first. The list is the
     * view model's own, so a chat deleted or added here is still so when the tab is shown again.
     */
    fun setFriendListAdapter() {
        if (!isAdded) return
        // If the view model or its list is null, the old listRoster is kept and nothing is
        // redrawn.
        listRoster = MainActivity.mRosterItemViewModel?.mMutableRoasterArrayList ?: return
        // Sorts in place, so a dialog sent at 300 is placed before one sent at 200.
        listRoster.sortByDescending { it.lastMessageDateSent }
        friendsChatListAdapter = FriendsChatListAdapter(requireActivity(), this, listRoster,
                binding.recyclers.layoutManager as LinearLayoutManager, this)
        binding.recyclers.adapter = friendsChatListAdapter
        // The empty state shows only when both lists are empty; listLikes may still be empty if
        // the like response has not arrived.
        binding.relNoData.visibility = if (listRoster.isEmpty() && listLikes.isEmpty()) View.VISIBLE else View.GONE
    }

    /** A message arrived in a listed chat: its row moves to the top with the new last message. */
    fun processMessageChatMessageListener(dialogId: String, qbChatMessage: QBChatMessage, senderId: Int?) {
        val index = listRoster.indexOfFirst { it.dialogId == dialogId }
        // Unknown dialogs are ignored here; unlisted dialogs are handled by
        // AllDialogsMessageListener.
        if (index < 0) return
        // Example: rows [A, B, C] and a message for C at index 2 give [C, A, B] after the insert
        // below.
        val dialog = listRoster.removeAt(index)
        dialog.lastMessage = qbChatMessage.body
        dialog.lastMessageDateSent = qbChatMessage.dateSent
        // Messages sent by the current user do not raise the unread count; if there is no current
        // user, a non-null sender always counts.
        if (senderId != MuldexApplication.mCurrentQBUser?.id) dialog.unreadMessageCount = (dialog.unreadMessageCount ?: 0) + 1
        listRoster.add(0, dialog)
        // The whole list is redrawn because two positions changed.
        friendsChatListAdapter?.notifyDataSetChanged()
    }

    /** Hears the messages of chats that are not listed yet, and adds their dialog to the top. */
    class AllDialogsMessageListener(val fragment: FavoriteFragment) : QbChatDialogMessageListenerImpl() {
        override fun processMessage(s: String, qbChatMessage: QBChatMessage, integer: Int?) {
            // Only dialogs absent from listRoster are fetched; the callback receives this
            // listener, not the fragment.
            if (fragment.listRoster.none { it.dialogId == s }) {
                ChatHelper.getDialogById(s, AllDialogsProcessMessageCallback(this))
            }
        }
    }

    /** Counts each chat's unread messages again, off the main thread, then shows the list. */
    inner class UpdateAllMessagesAsync : AsyncTask<ArrayList<QBChatDialog>, Void, ArrayList<QBChatDialog>>() {
        override fun doInBackground(vararg params: ArrayList<QBChatDialog>): ArrayList<QBChatDialog> {
            val dialogs = params[0]
            // Runs off the main thread; params[0] is the list passed to execute, and the same list
            // is returned.
            for (dialog in dialogs) QbDialogHolder.addDialog(dialog)
            return dialogs
        }

        override fun onPostExecute(result: ArrayList<QBChatDialog>) {
            mUpdateAllMessagesAsync = null
            // onPostExecute runs on the main thread, so setFriendListAdapter can touch views here.
            setFriendListAdapter()
        }
    }

    /** Opens the chat with the other user of the tapped row. */
    override fun onClickListener(position: Int) {
        // A position from a stale row is ignored.
        if (position !in listRoster.indices) return
        // The dialog is taken before the async lookup, so a later reorder does not change which
        // chat opens.
        val dialog = listRoster[position]
        QBUsers.getUser(dialog.recipientId).performAsync(object : QBEntityCallback<QBUser> {
            override fun onSuccess(opponent: QBUser?, bundle: Bundle?) {
                if (opponent == null || !isAdded) return
                // Null user fields are passed on as empty strings.
                startQbChatActivity(dialog.dialogId, opponent.externalId ?: "", opponent.fullName ?: "", opponent.customData ?: "")
            }

            override fun onError(e: QBResponseException?) {
                Utils.showAlertMessage(requireContext(), getString(R.string.str_opponent_user_alert1))
            }
        })
    }

    override fun refreshData(position: Int) {
        // Redraws only that row.
        friendsChatListAdapter?.notifyItemChanged(position)
    }

    /** Checks the video-chat credits through the backend; CallCommonFunctionApiCallback places the call. */
    override fun makeVideoCall(position: Int, opponendUserID: String, opponendUserName: String) {
        // Offline returns before the progress dialog, so nothing stays on screen.
        if (!Utils.isOnline(requireContext())) return
        Utils.getInstance().showProgressDialog(requireContext())
        RetrofitAPI.apiCreate().getCommonFunction(
                PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_PREF_ID),
                PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_LAN_ID)
        ).enqueue(CallCommonFunctionApiCallback(this, position, opponendUserID, opponendUserName))
    }

    override fun deleteChat(position: Int) {
        // The dialog object is captured now, so Yes deletes that chat even if rows reorder before
        // it is tapped.
        if (position !in listRoster.indices) return
        alertDialog = AlertDialog.Builder(requireContext(), R.style.CustomAlertDialog)
                .setMessage(R.string.cnf_dlt_chat)
                .setPositiveButton(R.string.lbl_yes, DeleteChatDialogClickListener(this, listRoster[position]))
                .setNegativeButton(R.string.lbl_no, null)
                .show()
    }

    /** A liked-you row opens the chat with that user. */
    private val likeClickListener = object : LikesAdapter.onItemClickListener {
        override fun onClickListener(position: Int) {
            if (position !in listLikes.indices) return
            val like = listLikes[position]
            // The progress dialog shown here is dismissed in getUserAndChat's callbacks when the
            // user is logged in.
            Utils.getInstance().showProgressDialog(requireContext())
            if (ChatHelper.isLogged()) {
                getUserAndChat(like.id ?: "", like.image ?: "", like.name ?: "")
            } else {
                // Not in the chat yet: sign up (or, if known, sign in) the stored user first.
                val qbUser = QBUser()
                qbUser.login = PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_PREF_ID)
                // externalId is set to the app user id, which is the key getUserByExternalId uses
                // for lookups.
                qbUser.externalId = qbUser.login
                qbUser.customData = PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_PREF_IMG_PATH)
                qbUser.fullName = PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_PREF_NAME)
                qbUser.password = ConstantData.QB_USER_PASSWORD
                signUp(qbUser, CreateQuickBloxChannelCallback(this@FavoriteFragment, qbUser, like.id ?: "", like.image ?: "", like.name ?: ""))
            }
        }
    }

    /** Finds or makes the private chat with the liked user, then opens it. */
    fun getUserAndChat(likedUserID: String, likedUserImage: String, likedUserName: String) {
        QBUsers.getUserByExternalId(likedUserID).performAsync(object : QBEntityCallback<QBUser> {
            override fun onSuccess(opponent: QBUser?, bundle: Bundle?) {
                // Every exit path, including each success and error branch below, dismisses the
                // progress dialog.
                if (opponent == null || !isAdded) {
                    Utils.getInstance().dismissDialog()
                    return
                }
                // A private dialog with the opponent's QuickBlox id.
                QBRestChatService.createChatDialog(DialogUtils.buildPrivateDialog(opponent.id))
                        .performAsync(object : QBEntityCallback<QBChatDialog> {
                            override fun onSuccess(dialog: QBChatDialog?, params: Bundle?) {
                                Utils.getInstance().dismissDialog()
                                // The extras carry the liked user's app id, name and image, not
                                // the QuickBlox ones.
                                if (dialog != null && isAdded) startQbChatActivity(dialog.dialogId, likedUserID, likedUserName, likedUserImage)
                            }

                            override fun onError(e: QBResponseException?) {
                                Utils.getInstance().dismissDialog()
                            }
                        })
            }

            override fun onError(e: QBResponseException?) {
                Utils.getInstance().dismissDialog()
            }
        })
    }

    private fun startQbChatActivity(dialogID: String, opponendUserID: String, opponendUserName: String, opponendUserImage: String) {
        val intent = Intent(activity, QbChatActivity::class.java)
        // The dialog id is sent under both dialogId and dialogIdStr.
        intent.putExtra("dialogId", dialogID)
        intent.putExtra("IS_FROM_NOTIFICATION", false)
        intent.putExtra("dialogIdStr", dialogID)
        intent.putExtra("OPPONENT_USER_ID", opponendUserID)
        intent.putExtra("OPPONENT_USER_NAME", opponendUserName)
        intent.putExtra("OPPONENT_USER_IMAGE", opponendUserImage)
        startActivity(intent)
    }

    /** Starts a video call session with the other user, tells them by push, and opens the call screen. */
    fun makeVideoCallAfterloginQB(position: Int, opponendUserID: String, opponendUserName: String) {
        QBUsers.getUserByExternalId(opponendUserID).performAsync(object : QBEntityCallback<QBUser> {
            override fun onSuccess(opponent: QBUser?, bundle: Bundle?) {
                // Dismissed first, so no return below leaves the dialog showing.
                Utils.getInstance().dismissDialog()
                val self = MuldexApplication.mCurrentQBUser
                if (opponent == null || self == null || !isAdded) {
                    // Cleared on every path that does not open the call screen.
                    MuldexApplication.goingToOpenDialerScreen = false
                    return
                }
                val opponentsIds = arrayListOf(opponent.id)
                // A video session with the single opponent.
                val session = QBRTCClient.getInstance(requireActivity())
                        .createNewSessionWithOpponents(opponentsIds, QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO)
                val selfName = PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_PREF_NAME) ?: ""
                // The caller's name and app id travel in the session's user info;
                // FriendsActivityTest reads CALLER_NAME and CALLER_ID back from it.
                session.sessionDescription.userInfo = hashMapOf("CALLER_NAME" to selfName,
                        "CALLER_ID" to (PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_PREF_ID) ?: ""))
                // Kept in WebRtcSessionManager as the current session, where the call screen and
                // the test can reach it.
                WebRtcSessionManager.setCurrentSession(session)
                MuldexApplication.mCurrentCallingUsr = selfName
                val users = listOf(self, opponent)
                // Ids and names are joined in the order caller, opponent: ids 11 and 42 give
                // "11,42"; a user with an empty full name is listed by login.
                sendPushMessage(opponentsIds, self.fullName ?: selfName, session.sessionID,
                        TextUtils.join(",", users.map { it.id.toString() }),
                        TextUtils.join(",", users.map { if (TextUtils.isEmpty(it.fullName)) it.login else it.fullName }), true)
                CallActivity.start(requireActivity(), false)
            }

            override fun onError(e: QBResponseException?) {
                MuldexApplication.goingToOpenDialerScreen = false
                Utils.getInstance().dismissDialog()
            }
        })
    }
}
