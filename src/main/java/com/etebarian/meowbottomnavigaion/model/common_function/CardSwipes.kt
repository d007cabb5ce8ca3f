package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Adds GetFeatureData and FeatureCode to the shared seven; every field is non-null.
 */
data class CardSwipes (

    val FeatureId: String,
    val FeatureName: String,
    val ID: String,
    val MembershipId: String,
    val RemainingCredits: String,
    val ToUse: String,
    val TotalFeatureCredits: String,
    val GetFeatureData: String,
    val FeatureCode: String,

)
