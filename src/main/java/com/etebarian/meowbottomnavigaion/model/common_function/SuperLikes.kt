package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Equality and hashCode compare all nine fields, not just ID.
 */
data class SuperLikes(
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
