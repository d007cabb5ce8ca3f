/*
 * Holds one JSON record of a feature's membership credits, which Gson fills by matching each
 * property to the key in its SerializedName annotation, not to the Kotlin name.
 */
package com.etebarian.meowbottomnavigaion.model.common_function

import com.google.gson.annotations.SerializedName

/**
 * All nine values are declared as String, including the credit counts.
 */
data class StoreLivestreaming(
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
    val totalFeatureCredits: String,
    @SerializedName("GetFeatureData")
    val getFeatureData: String,
    @SerializedName("FeatureCode")
    val featureCode: String
)
