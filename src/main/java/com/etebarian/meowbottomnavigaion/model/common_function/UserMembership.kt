/*
 * Holds a user's membership details as parsed by Gson, with each property bound to the JSON key in
 * its SerializedName annotation.
 */
package com.etebarian.meowbottomnavigaion.model.common_function

import com.google.gson.annotations.SerializedName

/**
 * Dates, duration and fee stay plain Strings in whatever format the JSON supplies; the key for the
 * type id is spelled MemberShipTypeId with a capital S, unlike MembershipId, and must match
 * exactly.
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
    @SerializedName("MemberShipTypeId")
    val memberShipTypeId: String,
    @SerializedName("MembershipName")
    val membershipName: String,
    @SerializedName("MembershipStartDate")
    val membershipStartDate: String
)
