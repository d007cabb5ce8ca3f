/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. RetrofitAPI.apiCreate turns
 * it into a proxy whose methods build requests against the configured base URL and parse replies
 * into the model types with Gson. Most methods send a form-urlencoded or multipart body and return
 * a Call, so nothing goes over the network until the caller runs execute or enqueue, and each Call
 * can run only once. The roster methods instead use GET or a JSON body with caller-supplied
 * headers, and one of them is a suspend function that returns the parsed body directly. Several
 * paths are reached by more than one method, and those methods differ only in the fields they send
 * or in the type the reply is parsed into.
 */
package com.etebarian.meowbottomnavigaion.api

import com.etebarian.meowbottomnavigaion.model.BaseModel
import com.etebarian.meowbottomnavigaion.model.BlockUserResponse
import com.etebarian.meowbottomnavigaion.model.GetLanguage.ResponseLanguage
import com.etebarian.meowbottomnavigaion.model.ImageRecognitionModel
import com.etebarian.meowbottomnavigaion.model.LoginResponse
import com.etebarian.meowbottomnavigaion.model.UserViewProfile.ResponseUserViewProfile
import com.etebarian.meowbottomnavigaion.model.agora.ChannelListResponse
import com.etebarian.meowbottomnavigaion.model.agora.CreateChannelResponse
import com.etebarian.meowbottomnavigaion.model.broadcaster.LiveBroadcaster
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.CardFavoriteResp
import com.etebarian.meowbottomnavigaion.model.cardlikemodel.FriendListResp
import com.etebarian.meowbottomnavigaion.model.cardstackuser.CardStackUser
import com.etebarian.meowbottomnavigaion.model.chatimage.ChatViewModel
import com.etebarian.meowbottomnavigaion.model.common_function.GeneralMemberShipFeature
import com.etebarian.meowbottomnavigaion.model.common_function.ChatCommunicationResponse
import com.etebarian.meowbottomnavigaion.model.common_function.ResponseCommonFunction
import com.etebarian.meowbottomnavigaion.model.contact_sync.ContactList
import com.etebarian.meowbottomnavigaion.model.friends.FriendListResponse
import com.etebarian.meowbottomnavigaion.model.gallery.GalleryList
import com.etebarian.meowbottomnavigaion.model.gallery.videoRes
import com.etebarian.meowbottomnavigaion.model.my_membership.ResponseMyMembership
import com.etebarian.meowbottomnavigaion.model.notification.NotificationListRes
import com.etebarian.meowbottomnavigaion.model.otpresponse.OtpResponse
import com.etebarian.meowbottomnavigaion.model.preference.PreferenceModel
import com.etebarian.meowbottomnavigaion.model.preferences.PreferecesListModel
import com.etebarian.meowbottomnavigaion.model.preferences.PreferecesNewListModel
import com.etebarian.meowbottomnavigaion.model.profile.ProfileResponse
import com.etebarian.meowbottomnavigaion.model.roster.RosterImageModel
import com.etebarian.meowbottomnavigaion.model.roster.RosterList
import com.etebarian.meowbottomnavigaion.model.set_language.ResponseSetLanguage
import com.etebarian.meowbottomnavigaion.model.stripepayment.StripePaymentResponse
import com.etebarian.meowbottomnavigaion.model.subscription2.SubScriptionList
import com.etebarian.meowbottomnavigaion.model.userpoststories.userpost.UserPostStories
import com.etebarian.meowbottomnavigaion.model.userprofile.UserProfileDetail
import com.etebarian.meowbottomnavigaion.model.videostreaming_response.VideoStreamingLiveUserCount
import com.etebarian.meowbottomnavigaion.model.whoviewprofile.ResponseViewers

import java.util.HashMap


import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path

interface ApiCall {



    @FormUrlEncoded
    @POST("updatelocation")
    fun updateLocationAPI(
        @Field("user_id") userId: String,
        @Field("lat") lat: String,
        @Field("long") long: String,
        @Field("address") address: String,
        @Field("lan_id") lan: String
    ): Call<BaseModel>

    /**
     * Both existence checks send a single field and parse the reply into BaseModel. An HTTP error
     * status still completes the Call, with body() null and the reply available in errorBody().
     */
    @FormUrlEncoded
    @POST("checkUserEmail")
    fun checkEmailIdExistOrNot(
        @Field("email") email: String
    ): Call<BaseModel>

    @FormUrlEncoded
    @POST("checkUserPhoneNumber")
    fun checkPhoneExistOrNot(
        @Field("phone") phone: String
    ): Call<BaseModel>

    /**
     * Posts to the same path as checkSocialRegisterWithEmail below; the two differ only in sending
     * social_id or email. The Int is sent as its decimal text, so 2 becomes SocialTypeId=2.
     */
    @FormUrlEncoded
    @POST("checkSocialRegister_V1")
    fun checkSocialRegisterWithId(
        @Field("reg_id") reg_id: String,
        @Field("device_type") device_type: String,
        @Field("social_id") social_id: String,
        @Field("SocialTypeId") socialTypeId: Int
    ): Call<LoginResponse>

    @FormUrlEncoded
    @POST("checkSocialRegister_V1")
    fun checkSocialRegisterWithEmail(
        @Field("reg_id") reg_id: String,
        @Field("device_type") device_type: String,
        @Field("email") email: String,
        @Field("SocialTypeId") socialTypeId: Int
    ): Call<LoginResponse>

    /**
     * This is a POST with no parameters and no body annotation, so Retrofit supplies an empty
     * request body.
     */
    @POST("get_language")
    fun getLanguage(): Call<ResponseLanguage>

    /**
     * getPreferencesList below posts the same two fields to questionsold and parses into
     * PreferecesListModel instead of PreferecesNewListModel.
     */
    @FormUrlEncoded
    @POST("questions_lan")
    fun getPreferencesListWithGroup(
        @Field("user_id") userId: String,
        @Field("lan_id") lanId: String
    ): Call<PreferecesNewListModel>


    @Multipart
    @POST("ImageRecognition")
    fun imageRecognition(

        @Part file: MultipartBody.Part,

        ): Call<ImageRecognitionModel>

    @FormUrlEncoded
    @POST("questionsold")
    fun getPreferencesList(
        @Field("user_id") userId: String,
        @Field("lan_id") lan: String
    ): Call<PreferecesListModel>


    @Multipart
    @POST("register_V4")
    fun RegisterAPI(

        @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part

    ): Call<LoginResponse>


    @Multipart
    @POST("register_V4")
    fun RegisterAPI(

        @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>

    ): Call<LoginResponse>

    /**
     * Returns LoginResponse, the same type as register_V4 and both social checks, so one handler
     * can process the result of any of these sign-in paths.
     */
    @FormUrlEncoded
    @POST("userLogin")
    fun loginAPI(

        @Field("reg_id") reg_id: String,
        @Field("device_type") device_type: String,
        @Field("email") email: String,
        @Field("password") password: String,
        @Field("VOIPToken") voip: String

    ): Call<LoginResponse>


    @Multipart
    @POST("onlyprofilepicupdate_V1")
    fun uploadProfileImage(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part?
    ): Call<PreferenceModel>


    @FormUrlEncoded
    @POST("get_gallery_image_V2")
    fun getGalleryImages(
        @Field("user_id") userId: String,
        @Field("lan_id") lan: String
    ): Call<GalleryList>

    /**
     * The image is identified by imgID here, whereas removeVideoAPI identifies media by file name.
     */
    @FormUrlEncoded
    @POST("remove_images_V1")
    fun removeGalleryImage(
        @Field("imgID") imgID: String,
        @Field("user_id") userId: String
    ): Call<BaseModel>   //galleryimageremve

    /**
     * The key is the camel-cased userId, while most endpoints here use user_id. The server sees
     * exactly the string in the annotation, never the Kotlin parameter name.
     */
    @FormUrlEncoded
    @POST("getUserProfile_V2")
    fun ViewuserProfile(
        @Field("userId") id: String,
        @Field("lan_id") lan: String
    ): Call<UserProfileDetail>

    /**
     * Either part may be null and is then omitted, so one call can send an image alone, a video
     * alone, or both.
     */
    @Multipart
    @POST("upload_images_V3")
    fun uploadImage(
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part?,
        @Part videoFile: MultipartBody.Part?
    ): Call<BaseModel>  //Preference pic

    /**
     * Uses the same part layout as uploadImage, but posts to upload_intro_video and parses into
     * videoRes.
     */
    @Multipart
    @POST("upload_intro_video")
    fun uploadVideoAPI(
        @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part?,
        @Part videoFile: MultipartBody.Part?

    ): Call<videoRes>  //Preference video upload


    /**
     * The map supplies arbitrary name=value pairs, and lan_id is appended after them. If the map
     * also holds a lan_id entry, the key is sent twice, because form encoding appends rather than
     * replaces. A null key or value in the map makes Retrofit throw IllegalArgumentException.
     */
    @FormUrlEncoded
    @POST("user_update_profile_metas")
    fun updatePreferencesDataAPI(
        @FieldMap params: HashMap<String, String>,
        @Field("lan_id") lan: String
    ): Call<BaseModel> //Preference_save

    // Choose Language
    @FormUrlEncoded
    @POST("set_language")
    fun setLanguage(
        @Field("user_id") user_id: String,
        @Field("lan_id") lan_id: String
    ): Call<ResponseSetLanguage>


    /**
     * Uses the same map-plus-lan_id layout as updatePreferencesDataAPI and updateSettings below;
     * only the path differs.
     */
    @FormUrlEncoded
    @POST("user_update_profile")
    fun updateUserProfileAPI(
        @FieldMap params: HashMap<String, String>,
        @Field("lan_id") lan: String
    ): Call<BaseModel>    //profile Save With API

    /**
     * The reply is parsed only as BaseModel. Gson ignores JSON properties that BaseModel does not
     * declare, so any extra profile fields returned are dropped.
     */
    @FormUrlEncoded
    @POST("user_get_profile")
    fun getProfileDetail(@Field("user_id") user_id: String, @Field("lan_id") lan_id: String): Call<BaseModel>
    //Setting Save
    @FormUrlEncoded
    @POST("setting_save")
    fun updateSettings(
        @FieldMap params: HashMap<String, String>,
        @Field("lan_id") lan: String
    ): Call<BaseModel>

    /**
     * Posts to getUserProfile, not the getUserProfile_V2 path used by ViewuserProfile, and parses
     * into ProfileResponse.
     */
    @FormUrlEncoded
    @POST("getUserProfile")
    fun getUsetProfileDetail(@Field("userId") id: String, @Field("lan_id") lan_id: String): Call<ProfileResponse>

    @FormUrlEncoded
    @POST("getUserPostStories")
    fun getUserPostStories(
        @Field("userId") id: String,
        @Field("lan_id") lan_id: String
    ): Call<UserPostStories>

    /**
     * Unlike uploadImage, the file part here is non-null, so every call to this method includes a
     * file.
     */
    @Multipart
    @POST("userPostStories")
    fun userPostStories(

        @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part

    ): Call<BaseModel>

    /**
     * Parses into SubScriptionList, the same type GetSuperLikeAddonData returns from a different
     * path. Both send the camel-cased userId key.
     */
    @FormUrlEncoded
    @POST("subscription3")
    fun subscriptionAddOnsAPI(
        @Field("userId") userId: String,
        @Field("lan_id") lan: String
    ): Call<SubScriptionList>

    @FormUrlEncoded
    @POST("userFriendsList")
    fun friendListAPI(
        @Field("user_id") user_id: String,
        @Field("lan_id") lan_id: String
    ): Call<FriendListResponse>

    /**
     * limit and offset travel as strings, so the caller converts any numbers itself; no range
     * check happens on this side.
     */
    @FormUrlEncoded
    @POST("userNotifications")   //Notifications
    fun getNotificationListAPI(
        @Field("user_id") id: String,
        @Field("limit") limit: String,
        @Field("offset") offset: String,
        @Field("lan_id") lan_id: String
    ): Call<NotificationListRes>


    @FormUrlEncoded
    @POST("userNotificationRead")
    fun ReadNotificationAPI(@Field("id") id: String,
                            @Field("lan_id") lan_id: String): Call<BaseModel>

    @FormUrlEncoded
    @POST("userNotificationDetlete")
    fun DeleteNotificationAPI(@Field("id") id: String,
                              @Field("lan_id") lan_id: String): Call<BaseModel>

    /**
     * Clears by user_id rather than by a notification id, and unlike the single-item read and
     * delete calls, it sends no lan_id.
     */
    @FormUrlEncoded
    @POST("userNotificationDetleteAll")
    fun CallDeleteAllNotificationList(@Field("user_id") id: String): Call<BaseModel>

    @FormUrlEncoded
    @POST("getUsers")
    fun getUserList(
        @Field("user_id") user_id: String,
        @Field("lan_id") lan_id: String
    ): Call<CardStackUser>

    /**
     * Adds MemberShipTypeId, AppVersion and AppTypeId to the fields getUserList sends. Both
     * methods parse into CardStackUser.
     */
    @FormUrlEncoded
    @POST("getUsersNew_V4")
    fun getUserListNew(
        @Field("user_id") user_id: String,
        @Field("lan_id") lan_id: String,
        @Field("MemberShipTypeId") mMemberShipTypeId: String,
        @Field("AppVersion") mAppVersion: String,
        @Field("AppTypeId") mAppTypeId: String
    ): Call<CardStackUser>

    /**
     * getConsumeFeatureChat below posts identical fields to consumefeature but parses into
     * BaseModel. That variant keeps only the properties BaseModel declares, while this one reads
     * the reply as GeneralMemberShipFeature.
     */
    @FormUrlEncoded
    @POST("consumefeature")
    fun getConsumeFeature(
        @Field("user_id") user_id: String,
        @Field("FeatureId") feature_id: String,
        @Field("MembershipId") membershipId: String,
        @Field("CreditsUsed") creditsUsed: String,
        @Field("lan_id") lan_id: String
    ): Call<GeneralMemberShipFeature>

    @FormUrlEncoded
    @POST("consumefeature")
    fun getConsumeFeatureChat(
        @Field("user_id") user_id: String,
        @Field("FeatureId") feature_id: String,
        @Field("MembershipId") membershipId: String,
        @Field("CreditsUsed") creditsUsed: String,
        @Field("lan_id") lan_id: String
    ): Call<BaseModel>

    @FormUrlEncoded
    @POST("forgotPassword")
    fun forgotAPI(@Field("email") email: String, @Field("lan_id") lan_id: String): Call<BaseModel>  //Forgot

    @FormUrlEncoded
    @POST("phoneNumberVerification")
    fun getOTPMessageAPICall(
        @Field("phone_number") phone_number: String
    ): Call<OtpResponse>    //SendOtp

    /**
     * Identifies media by file names rather than an id. Both names are required strings.
     */
    @FormUrlEncoded
    @POST("remove_intro_video")
    fun removeVideoAPI(
        @Field("user_id") user_id: String,
        @Field("imagename") imagename: String,
        @Field("videoname") videoname: String
    ): Call<BaseModel>   //Videodelete

    /**
     * status is free text, so the values that mark a like versus a reject are agreed with the
     * server, not enforced by this signature.
     */
    @FormUrlEncoded
    @POST("userLikeReject_V2")
    fun updateLikeRejectStatus(
        @Field("user_id") user_id: String,
        @Field("featured_uid") featured_uid: String,
        @Field("status") status: String,
        @Field("lan_id") lan_id: String,
        @Field("MemberShipTypeId") mMemberShipTypeId: String
    ): Call<BaseModel>    //LikeAndReject


    /**
     * Reads sync results with a form post to responcecontactsync. Uploads go to contactsync
     * through uploadUserContact or uploadContactToServer.
     */
    @FormUrlEncoded
    @POST("responcecontactsync")
    fun getContactSync(
        @Field("user_id") user_id: String,
        @Field("lan_id") lan_id: String
    ): Call<ContactList>      //contactSync

    /**
     * The Kotlin parameter names differ from the keys sent: senderId goes out as user_id, and
     * rcvrId as report_user_id.
     */
    @FormUrlEncoded
    @POST("reportabuse")
    fun uploadCardReport(
        @Field("user_id") senderId: String,
        @Field("type_id") type_id: String,
        @Field("type") type: String,
        @Field("message") message: String,
        @Field("report_user_id") rcvrId: String
    ): Call<BaseModel>     //Abuse

    /**
     * Takes a single unnamed part, so, as with imageRecognition, the caller must pass a
     * MultipartBody.Part that already carries its form-data name.
     */
    @Multipart
    @POST("chat_media_upload")
    fun uploadChatImage(

        @Part file: MultipartBody.Part

    ): Call<ChatViewModel>


    /**
     * Blocking sends user_id and block_id, but CallUnBlockUserAPI below sends only a field named
     * id.
     */
    @FormUrlEncoded
    @POST("blockuser")
    fun CallBlockUserAPI(
        @Field("user_id") user_id: String,
        @Field("block_id") blockId: String
    ): Call<BlockUserResponse>     //block

    @FormUrlEncoded
    @POST("unblock")
    fun CallUnBlockUserAPI(
        @Field("id") id: String
    ): Call<BaseModel>     //UnBlock


    @FormUrlEncoded
    @POST("getprofileimageforchat")
    fun getRosterImage(
        @Field("user_id") user_id: String
    ): Call<RosterImageModel>    //RosterImage

    /**
     * All six arguments are non-null Strings, so Kotlin's types stop a null from ever reaching
     * Retrofit; an absent value has to be passed as some string.
     */
    @FormUrlEncoded
    @POST("chat_notification")
    fun callChatNotification(
        @Field("msg") msgData: String,
        @Field("receiver_id") receiverId: String,
        @Field("text") txtMsg: String,
        @Field("user_id") user_id: String,
        @Field("type") type: String,
        @Field("user_name") user_name: String
    ): Call<BaseModel>

    /**
     * Sends the same five fields as rollBackChatCommunicationConsumption below. This method parses
     * into BaseModel, and the rollback parses into ChatCommunicationResponse.
     */
    @FormUrlEncoded
    @POST("ConsumeChatCommunication")
    fun consumeChatCommunication(
        @Field("user_id") user_id: String,
        @Field("lan_id") lan_id: String,
        @Field("opponent_id") opponent_id: String,
        @Field("MembershipId") membershipId: String,
        @Field("FeatureId") featureId: String
    ): Call<BaseModel>

    @FormUrlEncoded
    @POST("RollBackChatCommunicationConsumption")
    fun rollBackChatCommunicationConsumption(
        @Field("user_id") user_id: String,
        @Field("lan_id") lan_id: String,
        @Field("opponent_id") opponent_id: String,
        @Field("MembershipId") membershipId: String,
        @Field("FeatureId") featureId: String
    ): Call<ChatCommunicationResponse>

    @FormUrlEncoded
    @POST("startVideoCall")
    fun startVideoCall(
        @Field("user_id") user_id: String,
        @Field("opponent_id") opponent_id: String
    ): Call<BaseModel>       //VideoCallStart

    /**
     * The stop call carries different fields from startVideoCall: it drops opponent_id and adds
     * minites, MembershipId and FeatureId.
     */
    @FormUrlEncoded
    @POST("stopVideoCall")
    fun stopVideoCall(
        @Field("user_id") user_id: String,
        @Field("minites") minites: String,
        @Field("MembershipId") membershipId: String,
        @Field("FeatureId") featureId: String
    ): Call<BaseModel>       //VideoCallStop


    /**
     * As a suspend function, this returns the parsed RosterList directly and throws HttpException
     * on a non-2xx status instead of returning a Response. It can only be called from a coroutine.
     * All three headers come from the caller on every call, and rosterName is percent-encoded into
     * the path.
     */
    @GET("users/{username}/roster")
    suspend fun GetRosterCreateSingle(
        @Header("Authorization") token: String,
        @Header("Content-Type") content: String,
        @Header("Accept") Accept: String,
        @Path("username") rosterName: String

    ): RosterList

    /**
     * Sends the same request as GetRosterCreateSingle but returns a Call, so it can be used
     * outside a coroutine.
     */
    @GET("users/{username}/roster")
    fun GetRosterCreate(
        @Header("Authorization") token: String,
        @Header("Content-Type") content: String,
        @Header("Accept") Accept: String,
        @Path("username") rosterName: String

    ): Call<RosterList>

    /**
     * GsonConverterFactory serializes the HashMap as a JSON object, so a single entry k to v is
     * sent as {"k":"v"}. The reply stays a raw ResponseBody, which the caller must read or close
     * to release the connection.
     */
    @POST("users/{username}/roster")
    fun userRosterCreate(
        @Header("Authorization") token: String,
        @Header("Content-Type") content: String,
        @Header("Accept") Accept: String,
        @Path("username") rosterName: String,
        @Body params: HashMap<String, String>
    ): Call<ResponseBody>

    @FormUrlEncoded
    @POST("live_broadcast_list_V3")
    fun getLiveStreamingAPI(
        @Field("user_id") user_id: String,
        @Field("lan_id") lan_id: String,
        @Field("limit") limit: String,
        @Field("offset") offset: String
    ): Call<LiveBroadcaster>

    /**
     * Sends latitude and longitude as strings in addition to the paging fields that
     * getLiveStreamingAPI sends. Both methods parse into LiveBroadcaster.
     */
    @FormUrlEncoded
    @POST("live_broadcast_list_nearby_V3")
    fun getNearestLiveStreamingAPI(
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String,
        @Field("limit") limit: String,
        @Field("offset") offset: String,
        @Field("lan_id") lan_id: String,
        @Field("user_id") user_id: String
    ): Call<LiveBroadcaster>

    /**
     * Start sends the membership fields. stopLiveBroadCasting below sends only user_id and
     * broadcast_id, while stopLiveBroadCastingNew posts to the same stop path with the membership
     * fields and parses GeneralMemberShipFeature.
     */
    @FormUrlEncoded
    @POST("startLiveBrodcasting_V2")
    fun startLiveBroadCasting(
        @Field("user_id") user_id: String,
        @Field("broadcast_id") broadcast_id: String,
        @Field("lan_id") lan_id: String,
        @Field("MembershipId") membershipId: String,
        @Field("FeatureId") featureId: String,
        @Field("MembershipTypeId") membershipTypeId: String
    ): Call<BaseModel>

    @FormUrlEncoded
    @POST("stopLiveBrodcasting_V2")
    fun stopLiveBroadCasting(
        @Field("user_id") user_id: String,
        @Field("broadcast_id") broadcast_id: String
    ): Call<BaseModel>

    @FormUrlEncoded
    @POST("stopLiveBrodcasting_V2")
    fun stopLiveBroadCastingNew(
        @Field("user_id") user_id: String,
        @Field("broadcast_id") broadcast_id: String,
        @Field("MembershipId") membershipId: String,
        @Field("FeatureId") featureId: String,
        @Field("MembershipTypeId") membershipTypeId: String
    ): Call<GeneralMemberShipFeature>

    /**
     * Returns VideoStreamingLiveUserCount for one streaming_id. Because a Call runs once, every
     * repeated read needs a new Call from this method or a clone().
     */
    @FormUrlEncoded
    @POST("WowzaStreamingConnectionCount")
    fun CallWowzaStreamingConnectionCount(
        @Field("user_id") user_id: String,
        @Field("streaming_id") streaming_id: String
    ): Call<VideoStreamingLiveUserCount>

    /**
     * joinLiveBroadCasting and leftLiveBroadCasting below send identical fields; only the path
     * distinguishes joining from leaving.
     */
    @FormUrlEncoded
    @POST("joinbroadcast")
    fun joinLiveBroadCasting(
        @Field("user_id") user_id: String,
        @Field("broadcast_id") broadcast_id: String,
        @Field("lan_id") lan_id: String
    ): Call<BaseModel>

    @FormUrlEncoded
    @POST("leftbroadcast")
    fun leftLiveBroadCasting(
        @Field("user_id") user_id: String,
        @Field("broadcast_id") broadcast_id: String,
        @Field("lan_id") lan_id: String
    ): Call<BaseModel>

    @FormUrlEncoded
    @POST("UpdateMobileNumberByUserId")
    fun updateMobileNumberByUserId(
        @Field("user_id") userId: String,
        @Field("phone") Phoneno: String
    ): Call<BaseModel>

    @FormUrlEncoded
    @POST("WhoViewedMyProfile")
    fun WhoViewProfile(
        @Field("user_id") userId: String,
        @Field("lan_id") globalLanId: String
    ): Call<ResponseViewers>

    /**
     * Both user ids are Strings, so passing user_id and opp_userid in swapped order still
     * compiles.
     */
    @FormUrlEncoded
    @POST("UserViewProfile")
    fun UserViewProfile(
        @Field("user_id") userId: String,
        @Field("opp_userid") userIdLocal: String,
        @Field("lan_id") LanId: String
    ): Call<ResponseUserViewProfile>

    /**
     * Parameter names and keys diverge here: paymentMethodID goes out as paymentMethod, and
     * orderID as product_id. amount is sent as text exactly as the caller formatted it.
     */
    @FormUrlEncoded
    @POST("StripePaymentAcceptanceFinal")
    fun CallStripePaymentMethod(
        @Field("membership_id") membershipId: String,
        @Field("paymentMethod") paymentMethodID: String,
        @Field("amount") amount: String,
        @Field("user_id") userID: String,
        @Field("product_id") orderID: String
    ): Call<StripePaymentResponse>

    @FormUrlEncoded
    @POST("CommonFunction_V1")
    fun getCommonFunction(
        @Field("user_id") userId: String,
        @Field("lan_id") lan_id: String
    ): Call<ResponseCommonFunction>

    @FormUrlEncoded
    @POST("MyMembership_V1")
    fun MyMembership(
        @Field("user_id") user_id: String,
        @Field("lan_id") lan_id: String
    ): Call<ResponseMyMembership>

    @FormUrlEncoded
    @POST("GetSuperLikeAddonData")
    fun GetSuperLikeAddonData(
        @Field("userId") user_id: String,
        @Field("lan_id") lan_id: String
    ): Call<SubScriptionList>

    @FormUrlEncoded
    @POST("ConsumeSendPictureViaChat")
    fun consumeSendPictureViaChat(
        @Field("user_id") user_id: String,
        @Field("lan_id") lan_id: String,
        @Field("MembershipId") MembershipId: String,
        @Field("FeatureId") FeatureId: String,
        @Field("MembershipTypeId") MembershipTypeId: String
    ): Call<BaseModel>

    /**
     * Sends the same fields as consumeSendPictureViaChat plus opponent_id, posted to a different
     * path.
     */
    @FormUrlEncoded
    @POST("ConsumeSuperLikeCloudy")
    fun consumeSuperLikeCloudy(
        @Field("user_id") user_id: String,
        @Field("lan_id") lan_id: String,
        @Field("opponent_id") opponent_id: String,
        @Field("MembershipId") MembershipId: String,
        @Field("FeatureId") FeatureId: String,
        @Field("MembershipTypeId") MembershipTypeId: String
    ): Call<BaseModel>

    @FormUrlEncoded
    @POST("likeYouUsers")
    fun getFriendListAPICall(
        @Field("user_id") userId: String,
        @Field("lan_id") lan_id: String
    ): Call<FriendListResp>

    @FormUrlEncoded
    @POST("storefriendsinvitation")
    fun storefriendsinvitation(
        @Field("user_id") userId: String,
        @Field("contact_number") contactnumber: String
    ): Call<BaseModel>

    /**
     * getFriendListAPICall and this method both post user_id and lan_id to likeYouUsers. They
     * differ only in parsing the reply as FriendListResp or CardFavoriteResp, so each sees only
     * the properties its own type declares.
     */
    @FormUrlEncoded
    @POST("likeYouUsers")
    fun getCardStackListAPI(@Field("user_id") userId: String,
                            @Field("lan_id") lan_id: String
    ): Call<CardFavoriteResp>

    /**
     * The keys are capitalised as User1, User2 and CreatedBy, and the server receives these exact
     * strings.
     */
    @FormUrlEncoded
    @POST("CreateChatChannel")
    fun createChannelApi(
        @Field("User1") mUser1: String,
        @Field("User2") mUser2: String,
        @Field("CreatedBy") mCreatedBy: String
    ): Call<CreateChannelResponse>

    @FormUrlEncoded
    @POST("ChatChannelList")
    fun getChannelListApi(
        @Field("UserId") mUserId: String
    ): Call<ChannelListResponse>

    /**
     * isVideoCall is a String rather than a Boolean, so the caller chooses its textual form.
     */
    @FormUrlEncoded
    @POST("SendVOIPNotification")
    fun sendVOIPNotification(
        @Field("user_id") mUserId: String,
        @Field("isVideoCall") isVideoCall: String,
        @Field("eCHANEL") eCHANEL: String,
        @Field("voipType") voipType: String,
        @Field("selfID") selfID: String
    ): Call<BaseModel>

    @Multipart
    @POST("PurchaseGalleryImages")
    fun purchaseGalleryImages(
        @PartMap map: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part file: MultipartBody.Part

    ): Call<BaseModel>

    @FormUrlEncoded
    @POST("UpdateQuickbloxId")
    fun updateQuickbloxId(
        @Field("user_id") userId: String,
        @Field("QuickbloxId") QuickbloxId: String
    ): Call<BaseModel>

    /**
     * The key is User_id with a capital U, unlike the user_id used elsewhere, and is sent exactly
     * as written.
     */
    @FormUrlEncoded
    @POST("InAppPurchase")
    fun callInAppPurchaseAPI(
        @Field("User_id") userId: String,
        @Field("ProductId") ProductId: String,
        @Field("ReferenceId") ReferenceId: String,
        @Field("SourceId") SourceId: String,
        @Field("lan_id") lan_id: String
    ): Call<BaseModel>

    @FormUrlEncoded
    @POST("sendverificationemail")
    fun sendverificationemail(
        @Field("email") email: String
    ): Call<BaseModel>

    /**
     * uploadUserContact sends one contact string as a form field with user_id and lan_id.
     * uploadContactToServer below posts to the same contactsync path as multipart, with every part
     * taken from the caller's map.
     */
    @FormUrlEncoded
    @POST("contactsync")
    fun uploadUserContact(
        @Field("user_id") userId: String,
        @Field("contact") contact: String,
        @Field("lan_id") lan_id: String
    ): Call<BaseModel>

    @Multipart
    @POST("contactsync")
    fun uploadContactToServer(@PartMap map: Map<String, @JvmSuppressWildcards RequestBody>): Call<BaseModel>

    /**
     * Both the old and the new password travel as form fields in the body, next to social_id.
     */
    @FormUrlEncoded
    @POST("change_password")
    fun changePasswordAPI(
        @Field("user_id") userId: String,
        @Field("social_id") social_id: String,
        @Field("old_password") old_password: String,
        @Field("new_password") new_password: String,
        @Field("lan_id") lan_id: String
    ): Call<BaseModel>

}
