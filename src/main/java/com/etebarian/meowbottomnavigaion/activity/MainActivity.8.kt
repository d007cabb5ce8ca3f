package com.etebarian.meowbottomnavigaion.activity

import android.location.LocationListener
import android.text.TextUtils
import android.util.Log
import com.etebarian.meowbottomnavigaion.MuldexApplication
import com.etebarian.meowbottomnavigaion.api.ApiCall
import com.etebarian.meowbottomnavigaion.interfaces.CallBottomMenuMethods
import com.etebarian.meowbottomnavigaion.interfaces.CallTopMenuListener
import com.etebarian.meowbottomnavigaion.model.common_function.ResponseCommonFunction
import com.etebarian.meowbottomnavigaion.photoeditor.base.BaseActivity
import com.etebarian.meowbottomnavigaion.receiver.ConnectivityReceiver
import com.etebarian.meowbottomnavigaion.utils.ConstantData
import com.etebarian.meowbottomnavigaion.utils.PreferenceHelper
import com.etebarian.meowbottomnavigaion.utils.Utils
import com.etebarian.meowbottomnavigaion.viewmodels.RosterItemViewModel2
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.material.navigation.NavigationView
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainActivity : BaseActivity(), NavigationView.OnNavigationItemSelectedListener, GoogleApiClient.ConnectionCallbacks
    , CallBottomMenuMethods, GoogleApiClient.OnConnectionFailedListener, LocationListener, ConnectivityReceiver.ConnectivityReceiverListener,
    CallTopMenuListener {

    // Must be initialized before CallCommonFunctionApi runs, or the first access throws
    // UninitializedPropertyAccessException.
    private lateinit var apiCall: ApiCall
    // Stays 0f until a response enables the GPS_Location feature.
    private var strGPSMiles: Float = 0f
    // Stays empty until a response enables intro_letters. It then holds the raw remainingCredits
    // string.
    private var strIntoVideoRemainingTime = ""

    // Companion fields are shared by every instance of the class.
    companion object {
        var mInstance: MainActivity? = null
        var mRosterItemViewModel: RosterItemViewModel2? = null
    }

    // Runs only when Utils.isOnline reports a connection; otherwise it returns without a request
    // and all stored values stay as they were. The language id is read from preferences and sent
    // with the given id.
    fun CallCommonFunctionApi(id: String) {
        if (Utils.isOnline(this)) {
            val call = apiCall.getCommonFunction(
                id,
                PreferenceHelper.getStringPreference(this, ConstantData.KEY_LAN_ID)
            )
            call.enqueue(object : Callback<ResponseCommonFunction> {
                override fun onResponse(
                    call: Call<ResponseCommonFunction>,
                    response: Response<ResponseCommonFunction>
                ) {
                    // A null body, as Retrofit gives for a non-2xx reply, skips all of the writes
                    // below, so earlier preference and application values remain.
                    if (response.body() != null) {
                        // userMembershipFeatures, live_streaming, pictures_views_75 and
                        // userMembership are dereferenced with !! before any preference is
                        // written, so a response missing any of them throws NullPointerException
                        // and stores nothing.
                        val responseCommonFunction = response.body()
                        (application as MuldexApplication).setUserMemberFeatures(
                            responseCommonFunction!!.userMembershipFeatures
                        )
                        (application as MuldexApplication).setLiveStreamFree(
                            responseCommonFunction!!.userMembershipFeatures!!.live_streaming!!
                        )
                        (application as MuldexApplication).setLimitedPicture(
                            responseCommonFunction!!.userMembershipFeatures!!.pictures_views_75!!
                        )
                        (application as MuldexApplication).setStrMembershipis(responseCommonFunction!!.userMembership!!.membershipId)
                        (application as MuldexApplication).setStrMembershipTypeID(responseCommonFunction!!.userMembership!!.memberShipTypeId)

                        // Credits arrive as a string: "5" is stored as 5. A non-numeric value
                        // makes toInt throw NumberFormatException. A missing or empty value stores
                        // 0.
                        if (responseCommonFunction!!.userMembershipFeatures?.superLikes != null && !TextUtils.isEmpty(
                                responseCommonFunction!!.userMembershipFeatures!!.superLikes!!.remainingCredits
                            )
                        ) {
                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT,
                                responseCommonFunction!!.userMembershipFeatures!!.superLikes!!.remainingCredits!!.toInt()
                            )
                            // The STORED flag is set to true on both branches, so it marks that a
                            // response was handled, not that credits are above zero.
                            PreferenceHelper.setBooleanPreference(
                                this@MainActivity,
                                ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT_STORED,
                                true
                            )
                        } else {
                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT,
                                0
                            )
                            PreferenceHelper.setBooleanPreference(
                                this@MainActivity,
                                ConstantData.KEY_SUPERLIKE_REMAINING_CREDIT_STORED,
                                true
                            )
                        }

                        // Same rule as for super likes: missing or empty credits store 0, and the
                        // STORED flag is set to true either way.
                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat != null && response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat!!.remainingCredits != null && !TextUtils.isEmpty(
                                response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat!!.remainingCredits
                            )
                        ) {
                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT,
                                response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat!!.remainingCredits!!.toInt()
                            )
                            PreferenceHelper.setBooleanPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED,
                                true
                            )
                        } else {
                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT,
                                0
                            )
                            PreferenceHelper.setBooleanPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_REMAINING_CREDIT_STORED,
                                true
                            )
                        }

                        // Send Picture via chat

                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat != null && response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat!!.featureId != null
                        ) {

                            // The condition checks only featureId, but membershipId is also read
                            // with !!, so a null membershipId throws here.
                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID,
                                response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat!!.membershipId!!.toInt()
                            )
                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID,
                                response!!.body()!!.userMembershipFeatures!!.sendPictureViaChat!!.featureId!!.toInt()
                            )
                        } else {
                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_MEMBERSHIP_ID, 0
                            )
                            PreferenceHelper.setIntegerPreference(
                                this@MainActivity,
                                ConstantData.KEY_SEND_PICTURE_CHAT_FEATURE_ID, 0
                            )
                        }

                        // Set Into Video
                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.intro_letters != null) {
                            // Feature objects are stored as Gson JSON. An absent feature stores an
                            // empty string, which replaces any earlier JSON under the same key.
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, Gson().toJson(response!!.body()!!.userMembershipFeatures!!.intro_letters!!)
                            )
                        } else {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, ""
                            )
                        }

                        // Writes the same key with the same value as the block above, so the
                        // stored result is unchanged.
                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.intro_letters != null) {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, Gson().toJson(response!!.body()!!.userMembershipFeatures!!.intro_letters!!)
                            )
                        } else {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_INTRO_VIDEO_MEMBERSHIP, ""
                            )
                        }
                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.profileViewRolling != null) {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_PROFILE_VIEW_ROLLING, Gson().toJson(response!!.body()!!.userMembershipFeatures!!.profileViewRolling!!)
                            )
                        } else {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_PROFILE_VIEW_ROLLING, ""
                            )
                        }

                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.superLikesCloudy != null) {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_SUPER_LIKE_CLOUDY, Gson().toJson(response!!.body()!!.userMembershipFeatures!!.superLikesCloudy!!)
                            )
                        } else {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_SUPER_LIKE_CLOUDY, ""
                            )
                        }

                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.live_streaming != null) {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_LIVE_STREAMING, Gson().toJson(response!!.body()!!.userMembershipFeatures!!.live_streaming!!)
                            )
                        } else {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_LIVE_STREAMING, ""
                            )
                        }

                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.chatCommunication != null) {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP, Gson().toJson(response!!.body()!!.userMembershipFeatures!!.chatCommunication!!)
                            )
                        } else {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_CHAT_COMMUNICATION_MEMBERSHIP, ""
                            )
                        }

                        if (response.body() != null && response.body()!!.userMembershipFeatures != null && response!!.body()!!.userMembershipFeatures!!.videoChat != null) {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP, Gson().toJson(response!!.body()!!.userMembershipFeatures!!.videoChat!!)
                            )
                        } else {
                            PreferenceHelper.setStringPreference(
                                this@MainActivity,
                                ConstantData.KEY_VIDEO_CHAT_MEMBER_SHIP, ""
                            )
                        }

                        // GPS_Location and its toUse must be non-null, and the preferences above
                        // are already written when this throws. strGPSMiles keeps its earlier
                        // value unless toUse matches MEMBERSHIP_TO_USE_FEATURE; credits "25"
                        // become 25.0f.
                        if (responseCommonFunction!!.userMembershipFeatures!!.GPS_Location!!.toUse!!.equals(
                                ConstantData.MEMBERSHIP_TO_USE_FEATURE
                            )
                        ) {
                            strGPSMiles =
                                responseCommonFunction!!.userMembershipFeatures!!.GPS_Location!!.totalFeatureCredits!!.toFloat()
                        }

                        // intro_letters is read with !! here, even though the block above accepts
                        // it as null, so a response without it throws at this point.
                        if (responseCommonFunction!!.userMembershipFeatures!!.intro_letters!!.toUse!!.equals(
                                ConstantData.MEMBERSHIP_TO_USE_FEATURE
                            )
                        ) {
                            strIntoVideoRemainingTime =
                                responseCommonFunction!!.userMembershipFeatures!!.intro_letters!!.remainingCredits!!
                        }

                        if (responseCommonFunction!!.userMembershipFeatures!!.pictures_views_75!!.toUse!!.equals(
                                ConstantData.MEMBERSHIP_TO_USE_FEATURE
                            )
                        ) {
                            (application as MuldexApplication).setStrRemaining_Prfile_views(
                                responseCommonFunction!!.userMembershipFeatures!!.pictures_views_75!!.remainingCredits!!
                            )
                            (application as MuldexApplication).setStrProfile_View_Feature_id(
                                responseCommonFunction!!.userMembershipFeatures!!.pictures_views_75!!.featureId
                            )
                            (application as MuldexApplication).setStrFreeStremingid(
                                responseCommonFunction!!.userMembershipFeatures!!.live_streaming!!.featureId
                            )
                            (application as MuldexApplication).setStrMembershipis(responseCommonFunction!!.userMembership!!.membershipId)
                        }

                        // live_Chat and its toUse must be non-null. Only the remainingCredits read
                        // uses safe calls, so a null credit value is passed to
                        // setStrChatTextLimit.
                        if (responseCommonFunction!!.userMembershipFeatures!!.live_Chat!!.toUse!!.equals(
                                ConstantData.MEMBERSHIP_TO_USE_FEATURE
                            )
                        ) {
                            (application as MuldexApplication).setStrChatTextLimit(responseCommonFunction?.userMembershipFeatures?.live_Chat?.remainingCredits)
                        }
                        // Logs only Response.toString(), which shows the status and URL, not the
                        // body.
                        Log.e("res", "Response-" + response.toString())
                    }
                }

                // Failures are ignored: no retry, and stored values are left unchanged.
                override fun onFailure(call: Call<ResponseCommonFunction>, t: Throwable) {

                }
            })
        }

    }
}
