package com.etebarian.meowbottomnavigaion.fragment.friends

import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment

import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.Match
import com.etebarian.meowbottomnavigaion.model.common_function.ChatCommunication
import com.etebarian.meowbottomnavigaion.model.common_function.ResponseCommonFunction
import com.etebarian.meowbottomnavigaion.quickblox.util.DismissDialogInterface
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.showPurchaseDialog
import com.etebarian.meowbottomnavigaion.videocallmodule.AGEventHandler
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The shown part of this fragment loads the membership features before a video call with a match,
 * and either starts the call or offers a purchase.
 */
class FriendsListFragment : Fragment(), AGEventHandler, DismissDialogInterface {

    val TAG = "Friend List  - "

    /**
     * This must be assigned before callCommonFunctionApi runs. Otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var apiCall: ApiCall

    // Loads the membership features, stores them in the preferences and the application,
    // then starts the video call or offers a membership purchase.
    fun callCommonFunctionApi(mMatch: Match) {
        // This returns without a request, and without dismissing any dialog, when the fragment is
        // detached or its activity is finishing.
        if (activity != null && !activity!!.isFinishing && isAdded) {
            // The request is keyed by the user ID and the language ID stored in the preferences.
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
                    // The response can arrive after the fragment is detached, so the check is
                    // repeated before touching activity or resources.
                    if (activity != null && !activity!!.isFinishing && isAdded) {
                        // The dialog is dismissed for every response. A null body does nothing
                        // else, so neither the call nor the purchase dialog follows.
                        Utils.getInstance().dismissDialog()
                        if (response.body() != null) {
                            val memberShipResponse = response.body()
                            if (response.body() != null && response.body()?.userMembershipFeatures != null &&
                                response.body()?.userMembershipFeatures!!.videoChat != null
                            ) {
                                // This is written before the try below, so the video call decision
                                // still has fresh data if the try aborts. An absent feature is
                                // stored as an empty string.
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

                            // The first exception here ends the whole block silently. That can be
                            // a null hit by !!, a non-numeric toInt or a failed cast. Preferences
                            // written before the failing line keep their new values, and later
                            // ones keep their old values. For example, a null live_streaming
                            // throws at the next assignment, so the super like and picture credits
                            // below are not updated.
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
                                // remainingCredits must be numeric. A value like "abc" throws
                                // NumberFormatException, which lands in the catch below and skips
                                // every later step. An absent or empty value stores 0.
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
                                    // Both branches set the STORED flag to true. The flag
                                    // therefore means this step ran, not that the server sent
                                    // credits.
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

                                if (response.body() != null && response.body()?.userMembershipFeatures != null &&
                                    response.body()?.userMembershipFeatures!!.sendPictureViaChat != null &&
                                    response.body()?.userMembershipFeatures!!.sendPictureViaChat!!.remainingCredits != null &&
                                    !TextUtils.isEmpty(response.body()?.userMembershipFeatures!!.sendPictureViaChat!!.remainingCredits)
                                ) {

                                    // An absent or empty value stores 0, and the flag is still set
                                    // to true, as with super likes.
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

                                // The check covers featureId only. membershipId is read with !!,
                                // so a null membershipId throws and skips the remaining steps.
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

                                if (response.body() != null && response.body()?.userMembershipFeatures != null &&
                                    response.body()?.userMembershipFeatures!!.intro_letters != null
                                ) {
                                    // Absent intro letters store an empty string rather than
                                    // leaving the previous JSON in place.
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

                                if (response.body() != null && response.body()?.userMembershipFeatures != null &&
                                    response.body()?.userMembershipFeatures!!.profileViewRolling != null
                                ) {
                                    // This stores JSON when the feature is present and an empty
                                    // string when it is absent.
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

                                if (response.body() != null && response.body()?.userMembershipFeatures != null &&
                                    response.body()?.userMembershipFeatures!!.superLikesCloudy != null
                                ) {
                                    // This stores JSON when the feature is present and an empty
                                    // string when it is absent.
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

                                if (response.body() != null && response.body()?.userMembershipFeatures != null &&
                                    response.body()?.userMembershipFeatures!!.chatCommunication != null
                                ) {
                                    // This stores JSON when the feature is present and an empty
                                    // string when it is absent.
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
                                // The application fields below change only when toUse equals
                                // MEMBERSHIP_TO_USE_FEATURE. On any other value they keep what an
                                // earlier call set. strMembershipis receives the same membershipId
                                // already assigned above.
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
                                // A null live_Chat makes toUse!! throw into the catch, with no
                                // further effect, because this is the last step of the try.
                                if (memberShipResponse.userMembershipFeatures?.live_Chat?.toUse!!.equals(
                                        ConstantData.MEMBERSHIP_TO_USE_FEATURE
                                    )
                                ) {
                                    (activity!!.application as MuldexApplication).strChatTextLimit =
                                        memberShipResponse.userMembershipFeatures?.live_Chat?.remainingCredits
                                }
                            } catch (e: Exception) {

                            }

                            // The decision reads the value back from the preferences instead of
                            // from the response. An empty stored string makes Gson return null,
                            // which leads to 0 credits below.
                            val videoChatMemberShipObj = Gson().fromJson(
                                PreferenceHelper.getStringPreference(
                                    activity,
                                    ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP
                                ), ChatCommunication::class.java
                            )

                            // For example, "3" gives 3 and starts the call, while an empty or
                            // missing value gives 0 and shows the purchase dialog. A non-numeric
                            // value makes parseInt throw here, outside the try above.
                            val videoChatRemaining = if (videoChatMemberShipObj != null &&
                                videoChatMemberShipObj.remainingCredits != null &&
                                !TextUtils.isEmpty(videoChatMemberShipObj.remainingCredits)
                            ) Integer.parseInt(videoChatMemberShipObj.remainingCredits) else 0

                            // Zero or negative credits always lead to the purchase dialog, never
                            // to the call.
                            if (videoChatRemaining > 0) {
                                // This state is set before the permission check, so it is in place
                                // even when getAllPermission returns false and the dialer is not
                                // started here.
                                isFromVideoCall = true
                                fromVideoCallPosition = mMatch
                                // An empty or null match ID leaves videoCallerID, the outgoing
                                // caller ID and videoCallerName at their previous values.
                                if (mMatch.id != null && !TextUtils.isEmpty(mMatch.id)) {
                                    videoCallerID = mMatch.id
                                    MuldexApplication.mCurrentQbOutgoingVideoCallerID = mMatch.id
                                    videoCallerName = mMatch.name
                                }
                                Log.e(TAG, "tvVideoCall clicked getAllPermission() ")
                                if (getAllPermission()) {
                                    // The dialer starts here only when getAllPermission reports
                                    // that every permission is already granted.
                                    startDialerActivity(mMatch, true)
                                }
                            } else {
                                // This check repeats the one above because activity can become
                                // null between them.
                                if (activity != null) showPurchaseDialog(
                                    activity!!, activity!!, resources.getString(R.string.str_alert_video_chat_alert2)
                                )
                            }
                        }
                    }
                }

                // A failed request only dismisses the dialog. No preference changes and no call or
                // purchase dialog follow.
                override fun onFailure(call: Call<ResponseCommonFunction>, t: Throwable) {
                    if (activity != null && !activity!!.isFinishing && isAdded) {
                        Utils.getInstance().dismissDialog()
                    }
                }
            })
        }
    }

}
