package com.etebarian.meowbottomnavigaion.model.my_membership

/**
 * Dates, fee and duration are Strings; parse them before comparing or doing arithmetic.
 */
data class UserMembership(
    val Description: String,
    val MembershipCode: String,
    val MembershipDuration: String,
    val MembershipExpireDate: String,
    val MembershipFee: String,
    val MembershipId: String,
    val MembershipName: String,
    val MembershipStartDate: String,
    val MemberShipTypeId: String,
    val StandardMembershipExpireDate: String
)
