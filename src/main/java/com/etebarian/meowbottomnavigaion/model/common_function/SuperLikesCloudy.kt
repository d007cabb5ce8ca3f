package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Same fields as SuperLikes, but a separate type that never equals it.
 */
data class SuperLikesCloudy(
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
