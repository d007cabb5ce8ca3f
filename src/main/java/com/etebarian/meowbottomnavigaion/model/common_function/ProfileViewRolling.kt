package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * All fields are Strings; parse credit counts before doing any arithmetic.
 */
data class ProfileViewRolling(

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
