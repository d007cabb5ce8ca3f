/*
 * Handles the reply to the common-function request that FavoriteFragment sends before starting a
 * video call with a roster entry. On a reply with a body, it copies the membership feature data
 * into preferences through PreferenceHelper and into fields of the MuldexApplication instance. It
 * then reads the stored video chat feature back to decide whether the call may go ahead. With
 * credits above zero, it either starts the call through the fragment when the chat session is
 * logged in, or signs up a QBUser and hands off to CallCommonFunctionSignUpCallback. With no
 * credits, it resets application flags and shows a purchase dialog.
 * MuldexApplication.goingToOpenDialerScreen is set true only on the credit path, and it is set
 * back to false on the branches that give up the call and in the outer catch.
 */
package com.etebarian.meowbottomnavigaion.fragment

import android.text.TextUtils
import android.util.Log

import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.R
import com.etebarian.meowbottomnavigaion.activity.MainActivity
import com.etebarian.meowbottomnavigaion.model.common_function.ChatCommunication
import com.etebarian.meowbottomnavigaion.model.common_function.ResponseCommonFunction
import com.etebarian.meowbottomnavigaion.quickblox.util.ChatHelper
import com.etebarian.meowbottomnavigaion.quickblox.util.signUp
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.utils.showPurchaseDialog
import com.google.gson.Gson
import com.quickblox.users.model.QBUser

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback bound to one call attempt. position indexes fragment.listRoster, and the
 * opponent id and name are passed on to makeVideoCallAfterloginQB. The fields are internal, so
 * code in the same module can read them; this instance is handed to
 * CallCommonFunctionSignUpCallback at the sign-up step.
 */
class CallCommonFunctionApiCallback(internal val fragment: FavoriteFragment, internal val position: Int, internal val opponendUserID: String, internal val opponendUserName: String) :
    Callback<ResponseCommonFunction> {
    /**
     * On a network or conversion failure, the only action is to dismiss the progress dialog. No
     * preference is written, no flag is reset and no message is shown, and any exception thrown
     * while dismissing is ignored.
     */
    override fun onFailure(call: Call<ResponseCommonFunction>, t: Throwable) {
        try {
            // The guard skips UI work when the fragment has been detached (activity is null),
            // removed (isAdded is false), or its activity is finishing. Touching the dialog at
            // that point would act on a dead screen.
            if (fragment.activity != null && !fragment.activity!!.isFinishing && fragment.isAdded) {
                Utils.getInstance().dismissDialog()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Every step here runs inside the guard below, so a late reply for a fragment that is gone
     * does nothing at all. That includes the preference writes and the call.
     */
    override fun onResponse(call: Call<ResponseCommonFunction>, response: Response<ResponseCommonFunction>) {
        try {
            if (fragment.activity != null && !fragment.activity!!.isFinishing && fragment.isAdded) {
                Utils.getInstance().dismissDialog()
                // Retrofit leaves body() null for unsuccessful HTTP responses. In that case the
                // dialog is dismissed and the method ends without writing preferences or touching
                // goingToOpenDialerScreen.
                if (response.body() != null) {
                    val responseBody = response.body()

                    // The video chat feature is stored as JSON. When the feature list or videoChat
                    // is missing, an empty string is stored instead, so the read-back near the end
                    // finds no credits and takes the purchase path.
                    if (responseBody!!.userMembershipFeatures != null) {
                        if (responseBody.userMembershipFeatures.videoChat != null) {
                            PreferenceHelper.setStringPreference(
                                fragment.activity,
                                ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP,
                                Gson()
                                    .toJson(
                                        responseBody.userMembershipFeatures?.videoChat
                                    )
                            )
                        } else {
                            PreferenceHelper.setStringPreference(
                                fragment.activity,
                                ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP,
                                ""
                            )
                        }
                    } else {
                        PreferenceHelper.setStringPreference(
                            fragment.activity,
                            ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP,
                            ""
                        )
                    }
                    // Any exception in this block is caught and dropped at its end. This includes
                    // a !! on a missing field and a toInt on a non-numeric string. The writes
                    // already done stay in place, the later ones are skipped, and control still
                    // reaches the video chat check below.
                    try {
                        val muldexApplication = fragment.activity?.application as MuldexApplication
                        muldexApplication.userMemberFeatures = responseBody!!.userMembershipFeatures
                        // The !! throws when userMembershipFeatures or live_streaming is null.
                        // That ends this try block before any of the super like or picture credits
                        // are written.
                        muldexApplication.liveStreamFree =
                            responseBody.userMembershipFeatures?.live_streaming!!
                        muldexApplication.limitedPicture =
                            responseBody.userMembershipFeatures?.pictures_views_75!!
                        // userMembership is read without a null check, so a reply without it also
                        // ends this try block here.
                        muldexApplication.strMembershipis = responseBody.userMembership.membershipId
                        muldexApplication.strMembershipTypeID = responseBody.userMembership.memberShipTypeId
                        // The remaining super like credits arrive as a string. For example, "5"
                        // stores 5, while a null or empty value stores 0. The STORED flag is set
                        // true on every branch that completes, so readers can tell a stored 0 from
                        // no write at all. A non-numeric string throws in toInt before either key
                        // is written.
                        if (responseBody.userMembershipFeatures?.superLikes != null) {
                            val super_remaining_Credit = responseBody.userMembershipFeatures?.superLikes?.remainingCredits
                            if (super_remaining_Credit != null && !TextUtils.isEmpty(super_remaining_Credit)) {
                                PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT, super_remaining_Credit.toInt())
                                PreferenceHelper.setBooleanPreference(fragment.activity, ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT_STORED, true)
                            } else {
                                PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT, 0)
                                PreferenceHelper.setBooleanPreference(fragment.activity, ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT_STORED, true)
                            }
                        } else {
                            PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT, 0)
                            PreferenceHelper.setBooleanPreference(fragment.activity, ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT_STORED, true)
                        }
                        // Same pattern for picture-in-chat credits. Each nesting level that finds
                        // a null writes 0 with the STORED flag true, and only a non-empty string
                        // is parsed. response.body() is read again at each level and yields the
                        // same parsed object as responseBody.
                        if (response.body() != null) {
                            if (response.body()?.userMembershipFeatures != null) {
                                if (response.body()?.userMembershipFeatures?.sendPictureViaChat != null) {
                                    if (response.body()?.userMembershipFeatures?.sendPictureViaChat?.remainingCredits != null) {
                                        if (!TextUtils.isEmpty(response.body()?.userMembershipFeatures?.sendPictureViaChat?.remainingCredits)) {
                                            PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT, response.body()?.userMembershipFeatures?.sendPictureViaChat?.remainingCredits!!.toInt())
                                            PreferenceHelper.setBooleanPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED, true)
                                        } else {
                                            PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT, 0)
                                            PreferenceHelper.setBooleanPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED, true)
                                        }
                                    } else {
                                        PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT, 0)
                                        PreferenceHelper.setBooleanPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED, true)
                                    }
                                } else {
                                    PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT, 0)
                                    PreferenceHelper.setBooleanPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED, true)
                                }
                            } else {
                                PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT, 0)
                                PreferenceHelper.setBooleanPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED, true)
                            }
                        } else {
                            PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT, 0)
                            PreferenceHelper.setBooleanPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED, true)
                        }
                        if (response.body() != null) {
                            if (response.body()?.userMembershipFeatures != null) {
                                if (response.body()?.userMembershipFeatures?.sendPictureViaChat != null) {
                                    // The branch tests featureId only, yet membershipId is also
                                    // unwrapped with !!. A null membershipId alongside a present
                                    // featureId therefore throws and ends this try block. When the
                                    // feature is missing, both ids are stored as 0.
                                    if (response.body()?.userMembershipFeatures?.sendPictureViaChat?.featureId != null) {
                                        PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID, response.body()?.userMembershipFeatures?.sendPictureViaChat?.membershipId!!.toInt())
                                        PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID, response.body()?.userMembershipFeatures?.sendPictureViaChat?.featureId!!.toInt())
                                    } else {
                                        PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID, 0)
                                        PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID, 0)
                                    }
                                } else {
                                    PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID, 0)
                                    PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID, 0)
                                }
                            } else {
                                PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID, 0)
                                PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID, 0)
                            }
                        } else {
                            PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID, 0)
                            PreferenceHelper.setIntegerPreference(fragment.activity, ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID, 0)
                        }
                        // The intro letters feature is kept as JSON under
                        // KEY_INTRO_VIDEO_MEMBERSHIP. An empty string is stored when it or any
                        // parent is missing.
                        if (response.body() != null) {
                            if (response.body()?.userMembershipFeatures != null) {
                                if (response.body()?.userMembershipFeatures?.intro_letters != null) {
                                    PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, Gson().toJson(response.body()?.userMembershipFeatures?.intro_letters))
                                } else {
                                    PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, "")
                                }
                            } else {
                                PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, "")
                            }
                        } else {
                            PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, "")
                        }
                        if (response.body() != null) {
                            if (response.body()?.userMembershipFeatures != null) {
                                if (response.body()?.userMembershipFeatures?.intro_letters != null) {
                                    PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, Gson().toJson(response.body()?.userMembershipFeatures?.intro_letters))
                                } else {
                                    PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, "")
                                }
                            } else {
                                PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, "")
                            }
                        } else {
                            PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, "")
                        }

                        // The profile view rolling feature is stored as JSON under its own key, or
                        // as an empty string when absent.
                        if (response.body() != null) {
                            if (response.body()?.userMembershipFeatures != null) {
                                if (response.body()?.userMembershipFeatures?.profileViewRolling != null) {
                                    PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_PROFILE_VIEW_ROLLING, Gson().toJson(response.body()?.userMembershipFeatures?.profileViewRolling))
                                } else {
                                    PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_PROFILE_VIEW_ROLLING, "")
                                }
                            } else {
                                PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_PROFILE_VIEW_ROLLING, "")
                            }
                        } else {
                            PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_PROFILE_VIEW_ROLLING, "")
                        }

                        // The cloudy super likes feature follows the same JSON or empty string
                        // rule under KEY_SUPER_LIKE_CLOUDY.
                        if (response.body() != null) {
                            if (response.body()?.userMembershipFeatures != null) {
                                if (response.body()?.userMembershipFeatures?.superLikesCloudy != null) {
                                    PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_SUPER_LIKE_CLOUDY, Gson().toJson(response.body()?.userMembershipFeatures?.superLikesCloudy))
                                } else {
                                    PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_SUPER_LIKE_CLOUDY, "")
                                }
                            } else {
                                PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_SUPER_LIKE_CLOUDY, "")
                            }
                        } else {
                            PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_SUPER_LIKE_CLOUDY, "")
                        }

                        // The chat communication feature is stored as JSON under
                        // KEY_CHAT_COMMUNICATION_MEMBERSHIP, or as an empty string when absent.
                        if (response.body() != null) {
                            if (response.body()?.userMembershipFeatures != null) {
                                if (response.body()?.userMembershipFeatures?.chatCommunication != null) {
                                    PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP, Gson().toJson(response.body()?.userMembershipFeatures?.chatCommunication))
                                } else {
                                    PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP, "")
                                }
                            } else {
                                PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP, "")
                            }
                        } else {
                            PreferenceHelper.setStringPreference(fragment.activity, ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP, "")
                        }

                        // The profile view counters and feature ids are copied into the
                        // application only when toUse equals MEMBERSHIP_TO_USE_FEATURE. Otherwise
                        // those fields keep whatever values they held before. A null
                        // pictures_views_75 or toUse throws here, so the live chat limit below is
                        // then not updated.
                        if (responseBody.userMembershipFeatures?.pictures_views_75?.toUse!!
                            == ConstantData.MEMBERSHIP_TO_USE_FEATURE
                        ) {
                            muldexApplication.strRemaining_Prfile_views =
                                responseBody.userMembershipFeatures?.pictures_views_75?.remainingCredits!!
                            muldexApplication.strProfile_View_Feature_id =
                                responseBody.userMembershipFeatures.pictures_views_75.featureId
                            // live_streaming is reached without a null-safe call. This is only
                            // possible here because the !! at the live_streaming assignment above
                            // already proved it non-null.
                            muldexApplication.strFreeStremingid =
                                responseBody.userMembershipFeatures.live_streaming.featureId
                            muldexApplication.strMembershipis = responseBody.userMembership.membershipId
                        }
                        // The chat text limit is refreshed only when the live chat feature is
                        // marked to use. When it is not, strChatTextLimit keeps its earlier value.
                        if (responseBody.userMembershipFeatures?.live_Chat?.toUse!!
                            == ConstantData.MEMBERSHIP_TO_USE_FEATURE
                        ) {
                            muldexApplication.strChatTextLimit =
                                responseBody.userMembershipFeatures?.live_Chat?.remainingCredits
                        }
                    } catch (e: Exception) {
                    }

                    // The video chat membership is stored above and read back here to check its credits
                    val mChatCommunication = Gson().fromJson(PreferenceHelper.getStringPreference(fragment.activity, ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP), ChatCommunication::class.java)
                    // remainingCredits is a string. For example, "3" gives 3, and a null feature,
                    // null credits or an empty string gives 0. A non-numeric value throws here,
                    // and the outer catch then resets goingToOpenDialerScreen.
                    val mSuperLikesRemainingCredit = if (mChatCommunication?.remainingCredits != null && !TextUtils.isEmpty(mChatCommunication.remainingCredits)) mChatCommunication.remainingCredits.toInt() else 0
                    // Any positive credit count lets the call go ahead. The count is only read
                    // here and is not decremented.
                    if (mSuperLikesRemainingCredit > 0) {
                        Log.e(fragment.TAG, "tvVideoCall clicked")
                        // The flag is raised before the checks below. Each branch that cannot
                        // reach the call lowers it again and dismisses the dialog.
                        MuldexApplication.goingToOpenDialerScreen = true
                        try {
                            // If the roster lookup throws, the catch below lowers the flag and
                            // dismisses the dialog.
                            if (fragment.listRoster.get(position) != null) {
                                if (fragment.activity != null && !fragment.activity!!.isFinishing) {
                                    if (Utils.isOnline(fragment.activity)) {
                                        // fromVideoCall is set before either path, so it is
                                        // already true when the call is started directly or after
                                        // sign-up.
                                        fragment.fromVideoCall = true
                                        // When a chat session is already logged in, the call is
                                        // made at once. Otherwise a user is signed up first and
                                        // the call continues in the sign-up callback.
                                        if (ChatHelper.isLogged()) {
                                            fragment.makeVideoCallAfterloginQB(position, opponendUserID, opponendUserName)
                                        } else {
                                            // The stored user is only logged and is not used to
                                            // build the sign-up request.
                                            val qbuser = PreferenceHelper.getQbUser(fragment.activity)
                                            Log.e("tagQuickBlox", "qbOLDUser.userId " + qbuser.id)
                                            // The user is built from stored preferences. login and
                                            // externalId both take KEY_PREF_ID, customData takes
                                            // the image path, fullName takes the name, and the
                                            // password is a fixed constant.
                                            val user = QBUser()
                                            user.login = PreferenceHelper.getStringPreference(fragment.activity!!, ConstantData.KEY_PREF_ID)
                                            user.externalId = PreferenceHelper.getStringPreference(fragment.activity!!, ConstantData.KEY_PREF_ID)
                                            user.customData = PreferenceHelper.getStringPreference(fragment.activity!!, ConstantData.KEY_PREF_IMG_PATH)
                                            user.fullName = PreferenceHelper.getStringPreference(fragment.activity!!, ConstantData.KEY_PREF_NAME)
                                            user.password = ConstantData.QB_USER_PASSWORD
                                            Log.e("tagQuickBlox", "userId " + user.id)
                                            Log.e("tagQuickBlox", "externalId " + user.externalId)
                                            // signUp receives this callback and the user it was
                                            // given, so the fragment, position and opponent fields
                                            // stay available to the next step.
                                            signUp(user, CallCommonFunctionSignUpCallback(this, user))
                                        }
                                    } else {
                                        // Offline: the flag is lowered, the dialog is dismissed
                                        // and an internet connection alert is shown, and no call
                                        // is attempted.
                                        MuldexApplication.goingToOpenDialerScreen = false
                                        Utils.getInstance().dismissDialog()
                                        Utils.showAlertMessage(fragment.activity, fragment.resources.getString(R.string.lbl_check_internet_connection))
                                    }
                                } else {
                                    // A null or finishing activity drops the attempt quietly,
                                    // without any alert.
                                    MuldexApplication.goingToOpenDialerScreen = false
                                    Utils.getInstance().dismissDialog()
                                }
                            } else {
                                MuldexApplication.goingToOpenDialerScreen = false
                                Utils.getInstance().dismissDialog()
                            }
                        } catch (e: Exception) {
                            // Any exception in the call steps, including from
                            // makeVideoCallAfterloginQB or signUp, ends here with the flag lowered
                            // and the dialog dismissed.
                            MuldexApplication.goingToOpenDialerScreen = false
                            Utils.getInstance().dismissDialog()
                        }
                    } else {
                        // No video chat credits. Before the purchase dialog is shown, the flags
                        // are reset: fromChatNotification and isRefreshStory are set true, while
                        // isFromCamera, isStopBroadcaster and isPostResumeCall are set false.
                        MuldexApplication.goingToOpenDialerScreen = false
                        // getInstance may return null, so each assignment uses a null-safe call
                        // and is skipped in that case rather than throwing.
                        val mdexApplication = MuldexApplication.getInstance()
                        mdexApplication?.fromChatNotification = true
                        val mdexApplication1 = MuldexApplication.getInstance()
                        mdexApplication1?.isFromCamera = false
                        ConstantData.isStopBroadcaster = false
                        (fragment.activity as MainActivity?)!!.isPostResumeCall = false
                        val mdexApplication2 = MuldexApplication.getInstance()
                        mdexApplication2?.isRefreshStory = true
                        ConstantData.isRosterCreate
                        if (fragment.activity != null) {
                            // The purchase dialog takes the activity twice, once for each of its
                            // first two parameters, followed by the video chat alert text.
                            showPurchaseDialog(fragment.activity!!, fragment.activity!!, fragment.resources.getString(R.string.str_alert_video_chat_alert2))
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Any exception thrown in the attached branch lands here. This includes a failed
            // MainActivity cast above and errors from the video chat check. Only the dialer flag
            // is reset, because the progress dialog was already dismissed at the start of that
            // branch.
            MuldexApplication.goingToOpenDialerScreen = false
        }
    }

}
