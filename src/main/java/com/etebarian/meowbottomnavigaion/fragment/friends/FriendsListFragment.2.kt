package com.etebarian.meowbottomnavigaion.fragment.friends

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.FriendsListAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.BlockUserResponse
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Match
import com.etebarian.meowbottomnavigaion.quickblox.util.BlockUserAsyncTask
import com.etebarian.meowbottomnavigaion.quickblox.util.ChatHelper
import com.etebarian.meowbottomnavigaion.quickblox.util.DismissDialogInterface
import com.etebarian.meowbottomnavigaion.quickblox.util.signUp
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.videocallmodule.AGEventHandler
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import java.util.ArrayList
import retrofit2.Call
import retrofit2.Response

/**
 * Lists friends and blocks or unblocks them, first on the app server and then in QuickBlox. The
 * DismissDialogInterface is handed to BlockUserAsyncTask for the QuickBlox step.
 */
class FriendsListFragment : Fragment(), AGEventHandler,
    DismissDialogInterface {


    /**
     * Must be assigned before callUserBlockAPI or callUserUnBlockAPI runs. Until then, using it
     * throws.
     */
    private lateinit var apiCall: ApiCall
    /**
     * Holds the body of the last successful block response.
     */
    private lateinit var blockUserRes: BlockUserResponse

    /**
     * Blocks on the server first. Only after a success response does it block in QuickBlox and
     * store the returned block_id on the match and in the adapter. When offline, it shows an alert
     * and opens no progress dialog.
     */
    private fun callUserBlockAPI(mMatch: Match) {
        try {
            if (activity != null && !requireActivity().isFinishing) {
                if (Utils.isOnline(requireContext())) {
                    Utils.getInstance().showProgressDialog(context)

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
                            // Retrofit may call back after the fragment is detached.
                            // requireActivity() would throw then, so the null check must stay
                            // first to short-circuit it.
                            if (activity != null && !requireActivity().isFinishing && isAdded) {
                                if (null != response) {

                                    // Only a body whose success equals KEY_SUCCESS counts as
                                    // success. A null body or any other value just closes the
                                    // progress dialog.
                                    if ((null != response.body()?.success ?: null) && (response.body()?.success ?: null).equals(
                                            ConstantData.KEY_SUCCESS
                                        )
                                    )
                                    {

                                        // The dialog is not dismissed on this path. It stays open
                                        // while the QuickBlox step runs, and that step's error
                                        // callbacks dismiss it.
                                        blockUserRes = response.body()!!

                                        blockUserQuickBlox(true, mMatch.id!!)

                                        mMatch.block_id = blockUserRes.block_id
                                        // The server is expected to return block_id on success.
                                        // The !! throws if it is null.
                                        updateBlockIDinAdapter(mMatch, blockUserRes.block_id!!)

                                    } else {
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
     * Writes strBlockID to every adapter entry whose id equals the match id, so duplicate entries
     * all change. An empty string marks an entry as unblocked.
     */
    private fun updateBlockIDinAdapter(mMatch: Match, strBlockID: String) {
        try {

            // Skips work on an empty list. If friendAdapter is still uninitialised, the access
            // throws and the empty catch swallows it.
            if (friendAdapter.itemCount > 0 && mMatch != null) {
                for (i in friendAdapter.listFriends) {

                    if (i.id.equals(mMatch.id)) {
                        i.block_id = strBlockID
                    }
                }
                // Redraws the whole list, since the changed positions are not tracked.
                friendAdapter.notifyDataSetChanged()
            }

        } catch (e: Exception) {
        }
    }


    /**
     * Must be initialised before any block or unblock response arrives.
     */
    lateinit var friendAdapter: FriendsListAdapter


    /**
     * If no chat session is logged in, it signs the current user up first and runs the block or
     * unblock only from the sign-up success callback. A sign-up error closes the dialog.
     */
    private fun blockUserQuickBlox(isBlockUser: Boolean, strBlockedID: String) {

        try {

            if (ChatHelper.isLogged()) {

                createChatDialogAndBlockUnblockQuickbloxUser(isBlockUser, strBlockedID)

            } else {

                val qbOLDUser = PreferenceHelper.getQbUser(activity as Context?)
                Log.e("tagQuickBlox", "qbOLDUser.userId " + qbOLDUser.id)

                val qbUser = QBUser()
                // login and externalId both take the app user id. Blocked users are later found in
                // QuickBlox by that external id.
                qbUser.login = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_ID)
                qbUser.externalId = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_ID)
                qbUser.customData =
                    PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_IMG_PATH)
                qbUser.fullName = PreferenceHelper.getStringPreference(activity!!, ConstantData.KEY_PREF_NAME)
                qbUser.password = "YOUR_QB_USER_PASSWORD"

                Log.e("tagQuickBlox", "userId " + qbUser.id)
                Log.e("tagQuickBlox", "externalId " + qbUser.externalId)

                signUp(qbUser, object : QBEntityCallback<QBUser> {
                    override fun onSuccess(result: QBUser?, bundle: Bundle?) {
                        createChatDialogAndBlockUnblockQuickbloxUser(isBlockUser, strBlockedID)
                    }

                    override fun onError(e: QBResponseException?) {
                        if (activity != null && !requireActivity().isFinishing && isAdded) {
                            Utils.getInstance().dismissDialog()
                        }
                    }
                })
            }

        } catch (e: Exception) {
        }
    }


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
            // strBlockedID is the app's user id, used here as the QuickBlox external id.
            QBUsers.getUserByExternalId(strBlockedID)
                .performAsync(object : QBEntityCallback<QBUser> {
                    override fun onSuccess(mQBUser: QBUser?, bundle: Bundle?) {


                        try {
                            if (activity != null && !requireActivity().isFinishing && isAdded) {
                                Log.e(
                                    "tagQbBlock",
                                    "QBUsers.getUserByExternalId(blockedUserID) called mQBUser " + mQBUser?.id
                                )

                                // The list is positional. Index 0 is the flag as "true" or
                                // "false", and index 1 is the QuickBlox user id. A null user gives
                                // the string "null".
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

                                // Gets the application context, not the activity. The fragment is
                                // passed as the DismissDialogInterface.
                                BlockUserAsyncTask(
                                    activity?.applicationContext!!,
                                    this@FriendsListFragment
                                ).execute(
                                    mQBUserIDArrayList
                                )
                            }
                        } catch (e: Exception) {
                            if (activity != null && !requireActivity().isFinishing && isAdded) {
                                Utils.getInstance().dismissDialog()
                            }
                            Log.e(
                                "tagQbBlock",
                                "createChatDialogAndBlockUnblockQuickbloxUser ERROR " + e.message
                            )
                        }


                    }

                    override fun onError(e: QBResponseException?) {

                        if (activity != null && !requireActivity().isFinishing && isAdded) {
                            Utils.getInstance().dismissDialog()
                        }
                    }
                })

        } catch (e: Exception) {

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
     * Needs mMatch.block_id from an earlier block. The !! throws on null, and the enclosing catch
     * takes it after the progress dialog is already shown.
     */
    private fun callUserUnBlockAPI(mMatch: Match) {
        try {

            if (activity != null && !requireActivity().isFinishing && isAdded) {
                if (Utils.isOnline(requireContext())) {
                    Utils.getInstance().showProgressDialog(context)
                    apiCall.CallUnBlockUserAPI(
                        mMatch.block_id!!
                    ).enqueue(object : retrofit2.Callback<BaseModel> {
                        override fun onResponse(
                            call: Call<BaseModel>,
                            response: Response<BaseModel>?
                        ) {

                            if (activity != null && !requireActivity().isFinishing && isAdded) {
                                if (null != response) {

                                    // Uses the same success rule as blocking. Any other result
                                    // closes the dialog.
                                    if ((null != response.body()?.success ?: null) && (response.body()?.success
                                            ?: null).equals(
                                            ConstantData.KEY_SUCCESS
                                        )
                                    ) {

                                        blockUserQuickBlox(false, mMatch.id!!)

                                        // An empty block_id is how this screen marks a friend as
                                        // not blocked.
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


}
