package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Same fields as ProfileViewRolling; credit counts arrive as Strings, not numbers.
 */
data class SendPictureViaChat(

    val FeatureId: String,
    val FeatureName: String,
    val ID: String,
    val MembershipId: String,
    val RemainingCredits: String,
    val ToUse: String,
    val TotalFeatureCredits: String,
    val GetFeatureData: String,
    val FeatureCode: String
)
