package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Every field is a String, counts included; RemainingCredits must be parsed before arithmetic.
 */
data class LikesandProfileViewsUnlimitedPictureView(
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
