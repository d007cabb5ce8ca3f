package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Same fields as ProfileViewRolling except GetFeatureData and FeatureCode, which are absent.
 */
data class ProfileViews(

    val FeatureId: String,
    val FeatureName: String,
    val ID: String,
    val MembershipId: String,
    val RemainingCredits: String,
    val ToUse: String,
    val TotalFeatureCredits: String

)
