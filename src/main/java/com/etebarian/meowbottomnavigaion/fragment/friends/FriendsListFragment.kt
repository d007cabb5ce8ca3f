package com.etebarian.meowbottomnavigaion.fragment.friends

import android.Manifest
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.FriendsListAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.api.RestApiRetrofir
import com.etebarian.meowbottomnavigaion.api.RetrofitAPI
import com.etebarian.meowbottomnavigaion.databinding.FragmentFriendslistBinding
import com.etebarian.meowbottomnavigaion.model.BlockUserResponse
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.FriendListResp
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Match
import com.etebarian.meowbottomnavigaion.model.friends.FriendListResponse
import com.etebarian.meowbottomnavigaion.quickblox.util.DialogsManager
import com.etebarian.meowbottomnavigaion.quickblox.util.DismissDialogInterface
import com.etebarian.meowbottomnavigaion.ui.ItemOffsetDecoration
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.videocallmodule.AGEventHandler
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBIncomingMessagesManager
import com.quickblox.chat.QBSystemMessagesManager
import com.quickblox.chat.listeners.QBChatDialogMessageListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Shows the user's friends in a two-column grid, loaded from the friend-list API, and registers a
 * QuickBlox listener for messages in all chat dialogs.
 */
class FriendsListFragment : Fragment(), AGEventHandler, DismissDialogInterface {
    private lateinit var binding: FragmentFriendslistBinding
    private lateinit var listFriends: List<Match>
    private lateinit var cardStackResp: FriendListResp
    private lateinit var apiCall: ApiCall
    private lateinit var apiClient: ApiCall
    private var friendsRes: FriendListResponse? = null
    private lateinit var blockUserRes: BlockUserResponse
    private var resCodeFrom = 0
    private var resCodeTo = 0
    internal val TAG = "FriendsListFragment"
    private lateinit var friendAdapter: FriendsListAdapter
    /*
    * QuickBlox variables
    * */
    private var dialogsManager = DialogsManager()
    private var incomingMessagesManager: QBIncomingMessagesManager? = null
    internal var systemMessagesManager: QBSystemMessagesManager? = null

    private var allDialogsMessagesListener: QBChatDialogMessageListener =
        AllDialogsMessageListener()

    private val SPLASH_DELAY: Long = 3000 //3 seconds

    internal val mRunnable = Runnable { }

    private var RWPermission = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    private var PERMISSION_CODE = 1011

    var videoCallerID: String = ""
    var videoCallerName: String = ""

    var isFromVideoCall: Boolean = false
    var fromVideoCallPosition: Match? = null

    private var alertDialog: AlertDialog? = null
    internal var alertBlockDialog: AlertDialog? = null
    internal var alertUnblockDialog: AlertDialog? = null

    private var tvViewProfile: AppCompatTextView? = null
    private var tvChat: AppCompatTextView? = null
    private var tvBlock: AppCompatTextView? = null
    private var tvVideoCall: AppCompatTextView? = null
    private var clickedAlready = false
    private var mPopupWindow: PopupWindow? = null
    private var viewClick: View? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment attaches the returned root itself; attaching
        // here would add the view to the container twice.
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_friendslist,
                container,
                false
            ) as FragmentFriendslistBinding

        val itemDecoration =
            ItemOffsetDecoration(requireContext(), R.dimen._3sdp)
        binding.recyclersFriendslist.addItemDecoration(itemDecoration)

        apiCall = RetrofitAPI.apiCreate()
        apiClient = RestApiRetrofir.getClient(activity)

        // Sets the lateinit list before the asynchronous response arrives, so reading it early
        // does not throw.
        listFriends = ArrayList()

        // The list starts in the empty state: grid and search hidden, no-data panel shown. It
        // stays this way unless a successful, non-empty response arrives.
        binding.recyclersFriendslist.visibility = View.GONE
        binding.searchView.visibility = View.GONE
        binding.relNoData.visibility = View.VISIBLE

        binding.recyclersFriendslist.layoutManager =
            GridLayoutManager(activity, 2, GridLayoutManager.VERTICAL, false)

        // The request starts here, after binding is assigned, because the callbacks write to
        // binding.
        callGetFriendListAPI()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {

            // If the id is not found, findViewById returns null and the cast throws. The catch
            // below then leaves the default search colours in place.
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

            // The framework close-button id is looked up by name at runtime. A result of 0 makes
            // the lookup and cast below throw, which is caught.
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

        // The manager is fetched only once and kept for later view recreations of this fragment.
        if (incomingMessagesManager == null) {
            incomingMessagesManager = QBChatService.getInstance().incomingMessagesManager
        }

        incomingMessagesManager?.addDialogMessageListener(allDialogsMessagesListener)

    }

    private fun callGetFriendListAPI() {
        try {
            // With no activity, or one that is finishing, nothing is shown and no request is made.
            if (activity != null && !requireActivity().isFinishing()) {
                if (Utils.isOnline(requireContext())) {
                    // This dialog is dismissed in onResponse when a response object exists, or in
                    // onFailure, but only while the fragment is still added.
                    Utils.getInstance().showProgressDialog(context)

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

                    call.enqueue(object : Callback<FriendListResp> {
                        override fun onResponse(
                            call: Call<FriendListResp>,
                            response: Response<FriendListResp>?
                        ) {
                            // The callback runs after the call completes, when the fragment may
                            // already be detached. Without this check, requireActivity() would
                            // throw.
                            if (activity != null && !requireActivity().isFinishing()) {
                                if (isAdded) {
                                    if (response != null) {
                                        Utils.getInstance().dismissDialog()
                                        // Any other success value leaves the current visibility
                                        // unchanged.
                                        if (response.body()?.success == ConstantData.KEY_SUCCESS) {
                                            cardStackResp = response.body()!!
                                            // A null or empty match list switches back to the
                                            // empty state.
                                            if (cardStackResp.match != null && cardStackResp.match.size > 0) {

                                                listFriends = ArrayList()
                                                binding.recyclersFriendslist.visibility = View.VISIBLE
                                                binding.searchView.visibility = View.VISIBLE
                                                binding.relNoData.visibility = View.GONE

                                                listFriends = cardStackResp.match
                                                // Sorts by name, ignoring case, so "alice", "Bob",
                                                // "carol" stay in that order instead of "Bob" coming
                                                // first. sortedWith returns a new list and leaves
                                                // cardStackResp.match in its original order.
                                                listFriends = listFriends.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER,
                                                    { it.name
                                                    }))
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

                        override fun onFailure(call: Call<FriendListResp>, t: Throwable) {
                            if (activity != null && !requireActivity().isFinishing()) {
                                if (isAdded) {
                                    Utils.getInstance().dismissDialog()
                                }
                            }

                        }
                    })

                } else {
                    // The offline alert is shown only while the fragment is attached, because it
                    // needs a valid context and resources.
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
            // Exceptions are only logged, so the screen keeps whatever state it already had.
            e.printStackTrace()
        }
    }
}
