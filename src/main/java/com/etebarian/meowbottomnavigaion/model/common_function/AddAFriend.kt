package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Credit counts are non-null Strings, so parse them before comparing; "9" > "10" as text.
 */
data class AddAFriend (
    val FeatureId: String,
    val FeatureName: String,
    val ID: String,
    val MembershipId: String,
    val RemainingCredits: String,
    val ToUse: String,
    val TotalFeatureCredits: String
)
