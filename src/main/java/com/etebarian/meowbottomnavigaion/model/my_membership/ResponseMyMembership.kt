package com.etebarian.meowbottomnavigaion.model.my_membership

/**
 * Both lists and UserMembership are non-null, and data-class equality compares every field, lists
 * included.
 */
data class ResponseMyMembership(
    val AddonFeatures: List<AddonFeature>,
    val UserMembership: UserMembership,
    val UserMembershipFeatures: List<UserMembershipFeature>,
    val message: String,
    val success: String
)
