/*
 * Gson deserializes this feature-credit record from JSON; its seven fields match AddAFriend's key
 * for key, and all are typed as String.
 */
package com.etebarian.meowbottomnavigaion.model.common_function

import com.google.gson.annotations.SerializedName

/**
 * TotalFeatureCredits and RemainingCredits stay as text, so a numeric comparison needs parsing
 * first.
 */
data class BoostsforMonth (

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
