package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Credit counts are strings, so parse them before any arithmetic or comparison.
 */
data class StoreLivestreaming(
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
