package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Credit counts are held as strings, so parse them before comparing or subtracting.
 */
data class ChatCommunication(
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
