package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Unlike the other feature classes, this one has no GetFeatureData or FeatureCode.
 */
data class LiveChatSMScharacters(
    val FeatureId: String,
    val FeatureName: String,
    val ID: String,
    val MembershipId: String,
    val RemainingCredits: String,
    val ToUse: String,
    val TotalFeatureCredits: String
)
