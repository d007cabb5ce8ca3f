package com.etebarian.meowbottomnavigaion.model.common_function

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class UserMembershipFeatures(
    @SerializedName("AddaFriend")
    @Expose
    val Add_Friend: AddAFriend,
    @SerializedName("BoostDayAlaCarte")
    @Expose
    val Boost_Day: BoostDayAlACarte,
    @SerializedName("GPSLocationwithinmilesofyourcurrentradius")
    @Expose
    val GPS_Location: GPSLocationWithin15MilesOfYourCurrentRadius,
    @SerializedName("IntrolettersorVideo")
    @Expose
    val Intro_letters: IntroLettersVideo,
    @SerializedName("LiveChatSMScharacters")
    @Expose
    val Live_Chat: LiveChatSMScharacters,
    @SerializedName("CardSwipes")
    @Expose
    val CardSwipes: CardSwipes,
    @SerializedName("Livestreamingfree")
    @Expose
    val Live_streaming: Livestreamingfree,
    @SerializedName("PendingNotifications")
    @Expose
    val Pending_Notifications: PendingNotifications,
    @SerializedName("PicturesviewsLimitedtoinprofilesinahourprofile")
    @Expose
    val Pictures_views_75: PicturesviewsLimitedtoinprofilesinahourprofile,
    @SerializedName("ProfileViews")
    @Expose
    val Profile_Views: ProfileViews,
    @SerializedName("TranslateinlanguagesEnglishSpanishGermanPortuguese")
    @Expose
    val Translate_in_languages: TranslateIn4LanguagesEnglishSpanishGermanPortuguese,
    @SerializedName("BoostsforMonth")
    @Expose
    val BoostsforMonth: BoostsforMonth,
    @SerializedName("LiveChat")
    @Expose
    val LiveChat: LiveChat,
    @SerializedName("ProfileViewRolling")
    @Expose
    val ProfileViewRolling: ProfileViewRolling,
    @SerializedName("SuperLikes")
    @Expose
    val SuperLikes: SuperLikes,
    @SerializedName("SendPictureViaChat")
    @Expose
    val SendPictureViaChat: SendPictureViaChat,
    @SerializedName("VideoChat")
    @Expose
    val VideoChat: VideoChat,
    @SerializedName("StoreLivestreaming")
    @Expose
    val StoreLivestreaming: StoreLivestreaming,
    @SerializedName("LikesandProfileViewsUnlimitedPictureView")
    @Expose
    val LikesandProfileViewsUnlimitedPictureView: LikesandProfileViewsUnlimitedPictureView,
    @SerializedName("ChatCommunication")
    @Expose
    val ChatCommunication: ChatCommunication,
    @SerializedName("SuperLikesCloudy")
    @Expose
    val SuperLikesCloudy: SuperLikesCloudy

)
