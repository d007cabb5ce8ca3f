/*
 * Wraps a membership reply with one UserMembership, two feature lists and status text.
 */
package com.etebarian.meowbottomnavigaion.model.my_membership

import com.google.gson.annotations.SerializedName

/**
 * Message and success have no annotation, so Gson reads them from lowercase keys.
 */
data class ResponseMyMembership(
    @SerializedName("AddonFeatures")
    val addonFeatures: List<AddonFeature>,
    @SerializedName("UserMembership")
    val userMembership: UserMembership,
    @SerializedName("UserMembershipFeatures")
    val userMembershipFeatures: List<UserMembershipFeature>,
    val message: String,
    val success: String
)
