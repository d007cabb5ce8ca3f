package com.etebarian.meowbottomnavigaion.fragment.friends

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import com.etebarian.meowbottomnavigaion.activity.LikeActivity
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.model.ChatListData
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Match
import com.etebarian.meowbottomnavigaion.model.common_function.ChatCommunication
import com.etebarian.meowbottomnavigaion.model.common_function.ChatCommunicationResponse
import com.etebarian.meowbottomnavigaion.quickblox.util.DismissDialogInterface
import com.etebarian.meowbottomnavigaion.quickblox.util.QbChatDialogMessageListenerImpl
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.Constants
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.UserDetailsCacheManager
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.videocallmodule.AGEventHandler
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FriendsListFragment : Fragment(),  AGEventHandler, DismissDialogInterface {

    companion object {
        @JvmField
        var mFirebaseDatabaseReference: DatabaseReference? = null
        @JvmField
        var matchChatQuery: Query? = null
        @JvmField
        var friendListener: ValueEventListener? = null
        var isMatchHere = false
    }

    private var mListMatchesAll = ArrayList<Match>()
    private lateinit var apiCall: ApiCall
    internal val TAG: String = FriendsListFragment::class.java.simpleName

    private inner class ProcessMessageCallback : QBEntityCallback<QBUser> {
        override fun onSuccess(qbUser: QBUser?, bundle: Bundle?) {
            try {
                // Callbacks can arrive after the fragment is detached, and then activity and
                // requireContext() would throw, so work runs only while it is attached and its
                // activity is not finishing.
                if (activity != null && !activity!!.isFinishing && isAdded) {
                    if (qbUser != null) {
                        if (qbUser.getCustomData() != null) {
                            val customObjectString = qbUser.getCustomData()
                            // Blank or missing custom data leaves the recent dialogs list
                            // unchanged. Otherwise it is parsed as JSON into ChatListData.
                            if (!TextUtils.isEmpty(customObjectString)) {
                                val chatListData = Gson().fromJson(customObjectString, ChatListData::class.java)
                                try {
                                    updateRecentDialogsList(chatListData)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onError(e: QBResponseException?) {
        }
    }

    private inner class AllDialogsMessageListener : QbChatDialogMessageListenerImpl() {
        override fun processMessage(dialogID: String, qbChatMessage: QBChatMessage, senderID: Int?) {
            try {
                if (activity != null && !activity!!.isFinishing && isAdded) {
                    Log.d(TAG, "AllDialogsMessageListener senderID: $senderID")
                    Log.d(TAG, "AllDialogsMessageListener senderID: " + qbChatMessage.senderId)

                    // The sender id is read from the message itself, not from the nullable
                    // senderID argument. The user lookup is asynchronous and its result goes to
                    // ProcessMessageCallback.
                    val senderId: Int = qbChatMessage.senderId
                    QBUsers.getUser(senderId).performAsync(ProcessMessageCallback())
                }
            } catch (e: Exception) {
            }
        }
    }

    private inner class RollBackChatCommunicationCallback : Callback<ChatCommunicationResponse> {
        override fun onResponse(call: Call<ChatCommunicationResponse>, response: Response<ChatCommunicationResponse>) {
            // Runs before the body is checked, so the progress dialog closes on every response,
            // including a null body or an unhandled status code.
            Utils.getInstance().dismissDialog()
            try {
                val mResponse = response.body() ?: return
                val agoraResModel = mResponse
                if (null != agoraResModel) {
                    if (agoraResModel.statusCode == Constants.STATUS_CODE_200) {
                        // Stores the returned communication under the same key that
                        // callRollBackChatCommunicationConsumption reads, so the next call sends
                        // these membership and feature ids.
                        PreferenceHelper.putStringPreference(
                                activity,
                                ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP,
                                Gson().toJson(mResponse.communication)
                        )
                        startActivity(Intent(activity, LikeActivity::class.java).putExtra(ConstantData.INTENT_DATA, ConstantData.INTENT_LIKE_ACTIVITY))
                    } else if (agoraResModel.statusCode == Constants.STATUS_CODE_402) {
                        if (UserDetailsCacheManager.mUserDetails!!.gender!!.equals("female", ignoreCase = true)) {
                            startActivity(Intent(activity, LikeActivity::class.java).putExtra(ConstantData.INTENT_DATA, ConstantData.INTENT_LIKE_ACTIVITY))
                        } else {
                            startActivity(Intent(activity, LikeActivity::class.java).putExtra(ConstantData.INTENT_DATA, ConstantData.INTENT_SHOW_PREMIUM_PLANS_ACTIVITY))
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * A network failure only closes the progress dialog and opens no screen.
         */
        override fun onFailure(call: Call<ChatCommunicationResponse>, error: Throwable) {
            Utils.getInstance().dismissDialog()
        }
    }

    internal fun callRollBackChatCommunicationConsumption(mMatch: Match) {
        try {
            if (activity != null && !activity!!.isFinishing && isAdded) {
                // When offline, no request is sent and no progress dialog is shown.
                if (Utils.isOnline(requireContext())) {
                    Utils.getInstance().showProgressDialog(activity?.applicationContext)
                    // If the preference is absent, Gson returns null, and then both ids below
                    // become empty strings.
                    val mChatCommunication = Gson().fromJson(PreferenceHelper.getStringPreference(
                            activity, ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP
                    ), ChatCommunication::class.java)

                    // A missing or empty id is sent as an empty string, never as null.
                    val membershipId = if (mChatCommunication?.membershipId != null && !TextUtils.isEmpty(mChatCommunication.membershipId)) {
                        mChatCommunication.membershipId.toString()
                    } else {
                        ""
                    }

                    val featureId = if (mChatCommunication?.featureId != null && !TextUtils.isEmpty(mChatCommunication.featureId)) {
                        mChatCommunication.featureId.toString()
                    } else {
                        ""
                    }

                    apiCall.rollBackChatCommunicationConsumption(
                            PreferenceHelper.getStringPreference(requireContext(),
                                    ConstantData.KEY_PREF_ID), PreferenceHelper.getStringPreference(
                            requireContext(), ConstantData.KEY_LAN_ID), mMatch.id,
                            membershipId, featureId
                    ).enqueue(RollBackChatCommunicationCallback())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called through DismissDialogInterface. The dialog is closed only while the fragment is still
     * attached.
     */
    override fun dismissDialog() {
        try {
            if (activity != null && !activity!!.isFinishing && isAdded) {
                Utils.getInstance().dismissDialog()
            }
        } catch (e: Exception) {
        }
    }

    override fun onPeerOnlineStatusQueried_TOO_OFTEN(uid: String?) {

    }
}
