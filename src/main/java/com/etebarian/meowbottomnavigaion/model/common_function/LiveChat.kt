package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Generated equals and copy cover all nine fields; credit strings compare as text.
 */
data class LiveChat(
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
