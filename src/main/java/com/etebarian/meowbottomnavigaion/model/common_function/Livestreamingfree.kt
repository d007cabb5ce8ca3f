package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Credit counts are held as text, so arithmetic needs parsing first.
 */
data class Livestreamingfree(
    val FeatureId: String,
    val FeatureName: String,
    val ID: String,
    val MembershipId: String,
    val RemainingCredits: String,
    val ToUse: String,
    val TotalFeatureCredits: String
)
