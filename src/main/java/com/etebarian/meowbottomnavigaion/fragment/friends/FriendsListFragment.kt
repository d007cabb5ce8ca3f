/*
 * Shows the signed-in user's friends in a searchable two-column grid and runs the per-friend
 * actions of blocking, chatting and video calling. onCreateView fetches the list over Retrofit and
 * sorts it by name. It hands the list to FriendsListAdapter, whose filter the search view feeds.
 * Block and unblock change the app server first, then QuickBlox, then the block_id that the popup
 * and dialogs read. The chat path goes consumeChatCommunication, createQuickBloxChannel,
 * getUserAndChat, startQbChatActivity; video calls go callCommonFunctionApi, the permission check,
 * startDialerActivity. Network steps share the single Utils progress dialog, and callbacks touch
 * the UI only while the fragment is attached.
 */
package com.etebarian.meowbottomnavigaion.fragment.friends

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.LikeActivity
import com.etebarian.meowbottomnavigaion.activity.ViewProfileActivity
import com.etebarian.meowbottomnavigaion.adapter.FriendsListAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RestApiRetrofir
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.FragmentFriendslistBinding
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.BlockUserResponse
import com.etebarian.meowbottomnavigaion.model.ChatListData
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.FriendListResp
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Match
import com.etebarian.meowbottomnavigaion.model.common_function.ChatCommunication
import com.etebarian.meowbottomnavigaion.model.common_function.ChatCommunicationResponse
import com.etebarian.meowbottomnavigaion.model.common_function.ResponseCommonFunction
import com.etebarian.meowbottomnavigaion.model.friends.FriendListResponse
import com.etebarian.meowbottomnavigaion.quickblox.activities.CallActivity
import com.etebarian.meowbottomnavigaion.quickblox.activities.PermissionsActivity
import com.etebarian.meowbottomnavigaion.quickblox.activities.chat.QbChatActivity
import com.etebarian.meowbottomnavigaion.quickblox.services.LoginService
import com.etebarian.meowbottomnavigaion.quickblox.util.BlockUserAsyncTask
import com.etebarian.meowbottomnavigaion.quickblox.util.ChatHelper
import com.etebarian.meowbottomnavigaion.quickblox.util.DialogsManager
import com.etebarian.meowbottomnavigaion.quickblox.util.DismissDialogInterface
import com.etebarian.meowbottomnavigaion.quickblox.util.QBUtils
import com.etebarian.meowbottomnavigaion.quickblox.util.QbChatDialogMessageListenerImpl
import com.etebarian.meowbottomnavigaion.quickblox.util.signUp
import com.etebarian.meowbottomnavigaion.quickblox.utils.WebRtcSessionManager
import com.etebarian.meowbottomnavigaion.quickblox.utils.sendPushMessage
import com.etebarian.meowbottomnavigaion.ui.ItemOffsetDecoration
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.Constants
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.UserDetailsCacheManager
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.callUpdateQuickbloxIdApi
import com.etebarian.meowbottomnavigaion.utils.connectToQuickBlox
import com.etebarian.meowbottomnavigaion.utils.showPurchaseDialog
import com.etebarian.meowbottomnavigaion.videocallmodule.AGEventHandler
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBIncomingMessagesManager
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.QBSystemMessagesManager
import com.quickblox.chat.listeners.QBChatDialogMessageListener
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.utils.DialogUtils
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import com.quickblox.videochat.webrtc.QBRTCClient
import com.quickblox.videochat.webrtc.QBRTCSessionDescription
import com.quickblox.videochat.webrtc.QBRTCTypes
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtm.ErrorInfo
import io.agora.rtm.LocalInvitation
import io.agora.rtm.RemoteInvitation
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the user's friends in a two-column grid, loaded from the friend-list API, and registers a
 * QuickBlox listener for messages in all chat dialogs.
 *
 * Lists friends and blocks or unblocks them, first on the app server and then in QuickBlox. The
 * DismissDialogInterface is handed to BlockUserAsyncTask for the QuickBlox step.
 *
 * Fragment that receives call and messaging events through AGEventHandler. Each handler runs only
 * while the fragment is attached, logs the event, and then dismisses the progress dialog, so any
 * of these events ends the wait.
 */
class FriendsListFragment : Fragment(), AGEventHandler, DismissDialogInterface {
    /**
     * Set once in onCreateView; all view access goes through it, so reading it before onCreateView
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentFriendslistBinding
    /**
     * Starts as an empty list in onCreateView and is replaced by the sorted server list. That same
     * list object is what setFriendListAdapter passes to the adapter.
     */
    private lateinit var listFriends: List<Match>
    /**
     * Body of the last successful friend-list response; only its match list is read.
     */
    private lateinit var cardStackResp: FriendListResp
    /**
     * Must be assigned before callUserBlockAPI or callUserUnBlockAPI runs. Until then, using it
     * throws.
     *
     * This must be assigned before callCommonFunctionApi runs. Otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var apiCall: ApiCall
    private lateinit var apiClient: ApiCall
    private var friendsRes: FriendListResponse? = null
    /**
     * Holds the body of the last successful block call; its block_id is copied into the blocked
     * match and the adapter rows.
     */
    private lateinit var blockUserRes: BlockUserResponse
    private var resCodeFrom = 0
    private var resCodeTo = 0
    /**
     * Log tag for the video-call flow and the call and invitation event handlers further down.
     */
    internal val TAG = "FriendsListFragment"
    /**
     * Assigned only in setFriendListAdapter, which runs only after a non-empty friend list
     * arrives. Until then updateBlockIDinAdapter and updateRecentDialogsList throw on access; both
     * calls sit inside try blocks.
     */
    lateinit var friendAdapter: FriendsListAdapter
    /*
    * QuickBlox variables
    * */
    internal var dialogsManager = DialogsManager()
    /**
     * Fetched lazily in onViewCreated and kept so that onDestroyView removes the listener from the
     * same manager it was added to.
     */
    private var incomingMessagesManager: QBIncomingMessagesManager? = null
    internal var systemMessagesManager: QBSystemMessagesManager? = null

    /**
     * A single listener instance made with the fragment, so the object unregistered in
     * onDestroyView is the one registered in onViewCreated. A fresh instance would not match and
     * would stay registered.
     */
    private var allDialogsMessagesListener: QBChatDialogMessageListener =
        AllDialogsMessageListener()

    private val SPLASH_DELAY: Long = 3000 //3 seconds

    internal val mRunnable = Runnable { }

    /**
     * The three runtime permissions a video call needs; getAllPermission checks each and requests
     * the missing ones.
     */
    private var RWPermission = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Request code passed to requestPermissions in getAllPermission and compared in
     * onRequestPermissionsResult; the two must agree or the result is ignored.
     */
    private var PERMISSION_CODE = 1011

    /**
     * Set from the match id in callCommonFunctionApi before startDialerActivity runs, which looks
     * up the QuickBlox opponent by this value as login. onLoginSuccess also logs it.
     */
    private var videoCallerID: String = ""
    private var videoCallerName: String = ""

    /**
     * Set to true together with fromVideoCallPosition when a video call is allowed.
     * onRequestPermissionsResult uses it to resume that call once every permission is granted.
     */
    var isFromVideoCall: Boolean = false
    /**
     * The friend whose video call waits on the permission result; it is read with !!, so it must
     * be set whenever isFromVideoCall is true.
     */
    var fromVideoCallPosition: Match? = null

    /**
     * The profile dialog built in showProfileDialog; it is dismissed when an action is chosen and
     * again in onResume.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Current block confirmation; showBlockAlertDialog dismisses any previous one before creating
     * a new one, so at most one is shown.
     */
    internal var alertBlockDialog: AlertDialog? = null
    /**
     * Current unblock confirmation, kept the same way as alertBlockDialog by
     * showUnBlockAlertDialog.
     */
    internal var alertUnblockDialog: AlertDialog? = null

    /**
     * The profile dialog views are rebound from the new layout each time showProfileDialog runs,
     * so they always refer to the latest dialog.
     */
    private lateinit var tvViewProfile: AppCompatTextView
    private lateinit var tvChat: AppCompatTextView
    private lateinit var tvBlock: AppCompatTextView
    private var tvVideoCall: AppCompatTextView? = null
    /**
     * One-shot guard reset to false whenever the popup or the profile dialog opens. The first
     * debounced block click sets it to true, so later clicks in the same dialog open no further
     * confirmation.
     */
    private var clickedAlready = false
    /**
     * The popup opened by showPopupMenu; its rows dismiss it before acting.
     */
    internal var mPopupWindow: PopupWindow? = null
    /**
     * The click overlay of the profile dialog, hidden right after inflation.
     */
    private var viewClick: View? = null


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

    /**
     * Builds the grid in its empty state and starts the friend-list request; the request therefore
     * runs each time the view is created, including when returning from the back stack.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment returns the root itself and the framework
        // adds it to the container.
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_friendslist,
                container,
                false
            ) as FragmentFriendslistBinding

        // Adds the _3sdp dimension as spacing around each grid cell.
        val itemDecoration =
            ItemOffsetDecoration(requireContext(), R.dimen._3sdp)
        binding.recyclersFriendslist.addItemDecoration(itemDecoration)

        // apiCall has to exist before callGetFriendListAPI below uses it; the block, unblock, chat
        // and membership calls also read it.
        apiCall = RetrofitAPI.apiCreate()
        apiClient = RestApiRetrofir.getClient(activity)

        // Gives listFriends a value at once, so it is initialised even if the request fails.
        listFriends = ArrayList()

        // Starts with the grid and search hidden and the no-data panel shown; only a non-empty
        // response switches these.
        binding.recyclersFriendslist.visibility = View.GONE
        binding.searchView.visibility = View.GONE
        binding.relNoData.visibility = View.VISIBLE

        // Two columns, scrolling vertically, not reversed.
        binding.recyclersFriendslist.layoutManager =
            GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)

        callGetFriendListAPI()

        return binding.root
    }

    /**
     * Restyles parts of the SearchView that have no public setters, then registers the message
     * listener for every chat dialog.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inner EditText is found by its framework-provided id; a lookup or cast failure is
        // caught and ignored, which leaves the default colours.
        try {

            val searchEditText = binding.searchView.findViewById<View>(R.id.search_src_text) as EditText
            searchEditText.setHintTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.black2
                )
            )
            searchEditText.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.black2
                )
            )

        } catch (exp: Exception) {

        }

        try {

            // getIdentifier resolves the framework close-button id at runtime. If it is not found
            // the result is 0, the cast of a null view throws, and the catch keeps the default
            // icon.
            val searchCloseIconId =
                resources.getIdentifier("android:id/search_close_btn", null, null)
            val closeImage = binding.searchView.findViewById<View>(searchCloseIconId) as ImageView
            closeImage.setImageResource(R.drawable.ic_close)
            closeImage.setColorFilter(
                ContextCompat.getColor(
                    activity!!,
                    R.color.black2
                ), PorterDuff.Mode.SRC_IN
            )

        } catch (exp: Exception) {

        }

        // Taken from the QBChatService singleton only the first time; later view creations reuse
        // the stored manager.
        if (incomingMessagesManager == null) {
            incomingMessagesManager = QBChatService.getInstance().incomingMessagesManager
        }

        // The safe call skips registration when no manager is available; onDestroyView removes the
        // same listener.
        incomingMessagesManager?.addDialogMessageListener(allDialogsMessagesListener)

    }

    /**
     * Loads the friend list for the stored user id and language, sorts it and shows either the
     * grid or the no-data panel.
     */
    private fun callGetFriendListAPI() {
        try {
            // Nothing is requested when there is no activity or it is finishing.
            if (activity != null && !requireActivity().isFinishing()) {
                // Offline case: no progress dialog is shown and the user gets the internet alert
                // from the else branch instead.
                if (Utils.isOnline(requireContext())) {
                    Utils.getInstance().showProgressDialog(context)

                    // The user id and language id both come from preferences and are sent as-is.
                    val userId = PreferenceHelper.getStringPreference(
                        requireContext(),
                        ConstantData.KEY_PREF_ID
                    )

                    val call: Call<FriendListResp> =
                        apiCall.getFriendListAPICall(
                            userId, PreferenceHelper.getStringPreference(
                                requireContext(),
                                ConstantData.KEY_LAN_ID
                            )
                        )

                    // Retrofit delivers the callback on the Android main thread, so the views can
                    // be changed directly here.
                    call.enqueue(object : Callback<FriendListResp> {
                        override fun onResponse(
                            call: Call<FriendListResp>,
                            response: Response<FriendListResp>?
                        ) {
                            // The response can arrive after the fragment has left its activity, so
                            // the views are touched only while it is still attached.
                            if (activity != null && !requireActivity().isFinishing()) {
                                if (isAdded) {
                                    if (response != null) {
                                        // Dismissed for any non-null response, whether the server
                                        // reports success or not.
                                        Utils.getInstance().dismissDialog()
                                        // Only a success field equal to KEY_SUCCESS changes the
                                        // views; any other value leaves the current state on
                                        // screen.
                                        if (response.body()?.success == ConstantData.KEY_SUCCESS) {
                                            cardStackResp = response.body()!!
                                            // A null or empty match list leads to the no-data
                                            // state; one or more friends show the grid and the
                                            // search view.
                                            if (cardStackResp.match != null && cardStackResp.match.size > 0) {

                                                listFriends = ArrayList()
                                                binding.recyclersFriendslist.visibility = View.VISIBLE
                                                binding.searchView.visibility = View.VISIBLE
                                                binding.relNoData.visibility = View.GONE

                                                listFriends = cardStackResp.match
                                                // Sorts by name ignoring case into a new list; for
                                                // example "bob", "Alice", "carl" become Alice, bob,
                                                // carl.
                                                listFriends = listFriends.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER,
                                                    { it.name
                                                    }))
                                                // Builds a new adapter for the new list each time
                                                // instead of updating the old one.
                                                setFriendListAdapter()
                                            } else {
                                                binding.recyclersFriendslist.visibility = View.GONE
                                                binding.searchView.visibility = View.GONE
                                                binding.relNoData.visibility = View.VISIBLE

                                            }
                                        }
                                    }

                                }
                            }
                        }

                        // A failed request only closes the progress dialog; the views keep their
                        // previous state and no message is shown.
                        override fun onFailure(call: Call<FriendListResp>, t: Throwable) {
                            if (activity != null && !requireActivity().isFinishing()) {
                                if (isAdded) {
                                    Utils.getInstance().dismissDialog()
                                }
                            }

                        }
                    })

                } else {
                    // Reached only when Utils.isOnline reports no connection.
                    if (activity != null && !requireActivity().isFinishing()) {
                        if (isAdded) {
                            Utils.showAlertMessage(
                                requireContext(),
                                resources.getString(R.string.lbl_check_internet_connection)
                            )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while building or sending the request, such as requireContext
            // after detach, is printed and otherwise ignored.
            e.printStackTrace()
        }
    }

    /**
     * Blocks a friend on the app server first. On success it runs the QuickBlox block and stores
     * the returned block_id on the match and on the adapter rows.
     */
    private fun callUserBlockAPI(mMatch: Match) {
        try {
            if (activity != null && !requireActivity().isFinishing) {
                if (Utils.isOnline(requireContext())) {
                    Utils.getInstance().showProgressDialog(context)

                    // Sends the own user id from preferences and the friend's id; the server
                    // answers with the block_id needed later to unblock.
                    apiCall.CallBlockUserAPI(
                        PreferenceHelper.getStringPreference(
                            requireContext(),
                            ConstantData.KEY_PREF_ID
                        ), mMatch.id
                    ).enqueue(object : retrofit2.Callback<BlockUserResponse> {
                        override fun onResponse(
                            call: Call<BlockUserResponse>,
                            response: Response<BlockUserResponse>?
                        ) {
                            if (activity != null && !requireActivity().isFinishing && isAdded) {
                                if (null != response) {

                                    // Elvis binds tighter than !=, so this tests that success is
                                    // non-null and equals KEY_SUCCESS.
                                    if ((null != response.body()?.success ?: null) && (response.body()?.success ?: null).equals(
                                            ConstantData.KEY_SUCCESS
                                        )
                                    )
                                    {

                                        blockUserRes = response.body()!!

                                        // The progress dialog stays up here. It is dismissed on
                                        // the error paths of the QuickBlox step, or through this
                                        // fragment's dismissDialog, which is handed to
                                        // BlockUserAsyncTask.
                                        blockUserQuickBlox(true, mMatch.id!!)

                                        // The clicked match gets the id directly. The adapter loop
                                        // below also updates every row with the same friend id,
                                        // which covers row objects other than this one.
                                        mMatch.block_id = blockUserRes.block_id
                                        updateBlockIDinAdapter(mMatch, blockUserRes.block_id!!)

                                    } else {
                                        // Server refusal: the dialog is closed and nothing else
                                        // happens, so the friend stays unblocked locally.
                                        Utils.getInstance().dismissDialog()
                                    }
                                } else {
                                    Utils.getInstance().dismissDialog()
                                }
                            }

                        }

                        override fun onFailure(
                            call: Call<BlockUserResponse>,
                            t: Throwable
                        ) {

                            if (activity != null && !requireActivity().isFinishing && isAdded) {
                                // Error in connecting
                                Utils.getInstance().dismissDialog()
                            }

                        }
                    })
                } else {

                    if (activity != null && !requireActivity().isFinishing && isAdded) {
                        Utils.showAlertMessage(
                            requireContext(),
                            resources.getString(R.string.lbl_check_internet_connection)
                        )
                    }


                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Copies a block id onto every adapter row whose id equals the match's id, then redraws all
     * rows. For example, after an unblock strBlockID is "" and the popup shows Block again. An
     * empty adapter is skipped; an uninitialised adapter throws, and the exception is ignored.
     */
    private fun updateBlockIDinAdapter(mMatch: Match, strBlockID: String) {
        try {

            if (friendAdapter.itemCount > 0 && mMatch != null) {
                for (i in friendAdapter.listFriends) {

                    if (i.id.equals(mMatch.id)) {
                        i.block_id = strBlockID
                    }
                }
                // A full redraw, because any number of rows may have changed.
                friendAdapter.notifyDataSetChanged()
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Applies the block or unblock in QuickBlox. If already logged in to chat it goes straight on;
     * otherwise it builds a QuickBlox user from the stored profile and signs it up first.
     */
    private fun blockUserQuickBlox(isBlockUser: Boolean, strBlockedID: String) {

        try {

            if (ChatHelper.isLogged()) {

                createChatDialogAndBlockUnblockQuickbloxUser(isBlockUser, strBlockedID)

            } else {

                // The stored QuickBlox user is read only to log its id.
                val qbOLDUser = PreferenceHelper.getQbUser(activity)
                Log.e("tagQuickBlox", "qbOLDUser.userId " + qbOLDUser.id)

                // login and externalId both hold the app user id, customData the stored image path
                // and fullName the stored name; the password is the shared constant from
                // ConstantData.
                val qbUser = QBUser()
                qbUser.login = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_ID)
                qbUser.externalId = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_ID)
                qbUser.customData =
                    PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_IMG_PATH)
                qbUser.fullName = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_NAME)
                qbUser.password = ConstantData.QB_USER_PASSWORD

                Log.e("tagQuickBlox", "userId " + qbUser.id)
                Log.e("tagQuickBlox", "externalId " + qbUser.externalId)

                // BlockUserSignUpCallback receives the fragment, the built user and both block
                // arguments, so the sign-up result still knows what to block or unblock.
                signUp(qbUser, BlockUserSignUpCallback(this, qbUser, isBlockUser, strBlockedID))
            }

        } catch (e: Exception) {
        }
    }

    /**
     * Finds the QuickBlox user whose external id is the app friend id. It then passes
     * BlockUserAsyncTask a two-item list: the block flag as text and that user's QuickBlox id, for
     * example ["true", "12345"].
     */
    fun createChatDialogAndBlockUnblockQuickbloxUser(isBlockUser: Boolean, strBlockedID: String) {
        try {

            Log.e(
                "tagQbBlock",
                "createChatDialogAndBlockUnblockQuickbloxUser called isBlockUser " + isBlockUser
            )
            Log.e(
                "tagQbBlock",
                "createChatDialogAndBlockUnblockQuickbloxUser called blockedUserID " + strBlockedID
            )
            // The lookup is asynchronous, so both callbacks recheck that the fragment is still
            // attached before touching dialogs.
            QBUsers.getUserByExternalId(strBlockedID)
                .performAsync(object : QBEntityCallback<QBUser> {
                    override fun onSuccess(mQBUser: QBUser?, bundle: Bundle?) {


                        try {
                            if (activity != null && !requireActivity().isFinishing && isAdded) {
                                Log.e(
                                    "tagQbBlock",
                                    "QBUsers.getUserByExternalId(blockedUserID) called mQBUser " + mQBUser?.id
                                )

                                // The order matters: item 0 is the flag and item 1 the QuickBlox
                                // id. A null user turns item 1 into the text "null", because
                                // toString on a null receiver yields that string.
                                val mQBUserIDArrayList = ArrayList<String>()
                                mQBUserIDArrayList.add(isBlockUser.toString())
                                mQBUserIDArrayList.add(mQBUser?.id.toString())

                                Log.e(
                                    "tagQbBlock",
                                    "QBUsers.getUserByExternalId(blockedUserID) called mQBUser " + mQBUser?.id + " && isBlockUser.toString() " + isBlockUser.toString()
                                )

                                Log.e(
                                    "tagQbBlock",
                                    "QBUsers.getUserByExternalId(blockedUserID) called mQBUser " + mQBUser?.id + " && mQBUser?.id.toString() " + mQBUser?.id.toString()
                                )

                                // Uses the application context, which outlives the fragment, and
                                // passes the fragment as the DismissDialogInterface.
                                BlockUserAsyncTask(
                                    activity?.applicationContext!!,
                                    this@FriendsListFragment
                                ).execute(
                                    mQBUserIDArrayList
                                )
                            }
                        } catch (e: Exception) {
                            // Any failure while preparing the task closes the progress dialog so
                            // the screen does not stay blocked.
                            if (activity != null && !requireActivity().isFinishing && isAdded) {
                                Utils.getInstance().dismissDialog()
                            }
                            Log.e(
                                "tagQbBlock",
                                "createChatDialogAndBlockUnblockQuickbloxUser ERROR " + e.message
                            )
                        }


                    }

                    // Lookup failure: only the progress dialog is closed.
                    override fun onError(e: QBResponseException?) {

                        if (activity != null && !requireActivity().isFinishing && isAdded) {
                            Utils.getInstance().dismissDialog()
                        }
                    }
                })

        } catch (e: Exception) {

            // Catches synchronous failures from building or starting the lookup.
            if (activity != null && !requireActivity().isFinishing && isAdded) {
                Utils.getInstance().dismissDialog()
            }

            Log.e(
                "tagQbBlock",
                "createChatDialogAndBlockUnblockQuickbloxUser called e.message " + e.message
            )
        }
    }

    /**
     * Unblocks by sending the block_id returned by the earlier block call, not the friend id. On
     * success it clears the block locally and unblocks in QuickBlox by friend id.
     */
    private fun callUserUnBlockAPI(mMatch: Match) {
        try {

            // Unlike the block call, this guard also requires isAdded before anything is sent.
            if (activity != null && !requireActivity().isFinishing && isAdded) {
                if (Utils.isOnline(requireContext())) {
                    Utils.getInstance().showProgressDialog(context)
                    // block_id is read with !!, so a missing id throws into the outer catch and no
                    // request is sent.
                    apiCall.CallUnBlockUserAPI(
                        mMatch.block_id!!
                    ).enqueue(object : retrofit2.Callback<BaseModel> {
                        override fun onResponse(
                            call: Call<BaseModel>,
                            response: Response<BaseModel>?
                        ) {

                            if (activity != null && !requireActivity().isFinishing && isAdded) {
                                if (null != response) {

                                    if ((null != response.body()?.success ?: null) && (response.body()?.success
                                            ?: null).equals(
                                            ConstantData.KEY_SUCCESS
                                        )
                                    ) {

                                        // Passes false so the QuickBlox step unblocks instead of
                                        // blocking.
                                        blockUserQuickBlox(false, mMatch.id!!)

                                        // An empty block_id is what the popup and the profile
                                        // dialog treat as not blocked.
                                        mMatch.block_id = ""
                                        updateBlockIDinAdapter(mMatch, "")

                                    } else {
                                        Utils.getInstance().dismissDialog()
                                    }
                                } else {
                                    Utils.getInstance().dismissDialog()
                                }
                            }

                        }

                        override fun onFailure(
                            call: Call<BaseModel>,
                            t: Throwable
                        ) {

                            if (activity != null && !requireActivity().isFinishing && isAdded) {
                                Utils.getInstance().dismissDialog()
                            }

                        }
                    })
                } else {

                    if (activity != null && !requireActivity().isFinishing && isAdded) {
                        Utils.showAlertMessage(
                            requireContext(),
                            resources.getString(R.string.lbl_check_internet_connection)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Consumes one chat-communication credit for this friend on the server. On success it opens or
     * creates the QuickBlox chat and sets ConstantData.isRosterCreate; a refusal shows
     * str_alert_chat.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    fun consumeChatCommunication(mMatch: Match) {
        try {
            if (activity != null && activity!!.isFinishing != null && !activity!!.isFinishing && isAdded()) {
                if (Utils.isOnline(requireContext())) {
                    val gson = Gson()
                    // Reads the chat-communication membership JSON that callCommonFunctionApi
                    // stores. When nothing usable is stored the object is null and both ids below
                    // fall back to empty strings.
                    val chatCommunication = gson.fromJson(PreferenceHelper.getStringPreference(activity, ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP), ChatCommunication::class.java)
                    val membershipFeatureId: String = if (chatCommunication != null && chatCommunication.membershipId != null
                        && !android.text.TextUtils.isEmpty(chatCommunication.membershipId)
                    ) chatCommunication.membershipId else ""
                    val billingFeatureId: String = if (chatCommunication != null && chatCommunication.featureId != null
                        && !android.text.TextUtils.isEmpty(chatCommunication.featureId)
                    ) chatCommunication.featureId else ""
                    // Sends own id, language, friend id and the two membership ids; empty ids are
                    // sent as empty strings.
                    val call: Call<BaseModel> = apiCall.consumeChatCommunication(
                        PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_PREF_ID),
                        PreferenceHelper.getStringPreference(requireContext(), ConstantData.KEY_LAN_ID),
                        mMatch.getId(), membershipFeatureId, billingFeatureId
                    )
                    call.enqueue(
                        object : Callback<BaseModel?> {
                            override fun onResponse(call: Call<BaseModel?>, response: Response<BaseModel?>?) {
                                if (activity != null && activity!!.isFinishing != null && !activity!!.isFinishing && isAdded()) {
                                    if (response != null) {
                                        if (response.body()?.success != null && response.body()?.success!!.equals(ConstantData.KEY_SUCCESS)) {
                                            // The channel step starts before the flag is set, but
                                            // it runs asynchronously, so the flag is set before
                                            // any chat screen opens.
                                            createQuickBloxChannel(mMatch)
                                            ConstantData.isRosterCreate = true
                                        } else {
                                            Utils.getInstance().dismissDialog()
                                            // Any non-success answer closes the progress dialog
                                            // and shows the chat alert.
                                            Utils.showAlertMessage(activity, resources.getString(R.string.str_alert_chat))
                                        }
                                    } else {
                                        Utils.getInstance().dismissDialog()
                                    }
                                } else if (activity != null && activity!!.isFinishing != null && !activity!!.isFinishing && isAdded()) {
                                    Utils.getInstance().dismissDialog()
                                }
                            }

                            // Network failure: only the progress dialog is closed.
                            override fun onFailure(call: Call<BaseModel?>, t: Throwable) {
                                if (activity != null && activity!!.isFinishing != null && !activity!!.isFinishing && isAdded()) Utils.getInstance()
                                    .dismissDialog()
                            }
                        }
                    )
                } else {
                    if (activity != null && activity!!.isFinishing != null && !activity!!.isFinishing && isAdded()) {
                        Utils.getInstance().dismissDialog()
                        Utils.showAlertMessage(requireContext(), resources.getString(R.string.lbl_check_internet_connection))
                    }
                }
            }
        } catch (ex: Exception) {
            // The stack trace is printed only while the fragment is attached.
            if (activity != null && activity!!.isFinishing != null && !activity!!.isFinishing && isAdded()) {
                Utils.getInstance()
                    .dismissDialog()
                ex.printStackTrace()
            }
        }
    }

    /**
     * Creates the adapter with a FriendsListItemClickListener bound to this fragment and connects
     * the search view to the adapter filter.
     */
    private fun setFriendListAdapter() {
        try {
            friendAdapter =
                FriendsListAdapter(
                    listFriends,
                    FriendsListItemClickListener(this))
            binding.recyclersFriendslist.adapter = friendAdapter
            binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(s: String): Boolean {
                    // Filtering runs on submit and on every text change, and only when the adapter
                    // has a filtered list.
                    if (friendAdapter != null && friendAdapter.itemsFilteredFriendList != null) friendAdapter.filter.filter(
                        s
                    )
                    // Taking focus off the search field after submit leaves the filtered grid in
                    // view.
                    binding.searchView.clearFocus()
                    return true
                }

                override fun onQueryTextChange(s: String): Boolean {
                    if (friendAdapter != null && friendAdapter.itemsFilteredFriendList != null) friendAdapter.filter.filter(
                        s
                    )
                    // Returning true marks the query change as handled here.
                    return true
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    //region QuickBlox Code
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles results from started activities. Only request code 4 is acted on, by
        // reconnecting to QuickBlox and refreshing the stored QuickBlox user.
        Log.e(
            "TAG_DATETIME",
            "FriendsListFragment onActivityResult called requestCode $requestCode"
        )
        if (activity != null && activity!!.isFinishing != null && !activity!!.isFinishing && isAdded()) {
            // Result of the QuickBlox dialog
            if (requestCode == 4) {
                activity?.let {
                    // On success: the progress dialog is closed and a usable QuickBlox id is sent
                    // to the server. The original password is saved, replaced by the constant, and
                    // the user is stored and the login service started.
                    connectToQuickBlox(it, object : QBEntityCallback<QBUser?>{
                        override fun onSuccess(qbUser: QBUser?, p1: Bundle?) {
                            if (activity != null && activity!!.isFinishing != null && !activity!!.isFinishing && isAdded()) {
                                Utils.getInstance().dismissDialog()
                                Log.e(
                                    "TAG_DATETIME",
                                    "signInUser onSuccess qbUser " + qbUser?.id
                                )

                                // Accepts the id only if it is non-null and its text is neither
                                // empty nor the literal "null".
                                if (qbUser != null && qbUser.id != null &&
                                    qbUser.id!!.toString() != null &&
                                    !TextUtils.isEmpty(qbUser.id!!.toString()) && !qbUser.id!!.toString()
                                        .equals("null")
                                ) {
                                    activity?.let {
                                        callUpdateQuickbloxIdApi(
                                            it,
                                            qbUser.id!!.toString()
                                        )
                                    }
                                }

                                // Keep the original password before replacing it with the default one
                                PreferenceHelper.setStringPreference(
                                    activity!!,
                                    "QB_USER_PASSWORD_ORG",
                                    qbUser?.password
                                )
                                // This must come after the preference write above, or the saved
                                // original password would already be the constant.
                                qbUser?.password = ConstantData.QB_USER_PASSWORD
                                // The application-wide current user now carries the constant
                                // password.
                                MuldexApplication.mCurrentQBUser = qbUser

                                if (qbUser != null) {
                                    // saveQbUser has to run first, because LoginService is started
                                    // with the user read back from preferences.
                                    PreferenceHelper.saveQbUser(activity!!, qbUser)
                                    LoginService.start(
                                        activity!!.applicationContext,
                                        PreferenceHelper.getQbUser(activity!!.applicationContext)
                                    )
                                }
                            }
                        }

                        // On error only the HTTP status code is read; no dialog is closed and
                        // nothing is shown.
                        override fun onError(e: QBResponseException?) {
                            if (activity != null && activity!!.isFinishing != null && !activity!!.isFinishing && isAdded()) {
                                if (e != null) {
                                    e.httpStatusCode
                                }
                            }
                        }
                    })

                }
            }
        }
    }

    /**
     * Opens a full-screen popup for one friend with a profile row and a block or unblock row.
     * Tapping the background area closes it.
     */
    private fun showPopupMenu(mMatch: Match, anchorView: View) {
        try {
            // Resets the one-shot click guard for the new popup.
            clickedAlready = false
            if (activity == null || activity?.isFinishing!!) {
                return
            }
            val layoutInflater =
                activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val customView = layoutInflater.inflate(R.layout.popup_friends, null)
            // MATCH_PARENT in both directions makes the popup cover the whole window, with the
            // content centred.
            mPopupWindow = PopupWindow(
                activity
            )
            mPopupWindow!!.contentView = customView
            mPopupWindow!!.width = RelativeLayout.LayoutParams.MATCH_PARENT
            mPopupWindow!!.height = RelativeLayout.LayoutParams.MATCH_PARENT

            // Focusable so the popup takes key events such as back; a background drawable is set
            // along with it.
            mPopupWindow!!.isFocusable = true
            mPopupWindow!!.setBackgroundDrawable(BitmapDrawable())
            mPopupWindow!!.showAtLocation(customView, Gravity.CENTER, 0, 0)
            // Initialize more widgets from popup_friends.xml
            val llPopupFriends = customView.findViewById<View>(R.id.ll_popup_friends) as LinearLayout
            val ll_fit = customView.findViewById<View>(R.id.view_fit)
            val tv_seprator2 = customView.findViewById<View>(R.id.view_seprator)
            val tv_profile = customView.findViewById<View>(R.id.tv_view_profile) as TextView
            val tv_block_unblock = customView.findViewById<View>(R.id.tv_block_unblock) as TextView
            // The label is chosen by the same block_id test the click handler uses below, so the
            // label and the action always agree.
            if (mMatch.block_id != null && mMatch.block_id.isNotEmpty()) {
                tv_block_unblock.text = "" +
                        activity?.getString(R.string.btn_unblock_call)
            } else {
                tv_block_unblock.text = "" +
                        activity?.getString(R.string.btn_block_call)
            }
            // The view_fit area acts as the background; tapping it closes the menu.
            ll_fit.setOnClickListener {
                //Close the menu
                mPopupWindow?.dismiss()
            }
            // Opens the friend's profile only while profile-view credits remain; otherwise it
            // shows the membership limit alert. The popup is closed in both cases.
            tv_profile.setOnClickListener {
                try {
                    if (activity == null || activity?.isFinishing!!) {
                        return@setOnClickListener
                    }
                    // The current time is computed only to be logged.
                    val simpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                    val dateString = simpleDateFormat.format(Date())
                    Log.e("Time", "time-$dateString")
                    val applicationQB = activity?.application as MuldexApplication

                    // The remaining credits text is parsed to an int; for example "3" gives 3 and
                    // opens the profile, while null or "" gives 0. Non-numeric text throws, and
                    // the catch below ignores it with the popup still open.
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
            // Closes the popup and asks for confirmation. A non-empty block_id means the friend is
            // blocked, so the unblock dialog opens; otherwise the block dialog opens.
            tv_block_unblock.setOnClickListener {
                try {
                    if (activity == null || activity?.isFinishing!!) {
                        return@setOnClickListener
                    }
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

    /**
     * Shows a non-cancelable confirmation. Yes calls callUserBlockAPI after an internet check;
     * cancel only closes the dialog. A previous confirmation and the progress dialog are closed
     * before it appears.
     */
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
                // Recheck inside the button handler because the dialog can outlive the fragment's
                // attachment.
                setPositiveButton(getString(R.string.lbl_yes)) { _, _ ->
                    if (activity != null && !activity?.isFinishing!! && isAdded) {
                        if (alertBlockDialog != null) {
                            alertBlockDialog?.dismiss()
                        }
                        // The internet check is repeated here even though callUserBlockAPI checks
                        // again; offline users get the alert instead.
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
                setCancelable(false)
            }

            // Dismisses an older block confirmation still on screen before replacing the field.
            if (alertBlockDialog != null) {
                alertBlockDialog?.dismiss()
            }

            alertBlockDialog = alertDialog.create()
            alertBlockDialog?.setCancelable(false)
            // The progress dialog is closed so it does not stay above the confirmation.
            Utils.getInstance().dismissDialog()
            alertBlockDialog?.show()
        } catch (se: Exception) {
        }
    }

    /**
     * Same flow as showBlockAlertDialog, with the unblock message and a No button; Yes calls
     * callUserUnBlockAPI.
     */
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
                setPositiveButton(getString(R.string.lbl_yes)) { _, _ ->
                    if (activity != null && !activity?.isFinishing!! && isAdded) {
                        if (alertUnblockDialog != null) {
                            alertUnblockDialog?.dismiss()
                        }
                        // Offline users get the internet alert and the friend stays blocked.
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

            // Dismisses an older unblock confirmation before replacing it.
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

    //* Show the Profile Dialog *//*
    private fun showProfileDialog(mMatch: Match) {
        // Builds the profile dialog for one friend. A blocked friend sees only the unblock row;
        // otherwise chat, profile, video call and block are shown.
        try {

            // Inflated against the content view so layout parameters resolve, but not attached to
            // it; the dialog owns the view.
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


            // A non-empty block_id hides every action except the block row, which is then labelled
            // Unblock.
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
            // Debounce passes only the last click of a burst, once 400 ms pass without another
            // tap; taps at 0 ms and 200 ms give one event near 600 ms. Debounce emits off the main
            // thread, so observeOn moves it back.
            RxView.clicks(tvBlock).debounce(400, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (activity != null) {
                            if (!activity?.isFinishing!! && isAdded) {
                                // clickedAlready lets only the first debounced event of this
                                // dialog open a confirmation.
                                if (!clickedAlready) {
                                    clickedAlready = true
                                    if (activity != null) {
                                        if (!activity?.isFinishing!!) {
                                            if (mMatch.block_id != null && mMatch.block_id.isNotEmpty()) {
                                                showUnBlockAlertDialog(mMatch)
                                            } else {
                                                showBlockAlertDialog(mMatch)
                                            }
                                            // alertDialog is assigned below before any debounced
                                            // event can arrive, so this closes the dialog that was
                                            // tapped.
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

            // Listeners are attached before show, and the field is set here so the subscriptions
            // above dismiss this dialog.
            alertDialog = builder.create()
            alertDialog?.show()

            // A touch listener runs for each touch event it receives, not once per click, so the
            // credit check and the dialog step run on each of them.
            tvViewProfile.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    if (activity != null) {
                        if (!activity?.isFinishing!! && isAdded) {
                            val date: String = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())
                            Log.e("Time", "time-" + date)
                            val app = (activity?.application as MuldexApplication)
                            var view_allowed_limit = 0
                            // The credits check parses the text to an int; for example "2" allows
                            // the view and null or "" gives 0 and the limit alert.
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
                    // The event is forwarded to the view's own touch handling; with no view it is
                    // reported as consumed.
                    return v?.onTouchEvent(event) ?: true
                }
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    //*  Show the error message *//*
    internal fun showToast(message: String) {
        // Despite the name, the message appears as an alert dialog through Utils.showAlertMessage
        // with the current activity.
        Utils.showAlertMessage(activity, message)
    }

    /*  Start Quick Blox Channel */
    private fun createQuickBloxChannel(mMatch: Match) {

        // Opens a QuickBlox chat with the friend. If the user is already logged in to chat it goes
        // to getUserAndChat; otherwise it signs up a user built from the stored profile first.
        if (activity != null) {
            if (!activity?.isFinishing!! && isAdded) {

                if (Utils.getInstance().isInternetAvailable(activity)) {
                    Log.e("tagQuickBlox", "tagQbChat FriendsListFragment createQuickBloxChannel() " + ChatHelper.isLogged())
                    if (ChatHelper.isLogged()) {

                        getUserAndChat(mMatch)
                    } else {
                        // The stored QuickBlox user is read only to log its id.
                        var qbOLDUser = PreferenceHelper.getQbUser(activity)
                        Log.e("tagQuickBlox", "qbOLDUser.userId "+qbOLDUser.id)

                        val qbUser = QBUser()
                        qbUser.login = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_ID)
                        qbUser.externalId = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_ID)
                        qbUser.customData = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_IMG_PATH)
                        qbUser.fullName = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_NAME)
                        // Same profile-to-user mapping as in blockUserQuickBlox: the app id as
                        // login and external id, image path as custom data, stored name, constant
                        // password.
                        qbUser.password = ConstantData.QB_USER_PASSWORD

                        Log.e("tagQuickBlox", "userId " + qbUser.id)
                        Log.e("tagQuickBlox", "externalId " + qbUser.externalId)

                        // Sign up a QuickBlox user built from the stored profile, then open the chat
                        signUp(qbUser, FriendChatSignUpCallback(this@FriendsListFragment, qbUser, mMatch))
                    }
                } else {
                    // Offline: closes the progress dialog left from the consume step and shows the
                    // internet alert.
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

    /**
     * Pushes the stored profile image to the current QuickBlox profile, then looks up the friend
     * by app id as external id. GetUserAndChatCallback receives the fragment, the match and a
     * mutable holder with an empty user list that it can fill.
     */
    internal fun getUserAndChat(mMatch: Match) {
        var chatToSelect: ArrayList<QBChatDialog> = ArrayList<QBChatDialog>()
        Log.e("tagQbChat", "tagQbChat opponent id mMatch.id " + mMatch.id)
        QBUtils.updateCurrentUserProfile(activity!!, PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_IMG_PATH))
        // Ref.ObjectRef is a mutable box, so the callback and any later step share one list
        // reference.
        QBUsers.getUserByExternalId(mMatch.id).performAsync(GetUserAndChatCallback(this, mMatch, Ref.ObjectRef<ArrayList<QBUser>>().apply { element = ArrayList() }))
    }

    /**
     * Opens QbChatActivity for a dialog; the dialog id goes in under both dialogId and
     * dialogIdStr, and IS_FROM_NOTIFICATION is false.
     */
    internal fun startQbChatActivity(dialogID: String,
                                     opponendUserID: String,
                                     opponendUserName: String,
                                     opponendUserImage: String) {

        if (activity != null) {
            if (!activity?.isFinishing!! && isAdded) {
                val intent = Intent(activity, QbChatActivity::class.java)
                // NEW_TASK with SINGLE_TOP reuses a QbChatActivity already at the top of the stack
                // instead of stacking another.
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

    /**
     * Returns true only when all three video-call permissions are granted, or on releases before M
     * where they are granted at install. Otherwise it shows the settings dialog or requests the
     * missing permissions, and returns false either way.
     */
    private fun getAllPermission() : Boolean{
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                val listPermi = arrayListOf<String>()
                Log.d("getLocationPermission","locPermission : ${RWPermission.size}")
                // Collects every permission not yet granted; an empty list means the call can go
                // ahead.
                for (i in RWPermission.indices) { if (ContextCompat.checkSelfPermission(requireActivity(), RWPermission[i]) != PackageManager.PERMISSION_GRANTED) { listPermi.add(RWPermission[i]); } }
                Log.d("getLocationPermission","listPermi : ${listPermi.size}")
                if (listPermi.isEmpty()) { return true } else {
                    // shouldShowRequestPermissionRationale is true after an earlier denial, and
                    // then the user is sent to the settings dialog instead of a new request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this.activity!!, Manifest.permission.CAMERA) || ActivityCompat.shouldShowRequestPermissionRationale(this.activity!!, Manifest.permission.RECORD_AUDIO) || ActivityCompat.shouldShowRequestPermissionRationale(this.activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        Log.d("getLocationPermission","shouldShowRequestPermissionRationale fired")
                        Utils.getInstance().showAlertSettingDialog(this.activity,getString(R.string.lbl_open_setting))
                        // The request covers all three permissions, not only the missing ones, and
                        // uses PERMISSION_CODE so onRequestPermissionsResult can recognise the
                        // answer.
                        return false
                    } else { Log.d("getLocationPermission","requesting permission"); val perms = arrayOf(Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE); ActivityCompat.requestPermissions(this.activity!!, perms, PERMISSION_CODE); return false }
                }
            } else { return true }
        } catch (e : Exception) { e.printStackTrace();return false }
    }

    /**
     * Counts denials among the first five results for PERMISSION_CODE. For example [GRANTED,
     * DENIED, GRANTED] gives deniedCount 1. With no denial, a pending video call resumes; with a
     * denial that still allows a rationale, the settings dialog appears.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == PERMISSION_CODE){
            Log.d("grantResults","Result : ${grantResults.size}")
            val permissionResultList = HashMap<String,Int>()
            var deniedCount = 0
            // Each index is checked against the array size before reading, so results shorter than
            // five entries are safe to index.
            if (grantResults.isNotEmpty()){ if (grantResults[0] == PackageManager.PERMISSION_DENIED){ permissionResultList[permissions[0]] = grantResults[0]; deniedCount += 1 } }
            if (grantResults.size > 1){ if (grantResults[1] == PackageManager.PERMISSION_DENIED){ permissionResultList[permissions[1]] = grantResults[1]; deniedCount += 1 } }
            if (grantResults.size > 2){ if (grantResults[2] == PackageManager.PERMISSION_DENIED){ permissionResultList[permissions[2]] = grantResults[2]; deniedCount += 1 } }
            if (grantResults.size > 3){ if (grantResults[3] == PackageManager.PERMISSION_DENIED){ permissionResultList[permissions[3]] = grantResults[3]; deniedCount += 1 } }
            if (grantResults.size > 4){ if (grantResults[4] == PackageManager.PERMISSION_DENIED){ permissionResultList[permissions[4]] = grantResults[4]; deniedCount += 1 } }
            when {
                // All granted: only a call that was waiting on permissions, marked by
                // isFromVideoCall, is started.
                deniedCount == 0 -> {
                    if (isFromVideoCall){
                        startDialerActivity(fromVideoCallPosition!!,true)
                    }
                }
                (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) || shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO) || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) -> { Utils.getInstance()
                    .showAlertSettingDialog(this.activity, getString(R.string.lbl_open_setting))
                }
            }
        }
    }

    /**
     * Starts an outgoing QuickBlox video call to the user whose login is videoCallerID. It
     * requires the own id in preferences and runs through a progress dialog.
     */
    private fun startDialerActivity(mMatch : Match,isVideoCall : Boolean) {
        try {
            if (this.activity!=null && !this.activity?.isFinishing!! && isAdded) {
                if (Utils.getInstance().isInternetAvailable(this.activity)) {
                    if (PreferenceHelper.getStringPreference(this.activity,ConstantData.KEY_PREF_ID)!=null && !TextUtils.isEmpty(PreferenceHelper.getStringPreference(this.activity,ConstantData.KEY_PREF_ID))) {
                        Utils.getInstance().showProgressDialog(context)
                        // Lookup by login uses videoCallerID, which callCommonFunctionApi sets
                        // from the match's id before calling here.
                        QBUsers.getUserByLogin(videoCallerID)
                                .performAsync(object : QBEntityCallback<QBUser> {
                                    override fun onSuccess(mQBUser: QBUser?, p1: Bundle?) {
                                        try {
                                            if (this@FriendsListFragment.activity!=null && !this@FriendsListFragment.activity?.isFinishing!! && this@FriendsListFragment.isAdded) {
                                                Log.d(TAG , "onSuccess load users")
                                                // Exactly one opponent: the looked-up user's
                                                // QuickBlox id.
                                                val opponentsIds = java.util.ArrayList<Int>()
                                                opponentsIds.add(mQBUser?.id!!)
                                                // The session type on this path is always the video
                                                // conference type.
                                                val conferenceType = QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO
                                                val qbrtcClient = QBRTCClient.getInstance(this@FriendsListFragment.activity)
                                                if (qbrtcClient != null){
                                                    Log.e(TAG,"startDialerActivity called if(qbrtcClient != null){")
                                                }
                                                Log.e(TAG,"startDialerActivity called opponentsIds.size ${opponentsIds.size}")
                                                Log.e(TAG,"startDialerActivity called conferenceType $conferenceType")
                                                val newQbRtcSession = qbrtcClient.createNewSessionWithOpponents(opponentsIds, conferenceType)
                                                val userInfo = HashMap<String, String>()
                                                // Caller name and id default to empty strings when
                                                // not stored, and travel in the session
                                                // description's user info.
                                                userInfo["CALLER_NAME"] = PreferenceHelper.getStringPreference(activity, ConstantData.KEY_PREF_NAME) ?: ""
                                                userInfo["CALLER_ID"] = PreferenceHelper.getStringPreference(activity, ConstantData.KEY_PREF_ID) ?: ""

                                                val qbRtcSessionDescription: QBRTCSessionDescription = newQbRtcSession.getSessionDescription()
                                                qbRtcSessionDescription.setUserInfo(userInfo)
                                                // The new session is stored as the current one
                                                // before CallActivity starts.
                                                WebRtcSessionManager.setCurrentSession(newQbRtcSession)
                                                // Make Users ID and Names comma separated String Values
                                                val sessionID = newQbRtcSession.sessionID
                                                val opponentsIDs = java.util.ArrayList<String>()
                                                val opponentsNames = java.util.ArrayList<String>()
                                                // Holds the current user then the opponent. Each
                                                // contributes its id and its full name, or its login
                                                // when the full name is empty. For example ids 101
                                                // and 202 with names "Ann" and login "u202" join to
                                                // "101,202" and "Ann,u202".
                                                val data = java.util.ArrayList<QBUser>()
                                                if (MuldexApplication.mCurrentQBUser != null) {
                                                    Log.e(TAG,"MuldexApplication.mCurrentQBUser != null")
                                                }
                                                Log.e(TAG,"mOpponentQBUser.id ${mQBUser?.id}")
                                                Log.e(TAG,"mOpponentQBUser.login ${mQBUser?.login}")
                                                Log.e(TAG,"mOpponentQBUser.fullName ${mQBUser?.fullName}")
                                                // mCurrentQBUser is read with !!, so a missing
                                                // current user throws into the empty catch below.
                                                data.add(MuldexApplication.mCurrentQBUser!!)
                                                data.add(mQBUser!!)

                                                for (user in data) {
                                                    val id: String = user.id!!.toString()
                                                    val name: String
                                                    name = if (TextUtils.isEmpty(user.fullName)) {
                                                        user.login
                                                    } else {
                                                        user.fullName
                                                    }
                                                    opponentsIDs.add(id)
                                                    opponentsNames.add(name)
                                                }
                                                val separatorComma: CharSequence = ","
                                                val opponentsIDsString = TextUtils.join(separatorComma, opponentsIDs)
                                                val opponentsNamesString = TextUtils.join(separatorComma, opponentsNames)
                                                Log.e(TAG, "opponentsIDsString $opponentsIDsString")
                                                Log.e(TAG, "opponentNamesString $opponentsNamesString")
                                                // The progress dialog closes before the call screen
                                                // opens.
                                                Utils.getInstance().dismissDialog()
                                                // Holds the caller's own name for the call in
                                                // progress.
                                                MuldexApplication.mCurrentCallingUsr = userInfo["CALLER_NAME"]
                                                Log.d(TAG, "New Session with ID: $sessionID" + "\n Users in Call: \n" + opponentsIDsString + "\n" + opponentsNamesString)
                                                // Sending Push to User
                                                sendPushMessage(opponentsIds, MuldexApplication.mCurrentQBUser?.fullName!!, sessionID, opponentsIDsString, opponentsNamesString,true)
                                                CallActivity.start(activity!!,false)

                                                // checkPermissions is true when any QuickBlox
                                                // permission is missing, and then
                                                // PermissionsActivity is started for a result.
                                                if (checkPermissions(ConstantData.QB_PERMISSIONS)) {
                                                    PermissionsActivity.startForResult(activity!!,false,ConstantData.QB_PERMISSIONS)
                                                }
                                            }
                                        } catch (ex : Exception){

                                        }
                                    }

                                    // Lookup failure logs the message when present and closes the
                                    // progress dialog.
                                    override fun onError(e : QBResponseException?) {
                                        try {
                                            if (this@FriendsListFragment.activity!=null && !this@FriendsListFragment.activity?.isFinishing!! && this@FriendsListFragment.isAdded) {
                                                if (e != null){
                                                    Log.d(TAG, "Error load users" + e.message)
                                                }
                                                Utils.getInstance().dismissDialog()
                                            }
                                        } catch (ex : Exception){

                                        }
                                    }
                                })
                    }
                } else {
                    // Offline: closes any progress dialog and shows the internet alert.
                    if (this.activity!=null && !this.activity?.isFinishing!! && isAdded) {
                        Utils.getInstance().dismissDialog()
                        Utils.showAlertMessage(this.activity,resources.getString(R.string.lbl_check_internet_connection))
                    }
                }
            }
        } catch (e : Exception) {

        }
    }

    /**
     * Closes the shared progress dialog only while the fragment is attached; the event handlers
     * below use it.
     */
    private fun dimissProgressDialog() {
        if (this@FriendsListFragment.activity!=null && !this@FriendsListFragment.activity?.isFinishing!! && this@FriendsListFragment.isAdded) {
            Utils.getInstance().dismissDialog()
        }
    }

    /**
     * Unlike the other invitation events, an accepted remote invitation is only logged and leaves
     * the progress dialog open.
     */
    override fun onRemoteInvitationAccepted(invitation: RemoteInvitation?) {
        if (this.activity!=null && !this.activity?.isFinishing!! && isAdded) {
            Log.e(TAG,"onRemoteInvitationAccepted invitation?.callerId ${invitation?.callerId}  invitation?.channelId ${invitation?.channelId}   invitation?.content ${invitation?.content}  invitation?.response ${invitation?.response}  invitation?.state ${invitation?.state} ")
        }
    }

    override fun onRemoteInvitationCanceled(invitation: RemoteInvitation?) {
        if (this.activity!=null && !this.activity?.isFinishing!! && isAdded) {
            Log.e(TAG,"onRemoteInvitationCanceled invitation?.callerId ${invitation?.callerId}  invitation?.channelId ${invitation?.channelId}   invitation?.content ${invitation?.content}  invitation?.response ${invitation?.response}  invitation?.state ${invitation?.state} ")
            dimissProgressDialog()
        }
    }

    override fun onInvitationRefused(invitation: RemoteInvitation?) {
        if (this.activity!=null && !this.activity?.isFinishing!! && isAdded) {
            Log.e(TAG,"onInvitationRefused invitation?.callerId ${invitation?.callerId}  invitation?.channelId ${invitation?.channelId}   invitation?.content ${invitation?.content}  invitation?.response ${invitation?.response}  invitation?.state ${invitation?.state} ")
            dimissProgressDialog()
        }
    }

    /**
     * Logs the failing uid and error info before ending the wait.
     */
    override fun onLoginFailed(uid: String?, error: ErrorInfo?) {
        if (this.activity!=null && !this.activity?.isFinishing!! && isAdded) {
            Log.e(TAG,"onLoginFailed uid $uid error $error ")
            dimissProgressDialog()
        }
    }

    override fun onInvitationReceived(invitation: RemoteInvitation?) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(
                TAG,
                "onInvitationReceived invitation?.callerId ${invitation?.callerId} " +
                        " invitation?.channelId ${invitation?.channelId}  " +
                        " invitation?.content ${invitation?.content} " +
                        " invitation?.response ${invitation?.response} " +
                        " invitation?.state ${invitation?.state} "
            )
            dimissProgressDialog()
        }
    }

    override fun onUserOffline(uid: Int, reason: Int) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {


            Log.e(TAG, "onUserOffline uid $uid reason $reason ")
            dimissProgressDialog()
        }
    }

    override fun onLocalInvitationRefused(invitation: LocalInvitation?, response: String?) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(
                TAG,
                "onLocalInvitationRefused invitation?.calleeId ${invitation?.calleeId} " +
                        " invitation?.channelId ${invitation?.channelId}  " +
                        " invitation?.content ${invitation?.content} " +
                        " invitation?.response ${invitation?.response} " +
                        " invitation?.state ${invitation?.state} "
            )
            dimissProgressDialog()
        }
    }

    override fun onInvitationReceivedByPeer(invitation: LocalInvitation?) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(
                TAG,
                "onInvitationReceivedByPeer invitation?.calleeId ${invitation?.calleeId} " +
                        " invitation?.channelId ${invitation?.channelId}  " +
                        " invitation?.content ${invitation?.content} " +
                        " invitation?.response ${invitation?.response} " +
                        " invitation?.state ${invitation?.state} "
            )
            dimissProgressDialog()
        }
    }

    override fun onLocalInvitationCanceled(invitation: LocalInvitation?) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(
                TAG,
                "onLocalInvitationCanceled invitation?.calleeId ${invitation?.calleeId} " +
                        " invitation?.channelId ${invitation?.channelId}  " +
                        " invitation?.content ${invitation?.content} " +
                        " invitation?.response ${invitation?.response} " +
                        " invitation?.state ${invitation?.state} "
            )
            dimissProgressDialog()
        }
    }

    /**
     * Also logs the pending videoCallerID and videoCallerName.
     */
    override fun onLoginSuccess(uid: String?) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(
                TAG,
                "onLoginSuccess uid $uid && videoCallerID $videoCallerID  && videoCallerName $videoCallerName "
            )
            dimissProgressDialog()
        }
    }

    override fun onLastmileProbeResult(result: IRtcEngineEventHandler.LastmileProbeResult?) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {
            Log.e(TAG, "onLastmileProbeResult ")
            dimissProgressDialog()
        }
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(TAG, "onJoinChannelSuccess channel $channel uid $uid elapsed $elapsed ")
            dimissProgressDialog()
        }
    }

    override fun onLastmileQuality(quality: Int) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(TAG, "onLastmileQuality quality $quality ")
            dimissProgressDialog()
        }
    }

    /**
     * Ends the wait without logging the type or data.
     */
    override fun onExtraCallback(type: Int, vararg data: Any?) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            dimissProgressDialog()
        }
    }

    override fun onPeerOnlineStatusQueried(uid: String?, online: Boolean) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(TAG, "onPeerOnlineStatusQueried uid $uid online $online ")
            dimissProgressDialog()
        }
    }

    override fun onLocalInvitationAccepted(invitation: LocalInvitation?, response: String?) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {


            Log.e(
                TAG,
                "onLocalInvitationAccepted invitation?.calleeId ${invitation?.calleeId} " +
                        " invitation?.channelId ${invitation?.channelId}  " +
                        " invitation?.content ${invitation?.content} " +
                        " invitation?.response ${invitation?.response} " +
                        " invitation?.state ${invitation?.state} "
            )
            dimissProgressDialog()
        }
    }

    override fun onFirstRemoteVideoDecoded(uid: Int, width: Int, height: Int, elapsed: Int) {
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            Log.e(TAG, "onFirstRemoteVideoDecoded uid $uid ")
            dimissProgressDialog()
        }
    }

    /**
     * Closes a profile dialog left open, for example after coming back from another screen.
     */
    override fun onResume() {
        super.onResume()
        if (activity != null && !activity?.isFinishing!! && isAdded) {

            if (null != alertDialog && alertDialog != null) {
                alertDialog!!.dismiss()
            }
        }
    }

    /**
     * Removes the listener added in onViewCreated before the view is destroyed, so each
     * registration is matched by one removal.
     */
    override fun onDestroyView() {
        incomingMessagesManager?.removeDialogMessageListener(allDialogsMessagesListener)
        super.onDestroyView()
    }

    // True when at least one of the permissions is not granted
    protected fun checkPermissions(permissions: Array<String>): Boolean {
        // Returns true at the first denied permission; an empty array gives false.
        for (p in permissions) {
            if (checkPermission(p)) {
                return true
            }
        }
        return false
    }

    /**
     * True means denied; activity is read with !!, so calling this while detached throws.
     */
    protected fun checkPermission(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            activity!!,
            permission
        ) == PackageManager.PERMISSION_DENIED
    }

    /**
     * Returns whether QuickBlox chat is logged in. When it is not, it starts the login service and
     * returns false at once, without waiting for the login to finish.
     */
    private fun checkIsLoggedInChat(): Boolean {
        Log.e(TAG, "checkIsLoggedInChat called ${QBChatService.getInstance().isLoggedIn}")
        if (!QBChatService.getInstance()
                .isLoggedIn
        ) {
            // Reestablish chatSession
            (startLoginService())
            return false
        }
        return true
    }

    /**
     * Starts LoginService with the stored QuickBlox user, only when an app user id is stored and
     * the fragment is attached.
     */
    private fun startLoginService() {
        if (activity != null && !activity?.isFinishing!! && isAdded) {
            if (PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_ID) != null
                && !TextUtils.isEmpty(
                    PreferenceHelper.getStringPreference(
                        activity!!,
                        ConstantData.KEY_PREF_ID
                    )
                )
            ) {
                val qbUser = PreferenceHelper.getQbUser(activity!!)
                Log.d(TAG, "qbUser.id ${qbUser.id}")
                Log.d(TAG, "qbUser.login ${qbUser.login}")
                Log.d(TAG, "qbUser.fullName ${qbUser.fullName}")
                // login to QuickBlocks
                LoginService.start(
                    activity!!,
                    qbUser
                )
            }
        }
    }

    // Loads the membership features, stores them in the preferences and the application,
    // then starts the video call or offers a membership purchase.
    fun callCommonFunctionApi(mMatch: Match) {
        // Nothing is requested unless the fragment is attached; the response handler closes the
        // progress dialog but this method does not open one.
        if (activity != null && !activity!!.isFinishing && isAdded) {
            val call_common_function = apiCall.getCommonFunction(
                PreferenceHelper.getStringPreference(
                    activity,
                    ConstantData.KEY_PREF_ID
                ), PreferenceHelper.getStringPreference(activity, ConstantData.KEY_LAN_ID)
            )
            call_common_function.enqueue(object : Callback<ResponseCommonFunction> {
                override fun onResponse(
                    call: Call<ResponseCommonFunction>,
                    response: Response<ResponseCommonFunction>
                ) {
                    // The dialog closes as soon as an attached response arrives, whatever its
                    // content.
                    if (activity != null && !activity!!.isFinishing && isAdded) {
                        Utils.getInstance().dismissDialog()
                        // A null body skips both the caching and the video-call decision.
                        if (response.body() != null) {
                            val memberShipResponse = response.body()
                            // Written before the try block because the video-call decision below
                            // reads this key back; an empty string is stored when the feature is
                            // missing.
                            if (response.body() != null && response.body()?.userMembershipFeatures != null &&
                                response.body()?.userMembershipFeatures!!.videoChat != null
                            ) {
                                PreferenceHelper.setStringPreference(
                                    activity,
                                    ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP,
                                    Gson().toJson(response.body()?.userMembershipFeatures!!.videoChat)
                                )
                            } else
                                PreferenceHelper.setStringPreference(
                                    activity,
                                    ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP,
                                    ""
                                )

                            // Any missing field read with !! throws and skips the rest of this
                            // block, including later preference writes. The video-call decision
                            // after the block still runs.
                            try {
                                (activity!!.application as MuldexApplication).userMemberFeatures =
                                    memberShipResponse!!.userMembershipFeatures
                                (activity!!.application as MuldexApplication).liveStreamFree =
                                    memberShipResponse.userMembershipFeatures!!.live_streaming!!
                                (activity!!.application as MuldexApplication).limitedPicture =
                                    memberShipResponse.userMembershipFeatures!!.pictures_views_75!!
                                (activity!!.application as MuldexApplication).strMembershipis =
                                    memberShipResponse.userMembership.membershipId
                                (activity!!.application as MuldexApplication).strMembershipTypeID =
                                    memberShipResponse.userMembership.memberShipTypeId
                                // Stores the super-like credits as an int, or 0 when missing; the
                                // STORED flag is set to true in both branches.
                                if (memberShipResponse.userMembershipFeatures != null &&
                                    memberShipResponse.userMembershipFeatures!!.superLikes != null &&
                                    memberShipResponse.userMembershipFeatures!!.superLikes!!.remainingCredits != null &&
                                    !TextUtils.isEmpty(memberShipResponse.userMembershipFeatures!!.superLikes!!.remainingCredits)
                                ) {
                                    PreferenceHelper.setIntegerPreference(
                                        activity,
                                        ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT,
                                        memberShipResponse.userMembershipFeatures!!.superLikes!!.remainingCredits.toInt()
                                    )
                                    PreferenceHelper.setBooleanPreference(
                                        activity,
                                        ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT_STORED,
                                        true
                                    )
                                } else {
                                    PreferenceHelper.setIntegerPreference(
                                        activity,
                                        ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT,
                                        0
                                    )
                                    PreferenceHelper.setBooleanPreference(
                                        activity,
                                        ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT_STORED,
                                        true
                                    )
                                }

                                // Stores the send-picture-via-chat credits the same way, 0 when
                                // missing.
                                if (response.body() != null && response.body()?.userMembershipFeatures != null &&
                                    response.body()?.userMembershipFeatures!!.sendPictureViaChat != null &&
                                    response.body()?.userMembershipFeatures!!.sendPictureViaChat!!.remainingCredits != null &&
                                    !TextUtils.isEmpty(response.body()?.userMembershipFeatures!!.sendPictureViaChat!!.remainingCredits)
                                ) {

                                    PreferenceHelper.setIntegerPreference(
                                        activity,
                                        ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT,
                                        response.body()?.userMembershipFeatures?.sendPictureViaChat?.remainingCredits?.toInt()!!
                                    )
                                    PreferenceHelper.setBooleanPreference(
                                        activity,
                                        ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED,
                                        true
                                    )
                                } else {
                                    PreferenceHelper.setIntegerPreference(
                                        activity,
                                        ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT,
                                        0
                                    )
                                    PreferenceHelper.setBooleanPreference(
                                        activity,
                                        ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED,
                                        true
                                    )
                                }

                                // The condition checks featureId, but the membership id is also
                                // parsed with !!, so a missing membershipId throws into the catch.
                                if (response.body() != null && response.body()?.userMembershipFeatures != null &&
                                    response.body()?.userMembershipFeatures!!.sendPictureViaChat != null &&
                                    response.body()?.userMembershipFeatures!!.sendPictureViaChat!!.featureId != null
                                ) {

                                    PreferenceHelper.setIntegerPreference(
                                        activity,
                                        ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID,
                                        response.body()?.userMembershipFeatures?.sendPictureViaChat?.membershipId?.toInt()!!
                                    )
                                    PreferenceHelper.setIntegerPreference(
                                        activity,
                                        ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID,
                                        response.body()?.userMembershipFeatures?.sendPictureViaChat?.featureId?.toInt()!!
                                    )
                                } else {
                                    PreferenceHelper.setIntegerPreference(
                                        activity,
                                        ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID,
                                        0
                                    )
                                    PreferenceHelper.setIntegerPreference(
                                        activity,
                                        ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID,
                                        0
                                    )
                                }

                                // Stores the intro letters feature as JSON, or an empty string
                                // when absent.
                                if (response.body() != null && response.body()?.userMembershipFeatures != null &&
                                    response.body()?.userMembershipFeatures!!.intro_letters != null
                                ) {
                                    PreferenceHelper.setStringPreference(
                                        activity,
                                        ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP,
                                        Gson().toJson(response.body()?.userMembershipFeatures!!.intro_letters)
                                    )
                                } else
                                    PreferenceHelper.setStringPreference(
                                        activity,
                                        ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP,
                                        ""
                                    )

                                if (response.body() != null && response.body()?.userMembershipFeatures != null &&
                                    response.body()?.userMembershipFeatures!!.intro_letters != null
                                ) {
                                    PreferenceHelper.setStringPreference(
                                        activity,
                                        ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP,
                                        Gson().toJson(response.body()?.userMembershipFeatures!!.intro_letters)
                                    )
                                } else
                                    PreferenceHelper.setStringPreference(
                                        activity,
                                        ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP,
                                        ""
                                    )

                                // Stores the rolling profile-view feature as JSON, or an empty
                                // string when absent.
                                if (response.body() != null && response.body()?.userMembershipFeatures != null &&
                                    response.body()?.userMembershipFeatures!!.profileViewRolling != null
                                ) {
                                    PreferenceHelper.setStringPreference(
                                        activity,
                                        ConstantData.KEY_PROFILE_VIEW_ROLLING,
                                        Gson().toJson(response.body()?.userMembershipFeatures!!.profileViewRolling)
                                    )
                                } else
                                    PreferenceHelper.setStringPreference(
                                        activity,
                                        ConstantData.KEY_PROFILE_VIEW_ROLLING,
                                        ""
                                    )

                                // Stores the cloudy super-likes feature as JSON, or an empty
                                // string when absent.
                                if (response.body() != null && response.body()?.userMembershipFeatures != null &&
                                    response.body()?.userMembershipFeatures!!.superLikesCloudy != null
                                ) {
                                    PreferenceHelper.setStringPreference(
                                        activity,
                                        ConstantData.KEY_SUPER_LIKE_CLOUDY,
                                        Gson().toJson(response.body()?.userMembershipFeatures!!.superLikesCloudy)
                                    )
                                } else
                                    PreferenceHelper.setStringPreference(
                                        activity,
                                        ConstantData.KEY_SUPER_LIKE_CLOUDY,
                                        ""
                                    )

                                // This key is what consumeChatCommunication and
                                // callRollBackChatCommunicationConsumption read their membership
                                // and feature ids from.
                                if (response.body() != null && response.body()?.userMembershipFeatures != null &&
                                    response.body()?.userMembershipFeatures!!.chatCommunication != null
                                ) {
                                    PreferenceHelper.setStringPreference(
                                        activity,
                                        ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP,
                                        Gson().toJson(response.body()?.userMembershipFeatures!!.chatCommunication)
                                    )
                                } else
                                    PreferenceHelper.setStringPreference(
                                        activity,
                                        ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP,
                                        ""
                                    )
                                // When the profile-view feature's toUse equals
                                // MEMBERSHIP_TO_USE_FEATURE, its remaining credits and feature id
                                // are copied into the application. The same goes for the
                                // live-streaming feature id and the membership id; a null toUse
                                // throws into the catch.
                                if (memberShipResponse.userMembershipFeatures?.pictures_views_75?.toUse!!.equals(
                                        ConstantData.MEMBERSHIP_TO_USE_FEATURE
                                    )
                                ) {
                                    (activity!!.application as MuldexApplication).strRemaining_Prfile_views =
                                        memberShipResponse.userMembershipFeatures?.pictures_views_75?.remainingCredits!!
                                    (activity!!.application as MuldexApplication).strProfile_View_Feature_id =
                                        memberShipResponse.userMembershipFeatures?.pictures_views_75?.featureId
                                    (activity!!.application as MuldexApplication).strFreeStremingid =
                                        memberShipResponse.userMembershipFeatures?.live_streaming?.featureId
                                    (activity!!.application as MuldexApplication).strMembershipis =
                                        memberShipResponse.userMembership?.membershipId
                                }
                                // The live chat remaining credits are copied the same way when its
                                // toUse matches.
                                if (memberShipResponse.userMembershipFeatures?.live_Chat?.toUse!!.equals(
                                        ConstantData.MEMBERSHIP_TO_USE_FEATURE
                                    )
                                ) {
                                    (activity!!.application as MuldexApplication).strChatTextLimit =
                                        memberShipResponse.userMembershipFeatures?.live_Chat?.remainingCredits
                                }
                            } catch (e: Exception) {

                            }

                            // Reads back the video chat JSON written above and parses its
                            // remaining credits; for example "2" gives 2 and starts the call,
                            // while "" or a missing feature gives 0 and shows the purchase dialog.
                            val videoChatMemberShipObj = Gson().fromJson(
                                PreferenceHelper.getStringPreference(
                                    activity,
                                    ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP
                                ), ChatCommunication::class.java
                            )

                            val videoChatRemaining = if (videoChatMemberShipObj != null &&
                                videoChatMemberShipObj.remainingCredits != null &&
                                !TextUtils.isEmpty(videoChatMemberShipObj.remainingCredits)
                            ) Integer.parseInt(videoChatMemberShipObj.remainingCredits) else 0

                            if (videoChatRemaining > 0) {
                                // These two fields let onRequestPermissionsResult resume this call
                                // if permissions must be requested first.
                                isFromVideoCall = true
                                fromVideoCallPosition = mMatch
                                if (mMatch.id != null && !TextUtils.isEmpty(mMatch.id)) {
                                    // videoCallerID is what startDialerActivity looks up; the
                                    // application-wide field keeps the same id as the outgoing
                                    // callee.
                                    videoCallerID = mMatch.id
                                    MuldexApplication.mCurrentQbOutgoingVideoCallerID = mMatch.id
                                    videoCallerName = mMatch.name
                                }
                                Log.e(TAG, "tvVideoCall clicked getAllPermission() ")
                                // With all permissions granted the call starts now; otherwise
                                // getAllPermission has asked for them and the call waits for the
                                // result.
                                if (getAllPermission()) {
                                    startDialerActivity(mMatch, true)
                                }
                            } else {
                                if (activity != null) showPurchaseDialog(
                                    activity!!, activity!!, resources.getString(R.string.str_alert_video_chat_alert2)
                                )
                            }
                        }
                    }
                }

                // Network failure closes the progress dialog and starts no call.
                override fun onFailure(call: Call<ResponseCommonFunction>, t: Throwable) {
                    if (activity != null && !activity!!.isFinishing && isAdded) {
                        Utils.getInstance().dismissDialog()
                    }
                }
            })
        }
    }

    // Redraws the friends list for the chat-list data of a message's sender.
    private fun updateRecentDialogsList(chatListData: ChatListData) {
        // The chat-list data is not used; every row is redrawn. An uninitialised adapter throws,
        // which the caller catches.
        friendAdapter.notifyDataSetChanged()
    }

    /**
     * Turns a QuickBlox user's customData JSON into ChatListData and redraws the list; null or
     * empty custom data does nothing, and errors are ignored.
     */
    private inner class ProcessMessageCallback : QBEntityCallback<QBUser> {
        override fun onSuccess(qbUser: QBUser?, bundle: Bundle?) {
            try {
                if (activity != null && !activity!!.isFinishing && isAdded) {
                    if (qbUser != null) {
                        if (qbUser.getCustomData() != null) {
                            val customObjectString = qbUser.getCustomData()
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

    internal inner class AllDialogsMessageListener : QbChatDialogMessageListenerImpl() {
        /**
         * Gives code that holds this listener access to the fragment instance.
         */
        val fragment: FriendsListFragment get() = this@FriendsListFragment

        /**
         * Called for messages in any chat dialog while the listener is registered; it works only
         * while the fragment is attached.
         */
        override fun processMessage(dialogID: String, qbChatMessage: QBChatMessage, senderID: Int?) {
            try {
                if (activity != null && !activity!!.isFinishing && isAdded) {
                    Log.d(TAG, "AllDialogsMessageListener senderID: $senderID")
                    Log.d(TAG, "AllDialogsMessageListener senderID: " + qbChatMessage.senderId)

                    // The sender id is read from the message itself, not from the nullable
                    // senderID argument. The user lookup is asynchronous and its result goes to
                    // MarkSenderActiveCallback.
                    val senderId: Int = qbChatMessage.senderId
                    QBUsers.getUser(senderId).performAsync(MarkSenderActiveCallback(this))
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Handles the rollback response. A 200 status stores the returned communication JSON and opens
     * LikeActivity. A 402 opens LikeActivity too, with the like view for a female user and the
     * premium plans view otherwise. Other statuses do nothing.
     */
    private inner class RollBackChatCommunicationCallback : Callback<ChatCommunicationResponse> {
        override fun onResponse(call: Call<ChatCommunicationResponse>, response: Response<ChatCommunicationResponse>) {
            // Closes the progress dialog first, on every response, without the attachment check
            // used elsewhere.
            Utils.getInstance().dismissDialog()
            try {
                // A null body ends the handler after the dialog is closed.
                val mResponse = response.body() ?: return
                val agoraResModel = mResponse
                if (null != agoraResModel) {
                    if (agoraResModel.statusCode == Constants.STATUS_CODE_200) {
                        // Overwrites the stored chat-communication membership, so the next consume
                        // or rollback uses the server's new ids.
                        PreferenceHelper.putStringPreference(
                                activity,
                                ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP,
                                Gson().toJson(mResponse.communication)
                        )
                        startActivity(Intent(activity, LikeActivity::class.java).putExtra(ConstantData.INTENT_DATA, ConstantData.INTENT_LIKE_ACTIVITY))
                    } else if (agoraResModel.statusCode == Constants.STATUS_CODE_402) {
                        // Case-insensitive, so "Female" also matches; a missing cached user or
                        // gender throws and the catch ignores it.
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
         * Failure only closes the progress dialog.
         */
        override fun onFailure(call: Call<ChatCommunicationResponse>, error: Throwable) {
            Utils.getInstance().dismissDialog()
        }
    }

    /**
     * Asks the server to roll back a chat-communication consumption for this friend, using the
     * stored membership and feature ids. When offline nothing is sent and nothing is shown.
     */
    internal fun callRollBackChatCommunicationConsumption(mMatch: Match) {
        try {
            if (activity != null && !activity!!.isFinishing && isAdded) {
                if (Utils.isOnline(requireContext())) {
                    Utils.getInstance().showProgressDialog(activity)
                    val mChatCommunication = Gson().fromJson(PreferenceHelper.getStringPreference(
                            activity, ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP
                    ), ChatCommunication::class.java)

                    // Either id becomes an empty string when the stored JSON is missing or has no
                    // value for it.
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
     * DismissDialogInterface callback, also handed to BlockUserAsyncTask; a call arriving after
     * the fragment is detached does nothing.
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
