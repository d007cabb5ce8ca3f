package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * All seven fields are non-null, and equality compares every one.
 */
data class PendingNotifications(
    val FeatureId: String,
    val FeatureName: String,
    val ID: String,
    val MembershipId: String,
    val RemainingCredits: String,
    val ToUse: String,
    val TotalFeatureCredits: String
)
