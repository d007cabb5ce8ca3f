/*
 * Holds the set of membership feature entries read from JSON, one typed object per feature. Gson
 * fills each property from the JSON key named in its SerializedName annotation, so the property
 * names and the keys are separate and only the annotation strings must match the payload. Expose
 * marks every field, which keeps them all included when Gson is built to skip fields that lack
 * that annotation.
 */
package com.etebarian.meowbottomnavigaion.model.common_function

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The data class supplies equals, hashCode and copy over all twenty-one fields. Gson sets the
 * fields by reflection rather than through this constructor, so a key missing from the JSON leaves
 * that field null at runtime even though its Kotlin type is non-null.
 */
data class UserMembershipFeatures(
    @SerializedName("AddaFriend")
    @Expose
    val add_Friend: AddAFriend,
    @SerializedName("BoostDayAlaCarte")
    @Expose
    val boost_Day: BoostDayAlACarte,
    @SerializedName("GPSLocationwithinmilesofyourcurrentradius")
    @Expose
    val GPS_Location: GPSLocationWithin15MilesOfYourCurrentRadius,
    @SerializedName("IntrolettersorVideo")
    @Expose
    val intro_letters: IntroLettersVideo,
    @SerializedName("LiveChatSMScharacters")
    @Expose
    val live_Chat: LiveChatSMScharacters,
    @SerializedName("CardSwipes")
    @Expose
    val cardSwipes: CardSwipes,
    @SerializedName("Livestreamingfree")
    @Expose
    val live_streaming: Livestreamingfree,
    @SerializedName("PendingNotifications")
    @Expose
    val pending_Notifications: PendingNotifications,
    @SerializedName("PicturesviewsLimitedtoinprofilesinahourprofile")
    @Expose
    val pictures_views_75: PicturesviewsLimitedtoinprofilesinahourprofile,
    @SerializedName("ProfileViews")
    @Expose
    val profile_Views: ProfileViews,
    @SerializedName("TranslateinlanguagesEnglishSpanishGermanPortuguese")
    @Expose
    val translate_in_languages: TranslateIn4LanguagesEnglishSpanishGermanPortuguese,
    @SerializedName("BoostsforMonth")
    @Expose
    val boostsforMonth: BoostsforMonth,
    @SerializedName("LiveChat")
    @Expose
    val liveChat: LiveChat,
    @SerializedName("ProfileViewRolling")
    @Expose
    val profileViewRolling: ProfileViewRolling,
    @SerializedName("SuperLikes")
    @Expose
    val superLikes: SuperLikes,
    @SerializedName("SendPictureViaChat")
    @Expose
    val sendPictureViaChat: SendPictureViaChat,
    @SerializedName("VideoChat")
    @Expose
    val videoChat: VideoChat,
    @SerializedName("StoreLivestreaming")
    @Expose
    val storeLivestreaming: StoreLivestreaming,
    @SerializedName("LikesandProfileViewsUnlimitedPictureView")
    @Expose
    val likesandProfileViewsUnlimitedPictureView: LikesandProfileViewsUnlimitedPictureView,
    @SerializedName("ChatCommunication")
    @Expose
    val chatCommunication: ChatCommunication,
    @SerializedName("SuperLikesCloudy")
    @Expose
    val superLikesCloudy: SuperLikesCloudy

)
