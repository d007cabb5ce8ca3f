package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Same fields as the GPS model, but TotalFeatureCredits has no default here.
 */
data class IntroLettersVideo(
    val FeatureId: String,
    val FeatureName: String,
    val ID: String,
    val MembershipId: String,
    val RemainingCredits: String,
    val ToUse: String,
    val TotalFeatureCredits: String
)
