package com.etebarian.meowbottomnavigaion.model.common_function

/**
 * Dates, fee and duration stay Strings; parse them before comparing or computing.
 */
data class UserMembership(
    val Description: String,
    val MembershipCode: String,
    val MembershipDuration: String,
    val MembershipExpireDate: String,
    val MembershipFee: String,
    val MembershipId: String,
    val MemberShipTypeId: String,
    val MembershipName: String,
    val MembershipStartDate: String
)
