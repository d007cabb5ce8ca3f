package com.etebarian.meowbottomnavigaion.model.my_membership

/**
 * Credit, minute and limit values are Strings; convert them before numeric checks.
 */
data class UserMembershipFeature(
    val FeatureId: String,
    val FeatureName: String,
    val ID: String,
    val MembershipId: String,
    val NoLimit: String,
    val RemainingCredits: String,
    val ToUse: String,
    val TotalFeatureCredits: String,
    val RemainingMinutes: String
)
