/*
 * Describes one feature entry of a membership as Gson reads it from JSON, carrying a MembershipId
 * key that UserMembership also has.
 */
package com.etebarian.meowbottomnavigaion.model.my_membership

import com.google.gson.annotations.SerializedName

/**
 * The counts RemainingCredits, TotalFeatureCredits and RemainingMinutes, and the NoLimit and ToUse
 * values, all arrive as Strings and need parsing before any arithmetic or checks.
 */
data class UserMembershipFeature(
    @SerializedName("FeatureId")
    val featureId: String,
    @SerializedName("FeatureName")
    val featureName: String,
    @SerializedName("ID")
    val id: String,
    @SerializedName("MembershipId")
    val membershipId: String,
    @SerializedName("NoLimit")
    val noLimit: String,
    @SerializedName("RemainingCredits")
    val remainingCredits: String,
    @SerializedName("ToUse")
    val toUse: String,
    @SerializedName("TotalFeatureCredits")
    val totalFeatureCredits: String,
    @SerializedName("RemainingMinutes")
    val remainingMinutes: String
)
