package com.etebarian.meowbottomnavigaion.fragment.friends

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.adapter.FriendsListAdapter
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.databinding.FragmentFriendslistBinding
import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Match
import com.etebarian.meowbottomnavigaion.model.common_function.ChatCommunication
import com.etebarian.meowbottomnavigaion.quickblox.services.LoginService
import com.etebarian.meowbottomnavigaion.quickblox.util.DismissDialogInterface
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.callUpdateQuickbloxIdApi
import com.etebarian.meowbottomnavigaion.utils.connectToQuickBlox
import com.etebarian.meowbottomnavigaion.videocallmodule.AGEventHandler
import com.google.gson.Gson
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FriendsListFragment : Fragment(), AGEventHandler,
    DismissDialogInterface {
    private lateinit var binding: FragmentFriendslistBinding
    private lateinit var listFriends: List<Match>
    private lateinit var friendAdapter: FriendsListAdapter
    private lateinit var apiCall: ApiCall



    @SuppressLint("UseRequireInsteadOfGet")
    fun consumeChatCommunication(mMatch: Match) {
        try {
            if (activity != null && activity!!.isFinishing != null && !activity!!.isFinishing && isAdded()) {
                if (Utils.isOnline(requireContext())) {
                    val gson = Gson()
                    val chatCommunication = gson.fromJson(PreferenceHelper.getStringPreference(activity, ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP), ChatCommunication::class.java)
                    val membershipFeatureId: String = if (chatCommunication != null && chatCommunication.membershipId != null
                        && !android.text.TextUtils.isEmpty(chatCommunication.membershipId)
                    ) chatCommunication.membershipId else ""
                    val billingFeatureId: String = if (chatCommunication != null && chatCommunication.featureId != null
                        && !android.text.TextUtils.isEmpty(chatCommunication.featureId)
                    ) chatCommunication.featureId else ""
                    val call: Call<BaseModel?> = apiCall.consumeChatCommunication(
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
                                            createQuickBloxChannel(mMatch)
                                            ConstantData.rosterCreate = true
                                        } else {
                                            Utils.getInstance().dismissDialog()
                                            Utils.showAlertMessage(activity, resources.getString(R.string.str_alert_chat))
                                        }
                                    } else {
                                        Utils.getInstance().dismissDialog()
                                    }
                                } else if (activity != null && activity!!.isFinishing != null && !activity!!.isFinishing && isAdded()) {
                                    Utils.getInstance().dismissDialog()
                                }
                            }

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
            if (activity != null && activity!!.isFinishing != null && !activity!!.isFinishing && isAdded()) {
                Utils.getInstance()
                    .dismissDialog()
                ex.printStackTrace()
            }
        }
    }




    private fun setFriendListAdapter() {
        try {
            friendAdapter =
                FriendsListAdapter(
                    listFriends,
                    object :
                        FriendsListAdapter.onItemClickListener {
                        override fun onLoveClick(mMatch: Match?, position: Int) {
                            if (Utils.isOnline(requireContext())) {
                                if (mMatch != null) {
                                    if (mMatch.getId() != null) consumeChatCommunication(
                                        mMatch
                                    )
                                } else {
                                    if (isAdded()) {
                                        if (activity != null) {
                                            Utils.showAlertMessage(requireContext(), getResources().getString(R.string.lbl_setup_profile_then_matches))
                                        }
                                    }
                                }
                            } else {
                                if (isAdded()) {
                                    if (activity != null) {
                                        Utils.showAlertMessage(requireContext(), getResources().getString(R.string.lbl_check_internet_connection))
                                    }
                                }
                            }
                        }

                        override fun onDislikeClick(mMatch: Match?, position: Int) {
                            // Nothing to do on dislike.
                        }
                    })
            binding.recyclersFriendslist.adapter = friendAdapter
            binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(s: String): Boolean {
                    if (friendAdapter != null && friendAdapter.itemsFilteredFriendList != null) friendAdapter.filter.filter(
                        s
                    )
                    binding.searchView.clearFocus()
                    return true
                }

                override fun onQueryTextChange(s: String): Boolean {
                    if (friendAdapter != null && friendAdapter.itemsFilteredFriendList != null) friendAdapter.filter.filter(
                        s
                    )
                    return true
                }
            })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


    //region QuickBlox Code
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.e(
            "TAG_DATETIME",
            "FriendsListFragment onActivityResult called requestCode $requestCode"
        )
        if (activity != null && activity!!.isFinishing != null && !activity!!.isFinishing && isAdded()) {
            // Result of the QuickBlox dialog
            if (requestCode == 4) {
                activity?.let {
                    connectToQuickBlox(it, object : QBEntityCallback<QBUser?>{
                        override fun onSuccess(qbUser: QBUser?, p1: Bundle?) {
                            if (activity != null && activity!!.isFinishing != null && !activity!!.isFinishing && isAdded()) {
                                Utils.getInstance().dismissDialog()
                                Log.e(
                                    "TAG_DATETIME",
                                    "signInUser onSuccess qbUser " + qbUser?.id
                                )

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
                                qbUser?.password = "quickblox"
                                MuldexApplication.mCurrentQBUser = qbUser

                                if (qbUser != null) {
                                    PreferenceHelper.saveQbUser(activity!!, qbUser)
                                    LoginService.start(
                                        activity!!.applicationContext,
                                        PreferenceHelper.getQbUser(activity!!.applicationContext)
                                    )
                                }
                            }
                        }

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

}
