package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * TotalFeatureCredits defaults to an empty string; check for it before parsing as a number.
 */
data class GPSLocationWithin15MilesOfYourCurrentRadius(
    val FeatureId: String,
    val FeatureName: String,
    val ID: String,
    val MembershipId: String,
    val RemainingCredits: String,
    val ToUse: String,
    val TotalFeatureCredits: String = "",

)
