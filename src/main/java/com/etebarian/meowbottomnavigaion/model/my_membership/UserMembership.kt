/*
 * Describes a membership record as Gson reads it from JSON, with each property bound through
 * @SerializedName to a capitalised key that must match the payload exactly.
 */
package com.etebarian.meowbottomnavigaion.model.my_membership

import com.google.gson.annotations.SerializedName

/**
 * All ten fields, including the dates, duration and fee, are Strings, so callers must parse them
 * before comparing dates or doing arithmetic.
 */
data class UserMembership(
    @SerializedName("Description")
    val description: String,
    @SerializedName("MembershipCode")
    val membershipCode: String,
    @SerializedName("MembershipDuration")
    val membershipDuration: String,
    @SerializedName("MembershipExpireDate")
    val membershipExpireDate: String,
    @SerializedName("MembershipFee")
    val membershipFee: String,
    @SerializedName("MembershipId")
    val membershipId: String,
    @SerializedName("MembershipName")
    val membershipName: String,
    @SerializedName("MembershipStartDate")
    val membershipStartDate: String,
    @SerializedName("MemberShipTypeId")
    val memberShipTypeId: String,
    @SerializedName("StandardMembershipExpireDate")
    val standardMembershipExpireDate: String
)
