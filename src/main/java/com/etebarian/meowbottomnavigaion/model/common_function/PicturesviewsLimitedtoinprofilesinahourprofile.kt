package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * The credit fields are strings, so they compare as text.
 */
data class PicturesviewsLimitedtoinprofilesinahourprofile(
    val FeatureId: String,
    val FeatureName: String,
    val ID: String,
    val MembershipId: String,
    val RemainingCredits: String,
    val ToUse: String,
    val TotalFeatureCredits: String
)
