package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Data class equality compares all seven fields, including ID and MembershipId.
 */
data class BoostsforMonth (

    val FeatureId: String,
    val FeatureName: String,
    val ID: String,
    val MembershipId: String,
    val RemainingCredits: String,
    val ToUse: String,
    val TotalFeatureCredits: String
)
