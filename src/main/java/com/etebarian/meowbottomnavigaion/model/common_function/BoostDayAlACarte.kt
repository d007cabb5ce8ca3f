package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Same fields as AddAFriend, but a separate type, so values never interchange.
 */
data class BoostDayAlACarte (
    val FeatureId: String,
    val FeatureName: String,
    val ID: String,
    val MembershipId: String,
    val RemainingCredits: String,
    val ToUse: String,
    val TotalFeatureCredits: String
)
