/*
 * Describes one membership entry with code, name, fee, duration and dates, mapped by Gson from
 * capitalized keys.
 */
package com.etebarian.meowbottomnavigaion.model.my_membership

import com.google.gson.annotations.SerializedName

/**
 * Fee, duration and both dates are plain Strings, so any parsing or comparison is left to callers.
 */
data class AddonFeature(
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
    val membershipStartDate: String
)
