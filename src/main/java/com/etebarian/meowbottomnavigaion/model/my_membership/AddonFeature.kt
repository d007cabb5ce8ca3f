package com.etebarian.meowbottomnavigaion.model.my_membership

/**
 * Fee, duration and dates are plain Strings, and no format or range is enforced here.
 */
data class AddonFeature(
    val Description: String,
    val MembershipCode: String,
    val MembershipDuration: String,
    val MembershipExpireDate: String,
    val MembershipFee: String,
    val MembershipId: String,
    val MembershipName: String,
    val MembershipStartDate: String
)
