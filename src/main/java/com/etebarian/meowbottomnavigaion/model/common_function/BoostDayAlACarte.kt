/*
 * Gson fills this feature-credit record from JSON, matching the same seven keys as AddAFriend
 * through @SerializedName.
 */
package com.etebarian.meowbottomnavigaion.model.common_function

import com.google.gson.annotations.SerializedName

data class BoostDayAlACarte (
    @SerializedName("FeatureId")
    val featureId: String,
    @SerializedName("FeatureName")
    val featureName: String,
    @SerializedName("ID")
    val id: String,
    @SerializedName("MembershipId")
    val membershipId: String,
    @SerializedName("RemainingCredits")
    val remainingCredits: String,
    @SerializedName("ToUse")
    val toUse: String,
    @SerializedName("TotalFeatureCredits")
    val totalFeatureCredits: String
)
